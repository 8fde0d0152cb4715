package com.sellano.valueobject;

/**
 * Element of PopnewsSet, a set nothing else in the program uses; it holds no members because the set
 * calls none.
 */
public class PopNews {
}
