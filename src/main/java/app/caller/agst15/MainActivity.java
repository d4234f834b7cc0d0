/*
 * Sets up the main screen as a two-page pager. The adapter builds page 0 as `FirstFragment`,
 * titled "Search", and page 1 as `HistoryFrag`, titled "Settings".
 */
package app.caller.agst15;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Shows the app's two pages, the number search and the settings, in a pager with their titles.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Any position other than 0 yields `HistoryFrag`; the adapter asks for a page only
				// when the fragment manager does not already hold it.
				return position == 0 ? new FirstFragment() : new HistoryFrag();
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// The second page, `HistoryFrag`, carries the title "Settings".
				return position == 0 ? "Search" : "Settings";
			}
		});
	}
}
