/*
 * Runs when the process starts, before any activity, so every later Parse call in the app goes to
 * that server with that application id.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import android.app.Application;

import com.parse.Parse;

/**
 * Connects Parse to the backend that strings.xml names.
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.server(getString(R.string.parse_server_url)).build());
	}
}
