-- Tables of the com.cc.backend stand-in (stubs/com/cc/backend): the records of the outside
-- backend library (members, study favorites and shelves, friends, messages, comments, books),
-- kept in a database of their own.

CREATE TABLE IF NOT EXISTS ccbackend.member (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	member_name VARCHAR(100) DEFAULT NULL,
	email VARCHAR(100) DEFAULT NULL,
	password VARCHAR(100) DEFAULT NULL,
	study_name VARCHAR(100) DEFAULT NULL,
	introduction TEXT,
	study_info_node VARCHAR(20) DEFAULT NULL,
	qq VARCHAR(30) DEFAULT NULL,
	mobile VARCHAR(30) DEFAULT NULL,
	`rank` INT NOT NULL DEFAULT 0,
	points INT NOT NULL DEFAULT 0,
	bonus INT NOT NULL DEFAULT 0,
	study_space INT NOT NULL DEFAULT 0,
	extra_space INT NOT NULL DEFAULT 0,
	used_space INT NOT NULL DEFAULT 0,
	visit_count INT NOT NULL DEFAULT 0,
	freeze INT NOT NULL DEFAULT 0,
	sex INT NOT NULL DEFAULT 0,
	birthday DATETIME DEFAULT NULL,
	last_login_time DATETIME DEFAULT NULL,
	register_time DATETIME DEFAULT NULL,
	last_ip VARCHAR(50) DEFAULT NULL,
	KEY (email),
	KEY (mobile)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ccbackend.favorite (
	favorite_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	member_id INT NOT NULL DEFAULT 0,
	resource_id VARCHAR(100) NOT NULL DEFAULT '',
	resource_type VARCHAR(20) DEFAULT NULL,
	shelf_id INT NOT NULL DEFAULT 0,
	collect_time DATETIME DEFAULT NULL,
	state INT NOT NULL DEFAULT 0,
	labels VARCHAR(255) DEFAULT NULL,
	KEY (member_id),
	KEY (resource_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ccbackend.favorite_backup (
	backup_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	favorite_id INT NOT NULL DEFAULT 0,
	member_id INT NOT NULL DEFAULT 0,
	resource_id VARCHAR(100) NOT NULL DEFAULT '',
	resource_type VARCHAR(20) DEFAULT NULL,
	shelf_id INT NOT NULL DEFAULT 0,
	collect_time DATETIME DEFAULT NULL,
	state INT NOT NULL DEFAULT 0,
	KEY (member_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ccbackend.shelf (
	shelf_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	member_id INT NOT NULL DEFAULT 0,
	parent_id INT NOT NULL DEFAULT 0,
	state INT NOT NULL DEFAULT 0,
	name VARCHAR(100) DEFAULT NULL,
	introduction TEXT,
	KEY (member_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ccbackend.friend (
	member_id INT NOT NULL,
	friend_id INT NOT NULL,
	state INT NOT NULL DEFAULT 0,
	apply_time DATETIME DEFAULT NULL,
	PRIMARY KEY (member_id, friend_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ccbackend.message (
	message_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	sender_id INT NOT NULL DEFAULT 0,
	receive_id INT NOT NULL DEFAULT 0,
	type INT NOT NULL DEFAULT 0,
	state INT NOT NULL DEFAULT 0,
	title VARCHAR(255) DEFAULT NULL,
	content TEXT,
	send_time DATETIME DEFAULT NULL,
	KEY (receive_id),
	KEY (sender_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ccbackend.study_comment (
	comment_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	member_id INT NOT NULL DEFAULT 0,
	owner_id INT NOT NULL DEFAULT 0,
	state INT NOT NULL DEFAULT 0,
	member_name VARCHAR(100) DEFAULT NULL,
	from_ip VARCHAR(50) DEFAULT NULL,
	content TEXT,
	comment_time DATETIME DEFAULT NULL,
	KEY (owner_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ccbackend.resource_comment (
	comment_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	resource_id VARCHAR(100) NOT NULL DEFAULT '',
	member_id INT NOT NULL DEFAULT 0,
	member_name VARCHAR(100) DEFAULT NULL,
	content TEXT,
	score INT NOT NULL DEFAULT 0,
	comment_time DATETIME DEFAULT NULL,
	KEY (resource_id),
	KEY (member_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ccbackend.book_resource (
	book_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255) DEFAULT NULL,
	alias VARCHAR(255) DEFAULT NULL,
	KEY (alias)
) DEFAULT CHARSET=utf8mb4;
