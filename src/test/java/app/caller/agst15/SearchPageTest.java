/*
 * Exercises the search page as a user reaches it: the launcher's forwarded intent opens
 * `MainActivity`, a number is typed into the input, and search is clicked. The tests check which
 * views the page has, the info text and ad log for a number that is found, the toasts for rejected
 * or unplaced numbers, how `GetCallerDetails` splits a line, and that opening the page copies the
 * served contacts into the local table.
 */
package app.caller.agst15;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

	Intent forwarded;
	Activity main;

	@Before
	public void open() {
		Contacts.serve();
		// The launcher is never shown in these tests; only the intent it starts is kept and
		// replayed.
		forwarded = shadowOf(Robolectric.buildActivity(AppLauncher.class).setup().get()).getNextStartedActivity();
		main = Robolectric.buildActivity(MainActivity.class, forwarded).setup().get();
	}

	/**
	 * Returns the text of the latest toast; when the search shows no toast, this is the text of
	 * whichever toast came earlier in the test, or null if there was none.
	 */
	private String search(String number) {
		((EditText) main.findViewById(R.id.input)).setText(number);
		main.findViewById(R.id.search).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void launcherForwardsToTheSearchPage() {
		assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
		for (int id : new int[] { R.id.input, R.id.search, R.id.info, R.id.buttonFloat }) {
			assertNotNull(main.findViewById(id));
		}
	}

	@Test
	public void foundNumberShowsNetworkAndLocation() {
		TextView info = (TextView) main.findViewById(R.id.info);
		search("+919876543210");
		// The info text repeats the number as typed, with its "+91" prefix, and adds the country
		// line.
		assertEquals("Mobile No: +919876543210 \nCountry: India\nNetwork: Airtel\nLocation: Punjab", info.getText().toString());
		// A search that finds a number also logs one line under the "Ads" tag, and this checks
		// that line.
		assertEquals("full-screen ad would show", ShadowLog.getLogsForTag("Ads").get(0).msg);
		((EditText) main.findViewById(R.id.input)).setText("");
		// Clearing the input empties the info text straight away, with no click, so the page
		// reacts to text changes.
		assertEquals("", info.getText().toString());
	}

	@Test
	public void invalidOrUnplacedNumbersToast() {
		for (String number : new String[] { "6876543210", "987654321", "9876" }) {
			// Rejected inputs here are a number starting with 6, a nine-digit number and a
			// four-digit number; passing the number as the assertion message makes a failure name
			// the input.
			assertEquals(number, "Enter Valid Number", search(number));
		}
		// 9123 is no series in the file.
		assertEquals("Unknown Location", search("9123456789"));
	}

	@Test
	public void detailsWithoutTheEndMarkReadTheWholeText() {
		// Everything before the first comma becomes the operator and all the text after it becomes
		// the location.
		GetCallerDetails details = new GetCallerDetails().getDetails("Airtel,Delhi and the line runs on");
		assertEquals("Airtel", details.OPARATOR_NAME);
		assertEquals("Delhi and the line runs on", details.LOCATION);
	}

	@Test
	public void openingTheSearchPageCopiesTheContacts() {
		// A new helper on the same context opens the same database file the page wrote to.
		Cursor phones = new DatabaseHandler1(main).getReadableDatabase().rawQuery("SELECT phone FROM contacts", null);
		String[] copied = new String[phones.getCount()];
		for (int i = 0; phones.moveToNext(); i++) {
			copied[i] = phones.getString(0);
		}
		// The copy must keep the provider's row order and add nothing else.
		assertArrayEquals(Contacts.NUMBERS, copied);
	}
}
