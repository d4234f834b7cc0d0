/*
 * On each broadcast it receives, it finds the first of three listed packages that is not installed
 * and posts a notification whose tap opens that package's Play Store page. If all three are
 * installed, nothing is posted.
 */
package app.caller.agst15;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Bootreciver extends BroadcastReceiver {

	/**
	 * Checked in this order; the first one missing from the device is the one promoted.
	 */
	private String[] packs = { "pnd.app.vault", "app.caller.speak2", "app.pnd.recod" };

	/**
	 * Stays empty unless a missing package is found, and only then is a notification built.
	 */
	String curent_package = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
		}
		// Runs whatever the action is, not only after boot.
		createNotification(context);
	}

	public void createNotification(Context ct) {
		try {
			if (!isPackageInstalled(packs[0], ct)) {
				curent_package = packs[0];
			} else if (!isPackageInstalled(packs[1], ct)) {
				curent_package = packs[1];
			} else if (!isPackageInstalled(packs[2], ct)) {
				curent_package = packs[2];
			}

			if (curent_package != "") {
				Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
				Notification note = new Notification(R.drawable.gifticon, "", System.currentTimeMillis());
				NotificationManager mgr = (NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE);

				notificationIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + curent_package));
				// Tapping the notification fires the ACTION_VIEW intent above, so the store URL
				// opens in whatever app handles it.
				PendingIntent contentIntent = PendingIntent.getActivity(ct, 0, notificationIntent, 0);

				note.flags = Notification.FLAG_AUTO_CANCEL;
				note.setLatestEventInfo(ct, "Today's App of the day", "Click to get free today", contentIntent);

				// A fixed id, so a later post replaces the earlier notification instead of adding
				// another.
				mgr.notify(2555, note);
			}

		} catch (Exception e) {
		}
	}

	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Only whether the lookup succeeds matters; NameNotFoundException means the package is
			// absent.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void openBrowser(Context context, String packagee) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagee));
		// A receiver context has no activity task, so the new-task flag is needed to start an
		// activity from it.
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(browserIntent);
	}

}
