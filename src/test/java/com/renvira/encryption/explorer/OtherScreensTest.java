/*
 * Robolectric tests of the About screen, the ad banner on each screen, and the JSON event built by
 * CustomEvent and logged under the EventLogger tag. The event tests check which fields are filled
 * from the device, from an EventConfig, or left out when a value is blank, and that the event
 * index grows by one per event built.
 */
package com.renvira.encryption.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.b.event.CustomEvent;
import com.a.b.event.EventType;
import com.analytics.stat.EventConfig;
import com.qq.e.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class OtherScreensTest extends AppTest {

	@Test
	public void aboutShowsVersionAndAsksForARating() {
		// About shows the version name and opens the rating dialog on start; the negative button
		// only dismisses it.
		About about = Robolectric.setupActivity(About.class);
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals(string(R.string.pingjia_dialogtitle), shadowOf(dialog()).getTitle().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(shadowOf(about).getNextStartedActivity());

		about = Robolectric.setupActivity(About.class);
		press(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The positive button opens the store page named by the app's package.
		assertEquals("market://details?id=com.renvira.encryption.explorer", market.getDataString());
	}

	private static void touch(ViewGroup view, int action) {
		long now = SystemClock.uptimeMillis();
		// Touches at (5, 5), inside the ad container.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	@Test
	public void pastTheCutoffEachScreenShowsTheBanner() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity[] screens = { Robolectric.setupActivity(MainActivity.class),
				Robolectric.setupActivity(FileManagerActivity.class), Robolectric.setupActivity(About.class) };
		// Creating the screens leaves the app unlocked (AppTest resets this after each test), and
		// each screen then holds exactly one AdView.
		assertTrue(AppFileUtil.isUnlocked());
		for (Activity screen : screens) {
			idle();
			ViewGroup ad = (ViewGroup) screen.findViewById(R.id.laout_ad);
			assertEquals(1, ad.getChildCount());
			assertTrue(ad.getChildAt(0) instanceof AdView);
			ShadowToast.reset();
			touch(ad, MotionEvent.ACTION_DOWN);
			// Only the release, not the press, shows the ad toast.
			assertNull(toast());
			touch(ad, MotionEvent.ACTION_UP);
			assertEquals(string(R.string.ad_toast), toast());
		}
	}

	@Test
	public void mainActivityLogsItsOnCreateEvent() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowLog.clear();
		Robolectric.setupActivity(MainActivity.class);
		// MainActivity logs exactly one event, and its message is the event's JSON.
		assertEquals(1, ShadowLog.getLogsForTag("EventLogger").size());
		JSONObject event = new JSONObject(ShadowLog.getLogsForTag("EventLogger").get(0).msg);
		assertEquals("onCreate", event.getString("ei"));
		// With no config, the app key is the package name and the version is the app's
		// versionName.
		assertEquals("com.renvira.encryption.explorer", event.getString("ky"));
		assertEquals("1.0", event.getString("av"));
		assertTrue(event.has("mid") && event.has("ts"));
		// idx comes from a counter in the preferences that grows with each event built, so it is
		// at least 1.
		assertTrue(event.getInt("idx") > 0);
		// The array holds one empty string and replaces the key values, so kv is left out.
		assertEquals("[\"\"]", event.getJSONArray("ar").toString());
		assertFalse(event.has("kv"));
	}

	@Test
	public void eventsTakeOnlyValidConfigValuesAndEitherKeyValuesOrArray() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The blank channel " " fails the trimmed check and is left out; important becomes impt 1,
		// and et is CUSTOM's code 2.
		CustomEvent configured = new CustomEvent(app, 7, "e", new EventConfig("key2", " ", "9.9", true));
		JSONObject event = new JSONObject(configured.toJsonString());
		assertEquals("key2", event.getString("ky"));
		assertEquals("9.9", event.getString("av"));
		assertFalse(event.has("ch"));
		assertEquals(1, event.getInt("impt"));
		assertEquals(7, event.getInt("si"));
		assertEquals(EventType.CUSTOM.getValue(), event.getInt("et"));
		assertTrue(event.has("kv") && !event.has("ar"));
		// Once an array is set, ar is written instead of kv.
		configured.getParams().array = new JSONArray().put("x");
		JSONObject withArray = new JSONObject(configured.toJsonString());
		assertTrue(withArray.has("ar") && !withArray.has("kv"));

		// Without a config, the package and versionName fill the key and version, and impt is left
		// out.
		JSONObject plain = new JSONObject(new CustomEvent(app, 8, "e", null).toJsonString());
		assertEquals(app.getPackageName(), plain.getString("ky"));
		assertEquals("1.0", plain.getString("av"));
		assertFalse(plain.has("impt"));
		// The counter is shared: if the first event got idx 5, this one gets 6.
		assertEquals(event.getInt("idx") + 1, plain.getInt("idx"));
	}
}
