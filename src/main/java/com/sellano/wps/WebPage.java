package com.sellano.wps;

/**
 * A saved web page: a row of newxiaoshuo.t_webpage. stands and opposes are comma-separated member
 * ids of the votes for and against it.
 */
public class WebPage {
	private int id;
	private String title;
	private String key;
	private String md5;
	private String url;
	private int classic;
	private String stands;
	private String opposes;
	private String content;

	public WebPage(int id, String title, String key, String md5, String url,
			int classic, String stands, String opposes, String content) {
		this.id = id;
		this.title = title;
		this.key = key;
		this.md5 = md5;
		this.url = url;
		this.classic = classic;
		this.stands = stands;
		this.opposes = opposes;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getKey() {
		return key;
	}

	public String getMd5() {
		return md5;
	}

	public String getUrl() {
		return url;
	}

	public int getClassic() {
		return classic;
	}

	public String getStands() {
		return stands;
	}

	public String getOpposes() {
		return opposes;
	}

	public String getContent() {
		return content;
	}
}
