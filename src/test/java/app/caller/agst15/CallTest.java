/*
 * Drives the app's call handling with phone-state and outgoing-call broadcasts and reads back the
 * toasts and notifications they produce. Before each test, the contacts are served and the phone
 * is set to ringing. Every broadcast is followed by idling the main looper, so the receivers
 * finish before the assertions run. The tests cover the settings switching the toasts off, the
 * toast text taken from data.txt, and the unknown-caller notification leading to a search page
 * filled with the caller's number.
 */
package app.caller.agst15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import app.ads.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

	Application app = RuntimeEnvironment.getApplication();
	Utils utils = new Utils();

	@Before
	public void ringing() {
		Contacts.serve();
		// The phone-state intents sent here carry only the incoming number, so the ringing state
		// is set on the telephony shadow instead.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, null);
	}

	private void ring(String number) {
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void incomingCallToastsNetworkAndLocation() {
		utils.set_Incomng(app, false);
		ring("9876543210");
		// With the incoming setting off, no toast appears at all, not even the bare number.
		assertNull(ShadowToast.getLatestToast());
		utils.set_Incomng(app, true);
		ring("9876543210");
		// The ten-digit number is looked up as "98,76" and the toast keeps the number exactly as
		// it rang.
		assertEquals("9876543210\nNetwork: Airtel\nLocation: Punjab", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void outgoingCallToastsNetworkAndLocation() {
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+919820012345");
		utils.set_outgoing(app, false);
		broadcast(call);
		assertNull(ShadowToast.getLatestToast());
		utils.set_outgoing(app, true);
		broadcast(call);
		// The toast shows the number with its "+91" prefix, although the lookup used only its last
		// ten digits, "98,20".
		assertEquals("+919820012345\nNetwork: Vodafone\nLocation: Mumbai", ShadowToast.getTextOfLatestToast());
		// `putExtra` replaces the number on the same intent; "9123" is too short for a lookup, so
		// only the number is toasted.
		broadcast(call.putExtra(Intent.EXTRA_PHONE_NUMBER, "9123"));
		assertEquals("9123", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownCallerAlertOpensTheSearchPageWithItsNumber() {
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The first number in `Contacts.NUMBERS` is a known contact, so no unknown-caller
		// notification (id 100) is posted.
		ring(Contacts.NUMBERS[0]);
		assertNull(notices.getNotification(100));
		ring("9876543210");
		Notification notice = notices.getNotification(100);
		assertEquals("Unknown caller detected", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		// The tap opens `AppLauncher`, which starts the main page; that started intent is replayed
		// to build `MainActivity`, whose input field then holds the caller's number.
		Activity launcher = Robolectric.buildActivity(AppLauncher.class, tap).setup().get();
		Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		assertEquals("9876543210", ((EditText) main.findViewById(R.id.input)).getText().toString());
	}
}
