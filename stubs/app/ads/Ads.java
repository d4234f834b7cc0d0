package app.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network that the app fronts: it shows no ad and only logs that a
 * full-screen ad would show.
 */
public class Ads {

	public Ads(Context context) {
	}

	public void showFullAds(Context context) {
		Log.i("Ads", "full-screen ad would show");
	}
}
