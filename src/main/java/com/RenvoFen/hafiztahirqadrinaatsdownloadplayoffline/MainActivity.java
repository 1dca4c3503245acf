/*
 * Start screen that routes its three buttons through onClick. The downloads button always opens
 * the offline list. The audio and video buttons first check isOnline and open Network instead when
 * no network is connected.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

/**
 * The start: opens the remote audio and video lists, or the downloaded files. The remote lists
 * need a connection, else Network opens.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.audio).setOnClickListener(this);
		findViewById(R.id.video).setOnClickListener(this);
		findViewById(R.id.downloads).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		if (v.getId() == R.id.downloads) {
			i = new Intent(this, ListActivityOffline.class);
			i.putExtra("type", "Audio");
			// The offline list gets Artist_Id "1" and the remote lists get "0", as
			// MainActivityTest checks.
			i.putExtra("Artist_Id", "1");
		} else if (!isOnline()) {
			i = new Intent(this, Network.class);
		} else {
			i = new Intent(this, ListActivity.class);
			i.putExtra("type", v.getId() == R.id.video ? "Video" : "Audio");
			i.putExtra("Artist_Id", "0");
		}
		startActivity(i);
	}

	private boolean isOnline() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as offline.
		return info != null && info.isConnected();
	}
}
