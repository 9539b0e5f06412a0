/*
 * Computes a recommended pipe size from three inputs: pressure, velocity and mass flow rate, each
 * in a unit chosen in the settings screen and stored in shared preferences. Tapping one of the
 * three display rows makes it the current input and opens an input screen. The returned number is
 * saved under that quantity, shown with its unit, and then the calculation runs again from all
 * three saved values. A result from the settings screen, or a phone shake that zeroes every saved
 * input, reruns the whole initialization. inputValue and mUIPipeSizingToolsTypes together track
 * the quantity being edited, and the unit-name getters set the unit type fields that validation
 * later reads.
 */
package com.teltaro.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltaro.android.calculation.PipeSizingSteamTableLookUp;
import com.teltaro.android.calculation.PipeSizingValidation;
import com.teltaro.android.enums.UIPipeSizingToolsMassFlowrateType;
import com.teltaro.android.enums.UIPipeSizingToolsPressureType;
import com.teltaro.android.enums.UIPipeSizingToolsTypes;
import com.teltaro.android.enums.UIPipeSizingToolsVelocityType;
import com.teltaro.android.enums.UIPipesizingToolsOutputTypes;
import com.teltaro.android.enums.UIPipesizingToolsScheduleTypes;
import com.teltaro.android.enums.UISteamToolsOutputTypes;
import com.teltaro.android.services.AppCommonResource;
import com.teltaro.android.services.SharedPreferencesService;

import java.text.DecimalFormat;

/**
 * Uses the int-based SensorListener callbacks, so the accelerometer shake detection below receives
 * a sensor id and a raw values array.
 */
public class PipeSizingToolActivity extends Activity implements SensorListener{
	
	/**
	 * Request codes that onActivityResult uses to tell an input-screen result from a
	 * settings-screen result.
	 */
	public static final int REQUEST_CODE_INPUT = 20;
	public static final int REQUEST_CODE_PIPESIZING_SETTING = 21;
	private TextView tv_cps_value;
	private TextView tv_rps_value;
	ImageView iv_setting;
	/**
	 * Set on the first tap of a display row and cleared by a delayed task one second later, so a
	 * quick double tap cannot open two input screens.
	 */
	private boolean displayLocker = false;
	
	private TextView tv_display_pressure;
	private TextView tv_display_velocity;
	private TextView tv_display_mass_flow_rate; 
	

	/**
	 * The quantity that inputValue belongs to; it stays null until setToolType first runs, and
	 * setDisplayUI and setAndSaveInputValue switch on it.
	 */
	private UIPipeSizingToolsTypes mUIPipeSizingToolsTypes;
	/**
	 * Set as a side effect of the get*UnitName methods from pUnit, vUnit and mfUnit, and then
	 * passed to the validator in doCalculation.
	 */
	private UIPipeSizingToolsPressureType mUIPipeSizingToolsPressureType;
	private UIPipeSizingToolsVelocityType mUIPipeSizingToolsVelocityType;
	private UIPipeSizingToolsMassFlowrateType mUIPipeSizingToolsMassFlowrateType;
	private UIPipesizingToolsOutputTypes mUIPipesizingToolsOutputTypes;
	private UIPipesizingToolsScheduleTypes mUIPipesizingToolsScheduleTypes;
	
	private SharedPreferencesService mSharedPreferencesService;
	private RelativeLayout rl_display_pressure;
	private RelativeLayout rl_display_velocity;
	private RelativeLayout rl_display_mass_flow_rate;
	TextView tv_validation_error;
	
	// validator
	private PipeSizingValidation validator;

	/**
	 * Holds the value of the currently selected quantity only; switching rows reloads it from that
	 * quantity's saved preference.
	 */
	private double inputValue;
	LinearLayout ll_validation_error;
	LinearLayout ll_result_table;
	LinearLayout ll_waiting_input;
	ImageView iv_help;
	/*
	 * shake logic section
	 */
	SensorManager sensorMgr;
	/**
	 * Compared against the scaled change in acceleration computed in onSensorChanged; a larger
	 * value means a shake.
	 */
	private static final int SHAKE_THRESHOLD = 1500;
	private long lastUpdate = 0;
	private float x = 0, y = 0, z = 0;
	private float last_x = 0, last_y = 0, last_z = 0;
	private boolean shakingReset = true;
	
	/**
	 * Raw unit and type codes that setUnits reads from preferences; the unit-name getters map them
	 * to enums on each display refresh.
	 */
	int pUnit,vUnit,mfUnit,oUnit,sType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pipe_sizing_tool);
		/*
		 * shake logic implementation
		 */
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Paired with the unregisterListener call in onDestroy, so shake events arrive only while
		// this activity exists.
		sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);
		mSharedPreferencesService = new SharedPreferencesService(getApplicationContext());
		tv_display_pressure =(TextView) findViewById(R.id.tv_display_pressure);
		tv_display_velocity =(TextView) findViewById(R.id.tv_display_velocity);
		tv_display_mass_flow_rate =(TextView) findViewById(R.id.tv_display_mass_flow_rate);
		tv_cps_value = (TextView) findViewById(R.id.tv_cps_value);
		tv_rps_value = (TextView) findViewById(R.id.tv_rps_value);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		
		rl_display_pressure = (RelativeLayout) findViewById(R.id.rl_display_pressure);
		rl_display_velocity = (RelativeLayout) findViewById(R.id.rl_display_velocity);
		rl_display_mass_flow_rate = (RelativeLayout) findViewById(R.id.rl_display_mass_flow_rate);
		
		tv_validation_error = (TextView) findViewById(R.id.tv_validation_error);

		iv_setting.setOnClickListener(pipe_sizing_setting_listner);

		rl_display_pressure.setOnClickListener(rl_display_ClickListener); 
		rl_display_velocity.setOnClickListener(rl_display_ClickListener);
		rl_display_mass_flow_rate.setOnClickListener(rl_display_ClickListener);

		ll_validation_error = (LinearLayout) findViewById(R.id.ll_validation_error);
		ll_result_table = (LinearLayout) findViewById(R.id.ll_result_table);
		ll_waiting_input = (LinearLayout) findViewById(R.id.ll_waiting_input);
		iv_help = (ImageView)findViewById(R.id.iv_help);
		iv_help.setOnClickListener(iv_help_ClickListener);
		
		ImageView iv_top_bar_logo = (ImageView)findViewById(R.id.iv_top_bar_logo);
		iv_top_bar_logo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// Walks the whole main layout tree once and gives every text view the shared condensed
		// bold typeface.
		applyLayoutFontType((ViewGroup)findViewById(R.id.main_layout), AppCommonResource.getInstance(this).getRobotoCondensedBoldFontType());
		// now initialize and set default values ......
		initialize();
	}

	@Override
	protected void onDestroy() {
		sensorMgr.unregisterListener(this);
		super.onDestroy();
	}

	/**
	 * load the units and saved input values, refresh the displays
	 * and run the calculation.
	 */
	private void initialize() 

	{
		/*
		 * get the unit and displays.  
		 */
		setUnits();
		
		/*
		 * kick off the validator.
		 */
		validator = new PipeSizingValidation(this);
		/*
		 * initial pressure is default value.
		 */
		
		inputValue = mSharedPreferencesService.getPipeSizingPressureInputValue(getDefaultInputValue());
		// Each of the three blocks loads a quantity, selects it and refreshes its row. Running
		// setDisplayUI for all three is what sets the pressure, velocity and mass flow unit type
		// fields, which doCalculation needs for validation. The mass flow rate block runs last, so
		// it stays the selected input afterwards.
		setToolType(rl_display_pressure);
		setDisplayUI();
		/*
		 * initial velocity is default value.
		 */
		inputValue = mSharedPreferencesService.getPipeSizingVelocityInputValue(getDefaultInputValue());
		setToolType(rl_display_velocity);
		setDisplayUI();
		/*
		 * initial mass flow rate is default value.
		 */
		inputValue = mSharedPreferencesService.getPipeSizingMassFlowRateInputValue(getDefaultInputValue());
		setToolType(rl_display_mass_flow_rate);
		setDisplayUI();
		
		// Runs only after all three rows are refreshed, so every unit type field passed to the
		// validator is set.
		doCalculation();
	}
	
	
	View.OnClickListener pipe_sizing_setting_listner = new View.OnClickListener() {

		public void onClick(View v) {
			Intent pipeSizingSettingIntent = new Intent(PipeSizingToolActivity.this,PipeSizingSettingActivity.class);
			startActivityForResult(pipeSizingSettingIntent, REQUEST_CODE_PIPESIZING_SETTING);
		}
	};

	View.OnClickListener rl_display_ClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// Ignores taps while the one-second lock from an earlier tap is still active.
			if(!displayLocker)
			{
				displayLocker = true;	
				setToolType(v);
				Intent intent = new Intent(PipeSizingToolActivity.this,InputActivity.class);
				intent.putExtra("INTENT_KEY_INPUT_VALUE", String.valueOf(inputValue));
				// Builds a label such as the quantity name followed by its unit name in
				// parentheses, so the input screen can show what is being entered.
				String messureTypeString = getResources().getString(UIPipeSizingToolsTypes.getStringReourceID(mUIPipeSizingToolsTypes));
				switch(mUIPipeSizingToolsTypes)
				{
					case PREASURE:
						messureTypeString+=" ("+getResources().getString(UIPipeSizingToolsPressureType.getStringReourceID(mUIPipeSizingToolsPressureType))+")";
						break;
					case VELOCITY:
						messureTypeString+=" ("+getResources().getString(UIPipeSizingToolsVelocityType.getStringReourceID(mUIPipeSizingToolsVelocityType))+")";
						break;
					case MASS_FLOWRATE:
						messureTypeString+=" ("+getResources().getString(UIPipeSizingToolsMassFlowrateType.getStringReourceID(mUIPipeSizingToolsMassFlowrateType))+")";
						break;
				}
				intent.putExtra("INTENT_KEY_INPUT_TYPE_AND_UNIT", messureTypeString);
				startActivityForResult(intent, REQUEST_CODE_INPUT);
				// Releases the tap lock after 1000 ms on the main thread, whatever the input
				// screen does.
				new Handler().postDelayed(new Runnable() {

					public void run() {
						displayLocker = false;

					}
				}, 1000);
			}
			
		}
	};
	View.OnClickListener iv_help_ClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			Intent intent = new Intent(PipeSizingToolActivity.this,HelpActivity.class);
			intent.putExtra("INTENT_KEY_HELP_HEADING_ID", R.string.help_pipe_sizing);
			intent.putExtra("INTENT_KEY_HELP_TEXT_ID", R.string.help_pipe_sizing_text);
			startActivity(intent);
			
		}
	};
	/**
	 * Selects the quantity for the tapped row. If that quantity is already selected it returns
	 * early, leaving inputValue and the preferences unchanged. Otherwise it passes the quantity's
	 * enum value to savePipeSizingInputValue and reloads inputValue from that quantity's saved
	 * value, defaulting to 0.0.
	 */
	private void setToolType(View v) {
		int id = v.getId();
		
		switch(id)
		{
		case R.id.rl_display_pressure:
			if(mUIPipeSizingToolsTypes == UIPipeSizingToolsTypes.PREASURE) 
				return;
			mSharedPreferencesService.savePipeSizingInputValue(UIPipeSizingToolsTypes.PREASURE.getValue());
			inputValue = mSharedPreferencesService.getPipeSizingPressureInputValue(getDefaultInputValue());
			break;
		case R.id.rl_display_velocity:
			if(mUIPipeSizingToolsTypes == UIPipeSizingToolsTypes.VELOCITY) 
				return;
			mSharedPreferencesService.savePipeSizingInputValue(UIPipeSizingToolsTypes.VELOCITY.getValue());
			inputValue = mSharedPreferencesService.getPipeSizingVelocityInputValue(getDefaultInputValue());
			break;
		case R.id.rl_display_mass_flow_rate:
			if(mUIPipeSizingToolsTypes == UIPipeSizingToolsTypes.MASS_FLOWRATE) 
				return;
			mSharedPreferencesService.savePipeSizingInputValue(UIPipeSizingToolsTypes.MASS_FLOWRATE.getValue());
			inputValue = mSharedPreferencesService.getPipeSizingMassFlowRateInputValue(getDefaultInputValue());
			break;
		}
		
		// Reached only when the selection changes; the early returns above skip it because the
		// type is already correct.
		setInputType(id);
	}

	/**
	 * Maps a row id to its quantity; any other id leaves the current selection unchanged.
	 */
	private void setInputType(int id) {
		switch(id)
		{
		case R.id.rl_display_pressure:
			mUIPipeSizingToolsTypes = UIPipeSizingToolsTypes.PREASURE;
			break;
		case R.id.rl_display_velocity:
			mUIPipeSizingToolsTypes = UIPipeSizingToolsTypes.VELOCITY;
			break;
		case R.id.rl_display_mass_flow_rate:
			mUIPipeSizingToolsTypes= UIPipeSizingToolsTypes.MASS_FLOWRATE;
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode)
		{
		// A confirmed settings change may alter units, output type or schedule, so everything is
		// reloaded and recalculated.
		case REQUEST_CODE_PIPESIZING_SETTING:
			if(resultCode == RESULT_OK)
				initialize();
			break;
		case REQUEST_CODE_INPUT:
			if(resultCode == RESULT_OK)
			{
				String inputString = data.getStringExtra("INTENT_KEY_INPUT_VALUE");
				// An empty or whitespace-only entry is treated as zero before parsing.
				if(inputString.trim().equals(""))
					inputString = "0";
				inputValue = Double.parseDouble(inputString);
				// Reloads the unit codes before refreshing the display, so the row shows the
				// current unit name.
				setUnits();
				setDisplayUI();
				setAndSaveInputValue();
				
			}
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void setAndSaveInputValue()
	{
		// Saves the value under the generic key and under the key of the selected quantity.
		// doCalculation reads only the per-quantity keys.
		mSharedPreferencesService.savePipeSizingInputValue(inputValue);
		switch(mUIPipeSizingToolsTypes)
		{
		case PREASURE:
			mSharedPreferencesService.savePipeSizingPressureInputValue(inputValue);
			break;
		case VELOCITY:
			mSharedPreferencesService.savePipeSizingVelocityInputValue(inputValue);
			break;
		case MASS_FLOWRATE:
			mSharedPreferencesService.savePipeSizingMassFlowRateInputValue(inputValue);
			break;
			default:
				break;
		}
		setDisplayUI();
		doCalculation();
	}
	/**
	 * Updates only the row of the selected quantity; the other two rows keep their text.
	 */
	private void setDisplayUI() {
		// Uses Double's string form, so an entered 5 is shown as "5.0".
		String inputValueString = inputValue +"";
		String s;
		switch(mUIPipeSizingToolsTypes)
		{
		case PREASURE:
				// The %1s and %2s patterns are minimum widths, so a one-character unit name is
				// padded to two characters with a leading space.
				s = String.format("%1s %2s",inputValueString,getPressureUnitName());
				tv_display_pressure.setText(s);
			break;
			
		case VELOCITY:
			s = String.format("%1s %2s",inputValueString,getVelocityUnitName());
			tv_display_velocity.setText(s);
			break;
		case MASS_FLOWRATE:
			s = String.format("%1s %2s",inputValueString,getMassFlowRateUnitName());
			tv_display_mass_flow_rate.setText(s);
			break;
			default:
				break;
		}
	}
	private double getDefaultInputValue() {
		return 0.0;
	}

	private String getPressureUnitName() {
			
		// Reads the cached pUnit code, so setUnits must have run first; the same holds for the
		// velocity and mass flow getters below.
		mUIPipeSizingToolsPressureType = UIPipeSizingToolsPressureType.fromValue(pUnit);
		return getResources().getString(UIPipeSizingToolsPressureType.getStringReourceID(mUIPipeSizingToolsPressureType));
	}
	
	private String getVelocityUnitName() {
		mUIPipeSizingToolsVelocityType = UIPipeSizingToolsVelocityType.fromValue(vUnit);
		return getResources().getString(UIPipeSizingToolsVelocityType.getStringReourceID(mUIPipeSizingToolsVelocityType));
	}
	private String getMassFlowRateUnitName() {
		mUIPipeSizingToolsMassFlowrateType = UIPipeSizingToolsMassFlowrateType.fromValue(mfUnit);
		return getResources().getString(UIPipeSizingToolsMassFlowrateType.getStringReourceID(mUIPipeSizingToolsMassFlowrateType));
	}
	
	private void doCalculation()
	{
		try
		{
			// Reads all three quantities from preferences instead of inputValue, so the result
			// always reflects the last saved value of each. A validation failure is thrown as
			// IllegalArgumentException, and its message is shown by the catch below.
			double pressure = mSharedPreferencesService.getPipeSizingPressureInputValue(0.0);
			double velocity = mSharedPreferencesService.getPipeSizingVelocityInputValue(0.0);
			double massFlowRate = mSharedPreferencesService.getPipeSizingMassFlowRateInputValue(0.0);
		
			// check the validation.
			validator.validate(mUIPipeSizingToolsPressureType, pressure);
			validator.validate(mUIPipeSizingToolsVelocityType, velocity);
			validator.validate(mUIPipeSizingToolsMassFlowrateType, massFlowRate);
			
			// all is well, remove the validation error from UI.
			removeValidationErrorUI();
			
			/*
			 * go and get the output and schedule types which are saved in preferences.
			 */
			int outPutType = mSharedPreferencesService.getPipesizingSettingsOutputType(UIPipesizingToolsOutputTypes.METRIC.getValue());
			// Defaults are metric output and schedule 40 when nothing has been saved yet.
			int scheduleType = mSharedPreferencesService.getPipesizingSettingsScheduleType(UIPipesizingToolsScheduleTypes.SCHEDULE40.getValue()); 
			
			/*
			 * some preliminary objects.
			 */
			UIPipesizingToolsOutputTypes mUIPipesizingToolsOutputTypes =  UIPipesizingToolsOutputTypes.fromValue(outPutType);
			UIPipesizingToolsScheduleTypes mUIPipesizingToolsScheduleTypes = UIPipesizingToolsScheduleTypes.fromValue(scheduleType);
			
			PipeSizingSteamTableLookUp pipeSizingSteamtableLookup = new PipeSizingSteamTableLookUp(this);
			
			/*
			 * calculate the Calculated pipe size now.
			 */
			double calculateDiameter = pipeSizingSteamtableLookup.calculatePipeSize(pressure, velocity, massFlowRate, mUIPipesizingToolsOutputTypes, mUIPipesizingToolsScheduleTypes);
			// A result of -1 from calculatePipeSize switches the screen to the waiting-for-inputs
			// panel instead of the result table.
			if(calculateDiameter !=-1)
			{
				/*
				 * calculate the Recommended pipe using look of steam table.
				 */
				double actualDiameter = pipeSizingSteamtableLookup.getCommercialPipeSize(calculateDiameter, mUIPipesizingToolsOutputTypes, mUIPipesizingToolsScheduleTypes);
				// Shows up to four decimals with no trailing zeros; for example 52.50849 becomes
				// "52.5085" and 50.0 becomes "50".
				DecimalFormat decimalsPoints = new DecimalFormat("#.####");
				String unit = getResources().getString(UIPipesizingToolsOutputTypes.getStringReourceID(outPutType));
				tv_cps_value.setText(decimalsPoints.format(calculateDiameter)+" "+ unit);
				tv_rps_value.setText(decimalsPoints.format(actualDiameter)+" "+ unit);
			}
			else
				showWaitingInputs();
		}
		catch(IllegalArgumentException e)
		{
			// Shows the validator's message in place of the result table and the waiting panel.
			setValidationErrorUI(e.getMessage());
		}
	}
	
	/**
	 * Exactly one of the three panels is visible after this call and after each of the two methods
	 * below.
	 */
	private void setValidationErrorUI(String message) 
	{
		ll_result_table.setVisibility(View.GONE);
		ll_validation_error.setVisibility(View.VISIBLE);
		ll_waiting_input.setVisibility(View.GONE);
		
		tv_validation_error.setText(message);
	}
	
	private void removeValidationErrorUI() 
	{
		ll_result_table.setVisibility(View.VISIBLE);
		ll_validation_error.setVisibility(View.GONE);
		ll_waiting_input.setVisibility(View.GONE);
		tv_validation_error.setText(null);
	}
	
	private void showWaitingInputs() {
		ll_waiting_input.setVisibility(View.VISIBLE);
		ll_result_table.setVisibility(View.GONE);
		ll_validation_error.setVisibility(View.GONE);
		
	}
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {

	}
	
	/*
	 * shake logic implementation goes here.
	 */
	@Override
	public void onSensorChanged(int sensor, float[] values) {
		// shakingReset starts true and gates all shake handling.
		if (sensor == SensorManager.SENSOR_ACCELEROMETER && shakingReset) 
		{
			long curTime = System.currentTimeMillis();
			// only allow one update every 100ms.
			if ((curTime - lastUpdate) > 100) 
			{
				// On the first event lastUpdate is 0, so diffTime is the full clock value and the
				// computed speed is near zero; the first reading only seeds last_x, last_y and
				// last_z.
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];

				// Scaled change in the sum of the three axes per millisecond. For example, a
				// change of 20 over 120 ms gives 20 / 120 * 10000 ≈ 1667, which is above 1500 and
				// counts as a shake. A change of 10 over 150 ms gives about 667, which does not.
				float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;

				if (speed > SHAKE_THRESHOLD) 
				{
					inputValue  = 0;
					/*
					 * a shake resets all saved inputs.
					 */
					mSharedPreferencesService.savePipeSizingInputValue(inputValue);
					mSharedPreferencesService.savePipeSizingPressureInputValue(0);
					mSharedPreferencesService.savePipeSizingVelocityInputValue(0);
					mSharedPreferencesService.savePipeSizingMassFlowRateInputValue(0);
					// Reloads units and the now-zero values, refreshes all rows and recalculates.
					initialize();

				}
				// Stored after every sampled event, shake or not, so the next comparison measures
				// change since this sample.
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}
	
	public void setUnits()
	{
		pUnit = mSharedPreferencesService.getPipesizingSettingsPressureUnit(UIPipeSizingToolsPressureType.BARG.getValue());
		vUnit = mSharedPreferencesService.getPipesizingSettingsVelocityUnit(UIPipeSizingToolsVelocityType.M_PER_S.getValue());
		mfUnit = mSharedPreferencesService.getPipesizingSettingsMassFlowrateUnit(UIPipeSizingToolsMassFlowrateType.KG_PER_H.getValue());
		// The output type default is taken from the METRIC value of UISteamToolsOutputTypes and
		// then converted with UIPipesizingToolsOutputTypes.fromValue.
		oUnit = mSharedPreferencesService.getPipesizingSettingsOutputType(UISteamToolsOutputTypes.METRIC.getValue());
		mUIPipesizingToolsOutputTypes = UIPipesizingToolsOutputTypes.fromValue(oUnit);
		sType = mSharedPreferencesService.getPipesizingSettingsScheduleType(UIPipesizingToolsScheduleTypes.SCHEDULE40.getValue());
		mUIPipesizingToolsScheduleTypes = UIPipesizingToolsScheduleTypes.fromValue(sType);
	}
	
	/**
	 * Recursive walk that applies the typeface to every text-bearing child at any depth of the
	 * given group.
	 */
	private void applyLayoutFontType(ViewGroup vg , Typeface tf){
		for(int i=0;i<vg.getChildCount();i++){
				View child = vg.getChildAt(i);
				if(child instanceof TextView)
					(( TextView)child). setTypeface(tf);
				else if(child instanceof Button)
					(( Button)child). setTypeface(tf);
				else if(child instanceof EditText)
					((EditText)child). setTypeface(tf);
		// Any nested group is descended into, whichever branch above matched.
		if(child instanceof ViewGroup){
		
			applyLayoutFontType((ViewGroup)child,tf);
		}
			}
}
}
