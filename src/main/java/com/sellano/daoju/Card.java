/*
 * Cards take a parameter map in use and edit, and getMessage reports the outcome.
 */
package com.sellano.daoju;

import java.util.Map;

public interface Card {
	
	boolean use(Map mp);
	boolean edit(Map mp);
	String getMessage();
}
