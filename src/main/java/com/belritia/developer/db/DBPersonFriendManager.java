/*
 * Declares an empty class in the db package, with no members.
 */
package com.belritia.developer.db;

public class DBPersonFriendManager {
}
