/*
 * Stands in for the phone's contacts as a `ContentProvider`, registered at the contacts authority
 * by `serve`. Every query answers from `NUMBERS` with a number column and a display-name column. A
 * phone_lookup query returns only the row whose number equals the URI's last segment; any other
 * query returns all rows in array order. Writes are accepted but never kept.
 */
package app.caller.agst15;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part in the tests: the phone's contacts, served at the contacts provider's authority. */
public class Contacts extends ContentProvider {

	/**
	 * Order matters: `SearchPageTest` expects the copied table to match this array element by
	 * element, and `CallTest` rings `NUMBERS[0]` as a known caller.
	 */
	static final String[] NUMBERS = { "9820012345", "+919810054321" };

	/** Serves the contacts and runs the app's background tasks in place, as a test needs them. */
	static void serve() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Background tasks then run on the calling thread as soon as they are started, so their
		// results exist before a test's next line.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
		MatrixCursor cursor = new MatrixCursor(new String[] { Phone.NUMBER, PhoneLookup.DISPLAY_NAME });
		for (String number : NUMBERS) {
			// Matching is an exact string comparison, so "+919810054321" is found only in that
			// form; a lookup for "9810054321" returns no row.
			if (!lookup || number.equals(uri.getLastPathSegment())) {
				// Each display name is "Friend " followed by the number, for example "Friend
				// 9820012345".
				cursor.addRow(new Object[] { number, "Friend " + number });
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Insert returns null, while delete and update report zero rows, so the served contacts never
	 * change during a test.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
