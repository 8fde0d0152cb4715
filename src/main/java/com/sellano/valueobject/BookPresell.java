package com.sellano.valueobject;

/**
 * A book on presale, the element type of BookPresellSet. Nothing in the program fills or reads one
 * yet, so it holds no fields.
 */
public class BookPresell
{
}
