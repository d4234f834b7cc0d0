/*
 * Reacts to call broadcasts according to three flags stored through Utils. For an outgoing call,
 * it shows a toast with the dialled number when the outgoing flag is set. For any other action, it
 * registers a phone-state listener. When the phone rings, the listener reads the number from the
 * original broadcast and may show a toast. If the number matches no contact, it also posts a
 * notification and saves the number so FirstFragment can prefill it. When the call goes idle, the
 * listener unregisters itself.
 */
package app.caller.agst15;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.ads.Utils;

import java.util.ArrayList;

public class CallBroadCast extends BroadcastReceiver {

	String numberis = "";
	String temp_number = "test";
	Utils utils;
	Intent intent_;
	TelephonyManager telephony;
	Context ctx;

	@Override
	public void onReceive(Context context, Intent intent) {

		ctx = context;
		utils = new Utils();
		intent_ = intent;
		// Holds the dialled number on outgoing-call broadcasts.
		numberis = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

		System.out.println("Rec-----------------------------" + numberis);

		System.out.println("Got Intent  numberis " + numberis);
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			if (utils.get_outgoing(ctx)) {
				utils.showToast(context, numberis);
			}

		} else {

			MyPhoneStateListener phoneListener = new MyPhoneStateListener();
			telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The listener reads intent_, ctx, utils and telephony from this receiver instance, so
			// they must all be set before listening starts.
			telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		}

	}

	/**
	 * Numbers longer than 9 characters are cut to their last 8 digits. For example, +919876543210
	 * becomes 76543210, which is contained in a stored 09876543210. Shorter numbers are compared
	 * whole. Any one contact that contains the text gives true.
	 */
	private boolean iscorrect(ArrayList<UserDetails> allcontact, String current) {

		System.out.println("Unknown 3 current " + current);

		boolean contains = false;

		if (current != null && current.length() > 9) {
			current = current.substring(current.length() - 8, current.length());
		}

		System.out.println("Current 2 " + current);

		for (int i = 0; i < allcontact.size(); i++) {

			if (allcontact.get(i).User_Contact.contains(current)) {
				contains = true;
			}

		}

		System.out.println("Unknown 4 returning as  " + contains);

		return contains;
	}

	/**
	 * Returns null when the query gives no cursor, an empty string when no contact matches, and
	 * otherwise the first match's display name. The ringing handler treats only the empty string
	 * as an unknown caller.
	 */
	public static String getContactName(Context context, String phoneNumber) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor == null) {
			return null;
		}
		String contactName = "";
		if (cursor.moveToFirst()) {
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return contactName;
	}

	private boolean checkNotifications(Context context, String contact) {

		ArrayList<String> items = new ArrayList<String>();

		return true;
	}

	/**
	 * Tapping opens AppLauncher, which forwards to MainActivity. Fixed id 100 makes a new
	 * unknown-caller notice replace the previous one.
	 */
	public void createNotification2() {

		NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = new Notification(R.drawable.ic_launcher, "", System.currentTimeMillis());
		PendingIntent i = PendingIntent.getActivity(ctx, 0, new Intent(ctx, AppLauncher.class), 0);
		note.setLatestEventInfo(ctx, "Unknown caller detected", "Tap to see caller details", i);
		note.flags = Notification.FLAG_AUTO_CANCEL;
		mgr.notify(100, note);

	}

	public class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// Unregistering when the call ends stops this listener from outliving the call it
				// was created for.
				telephony.listen(this, PhoneStateListener.LISTEN_NONE);
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// The number comes from the broadcast that registered this listener, not from the
				// incomingNumber argument.
				Bundle bundle = intent_.getExtras();
				String phoneNr = bundle.getString("incoming_number");

				if (phoneNr != null && utils.get_Incomng(ctx)) {

					utils.showToast(ctx, phoneNr);
					temp_number = phoneNr;

				}

				System.out.println("Unknown 1 " + utils.get_Unknown(ctx));

				if (phoneNr != null && utils.get_Unknown(ctx)) {

					String user = getContactName(ctx, phoneNr);

					System.out.println("Got user  " + user);

					// no contact matches the caller's number
					if ("".equals(user)) {
						createNotification2();
						// Saved so that FirstFragment shows this number in its input the next time
						// its view is created.
						utils.set_nuber(ctx, phoneNr);
					}

				}

				break;
			}
		}
	}

}
