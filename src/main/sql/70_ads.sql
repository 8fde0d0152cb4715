-- Ads and advertisers, the prop shop and its cards, union sites, saved web pages.
SET NAMES utf8mb4;

-- advertisers (AdvertisorImpl): Id is given by the code as MAX(Id)+1
CREATE TABLE IF NOT EXISTS advertise.advertisor (
  Id BIGINT NOT NULL PRIMARY KEY,
  Name VARCHAR(100) DEFAULT '',
  Email VARCHAR(100) DEFAULT '',
  Password VARCHAR(64) DEFAULT '',
  Contactor VARCHAR(100) DEFAULT '',
  Phone VARCHAR(50) DEFAULT '',
  RegisterDate DATETIME,
  Balance BIGINT NOT NULL DEFAULT 0,
  Compation VARCHAR(1000) NOT NULL DEFAULT ''
);

-- ads (AdImpl): Id is given by the code as MAX(Id)+1
CREATE TABLE IF NOT EXISTS advertise.advertisement (
  Id BIGINT NOT NULL PRIMARY KEY,
  Title VARCHAR(200) DEFAULT '',
  AgentId BIGINT NOT NULL DEFAULT 0,
  AdPos INT NOT NULL DEFAULT 0,
  PicLink VARCHAR(255) DEFAULT '',
  PicUrl VARCHAR(255) DEFAULT '',
  StartTime DATETIME,
  RatedEyes INT NOT NULL DEFAULT 0,
  SingleEyes INT NOT NULL DEFAULT 0,
  Balance INT NOT NULL DEFAULT 0,
  Description VARCHAR(1000) DEFAULT '',
  State INT NOT NULL DEFAULT 0
);

-- click records of members on ad slots (AdClickImpl.foot)
CREATE TABLE IF NOT EXISTS advertise.adclick (
  MemberId BIGINT NOT NULL,
  Aid INT NOT NULL,
  Clicks INT NOT NULL DEFAULT 0,
  LastTime DATETIME,
  PRIMARY KEY (MemberId, Aid)
);

-- prop shop: card types, members' boxes, sent props
CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_cards (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) DEFAULT '',
  pic VARCHAR(255) DEFAULT '',
  forWhom INT NOT NULL DEFAULT 0,
  price INT NOT NULL DEFAULT 0,
  canSend INT NOT NULL DEFAULT 1,
  description VARCHAR(1000) DEFAULT '',
  type INT NOT NULL DEFAULT 0,
  effectTime INT NOT NULL DEFAULT 0,
  pageName VARCHAR(100) DEFAULT '',
  className VARCHAR(100) DEFAULT ''
);

CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_cardbox (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  userId INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  buyTime DATETIME,
  status INT NOT NULL DEFAULT 0,
  useTime DATETIME,
  endTime DATETIME,
  forWhom INT NOT NULL DEFAULT 0
);
-- no artId here: ZhidingCard.getArtidArray joins this table with dj_zhidingcard and reads artId
-- unqualified, which a second artId would make ambiguous (ZhidingCard.isUsedZhidingCard reads
-- dj_cardbox.artId, but nothing ever writes one)

CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_sendbox (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  fromUserId INT NOT NULL DEFAULT 0,
  toUserId INT NOT NULL DEFAULT 0,
  sendTime DATETIME,
  status INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  useTime DATETIME
);

-- what each card kind leaves behind when used
CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_backgroundcard (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  picUrl VARCHAR(255) DEFAULT '',
  userId INT NOT NULL DEFAULT 0,
  cardBoxId INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  addTime DATETIME
);

CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_changecolorcard (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  color VARCHAR(50) DEFAULT '',
  userId INT NOT NULL DEFAULT 0,
  cardBoxId INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  addTime DATETIME
);

CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_changetitlecolorcard (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  color VARCHAR(50) DEFAULT '',
  userId INT NOT NULL DEFAULT 0,
  cardBoxId INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  addTime DATETIME,
  artId INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_movecard (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  clubId INT NOT NULL DEFAULT 0,
  artId INT NOT NULL DEFAULT 0,
  userId INT NOT NULL DEFAULT 0,
  cardBoxId INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  addTime DATETIME
);

CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_musiccard (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  music VARCHAR(255) DEFAULT '',
  userId INT NOT NULL DEFAULT 0,
  cardBoxId INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  addTime DATETIME
);

CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_pigcard (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  pigPic VARCHAR(255) DEFAULT '',
  userId INT NOT NULL DEFAULT 0,
  cardBoxId INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  shufang INT NOT NULL DEFAULT 0,
  addTime DATETIME
);

CREATE TABLE IF NOT EXISTS newxiaoshuo.dj_zhidingcard (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  artId INT NOT NULL DEFAULT 0,
  userId INT NOT NULL DEFAULT 0,
  cardBoxId INT NOT NULL DEFAULT 0,
  cardId INT NOT NULL DEFAULT 0,
  addTime DATETIME
);

-- the ten card kinds; each id is the constant its class matches dj_cardbox.cardId against
-- (forWhom: 0 self, 1 others, 2 club, 3 article; type: 1 study, 2 club; effectTime in days, 0 = no end)
INSERT IGNORE INTO newxiaoshuo.dj_cards (id, name, pic, forWhom, price, canSend, description, type, effectTime, pageName, className) VALUES
 (1, '幸运卡', 'fortunecard.gif', 0, 10, 1, '随机获得1到50点', 0, 0, 'fortunecard.jsp', 'FortuneCard'),
 (2, '音乐卡', 'musiccard.gif', 0, 30, 1, '自定义书房背景音乐', 1, 30, 'musiccard.jsp', 'MusicCard'),
 (3, '背景卡', 'backgroundcard.gif', 0, 30, 1, '自定义书房背景图片', 1, 30, 'backgroundcard.jsp', 'BackgroundCard'),
 (4, '猪头卡', 'pigcard.gif', 1, 10, 1, '在对方书房显示猪头图片', 1, 1, 'pigcard.jsp', 'PigCard'),
 (5, '变色卡', 'changecolorcard.gif', 0, 20, 1, '改变书房颜色', 1, 30, 'changecolorcard.jsp', 'ChangeColorCard'),
 (6, '书架卡', 'shelfcard.gif', 0, 20, 1, '增加一个书架', 1, 0, 'shelfcard.jsp', 'ShelfCard'),
 (7, '俱乐部成员扩展卡', 'kuozhancard.gif', 2, 50, 1, '俱乐部成员上限增加50人', 2, 0, 'kuozhancard.jsp', 'KuozhanCard'),
 (8, '置顶卡', 'zhidingcard.gif', 3, 20, 1, '文章置顶', 2, 7, 'zhidingcard.jsp', 'ZhidingCard'),
 (9, '移动卡', 'movecard.gif', 3, 20, 1, '把文章移到另一个俱乐部', 2, 0, 'movecard.jsp', 'MoveCard'),
 (10, '标题变色卡', 'changetitlecolorcard.gif', 3, 20, 1, '改变文章标题颜色', 2, 7, 'changetitlecolorcard.jsp', 'ChangeTitleColorCard');

-- union sites (UnionUserService)
CREATE TABLE IF NOT EXISTS newxiaoshuo.union_user (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  domain_name VARCHAR(100) DEFAULT '',
  website_name VARCHAR(100) DEFAULT '',
  header TEXT,
  footer TEXT,
  keyword VARCHAR(255) DEFAULT '',
  description VARCHAR(1000) DEFAULT ''
);

CREATE TABLE IF NOT EXISTS newxiaoshuo.day_iplog (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ip VARCHAR(50) DEFAULT '',
  website VARCHAR(100) DEFAULT '',
  log_time DATETIME,
  log_date DATE
);

-- saved web pages (WebPageImpl)
CREATE TABLE IF NOT EXISTS newxiaoshuo.t_webpage (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(255) DEFAULT '',
  keyword VARCHAR(1000) NOT NULL DEFAULT '',
  md5 VARCHAR(64) DEFAULT '',
  url VARCHAR(1000) DEFAULT '',
  classic INT NOT NULL DEFAULT 0,
  stands VARCHAR(1000) NOT NULL DEFAULT '',
  opposes VARCHAR(1000) NOT NULL DEFAULT '',
  content MEDIUMTEXT
);
