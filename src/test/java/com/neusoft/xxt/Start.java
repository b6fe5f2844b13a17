package com.neusoft.xxt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.neusoft.xxt.app.home.activities.LoadingActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here (run by the README's start command, not by the
 * tests): creates LoadingActivity, runs its looper through the splash, prints which screen it
 * reached and saves a screenshot of it as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.setupActivity(LoadingActivity.class);
		// Advances the main looper 2 s, so the splash's delayed work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(screen).getNextStartedActivity();
		// If nothing was started, the loading screen itself is shown and saved.
		if (next != null) {
			Class<? extends Activity> target = Class.forName(
					next.getComponent().getClassName()).asSubclass(Activity.class);
			// Built from the started intent, so its extras reach the next screen.
			screen = Robolectric.buildActivity(target, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Reached screen: " + screen.getClass().getName());

		View root = screen.getWindow().getDecorView();
		// Fixed 480×800 px, matching the bitmap below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
