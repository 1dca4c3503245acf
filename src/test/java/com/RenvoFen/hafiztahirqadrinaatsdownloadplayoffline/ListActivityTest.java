/*
 * Drives the remote list screens against the live backend that Backend seeds, and the offline list
 * against files placed in the downloads folder. The helpers open a list with the extras
 * MainActivity sends and wait for its adapter, read row titles, tap rows to capture the started
 * intent, and build the player from that intent. The tests check filtering by type, ordering by
 * SNo, image loading, the toasts for empty, failing and missing data, and the download round trip
 * from Audio into the offline list.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import static com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	/** The folder that the downloaded list reads (external storage is new each test). */
	static File downloads() {
		// Must match the folder that Audio's DownloadTask writes to, or the round-trip test would
		// read an empty list.
		return new File(Environment.getExternalStorageDirectory(), "Hafiz Tahir Qadri");
	}

	static JSONObject row(String name, int type, int sNo) throws Exception {
		return new JSONObject().put("name", name).put("type", type).put("SNo", sNo)
				.put("url", " http://localhost/" + name + " ");
	}

	/** Opens a list as MainActivity does and waits until it shows its rows. */
	static ListView open(Class<? extends Activity> list, String type, String artistId) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), list).putExtra("type", type)
				.putExtra("Artist_Id", artistId);
		// setup() runs onCreate through onResume; rows load asynchronously, so the adapter is only
		// checked once waitFor sees it set.
		ListView view = Robolectric.buildActivity(list, i).setup().get().findViewById(R.id.list);
		waitFor(() -> view.getAdapter() != null);
		return view;
	}

	static String title(ListView list, int position) {
		// Passing null as convertView inflates a fresh row, so each call builds its own view.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	static Intent tap(ListView list, int position) {
		// performItemClick runs the list's item listener. The intent it starts is recorded by the
		// shadow application and read back here, without building that activity.
		list.performItemClick(null, position, position);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds the player that a tap started, its media known to Robolectric, and lets it start. */
	static <T extends Audio> T play(Class<T> player, Intent started, String url) {
		// MediaInfo gives a 1000 ms duration and no preparation delay, so idling the looper below
		// completes prepareAsync and the onPrepared listener calls start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		T audio = Robolectric.buildActivity(player, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DataSource.toDataSource(url), shadowOf(audio.player).getDataSource());
		assertTrue(audio.player.isPlaying());
		return audio;
	}

	@Test
	public void remoteAudioListShowsTypeOneRowsBySNoWithTheirImages() throws Exception {
		JSONObject image = Backend.upload("cover.png",
				Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png")));
		// Adding "__type": "File" turns the upload's name and url into a Parse file reference. The
		// rows are seeded out of SNo order and include a type 2 row, so the checks below show both
		// filtering and sorting.
		Backend.seed(row("Second", 1, 2).put("image", image.put("__type", "File")), row("First", 1, 1),
				row("A video", 2, 0));
		ListView list = open(ListActivity.class, "Audio", "0");

		assertEquals(2, list.getCount());
		assertEquals("First", title(list, 0));
		assertEquals("Second", title(list, 1));
		assertEquals("http://localhost/Second", ListActivity.songsList.get(1).get("url"));
		ImageView icon = list.getAdapter().getView(1, null, list).findViewById(R.id.icon);
		Drawable launcher = icon.getDrawable();
		// The row starts with the launcher resource, and its drawable changes only when
		// ImageTask's bitmap arrives.
		waitFor(() -> icon.getDrawable() != launcher);
		assertNotSame(launcher, icon.getDrawable());
	}

	@Test
	public void audioTapsOpenTheTappedRowFirstThroughTheAdThenDirectlyAndBackGoesToMain() throws Exception {
		Backend.seed(row("First", 1, 1), row("Second", 1, 2));
		ListView list = open(ListActivity.class, "Audio", "0");

		// Tapping row 1 and then row 0 shows that each intent carries the tapped position.
		Intent throughAd = tap(list, 1);
		assertEquals(Audio.class.getName(), throughAd.getComponent().getClassName());
		assertEquals(1, throughAd.getIntExtra("songIndex", -1));
		assertEquals(0, tap(list, 0).getIntExtra("songIndex", -1));
		Audio audio = play(Audio.class, throughAd, "http://localhost/Second");
		assertEquals("Second", ((TextView) audio.findViewById(R.id.title)).getText().toString());

		((Activity) list.getContext()).onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void videoListShowsTypeTwoRowsAndATapPlaysTheRow() throws Exception {
		Backend.seed(row("Audio", 1, 1), row("Clip", 2, 2));
		ListView list = open(ListActivity.class, "Video", "0");

		// Of the two seeded rows, only the type 2 row "Clip" appears.
		assertEquals(1, list.getCount());
		assertEquals("Clip", title(list, 0));
		Intent started = tap(list, 0);
		assertEquals(Video.class.getName(), started.getComponent().getClassName());
		VideoView video = Robolectric.buildActivity(Video.class, started).setup().get()
				.findViewById(R.id.video);
		ShadowVideoView shadow = Shadow.extract(video);
		assertEquals("http://localhost/Clip", shadow.getVideoURIString());
		// START shows that Video called start() in onCreate.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
	}

	@Test
	public void anEmptyTableToastsNoAudioFound() throws Exception {
		Backend.seed();
		assertEquals(0, open(ListActivity.class, "Audio", "0").getCount());
		assertEquals("No Audio Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBackendErrorToastsInBothLists() throws Exception {
		// A class name the backend refuses makes the queries of both lists fail. The static table
		// names are put back in finally so later tests query Collection again.
		ListActivity.table = ListActivityOffline.table = "Bad-Class";
		try {
			for (Class<? extends Activity> list : Set.of(ListActivity.class, ListActivityOffline.class)) {
				// Cleared for each list so the toast that is read belongs to that list.
				ShadowToast.reset();
				assertEquals(0, open(list, "Audio", "0").getCount());
				assertEquals("Can not get data, make sure your internet is connected",
						ShadowToast.getTextOfLatestToast());
			}
		} finally {
			ListActivity.table = ListActivityOffline.table = "Collection";
		}
	}

	@Test
	public void downloadedListNumbersNaatFilesAndATapPlaysOffline() throws Exception {
		downloads().mkdirs();
		for (String name : new String[] { "Alpha--1.mp3", "Beta--2.mp3", "notes.txt" })
			new File(downloads(), name).createNewFile();
		// Only the two naat files become rows; notes.txt does not.
		ListView list = open(ListActivityOffline.class, "Audio", "1");

		String first = title(list, 0), second = title(list, 1);
		assertEquals(2, list.getCount());
		assertTrue(first.startsWith("1. ") && second.startsWith("2. "));
		// The row order is not fixed, so titles are compared as a set after the "1. " and "2. "
		// prefixes are removed.
		assertEquals(Set.of("Alpha", "Beta"), Set.of(first.substring(3), second.substring(3)));
		Intent started = tap(list, 1);
		assertEquals(AudioOffline.class.getName(), started.getComponent().getClassName());
		String file = ListActivityOffline.songsList.get(1).get("url");
		// Example: the "Alpha" row's url is downloads/Alpha--1.mp3, which is the title plus the
		// file name from its "--" onward.
		assertEquals(new File(downloads(), second.substring(3) + file.substring(file.indexOf("--"))), new File(file));
		AudioOffline audio = play(AudioOffline.class, started, file);
		assertEquals(View.GONE, audio.findViewById(R.id.download).getVisibility());
	}

	@Test
	public void aMissingDownloadFolderToasts() throws Exception {
		// External storage is new for each test, so the folder is absent here.
		assertTrue(!downloads().exists());
		open(ListActivityOffline.class, "Audio", "1");
		assertEquals("No Downloaded Files, First Download Audio List", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadSavesTheNaatIntoTheDownloadedListOrToastsItsFailure() throws Exception {
		String file = Backend.upload("naat.mp3", new byte[] { 1, 2, 3 }).getString("url");
		Backend.seed(row("Saved", 1, 1).put("download_url", file), row("No file", 1, 2));
		ListView list = open(ListActivity.class, "Audio", "0");

		Audio audio = play(Audio.class, tap(list, 0), "http://localhost/Saved");
		audio.findViewById(R.id.download).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
		// The saved name follows DownloadTask: the title, "--", then the last path segment of the
		// uploaded url; all 3 bytes must arrive.
		File saved = new File(downloads(), "Saved--" + Uri.parse(file).getLastPathSegment());
		assertEquals(3, saved.length());
		// The saved file then shows as the first numbered row of the offline list.
		assertEquals("1. Saved", title(open(ListActivityOffline.class, "Audio", "1"), 0));

		// Reset so that waitFor waits for the new toast instead of seeing "Download complete".
		ShadowToast.reset();
		// "No file" has no download_url, so DownloadTask receives null and reports failure.
		audio = play(Audio.class, tap(list, 1), "http://localhost/No file");
		audio.findViewById(R.id.download).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
	}
}
