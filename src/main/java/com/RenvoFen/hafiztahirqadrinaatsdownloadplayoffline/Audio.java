/*
 * Plays one naat from a shared song list and can save its file to external storage. onCreate picks
 * the row named by the songIndex extra from songs(), which a subclass overrides to read another
 * list, and starts streaming the row's url at once. After that, the play button toggles pause, and
 * the download button hands the title and download_url to a background task that copies the file
 * and toasts the outcome on the main thread. onDestroy releases the player.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;

/**
 * Plays the songsList row at extra songIndex. Download saves the row's download_url as
 * "<songTitle>--<file name>" in the folder that the downloaded list reads.
 */
public class Audio extends Activity implements View.OnClickListener {

	MediaPlayer player;
	HashMap<String, String> song;

	protected List<HashMap<String, String>> songs() {
		return ListActivity.songsList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);
		// A missing extra gives row 0; the index must lie inside the list that was filled before
		// this screen started.
		song = songs().get(getIntent().getIntExtra("songIndex", 0));
		((TextView) findViewById(R.id.title)).setText(song.get("songTitle"));
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.download).setOnClickListener(this);

		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		try {
			player.setDataSource(song.get("url"));
			// Playback begins in the listener above once preparation ends; a url that
			// setDataSource rejects only shows a toast and leaves the screen open.
			player.prepareAsync();
		} catch (Exception e) {
			Toast.makeText(this, "Can not play this naat", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Any click other than download comes from the play button, which toggles between pause
		// and resume.
		if (v.getId() == R.id.download)
			new DownloadTask().execute(song.get("songTitle"), song.get("download_url"));
		else if (player.isPlaying())
			player.pause();
		else
			player.start();
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	private class DownloadTask extends AsyncTask<String, Void, Boolean> {
		protected Boolean doInBackground(String... params) {
			File dir = new File(Environment.getExternalStorageDirectory(), "Hafiz Tahir Qadri");
			dir.mkdirs();
			try (InputStream in = new URL(params[1]).openStream()) {
				// Example: title "Saved" and a url ending in /naat.mp3 give "Saved--naat.mp3". A
				// file of the same name is overwritten, and the offline list takes the part before
				// "--" as the title.
				File file = new File(dir, params[0] + "--" + Uri.parse(params[1]).getLastPathSegment());
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return true;
			} catch (Exception e) {
				// A null download_url, a malformed url or any read or write error ends here as
				// false, which shows the failure toast.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean saved) {
			Toast.makeText(getApplicationContext(), saved ? "Download complete" : "Download failed",
					Toast.LENGTH_LONG).show();
		}
	}
}
