/*
 * Checks that PersonFriendDatabaseManager keeps a separate friend table for each user id: a row
 * inserted under user 42 reads back there, while the table opened for user 43 stays empty.
 */
package com.belritia.app;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.belritia.developer.db.PersonFriendDatabaseManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class FriendStoreTest {
  /** Merchant friends are kept in one database per user: one user's friends don't show for another. */
  @Test
  public void friendsAreKeptPerUser() {
    SQLiteDatabase a = new PersonFriendDatabaseManager(RuntimeEnvironment.getApplication(), "42").getWritableDatabase();
    ContentValues v = new ContentValues();
    v.put("userid", "7");
    v.put("username", "张三");
    a.insert("personfriend", null, v);
    // Selects by userid so the assertion shows the inserted name came back from this database.
    try (Cursor c = a.rawQuery("select username from personfriend where userid=?", new String[] {"7"})) {
      assertTrue(c.moveToFirst());
      assertEquals("张三", c.getString(0));
    }
    // A second manager for another id; a count of zero proves the earlier row went to a different
    // database.
    SQLiteDatabase b = new PersonFriendDatabaseManager(RuntimeEnvironment.getApplication(), "43").getWritableDatabase();
    try (Cursor c = b.rawQuery("select count(*) from personfriend", null)) {
      c.moveToFirst();
      assertEquals(0, c.getInt(0));
    }
  }
}
