package com.zendalor.orochi.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start (mvn -q test -Dtest=Start, with the update server's stand-in on port 30000): Robolectric plays the system's
 * part and launches the game's activity with its external storage mounted, then prints what the player sees and the game's files.
 * Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		OrochiActivity activity = OrochiActivityTest.launch().get();
		OrochiActivityTest.runUntil(() -> OrochiActivityTest.inGame(activity) || OrochiActivityTest.dialog() != null
				|| shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());

		print(activity.findViewById(android.R.id.content));
		AlertDialog dialog = OrochiActivityTest.dialog();
		if (dialog != null) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		}
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null) {
			System.out.println("handed to the system: " + intent);
		}
		File game = new File(OrochiActivity.getExternalStorageDirectory(activity));
		Files.walk(game.toPath()).forEach(path -> System.out.println("file: " + game.toPath().relativize(path)));
	}

	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println("screen: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
