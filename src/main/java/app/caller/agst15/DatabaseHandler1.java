/*
 * An SQLite helper for "contacts.db" that keeps one table of names and phone numbers. `onCreate`
 * builds the table on first open, and `onUpgrade` drops it and builds it again, so raising the
 * version number empties it. `delteallrow` clears every row and `Add_Contact` appends one row per
 * `UserDetails`; together they allow the copy to be refreshed by clearing it and then adding rows.
 */
package app.caller.agst15;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the copy of the phone's contacts: one table of names and phone numbers.
 */
public class DatabaseHandler1 extends SQLiteOpenHelper {

	public DatabaseHandler1(Context context) {
		super(context, "contacts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY, name TEXT, phone TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards every stored row rather than migrating them.
		db.execSQL("DROP TABLE IF EXISTS contacts");
		onCreate(db);
	}

	public void delteallrow() {
		getWritableDatabase().delete("contacts", null, null);
	}

	public void Add_Contact(UserDetails user) {
		ContentValues values = new ContentValues();
		values.put("name", user.User_Name);
		values.put("phone", user.User_Contact);
		// `id` is left out, so SQLite assigns the next row id; nothing stops the same phone number
		// from being stored twice.
		getWritableDatabase().insert("contacts", null, values);
	}
}
