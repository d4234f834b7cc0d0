/*
 * Checks that a boot-completed broadcast posts notification 2555 and that tapping it opens a store
 * page. The page is for the first app on a list that is not yet installed: once "pnd.app.vault" is
 * installed, the next boot offers "app.caller.speak2" instead.
 */
package app.caller.agst15;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

	Application app = RuntimeEnvironment.getApplication();

	private String bootNoticeLink() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper; running it until idle lets the receiver
		// post the notification before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The saved intent is the one wrapped by the notification's tap action; its data string is
		// the store link.
		return shadowOf(notices.getNotification(2555).contentIntent).getSavedIntent().getDataString();
	}

	@Test
	public void bootNoticeOffersTheFirstAppNotInstalled() {
		assertEquals("https://play.google.com/store/apps/details?id=pnd.app.vault", bootNoticeLink());
		PackageInfo vault = new PackageInfo();
		vault.packageName = "pnd.app.vault";
		// Registering the package with the shadow package manager makes the app see it as
		// installed on the next boot.
		shadowOf(app.getPackageManager()).installPackage(vault);
		assertEquals("https://play.google.com/store/apps/details?id=app.caller.speak2", bootNoticeLink());
	}
}
