/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): a query for favorites; the callers set no criteria, so it selects every favorite
 * written from the calls the project makes; its records live in the MariaDB database ccbackend.
 */
package com.cc.backend.domain;

public class FavoriteQuery {
}
