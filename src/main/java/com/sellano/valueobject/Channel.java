package com.sellano.valueobject;

/**
 * A channel (table channel) and the member who administers it.
 */
public class Channel {
	private long id;
	private long adminId;
	private String title;
	private String description;

	public Channel(long id, long adminId, String title, String description) {
		this.id = id;
		this.adminId = adminId;
		this.title = title;
		this.description = description;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
