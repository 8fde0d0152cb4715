package com.sellano.daoju;

/**
 * Base of the cards: holds the user-facing text a card leaves after use or edit. Cards are
 * created by class name (DaojuBoxServiceJdbc), so each needs a public no-argument constructor.
 */
public abstract class AbstractCard implements Card {
	private String message = "";

	public AbstractCard() {
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
