package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Seeds the backend that the app's strings name (backend/start.sh) with the master key, and waits for tasks. */
class Backend {

	static String call(String method, String path, String type, byte[] body) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.parse_server_url) + path)
				.openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("X-Parse-Application-Id", app.getString(R.string.parse_app_id));
		c.setRequestProperty("X-Parse-Master-Key", "naatsMasterKey");
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			c.getOutputStream().write(body);
		}
		return new String(c.getInputStream().readAllBytes(), UTF_8);
	}

	/** Uploads a file and returns its JSON (name, url). */
	static JSONObject upload(String name, byte[] data) throws Exception {
		return new JSONObject(call("POST", "files/" + name, "application/octet-stream", data));
	}

	/** Empties the Collection table, then adds the rows. */
	static void seed(JSONObject... rows) throws Exception {
		call("DELETE", "purge/Collection", null, null);
		for (JSONObject row : rows)
			call("POST", "classes/Collection", "application/json", row.toString().getBytes(UTF_8));
	}

	/** Runs the main looper until done holds, for at most 20 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
