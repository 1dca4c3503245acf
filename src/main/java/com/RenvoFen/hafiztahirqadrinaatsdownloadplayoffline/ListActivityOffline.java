/*
 * Lists naats either from the Parse "Collection" class or from files saved under a fixed
 * external-storage folder, and starts playback on a tap. Audio rows open AudioOffline with the row
 * index, and video rows open Video with the row's url. The launch extras decide the source:
 * Artist_Id 0 runs RemoteDataTask, and a nonzero value lists local files. The static songsList and
 * the adapter's singleItems are filled in parallel, so a clicked position works for both. When an
 * interstitial is ready, the click only shows it, and starting the player waits until the ad is
 * closed.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListActivityOffline extends Activity implements AdapterView.OnItemClickListener {

	public static String table = "Collection";
	public static String name = "name";
	public static String url = "url";
	// Songs list
	public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	private List<ParseObject> artists;
	ListView listView;
	private Dialog progressDialog;
	String type = "", image = "";
	int Artist_Id = 0;
	String artist_name = "";
	int songIndex;
	List<SingleItem> singleItems;
	Boolean files_found = true;
	// Interstitial Ads
	private InterstitialAd interstitial;
	private static final String LOG_TAG = "Interstitial";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_listview);
		listView = findViewById(R.id.list);
		listView.setOnItemClickListener(this);

		// An exception from absent extras or an unparsable Artist_Id is ignored; Artist_Id then
		// stays 0.
		Bundle b = getIntent().getExtras();
		try {
			type = b.getString("type");
			Artist_Id = Integer.parseInt(b.getString("Artist_Id"));

		} catch (Exception e) {

		}

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		// Prepare an Interstitial Ad Listener
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorCode) {

			}

			// Runs the same choice as onItemClick after the ad closes. For type "Video" it starts
			// Video with the row's url. For "" or a type containing "Audio" it starts AudioOffline
			// with songIndex. For other values it does nothing.
			public void onAdClosed() {
				super.onAdClosed();

				if (!type.isEmpty() && !type.contains("Audio")) {
					if (type.contains("Video")) {
						Intent i = new Intent(getApplicationContext(), Video.class);
						i.putExtra("url", songsList.get(songIndex).get("url"));
						startActivity(i);
					}
				} else {
					Intent i = new Intent(getApplicationContext(), AudioOffline.class);
					i.putExtra("songIndex", songIndex);
					startActivity(i);
				}
			}

		});

		TextView empty = findViewById(R.id.empty);
		empty.setVisibility(View.INVISIBLE);

		// For example, an Artist_Id extra of "3" parses to 3 and lists local downloads, while no
		// extra loads the server list.
		if (Artist_Id == 0) {
			new RemoteDataTask().execute();
		} else {
			singleItems = new ArrayList<>();
			songsList.clear();

			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			String path = Environment.getExternalStorageDirectory().toString()
					+ "/Hafiz Tahir Qadri";
			Log.d("Files", "Path: " + path);
			File f = new File(path);
			// A null result, not an empty array, signals a missing folder and shows the
			// no-downloads toast.
			File file[] = f.listFiles();
			int count = 0;
			if (file != null) {
				for (int i = 0; i < file.length; i++) {
					Log.d("Files", "FileName:" + file[i].getName());
					String name = file[i].getName();
					String url = file[i].getAbsolutePath();
					// Downloaded files are named "<title>--<suffix>"
					if (name.contains("--")) {
						// Only the part before the first "--" is shown. Numbering uses count,
						// which counts only matching files, so the labels stay consecutive.
						name = name.substring(0, name.indexOf("--"));

						HashMap<String, String> naatHashMap = new HashMap<String, String>();
						naatHashMap.put("songTitle", name);
						naatHashMap.put("url", url);
						songsList.add(naatHashMap);
						SingleItem single = new SingleItem(R.drawable.ic_launcher,
								(count + 1) + ". " + name, image);
						singleItems.add(single);

						count++;
					}
				}
				CustomAdapter adapter = new CustomAdapter(
						getApplicationContext(), R.layout.row, singleItems);

				listView.setAdapter(adapter);
			} else {

				files_found = false;

				Toast.makeText(this,
						"No Downloaded Files, First Download Audio List",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}

	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		songIndex = position;

		// A loaded ad takes this click; the player opens from onAdClosed once the ad is dismissed.
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else if (!type.isEmpty() && !type.contains("Audio")) {
			if (type.contains("Video")) {
				Intent i = new Intent(getApplicationContext(), Video.class);
				i.putExtra("url", songsList.get(songIndex).get("url"));
				startActivity(i);
			}
		} else {
			Intent i = new Intent(getApplicationContext(), AudioOffline.class);
			i.putExtra("songIndex", songIndex);
			startActivity(i);
		}

	}

	private class RemoteDataTask extends AsyncTask<Void, Void, Void> implements
			AdapterView.OnItemClickListener {
		protected Void doInBackground(Void... params) {

			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(table);
			// Network result first, Parse cache if the network call fails; results are capped at
			// 400 rows and sorted by SNo.
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

			query.setLimit(400);
			query.orderByAscending("SNo");
			// The exact match here differs from the contains checks used for dispatch: "Videos"
			// would query type 1 but still open Video.
			if (type.contentEquals("Video"))
				query.whereEqualTo("type", 2);
			else
				query.whereEqualTo("type", 1);
			try {
				// Any failure is swallowed, so artists may stay null and trigger the connection
				// toast.
				artists = query.find();
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(ListActivityOffline.this, "",
					"Loading List", true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Void result) {

			// Called on the UI thread after the query; both lists are rebuilt together so indices
			// line up with the query order.
			singleItems = new ArrayList<>();
			songsList.clear();

			int count = 0;
			if (artists != null) {

				for (ParseObject artist : artists) {

					count = count + 1;

					try {

						// A missing image, a failed cast or a failed getUrl all leave an empty
						// thumbnail URL.
						if (artist.get("image") != null) {
							ParseFile fileObject = (ParseFile) artist
									.get("image");

							image = fileObject.getUrl();
						} else {
							image = "";
						}
					} catch (Exception ex) {
						ex.printStackTrace();

						image = "";

					}

					SingleItem single = new SingleItem(R.drawable.ic_launcher,
							(String) artist.get(name), image);
					singleItems.add(single);

					HashMap<String, String> naatHashMap = new HashMap<String, String>();
					naatHashMap.put("songTitle", (String) artist.get(name));
					naatHashMap.put("url", artist
							.get(url).toString().trim());

					naatHashMap.put("download_url", (String) artist.get("download_url"));
					songsList.add(naatHashMap);
				}
				// count is zero only when the query succeeded with no rows; the text says audio
				// even for video lists.
				if (count == 0) {
					Toast.makeText(getApplicationContext(),
							"No Audio Found", Toast.LENGTH_LONG)
							.show();

				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Can not get data, make sure your internet is connected",
						Toast.LENGTH_LONG).show();
			}
			// Wrapped so that a failure while dismissing still lets the adapter be set below.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			CustomAdapter mAdapter = new CustomAdapter(getApplicationContext(),
					R.layout.row, singleItems);

			listView.setAdapter(mAdapter);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	}
}
