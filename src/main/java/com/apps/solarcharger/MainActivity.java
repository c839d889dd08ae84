/*
 * Shows the battery level and a light-sensor reading on one screen. Any nonzero light reading
 * counts as "charging" and runs a frame animation. onCreate wires a battery broadcast receiver and
 * a light listener that both write into the three text views, then adds a banner ad and shows an
 * upgrade dialog. The listener and the dialog share mLastTime and isShown: a nonzero reading shows
 * the dialog again only when more than 10 seconds have passed since the last reset and no dialog
 * is marked open. onDestroy unregisters what onCreate registered.
 */
package com.apps.solarcharger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanerio.solarcharger.R;

public class MainActivity extends Activity {

	/**
	 * Millisecond timestamp of the last dialog show from the listener or the last button press;
	 * the light listener measures elapsed time from it.
	 */
	private long mLastTime;
	SensorManager mySensorManager;
	Sensor LightSensor;
	TextView textViewBattery, textViewSensor, textViewStatus;
	private ImageView mImgLeftFrame;
	private AnimationDrawable mAnimDrawableLeft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Registered on the application context, so onDestroy must unregister on that same
		// context.
		getApplicationContext().registerReceiver(mBatInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		Typeface tf = Typeface.createFromAsset(getAssets(), "DS-DIGIB.TTF");
		
		textViewBattery = findViewById(R.id.textViewBattery);
		textViewSensor = findViewById(R.id.textViewSensor);
		textViewStatus = findViewById(R.id.textViewStatus);
		
		textViewBattery.setTypeface(tf, Typeface.BOLD);
		textViewSensor.setTypeface(tf, Typeface.BOLD);
		textViewStatus.setTypeface(tf, Typeface.BOLD);
		
		mImgLeftFrame = findViewById(R.id.imageView2);
		// The cast requires the layout's image to hold a frame animation; the sensor listener
		// starts and stops it.
		mAnimDrawableLeft = (AnimationDrawable) mImgLeftFrame.getDrawable();
		
		mySensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		LightSensor = mySensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		// On devices without a light sensor no listener is registered, so the status and sensor
		// texts keep their layout values.
		if(LightSensor != null){
			mySensorManager.registerListener(LightSensorListener, LightSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		// This must run before onPause, onResume or onDestroy, which all call mAdView without a
		// null check.
		showBannerAds(this, findViewById(R.id.layoutAdTop));	
		AdHelper.showInterstitial(this);
		 // The first dialog is shown at start with finish false, so "Remind me later" only
		 // dismisses it.
		 showDialog(false);
		mLastTime = System.currentTimeMillis();
		 
	}
	    
	@Override
	protected void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mAdView.resume();
		super.onResume();		
	}

	@Override
	protected void onDestroy() {
		mySensorManager.unregisterListener(LightSensorListener);
		getApplicationContext().unregisterReceiver(mBatInfoReceiver);
		mAdView.destroy();
		super.onDestroy();
	}

	public BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		private String BAT_INTENT = "android.intent.action.BATTERY_CHANGED";
		private int mDeviceBatteryLevel;
		
		@Override
		public void onReceive(Context context, Intent batteryIntent) {
           if (BAT_INTENT.equals(batteryIntent.getAction())) {
               // Falls back to -1 when the extra is missing, and that value is displayed as is.
               mDeviceBatteryLevel = batteryIntent.getIntExtra("level", -1);
               textViewBattery.setText("Battery level :" + mDeviceBatteryLevel);
            }
			
		}
	};
   	
	private final SensorEventListener LightSensorListener = new SensorEventListener() {
		

		
		@Override
		public void onSensorChanged(SensorEvent event) {
			if(event.sensor.getType() == Sensor.TYPE_LIGHT){
				
				// Only a reading of exactly 0 counts as not charging; any positive value, for
				// example 0.5, counts as charging.
				if(event.values[0] == 0){
					textViewStatus.setText("Not Charging.");
					mAnimDrawableLeft.stop();
				}else {
					// Example: with mLastTime at 1000 and an event at 12000, the difference is
					// 11000, which exceeds 10000, so mLastTime becomes 12000 and the dialog shows
					// if isShown is false; an event at 9000 would only update the text and
					// animation.
					long curTime = System.currentTimeMillis() - mLastTime;
					Log.e("Time", "Value ::" + curTime);
					if (curTime > 10000) {
						mLastTime = System.currentTimeMillis();
						if (!isShown) {
							showDialog(false);
						}
					}
					textViewStatus.setText("Charging....");
					mAnimDrawableLeft.start();
				}
				textViewSensor.setText("Solar Energy: " + event.values[0]);
			}
			
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
	};
	
	/**
	 * Set by showDialog and cleared only by the two button handlers; while true, the listener does
	 * not open another dialog.
	 */
	private boolean isShown;
	AdView mAdView;

	/**
	 * finish is true only when called from Back, where "Remind me later" closes the activity
	 * instead of just the dialog.
	 */
	private void showDialog(final boolean finish) {
		isShown = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Upgrade this app with paid version to remove  Ads and get some exta features like Charge Faster and get charge will offline")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								isShown = false;
								// Restarting the clock gives another 10 seconds before the light
								// listener can reopen the dialog.
								mLastTime = System.currentTimeMillis();
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mediaapps.solarchargerpro"));
								startActivity(i);

							}
						})
				.setNegativeButton("Remind me later",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
								isShown = false;
								mLastTime = System.currentTimeMillis();
								// When finish is true (from Back), "Remind me later" closes the
								// activity.
								if (!finish) {
									dialog.cancel();
								} else {
									finish();
								}
							}
						});

		builder.create();
		builder.show();
	}

	/**
	 * parent must be a ViewGroup. It is made visible once an ad loads, and the banner is removed
	 * from it if loading fails.
	 */
	public void showBannerAds(Context context,final View parent ) {
		mAdView = new AdView(context);
		mAdView.setAdUnitId(context.getResources().getString(R.string.ad_mob_id));
		mAdView.setAdSize(AdSize.SMART_BANNER);				
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		((ViewGroup) parent).addView(mAdView, params);		
		AdRequest request = new AdRequest.Builder().build();
		mAdView.loadAd(request);
		
		mAdView.setAdListener(new AdListener() {
					
		@Override
		public void onAdLoaded() {
			parent.setVisibility(View.VISIBLE);
			super.onAdLoaded();
		}

	    @Override
	    public void onAdFailedToLoad(int errorCode) {
			((ViewGroup) parent).removeView(mAdView);
			super.onAdFailedToLoad(errorCode);
		}

		});
		
	}
	
	@Override
	public void onBackPressed() {
		// Back does not close the activity directly; only "Remind me later" in this dialog calls
		// finish.
		showDialog(true);
	}
	
	
}
