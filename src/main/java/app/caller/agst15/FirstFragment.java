/*
 * Looks up the operator and region of a phone number in the bundled data.txt asset. searchNumber
 * cuts the number to a four-digit key and finds that key in the file. It then hands the text after
 * the match to GetCallerDetails and shows the result or a toast. Creating the view prefills the
 * input with any number saved by CallBroadCast. It also starts a background task that copies every
 * phone number in the device's contacts into DatabaseHandler1. Destroying the fragment clears the
 * saved number.
 */
package app.caller.agst15;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.Ads;
import app.ads.Utils;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonFloat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FirstFragment extends Fragment {

	Context context;
	EditText input;
	DatabaseHandler1 databaseHandler1;
	ButtonFlat search;
	TextView info;
	Utils utils;
	Ads ads;
	GetCallerDetails getCallerDetails;
	ButtonFloat buttonfloating;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.caller_info, container, false);
		buttonfloating = (ButtonFloat) view.findViewById(R.id.buttonFloat);
		buttonfloating.setRippleColor(getResources().getColor(R.color.v7_orange1));
		buttonfloating.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Utils utils = new Utils();
				utils.moreApps(context);

			}

		});
		// context is assigned in onAttach, which runs before onCreateView, so it is set by this
		// point.
		ads = new Ads(context);
		utils = new Utils();
		input = (EditText) view.findViewById(R.id.input);
		databaseHandler1 = new DatabaseHandler1(context);
		// The contact copy is rebuilt off the main thread each time the view is created.
		new Load2().execute();
		// TYPE_NULL keeps the keyboard from opening until the field is touched.
		input.setInputType(InputType.TYPE_NULL);

		if (!utils.get_nuber(context).equals("0")) {
			String num = utils.get_nuber(context);
			input.setText(num);
		}

		input.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Switching to number input and passing the touch on opens a numeric keyboard.
				// Returning true marks the touch as consumed.
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
				input.onTouchEvent(event);
				return true;

			}
		});

		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Emptying the field clears the previous lookup result.
				if (s != null && s.length() == 0) {
					info.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("TextWatcherTest", "afterTextChanged:\t" + s.toString());
			}
		});

		search = (ButtonFlat) view.findViewById(R.id.search);
		info = (TextView) view.findViewById(R.id.info);
		getCallerDetails = new GetCallerDetails();
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchNumber(input.getText().toString());
				// The full-screen ad is requested after every search, whether the number was
				// accepted or not.
				ads.showFullAds(context);
			}
		});

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	private void searchNumber(String num) {

		if (num == null) {
			num = "";
		}

		String org = num;

		// Keeps the last ten characters, dropping a country prefix: "+919876543210" becomes
		// "9876543210".
		if (num != null && num.length() > 10) {
			num = num.substring(num.length() - 10, num.length());
		}

		System.out.println("Final num " + num);

		System.out.println("Caller User Input " + num);

		if (num != null && num.length() > 4) {

			// Takes the first four digits of those ten; for example, "9876543210" gives "9876",
			// and the next step turns it into "98,76".
			num = num.substring(0, 4);

			System.out.println("Caller User substring " + num);

			// data.txt keys prefixes as "dd,dd"
			num = num.substring(0, 2) + "," + num.substring(2, 4);
			
			System.out.println("Caller User replacement " + num);

			String filedata = loadAssetTextAsString(context, "data.txt");

			// Finds the first place the key appears anywhere in the file's text.
			int index = filedata.indexOf(num);

			// The slice starts 11 characters after the key and runs to 100, or to the file's end. A key
			// that is not in the file gives an empty slice.
			String caller_info = index < 0 ? "" : filedata.substring(index + 11, Math.min(index + 100, filedata.length()));

			// getDetails returns null for a slice of 25 characters or fewer, including the empty
			// slice of a missing key. The null checks below turn that into empty fields and the
			// Unknown Location toast.
			GetCallerDetails details = getCallerDetails.getDetails(caller_info);

			// These checks use the raw input, so "+919876543210" passes. A ten-digit number that
			// starts with 1 to 6 is rejected.
			if (org.length() >= 10) {
				if (!org.startsWith("1") && !org.startsWith("2") && !org.startsWith("3") && !org.startsWith("4") && !org.startsWith("5") && !org.startsWith("6")) {

					String network_name = details == null ? "" : details.OPARATOR_NAME;
					String location = details == null ? "" : details.LOCATION;

					// Both fields need at least four characters. The "Unknown" filler from
					// getDetails has seven, so it passes.
					if (network_name.length() >= 4 && location.length() >= 4) {
						info.setText("Mobile No: " + org + " " + "\nCountry: India" + "\nNetwork: " + network_name + "\nLocation: " + location);
					} else {
						Toast.makeText(context, "Unknown Location", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads data.txt whole. Instead of throwing, it returns a "No data" text that includes the
	 * exception.
	 */
	private String search() {
		AssetManager mngr = context.getAssets();
		InputStream in = null;
		String st = "No data";
		try {
			in = mngr.open("data.txt");
			st = loadTextFile(in);
		} catch (IOException e) {
			st = "No data " + e;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					st = "No data 2 " + e;
				}
			}
		}
		return st;
	}

	/**
	 * Copies 4096-byte chunks until read returns 0 or less, then decodes all the bytes as UTF-8.
	 */
	public String loadTextFile(InputStream is) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int nRead;
		byte[] data = new byte[4096];
		while ((nRead = is.read(data)) > 0) {
			outputStream.write(data, 0, nRead);
		}
		return new String(outputStream.toByteArray(), "UTF8");
	}

	/**
	 * Rejoins the asset's lines with '\n' and no trailing line break. Returns null when the asset
	 * cannot be read.
	 */
	public static String loadAssetTextAsString(Context context, String fileName) {

		BufferedReader in = null;

		try {
			StringBuilder buf = new StringBuilder();
			InputStream is = context.getAssets().open(fileName);
			in = new BufferedReader(new InputStreamReader(is));

			String str;
			boolean isFirst = true;
			while ((str = in.readLine()) != null) {
				if (isFirst) {
					isFirst = false;
				} else {
					buf.append('\n');
				}
				buf.append(str);
			}
			return buf.toString();
		} catch (IOException e) {
			System.out.println("sub ex" + e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					System.out.println("sub ex 2 " + e);
				}
			}
		}
		return null;
	}

	private void readContacts(Context context) {
		// The table is emptied first, so each run replaces the copy instead of adding duplicate
		// rows.
		databaseHandler1.delteallrow();
		ContentResolver cr = context.getContentResolver();
		Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		while (phones.moveToNext()) {
			String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			// Only the number is stored; every row gets an empty name.
			databaseHandler1.Add_Contact(new UserDetails("", phoneNumber));

		}
		phones.close();// close cursor

	}

	/**
	 * Runs readContacts on a worker thread; the pre- and post-execute hooks add nothing beyond the
	 * defaults.
	 */
	class Load2 extends AsyncTask<String, Integer, Integer> {

		ProgressDialog pDialog;

		@Override
		protected Integer doInBackground(String... arg0) {

			readContacts(context);

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Overwrites the number saved by CallBroadCast with an empty string, so a later view does
		// not show the old number again.
		utils.set_nuber(context, "");

	}

}
