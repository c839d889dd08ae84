/*
 * Robolectric tests that fake MainActivity's surroundings. The shadow SensorManager gets a light
 * sensor, and the shadow ConnectivityManager decides whether the stub ads load. The main looper is
 * drained after each step, so posted work runs before anything is checked. Helpers launch the
 * activity, feed lux readings, read its texts and charging animation, and answer the latest alert
 * dialog.
 */
package com.apps.solarcharger;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanerio.solarcharger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final int[] TEXTS = {R.id.textViewBattery, R.id.textViewSensor, R.id.textViewStatus};
	/**
	 * Fields belong to each instance; Launch creates one directly to reuse them outside JUnit.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	/**
	 * Only a sensor object; the activity cannot see it until it is added to the manager.
	 */
	final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);

	MainActivity launch() {
		// The sensor must be added before setupActivity so it exists when the activity starts;
		// launchesWithoutLightSensor skips this step on purpose.
		shadowOf(sensors).addSensor(light);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Runs work posted during setup, such as the stub AdView load callbacks, so ad results are
		// settled when launch returns.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void sense(float lux) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {lux}).build());
		idle();
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean animating(MainActivity activity) {
		return ((AnimationDrawable) ((ImageView) activity.findViewById(R.id.imageView2)).getDrawable()).isRunning();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(int button) {
		// button is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; it acts on the latest
		// dialog shown, which need not belong to the caller's activity.
		dialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void launchShowsScreenDialogBannerAndInterstitial() {
		MainActivity activity = launch();
		for (int id : TEXTS) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Upgrade this app"));
		ViewGroup top = activity.findViewById(R.id.layoutAdTop);
		assertEquals(1, top.getChildCount());
		assertTrue(top.isShown());
		// The stub interstitial logs its ad unit id, so this proves one was loaded and shown with
		// the ad_mob_id resource.
		assertEquals("Interstitial shown: " + activity.getString(R.string.ad_mob_id),
				ShadowLog.getLogsForTag("Ads").get(0).msg);
	}

	@Test
	public void noNetworkRemovesBannerAndShowsNoInterstitial() {
		// A null active network makes the stub AdView report a failed load, so the banner must be
		// removed and no interstitial logged.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ViewGroup top = launch().findViewById(R.id.layoutAdTop);
		assertEquals(0, top.getChildCount());
		assertFalse(top.isShown());
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
	}

	@Test
	public void batteryShowsLevelOrMinusOne() {
		MainActivity activity = launch();
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		idle();
		assertEquals("Battery level :57", text(activity, R.id.textViewBattery));
		// An intent without a level extra is expected to show -1.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		idle();
		assertEquals("Battery level :-1", text(activity, R.id.textViewBattery));
	}

	@Test
	public void lightShowsChargingOnlyAboveZero() {
		MainActivity activity = launch();
		sense(120);
		assertEquals("Solar Energy: 120.0", text(activity, R.id.textViewSensor));
		assertEquals("Charging....", text(activity, R.id.textViewStatus));
		assertTrue(animating(activity));
		// Zero lux counts as no light: the status changes and the animation stops.
		sense(0);
		assertEquals("Not Charging.", text(activity, R.id.textViewStatus));
		assertFalse(animating(activity));
	}

	@Test
	public void launchesWithoutLightSensor() {
		Robolectric.setupActivity(MainActivity.class);
		// With no light sensor, launch must still succeed and no listener is registered.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void reminderShowsOnceAfterTenSecondsOfLight() throws InterruptedException {
		launch();
		// Only this second activity's dialog is answered; the first one's still shows.
		launch();
		// After 5 lux, only the two launch dialogs exist, so the first reading adds no reminder.
		click(BUTTON_NEGATIVE);
		sense(5);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// Sleeps 10.1 s of real time so the next reading comes more than ten seconds later; it
		// must add exactly one dialog, the third.
		Thread.sleep(10100);
		sense(5);
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void okOpensStoreAndRemindMeLaterFinishesOnlyAfterBack() {
		MainActivity activity = launch();
		// At launch, Remind me later only closes the dialog and the activity keeps running.
		click(BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click(BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("play.google.com", store.getData().getHost());
		activity.onBackPressed();
		assertTrue(dialog().isShowing());
		// After Back, the same answer finishes the activity, unlike at launch.
		click(BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeUnregistersListenerAndReceiver() {
		shadowOf(sensors).addSensor(light);
		// Runs the whole lifecycle to destroy; the sensor listener and the battery receiver must
		// both be gone.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
	}
}
