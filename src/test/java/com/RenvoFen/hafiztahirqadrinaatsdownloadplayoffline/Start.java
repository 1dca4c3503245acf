/*
 * Resolves the manifest's launch intent to its activity class, builds that activity through
 * onResume, and prints its title and simple class name. print then walks the content view depth
 * first and prints the text of each TextView in brackets, including buttons because they are
 * TextViews.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start (not part of the tests): Robolectric, as host, builds the launcher activity
 * that the manifest names and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(screen.getTitle() + " (" + launcher.getSimpleName() + ")");
		print(screen.findViewById(android.R.id.content));
	}

	static void print(View view) {
		if (view instanceof TextView)
			System.out.println("  [" + ((TextView) view).getText() + "]");
		// A view that is neither a TextView nor a ViewGroup prints nothing; children print in
		// their layout order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
