/*
 * Starts `AppLauncher` with the contacts served and follows the intent it starts into
 * `MainActivity`. It then draws the window's whole view tree into a bitmap and saves it as
 * target/screen.png, printing the absolute path. The test asserts nothing, so it passes unless one
 * of these steps throws.
 */
package app.caller.agst15;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the host's launcher part. Run with `mvn -q test -Dtest=Launch`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Contacts.serve();
		// `setup` runs the launcher's full lifecycle, so the intent it starts is recorded before
		// it is read.
		Activity launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
		Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		View screen = main.getWindow().getDecorView();
		// The size comes from the decor view after `setup` has laid it out; a width or height of
		// zero would make `createBitmap` throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The native graphics mode declared on the class makes this draw real pixels; under the
		// default legacy mode the bitmap would stay blank.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, normally the project root under Maven,
		// and is made absolute only so the printed line shows where the file went.
		File file = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}
}
