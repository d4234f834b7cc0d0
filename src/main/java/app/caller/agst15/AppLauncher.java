/*
 * Forwards straight to MainActivity: onCreate finishes this activity and starts MainActivity, so
 * it never shows a screen of its own.
 */
package app.caller.agst15;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class AppLauncher extends Activity {

	DatabaseHandler1 dataBaseHandler;
	Button submit;
	EditText hintqn;
	EditText hintans;
	public static int Status = 1;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		finish();
		Intent in = new Intent(AppLauncher.this, MainActivity.class);
		startActivity(in);
	}
}
