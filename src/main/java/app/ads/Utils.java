/*
 * Stores the app's call settings and opens its outward links, all through one `Utils` instance
 * that holds no state of its own. Three on/off flags default to on and a number string defaults to
 * "0"; all four live in the private "settings" preferences file. `showToast` builds the text shown
 * at call time by matching the number's leading digits against the bundled data.txt and reading
 * the network and location from the matched entry. The remaining methods start intents: a store
 * page built from the running package name, a text share carrying that link, a store search, and a
 * mail draft whose subject carries the app name.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import app.caller.agst15.FirstFragment;
import app.caller.agst15.GetCallerDetails;
import app.caller.agst15.R;

/**
 * The app's settings, the call-time toast and the sharing entries.
 */
public class Utils {

	public static boolean is_samsung = false;

	/**
	 * Every getter and setter reopens the same file, so a value written through one `Utils`
	 * instance is read by any other.
	 */
	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public boolean get_Incomng(Context context) {
		return prefs(context).getBoolean("incoming", true);
	}

	public void set_Incomng(Context context, boolean on) {
		// `commit` writes synchronously, so a call handled right after `set_Incomng` already sees
		// the new value; the call tests depend on this.
		prefs(context).edit().putBoolean("incoming", on).commit();
	}

	public boolean get_Unknown(Context context) {
		return prefs(context).getBoolean("unknown", true);
	}

	public void set_Unknown(Context context, boolean on) {
		prefs(context).edit().putBoolean("unknown", on).commit();
	}

	public boolean get_outgoing(Context context) {
		return prefs(context).getBoolean("outgoing", true);
	}

	public void set_outgoing(Context context, boolean on) {
		prefs(context).edit().putBoolean("outgoing", on).commit();
	}

	public String get_nuber(Context context) {
		return prefs(context).getString("number", "0");
	}

	public void set_nuber(Context context, String number) {
		prefs(context).edit().putString("number", number).commit();
	}

	/**
	 * Toasts the number with its network and location, looked up in data.txt as the search page
	 * does. A number that the file can't place is toasted alone.
	 */
	public void showToast(Context context, String number) {
		String text = number;
		// Keeps only the last ten characters, so a country prefix drops off: "+919820012345"
		// becomes "9820012345".
		String num = number.length() > 10 ? number.substring(number.length() - 10) : number;
		// A number of four characters or fewer skips the lookup and is toasted alone; for example
		// "9123" shows just "9123".
		if (num.length() > 4) {
			String filedata = FirstFragment.loadAssetTextAsString(context, "data.txt");
			// The key is the first two digits, a comma, then the next two, so "9820012345"
			// searches for "98,20"; only the first occurrence in the file counts.
			int index = filedata.indexOf(num.substring(0, 2) + "," + num.substring(2, 4));
			// Parses from 11 characters past the match, reading at most 89 characters and stopping
			// at the end of the file; a key that isn't found leaves details null.
			GetCallerDetails details = index < 0 ? null : new GetCallerDetails().getDetails(filedata.substring(index + 11, Math.min(index + 100, filedata.length())));
			// Both fields must have at least four characters; a shorter or missing field falls
			// back to the bare number.
			if (details != null && details.OPARATOR_NAME.length() >= 4 && details.LOCATION.length() >= 4) {
				text = number + "\nNetwork: " + details.OPARATOR_NAME + "\nLocation: " + details.LOCATION;
			}
		}
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	private String storeLink(Context context) {
		// Built from the package that is actually running, so for app.caller.agst15 the link ends
		// "id=app.caller.agst15".
		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	private Intent sendText(Context context) {
		// Plain text whose body is the store link; `shareUrl` and `shareOnWhatsApp` each take a
		// fresh copy of this intent.
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, storeLink(context));
	}

	public void moreApps(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=caller%20location&c=apps")));
	}

	public void rateUs(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(context))));
	}

	public void shareUrl(Context context) {
		context.startActivity(Intent.createChooser(sendText(context), "Share via"));
	}

	public void shareOnWhatsApp(Context context) {
		// `setPackage` limits delivery to that one app, so no chooser appears.
		context.startActivity(sendText(context).setPackage("com.whatsapp"));
	}

	/** The address is a placeholder for the publisher's own. */
	public void sendFeedback(Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@example.com"));
		// The subject takes the app name from resources, so it follows the string resource and can
		// differ by locale.
		intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on " + context.getString(R.string.app_name));
		context.startActivity(intent);
	}
}
