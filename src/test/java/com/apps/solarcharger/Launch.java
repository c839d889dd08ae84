/*
 * Drives MainActivity through a scripted run and prints what it displays, without any assertions.
 * It launches the activity with a light sensor and sends a battery level. For each lux value it
 * prints the three texts, the animation state, banner visibility and any dialog message. Finally
 * it dumps the logs tagged Ads and Time.
 */
package com.apps.solarcharger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanerio.solarcharger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() {
		MainActivityTest phone = new MainActivityTest();
		MainActivity activity = phone.launch();
		// After launch: Robolectric delivers a sticky broadcast inside registerReceiver.
		phone.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", Integer.parseInt(System.getProperty("level", "57"))));
		// JVM system properties level and lux override the defaults; lux is a comma list, so 0,120
		// gives one pass in darkness and one at 120 lux.
		for (String lux : System.getProperty("lux", "0,120").split(",")) {
			phone.sense(Float.parseFloat(lux));
			for (int id : MainActivityTest.TEXTS) {
				System.out.println(MainActivityTest.text(activity, id));
			}
			System.out.println("charging animation running: " + MainActivityTest.animating(activity));
			System.out.println("ad shown: " + activity.findViewById(R.id.layoutAdTop).isShown());
			if (MainActivityTest.dialog().isShowing()) {
				System.out.println("dialog: " + shadowOf(MainActivityTest.dialog()).getMessage());
			}
		}
		for (String tag : new String[] {"Ads", "Time"}) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				System.out.println("log " + tag + ": " + item.msg);
			}
		}
	}
}
