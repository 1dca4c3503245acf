/*
 * Plays a row of the downloaded list: songs() points the inherited onCreate at
 * ListActivityOffline's list, whose url is a local file path, and the download button is hidden
 * once the inherited setup has run.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.List;

/**
 * Audio over ListActivityOffline.songsList, with no download.
 */
public class AudioOffline extends Audio {

	@Override
	protected List<HashMap<String, String>> songs() {
		return ListActivityOffline.songsList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.download).setVisibility(View.GONE);
	}
}
