/*
 * Shows a shake-to-reset on/off toggle made of two TextViews. The selected option shows its label
 * on a transparent background, and the other is blank with the off-button drawable. Empty text on
 * a view is what marks that option as unselected. The initial state is read from
 * SharedPreferencesService, and each change, whether from a tap or an accelerometer shake, is
 * copied into References.isShakingSettingEnabled. The accelerometer listener is registered in
 * onCreate and removed in onDestroy.
 */
package com.teltaro.android;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltaro.android.services.References;
import com.teltaro.android.services.SharedPreferencesService;

public class SettingsActivity extends Activity implements View.OnClickListener, SensorListener {
	/**
	 * Compared with the speed computed in onSensorChanged.
	 */
	private static final int SHAKE_THRESHOLD = 1500;
	
	private TextView txtOn  = null;
	private TextView txtOff = null;
	
	SharedPreferencesService mSharedPreferencesService;
	boolean isEnabled;
	
	/**
	 * Starting at 0 makes the first diffTime the whole epoch time in ms, so the first speed is
	 * near zero and cannot trigger a toggle.
	 */
	private long lastUpdate = 0;
	private float x = 0, y = 0, z = 0;
    private float last_x = 0, last_y = 0, last_z = 0;
    
    Context context;
    SensorManager sensorMgr;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		context = this;		
		mSharedPreferencesService = new SharedPreferencesService(getApplicationContext());
		
		txtOn  = (TextView) findViewById(R.id.btn_on);
		txtOff = (TextView) findViewById(R.id.btn_off);
		
		txtOn.setOnClickListener(this);
		txtOff.setOnClickListener(this);
		
		// Must run after txtOn and txtOff are looked up, since it writes to both.
		initialize();	
		
		sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Uses the older int-based SensorListener API at the game delay rate.
        sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
	}
	
	@Override
	protected void onDestroy() {
		sensorMgr.unregisterListener(this);
		super.onDestroy();
	}
	
	private void initialize() {
		// Defaults to off when nothing is stored.
		isEnabled = mSharedPreferencesService.getSettingsShakeToReset(false);
		References.isShakingSettingEnabled = isEnabled;
		
		if(isEnabled) {
			txtOn.setText(R.string.on);
			txtOn.setBackgroundResource(R.drawable.transparent_bg);
			
			txtOff.setText("");
			txtOff.setBackgroundResource(R.drawable.shake_off_button);
		} else {
			txtOff.setText(R.string.off);
			txtOff.setBackgroundResource(R.drawable.transparent_bg);
			
			txtOn.setText("");
			txtOn.setBackgroundResource(R.drawable.shake_off_button);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_on:
				// Acts only when On is blank, that is when the setting is off, so tapping the
				// selected option does nothing.
				if(txtOn.getText().toString().equals("")) {
					txtOn.setText(R.string.on);
					txtOn.setBackgroundResource(R.drawable.transparent_bg);
					
					txtOff.setText("");
					txtOff.setBackgroundResource(R.drawable.shake_off_button);
					
					isEnabled = true;
				}
				break;
			case R.id.btn_off:
				if(txtOff.getText().toString().equals("")) {
					txtOff.setText(R.string.off);
					txtOff.setBackgroundResource(R.drawable.transparent_bg);
					
					txtOn.setText("");
					txtOn.setBackgroundResource(R.drawable.shake_off_button);
					
					isEnabled = false;
				}
				break;
		}
		
		// Runs for every click, so the shared flag always matches isEnabled afterwards.
		References.isShakingSettingEnabled = isEnabled;
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor != SensorManager.SENSOR_ACCELEROMETER) return;
        long curTime = System.currentTimeMillis();
        // only allow one update every 100ms.
        
        if ((curTime - lastUpdate) > 100) {
            long diffTime = (curTime - lastUpdate);
            lastUpdate = curTime;
         
            x = values[SensorManager.DATA_X];
            y = values[SensorManager.DATA_Y];
            z = values[SensorManager.DATA_Z];
         
            // Uses the change in the sum of the three axes scaled per 10 s. For example, a change
            // of 20 over 110 ms gives 20/110*10000 ≈ 1818, which is above 1500 and toggles.
            // Opposite changes on two axes cancel out.
            float speed = Math.abs(x+y+z - last_x - last_y - last_z) / diffTime * 10000;
         
            if (speed > SHAKE_THRESHOLD) {
            	// A shake flips the setting to whichever option is currently unselected.
            	if(txtOff.getText().toString().equals("")) {
					txtOff.setText(R.string.off);
					txtOff.setBackgroundResource(R.drawable.transparent_bg);
					
					txtOn.setText("");
					txtOn.setBackgroundResource(R.drawable.shake_off_button);
					isEnabled = false;
				} else if(txtOn.getText().toString().equals("")) {
					txtOn.setText(R.string.on);
					txtOn.setBackgroundResource(R.drawable.transparent_bg);
					
					txtOff.setText("");
					txtOff.setBackgroundResource(R.drawable.shake_off_button);
					isEnabled = true;
				}
				References.isShakingSettingEnabled = isEnabled;
            }
         
            // Saved for every sample that passes the 100 ms gate, shake or not, so the next speed
            // compares consecutive samples.
            last_x = x;
            last_y = y;
            last_z = z;
        }
	}	
}
