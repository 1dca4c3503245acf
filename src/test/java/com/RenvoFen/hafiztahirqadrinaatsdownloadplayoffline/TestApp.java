package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static org.robolectric.Shadows.shadowOf;

import com.parse.Parse;

import java.lang.reflect.Method;

/** Robolectric's App for tests: grants Parse's permissions and lets Parse start again each test. */
public class TestApp extends App {

	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
		try {
			Method destroy = Parse.class.getDeclaredMethod("destroy");
			destroy.setAccessible(true);
			destroy.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		super.onCreate();
	}
}
