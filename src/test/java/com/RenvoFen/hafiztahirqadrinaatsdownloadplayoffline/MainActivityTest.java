/*
 * Checks MainActivity's routing by clicking each button and reading the next intent that the
 * shadow application recorded, so no target screen is built. It covers the launcher entry and the
 * list and extras each button picks when online. It also covers the switch to Network when
 * ConnectivityManager reports no active network, while downloads still opens, and Network's back
 * button.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Intent click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// getNextStartedActivity takes the intent off the recorded queue, so each click is read
		// before the next one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	static void assertList(Class<?> list, String type, String artistId, Intent started) {
		assertOpens(list, started);
		assertEquals(type, started.getStringExtra("type"));
		assertEquals(artistId, started.getStringExtra("Artist_Id"));
	}

	@Test
	public void theAppStartsOnMainActivity() {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent must resolve to MainActivity.
		assertOpens(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@Test
	public void eachButtonOpensItsList() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertList(ListActivity.class, "Audio", "0", click(main, R.id.audio));
		assertList(ListActivity.class, "Video", "0", click(main, R.id.video));
		assertList(ListActivityOffline.class, "Audio", "1", click(main, R.id.downloads));
	}

	@Test
	public void offlineTheOnlineListsOpenNetworkButDownloadsStillOpens() {
		Application app = RuntimeEnvironment.getApplication();
		// A null active network makes isOnline return false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertOpens(Network.class, click(main, R.id.audio));
		assertOpens(Network.class, click(main, R.id.video));
		assertList(ListActivityOffline.class, "Audio", "1", click(main, R.id.downloads));
	}

	@Test
	public void networkBackOpensMainActivity() {
		Network network = Robolectric.setupActivity(Network.class);
		assertOpens(MainActivity.class, click(network, R.id.back));
	}
}
