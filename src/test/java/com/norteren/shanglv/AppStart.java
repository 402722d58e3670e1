/*
 * Builds MainActivity the way a launch does and waits for the home banner. It then draws the whole
 * window into a PNG and prints the visible texts.
 */
package com.norteren.shanglv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the host does it: the server replacement on 127.0.0.1, the app's server setting
 * pointed at it, then the launcher MainActivity, which builds the rest itself. Saves
 * target/screen.png and prints the texts on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart extends ServerTest {

	@Test
	public void start() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View screen = main.getWindow().getDecorView();
		// the home tab's views sit in its own window, inside the tab host
		waitFor(() -> ((LinearLayout) main.getTabHost().getCurrentView()
				.findViewById(R.id.home_point_ll)).getChildCount() > 0);
		// The pause, then a waitFor whose condition already holds, give work still running after
		// the dots appeared a chance to reach the views before the draw.
		Thread.sleep(1000);
		waitFor(() -> true);
		// The bitmap takes the decor view's laid-out size, which the Config qualifiers fix at 360
		// by 640 dp on an hdpi screen; NATIVE graphics mode lets the draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
		printTexts(screen);
	}

	/**
	 * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
	 * children, and TextView subclasses such as buttons and edit fields are printed too.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
