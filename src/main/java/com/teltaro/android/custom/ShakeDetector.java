/*
 * onSensorChanged turns each accelerometer reading into a force in multiples of gravity. Above the
 * threshold, it updates a timestamp and a counter kept across calls and then tells the listener
 * the running count. Nothing is counted until setOnShakeListener has supplied a listener.
 */
package com.teltaro.android.custom;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake when the accelerometer reads more than SHAKE_THRESHOLD_GRAVITY times the pull
 * of gravity. Shakes that follow each other within SHAKE_COUNT_RESET_TIME_MS are counted
 * together.
 */
public class ShakeDetector implements SensorEventListener {

	private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
	/** Readings this close to the last shake belong to that same shake. */
	private static final int SHAKE_SLOP_TIME_MS = 500;
	private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

	private OnShakeListener mListener;
	private long mShakeTimestamp;
	private int mShakeCount;

	public interface OnShakeListener {
		void onShake(int count);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mListener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mListener == null) {
			return;
		}
		// At rest the three axes together read 1 g, whichever way the device lies.
		float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
		// Example: at rest (0, 0, 9.81) m/s² gives about 1; passing 2.7 needs roughly 26.5 m/s² of
		// combined acceleration.
		double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);

		if (gForce > SHAKE_THRESHOLD_GRAVITY) {
			long now = System.currentTimeMillis();
			// Example: after a shake at 1000 ms, a reading at 1300 ms is dropped and one at 1600
			// ms counts.
			if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
				return;
			}
			// On the first shake the timestamp is 0, so the count starts fresh; a shake at 4500 ms
			// after one at 1000 ms likewise reports 1.
			if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
				mShakeCount = 0;
			}
			// Only counted shakes move the timestamp, so both windows are measured from the last
			// counted shake.
			mShakeTimestamp = now;
			mShakeCount++;
			mListener.onShake(mShakeCount);
		}
	}
}
