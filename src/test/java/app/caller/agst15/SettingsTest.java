/*
 * Checks the settings page: an unticked option must survive into a newly opened page and also stop
 * the call toast. Each entry button must start the intent `Utils` builds for it. Every test first
 * serves the contacts and builds `MainActivity` through `setup`.
 */
package app.caller.agst15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	ActivityController<MainActivity> page;

	@Before
	public void open() {
		Contacts.serve();
		page = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void untickedSettingStaysAndCallsFollowIt() {
		CheckBox incoming = (CheckBox) page.get().findViewById(R.id.ck_in);
		assertTrue(incoming.isChecked());
		incoming.setChecked(false);
		// Pausing before the second page is opened lets the test pass whether the tick is saved as
		// soon as it changes or when the page pauses.
		page.pause();
		Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.ck_in)).isChecked());
		// The outgoing option was never touched, so it keeps its default of on.
		assertTrue(((CheckBox) again.findViewById(R.id.ck_out)).isChecked());
		shadowOf((TelephonyManager) again.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, null);
		again.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "9876543210"));
		shadowOf(Looper.getMainLooper()).idle();
		// The call goes through the same phone-state path as in `CallTest`, and no toast appears
		// because incoming calls are switched off.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void entriesStartTheirIntents() {
		// The same store link for the app's own package is expected from the WhatsApp, rate and
		// share entries.
		String link = "https://play.google.com/store/apps/details?id=app.caller.agst15";
		ShadowActivity shadow = shadowOf(page.get());
		page.get().findViewById(R.id.feedbacknew).performClick();
		// `getNextStartedActivity` removes each intent as it is read, so every click's intent is
		// checked in click order.
		Intent mail = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// The subject is "Feedback on " plus the app name, so it contains that name.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Mobile Number Locator"));
		page.get().findViewById(R.id.whatsappus).performClick();
		Intent whatsapp = shadow.getNextStartedActivity();
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
		assertEquals(link, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
		page.get().findViewById(R.id.rateus).performClick();
		assertEquals(link, shadow.getNextStartedActivity().getDataString());
		page.get().findViewById(R.id.shareus).performClick();
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the plain-text share intent as its `EXTRA_INTENT`, and the link is
		// read from that inner intent.
		assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// The floating button opens a store search rather than a single app's page.
		page.get().findViewById(R.id.buttonFloat).performClick();
		Intent more = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().startsWith("https://play.google.com/store/search?"));
	}
}
