/*
 * Shows a steam table screen where the user picks pressure or temperature as the input, enters a
 * value, and sees the matching other quantity along with enthalpies and specific steam volume. The
 * input type, the input value and the three unit choices are kept in SharedPreferences. initialize
 * re-reads all of them, refreshes the toggles and the display, then calls doCalculation, which
 * validates the value and asks SteamTableLookUp for a SteamTableData that setTableUI shows. Toggle
 * taps, display taps, returns from the input and settings screens, and shakes all save to
 * preferences and then run initialize. The shake listener is registered only between onResume and
 * onPause.
 */
package com.teltaro.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavex.utility.Debugger;
import com.teltaro.android.calculation.Parameter;
import com.teltaro.android.calculation.SteamTableData;
import com.teltaro.android.calculation.SteamTableLookUp;
import com.teltaro.android.calculation.SteamTableValidation;
import com.teltaro.android.custom.ShakeDetector;
import com.teltaro.android.enums.UISteamToolsOutputTypes;
import com.teltaro.android.enums.UISteamToolsPressureType;
import com.teltaro.android.enums.UISteamToolsTemperatureType;
import com.teltaro.android.enums.UISteamToolsTypes;
import com.teltaro.android.services.SharedPreferencesService;

import java.text.DecimalFormat;

public class SteamTableActivity extends Activity
{

	/**
	 * Request codes that let onActivityResult tell a settings result from an input result; the two
	 * values must stay distinct.
	 */
	final public static int REQUEST_CODE_SETTINGS = 10;
	final public static int REQUEST_CODE_INPUT = 20;

	/**
	 * context is the activity itself, used to start screens and apply text styles; appContext is
	 * the application context, handed to services and toasts.
	 */
	Context context;
	Context appContext;

	TextView tv_preasure;
	TextView tv_temperature;
	RelativeLayout rl_display;
	LinearLayout rl_result_table;
	LinearLayout ll_validation_error;
	LinearLayout ll_waiting_input;
	TextView tv_specific_volume_symbol;
	/**
	 * Set when the input screen is being opened and cleared one second later, so any further tap
	 * in that window does nothing.
	 */
	private boolean displayLocker = false;
	ImageView iv_setting;
	TextView tv_display;
	TextView tv_validation_error;

	TextView tv_output_type_heading;
	TextView tv_output_type_field;
	TextView tv_output_type_value;
	TextView tv_output_enthalpy_water_value;
	TextView tv_output_enthalpy_evaporation_value;
	TextView tv_output_enthalpy_steam_value;
	TextView tv_output_volume_steam_value;
	ImageView iv_help;

	SteamTableLookUp mSteamTableLookUp;

	// SE UI Types
	UISteamToolsTypes mUISteamToolsInputTypes;
	/**
	 * These enums are set as a side effect of getPressureUnitName and getTemperatureUnitName;
	 * doCalculation passes them to validation, so those getters must run before it.
	 */
	UISteamToolsPressureType mUISteamToolsPressureTypes;
	UISteamToolsTemperatureType mUISteamToolsTemperatureTypes;
	UISteamToolsOutputTypes mUISteamToolsOutputTypes;

	// Selected Units
	int tUnit;
	/**
	 * Raw saved unit values, reloaded in initialize and turned into enums with fromValue.
	 */
	int pUnit;
	int oUnit;

	// Calculated
	SteamTableData tableData;

	/**
	 * Current input in the unit of the selected input type; it defaults to 0, and with temperature
	 * input 0 means no value has been entered yet.
	 */
	double inputValue;

	SteamTableValidation mSteamTableValidation;

	String unitForEnthalpy;
	String unitForVolume;

	SharedPreferencesService mSharedPreferencesService;
	Debugger debugger = new Debugger(false);

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;
	boolean isShakeToResetEnabled; // read once in onCreate

	/**
	 * When the shake setting was on, resets the input to 0, saves it and rebuilds the screen;
	 * otherwise it only shows a toast. With temperature input the reset value leads to the waiting
	 * panel.
	 */
	ShakeDetector.OnShakeListener shakeListener = new ShakeDetector.OnShakeListener()
	{

		@Override
		public void onShake(int count)
		{
			debugger.printToConsole("onShake");

			if (isShakeToResetEnabled)
			{
				inputValue = getDefaultInputValue(); // reset input
				debugger.printToConsole("Input value>>" + inputValue);
				setAndSaveInputValue();
				// initialize reads back the value just saved, so the display and table match
				// preferences.
				initialize();
			}
			else
			{
				Toast.makeText(appContext,
						"Enable settings to reset values on shake!", Toast.LENGTH_SHORT)
						.show();
			}

		}

	};

	/**
	 * Switches the input quantity. Tapping the toggle that is already active returns early, so
	 * nothing is saved or recalculated.
	 */
	View.OnClickListener input_change_listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{

			int id = v.getId();

			switch (id)
			{
			case R.id.tv_preasure:

				if (mUISteamToolsInputTypes != UISteamToolsTypes.PREASURE)
				{
					// The new type must be saved before initialize, because initialize reads the
					// input type back from preferences and would otherwise restore the old one.
					mSharedPreferencesService
							.saveSteamTableInputTypeSelected(UISteamToolsTypes.PREASURE
									.getValue());
				}
				else
				{
					return;
				}
				break;
			case R.id.tv_temperature:

				if (mUISteamToolsInputTypes != UISteamToolsTypes.TEMPERATURE)
				{
					mSharedPreferencesService
							.saveSteamTableInputTypeSelected(UISteamToolsTypes.TEMPERATURE
									.getValue());
				}
				else
				{
					return;
				}
				break;

			}
			setInputType(id);
			initialize();
		}
	};

	/**
	 * Opens the input screen with the current value as text and a label built from the quantity
	 * heading and unit; the reply comes back to onActivityResult under REQUEST_CODE_INPUT.
	 */
	View.OnClickListener rl_display_ClickListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			if (!displayLocker)
			{
				displayLocker = true;

				debugger.printToConsole("rl_display_ClickListener");
				String type = "";
				String unit = "";
				switch (mUISteamToolsInputTypes)
				{
				case PREASURE:
					type = getString(R.string.steam_table_pressure);
					unit = getPressureUnitName();
					break;
				case TEMPERATURE:
					type = getString(R.string.steam_table_temperature);
					unit = getTemperatureUnitName();
					break;
				default:
					break;
				}
				// With pressure selected this gives the pressure heading, a space and the pressure
				// unit name in parentheses.
				String type_unit = type + " (" + unit + ")";

				Intent intent = new Intent(appContext, InputActivity.class);
				intent.putExtra("INTENT_KEY_INPUT_VALUE",
						Double.toString(inputValue));
				intent.putExtra(
						"INTENT_KEY_INPUT_TYPE_AND_UNIT",
						type_unit);
				startActivityForResult(intent, REQUEST_CODE_INPUT);

				// unlock the display after a short delay to block double taps
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						displayLocker = false;
					}
				}, 1000);

			}

		}
	};

	/**
	 * Opens settings for a result; an OK reply makes onActivityResult reload the units through
	 * initialize.
	 */
	View.OnClickListener iv_setting_ClickListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			Intent intent = new Intent(context,
					SteamTableSettingsActivity.class);

			startActivityForResult(intent, REQUEST_CODE_SETTINGS);
		}
	};

	/**
	 * The help screen receives string resource ids for its heading and text, not the text itself.
	 */
	View.OnClickListener iv_help_ClickListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			Intent intent = new Intent(context, HelpActivity.class);
			intent.putExtra("INTENT_KEY_HELP_HEADING_ID",
					R.string.help_steam_tables);
			intent.putExtra("INTENT_KEY_HELP_TEXT_ID",
					R.string.help_steam_tables_text);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steam_table);
		context = this;
		appContext = getApplicationContext();
		mSharedPreferencesService = new SharedPreferencesService(
				getApplicationContext());
		mSteamTableValidation = new SteamTableValidation(appContext);
		mSteamTableLookUp = new SteamTableLookUp(appContext);
		// Setup the accelerometer engine
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector();
		mShakeDetector.setOnShakeListener(shakeListener);

		tv_preasure = (TextView) findViewById(R.id.tv_preasure);
		tv_temperature = (TextView) findViewById(R.id.tv_temperature);
		rl_display = (RelativeLayout) findViewById(R.id.rl_display);
		rl_result_table = (LinearLayout) findViewById(R.id.rl_result_table);
		ll_validation_error = (LinearLayout) findViewById(R.id.ll_validation_error);
		ll_waiting_input = (LinearLayout) findViewById(R.id.ll_waiting_input);
		tv_specific_volume_symbol = (TextView) findViewById(R.id.tv_specific_volume_symbol);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		tv_display = (TextView) findViewById(R.id.tv_display);
		tv_validation_error = (TextView) findViewById(R.id.tv_validation_error);

		tv_output_type_heading = (TextView) findViewById(R.id.tv_output_type_heading);
		tv_output_type_field = (TextView) findViewById(R.id.tv_output_type_field);
		tv_output_type_value = (TextView) findViewById(R.id.tv_output_type_value);
		tv_output_enthalpy_water_value = (TextView) findViewById(R.id.tv_output_enthalpy_water_value);
		tv_output_enthalpy_evaporation_value = (TextView) findViewById(R.id.tv_output_enthalpy_evaporation_value);
		tv_output_enthalpy_steam_value = (TextView) findViewById(R.id.tv_output_enthalpy_steam_value);
		tv_output_volume_steam_value = (TextView) findViewById(R.id.tv_output_volume_steam_value);

		iv_help = (ImageView) findViewById(R.id.iv_help);

		// set steam unit
		tv_specific_volume_symbol.setText(Html
				.fromHtml(getString(R.string.steam_table_steams)));

		tv_preasure.setOnClickListener(input_change_listener);
		tv_temperature.setOnClickListener(input_change_listener);
		rl_display.setOnClickListener(rl_display_ClickListener);
		iv_setting.setOnClickListener(iv_setting_ClickListener);
		iv_help.setOnClickListener(iv_help_ClickListener);

		isShakeToResetEnabled = mSharedPreferencesService
				.getSettingsShakeToReset(true);

		debugger.printToConsole("isShakeToResetEnabled>> "
				+ isShakeToResetEnabled);

		ImageView iv_top_bar_logo = (ImageView) findViewById(R.id.iv_top_bar_logo);
		// Tapping the top bar logo closes this screen.
		iv_top_bar_logo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// First pass: loads every saved choice and shows the screen.
		initialize();

	}

	/**
	 * Rebuilds the whole screen from preferences. The defaults are Celsius, barg, metric output,
	 * temperature input and an input value of 0.
	 */
	private void initialize()
	{
		// Starts with the result table shown; doCalculation then decides between the table, the
		// waiting panel and the error panel.
		ll_validation_error.setVisibility(View.GONE);
		rl_result_table.setVisibility(View.VISIBLE);

		tUnit = mSharedPreferencesService
				.getSteamTableSettingsTemperatureUnit(UISteamToolsTemperatureType.CELSIUS
						.getValue());

		pUnit = mSharedPreferencesService
				.getSteamTableSettingsPressureUnit(UISteamToolsPressureType.BARG
						.getValue());
		oUnit = mSharedPreferencesService
				.getSteamTableSettingsOutputUnit(UISteamToolsOutputTypes.METRIC
						.getValue());

		mUISteamToolsOutputTypes = UISteamToolsOutputTypes.fromValue(oUnit);

		switch (mUISteamToolsOutputTypes)
		{
		case METRIC:
			unitForEnthalpy = "kJ/kg";
			// HTML markup for a superscript 3, which is why setTableUI passes the volume text
			// through Html.fromHtml.
			unitForVolume = "m<sup><small><small>3</small></small></sup>/kg";
			break;
		case IMPERIAL:
			unitForEnthalpy = "Btu/lb";
			unitForVolume = "ft<sup><small><small>3</small></small></sup>/lb";
			break;
		}

		// Besides labelling the toggles, these calls set the temperature and pressure enum fields
		// that doCalculation uses for validation.
		setTemperatureTextViewUI();
		setPressureTextViewUI();

		int inputType = mSharedPreferencesService
				.getSteamTableInputTypeSelected(UISteamToolsTypes.TEMPERATURE
						.getValue());

		mUISteamToolsInputTypes = UISteamToolsTypes.fromValue(inputType);

		// Highlights the saved toggle and sets mUISteamToolsInputTypes again from that view id.
		setInputType(getInputViewIdByUISteamToolsInputTypes(mUISteamToolsInputTypes));

		inputValue = mSharedPreferencesService
				.getSteamTableInputValue(getDefaultInputValue());

		debugger.printToConsole("initialize()>inputValue " + inputValue);

		setDisplayUI();

		doCalculation();

	}

	/**
	 * Fills the result rows from tableData and leaves them untouched while no lookup has
	 * succeeded. The output quantity and its unit come from the output parameter, while the
	 * enthalpy and volume rows use the unit strings chosen in initialize.
	 */
	private void setTableUI()
	{
		if (tableData != null)
		{

			Parameter outputParam = tableData.outputParameter;
			String unit = "";
			switch (outputParam.type)
			{
			case PREASURE:
				tv_output_type_heading.setText(R.string.steam_table_pressure);
				tv_output_type_field.setText(R.string.steam_table_pressure);
				unit = getString(UISteamToolsPressureType
						.getStringReourceID(UISteamToolsPressureType
								.fromValue(outputParam.unit)));
				break;
			case TEMPERATURE:
				unit = getString(UISteamToolsTemperatureType
						.getStringReourceID(UISteamToolsTemperatureType
								.fromValue(outputParam.unit)));
				tv_output_type_heading
						.setText(R.string.steam_table_temperature);
				tv_output_type_field.setText(R.string.steam_table_temperature);

				break;
			}

			// If the output type matches neither case, the value is shown with an empty unit.
			tv_output_type_value.setText(roundValues(tableData.outputValue)
					+ " " + unit);

			tv_output_enthalpy_water_value.setText(roundValues(tableData
					.enthalpyWaterValue)
					+ " " + unitForEnthalpy);

			tv_output_enthalpy_evaporation_value
					.setText(roundValues(tableData.enthalpyEvaporationValue)
							+ " " + unitForEnthalpy);
			tv_output_enthalpy_steam_value.setText(roundValues(tableData
					.enthalpySteamValue)
					+ " " + unitForEnthalpy);

			// fromHtml turns the superscript tags of the volume unit into styled text.
			tv_output_volume_steam_value.setText(Html.fromHtml(roundValues(tableData
					.volumeSteamValue)
					+ " "
					+ unitForVolume));

		}
	}

	private double getDefaultInputValue()
	{
		return 0;
	}

	/**
	 * Shows the raw input, a space and the unit name. An input of 3.5 prints as 3.5 because the
	 * double is shown in full, without the rounding applied to results.
	 */
	private void setDisplayUI()
	{
		String s = "";

		switch (mUISteamToolsInputTypes)
		{
		case PREASURE:
			s = String.format("%1s %2s", inputValue, getPressureUnitName());
			break;
		case TEMPERATURE:
			s = String.format("%1s %2s", inputValue, getTemperatureUnitName());
			break;
		}

		debugger.printToConsole("setDisplayUI() > value " + s);

		tv_display.setText(s);
	}

	/**
	 * Keeps at most four decimals and drops trailing zeros: 2.675019 gives 2.675 and 12.0 gives
	 * 12.
	 */
	private String roundValues(double val)
	{
		DecimalFormat df = new DecimalFormat("#.####");
		return df.format(val);
	}

	/**
	 * Returns pUnit for pressure input and tUnit for temperature input; 1 is returned only when
	 * the type matches neither.
	 */
	private int getInputUnit()
	{
		int unit = 1;
		switch (mUISteamToolsInputTypes)
		{
		case PREASURE:
			unit = pUnit;
			break;
		case TEMPERATURE:
			unit = tUnit;
			break;

		}

		return unit;
	}

	/**
	 * Returns the unit of the opposite quantity, since the lookup outputs temperature for pressure
	 * input and pressure for temperature input. Pressure input therefore returns tUnit.
	 */
	private int getOutputUnit()
	{
		int unit = 1;
		switch (mUISteamToolsInputTypes)
		{
		case PREASURE:
			unit = tUnit;
			break;
		case TEMPERATURE:
			unit = pUnit;
			break;

		}

		return unit;
	}

	private void setTemperatureTextViewUI()
	{

		tv_temperature.setText(getTemperatureUnitName());
	}

	/**
	 * Also stores the matching enum in mUISteamToolsTemperatureTypes as it builds the label.
	 */
	private String getTemperatureUnitName()
	{

		mUISteamToolsTemperatureTypes = UISteamToolsTemperatureType
				.fromValue(tUnit);
		return getResources().getString(
				UISteamToolsTemperatureType
						.getStringReourceID(mUISteamToolsTemperatureTypes));
	}

	private void setPressureTextViewUI()
	{

		tv_preasure.setText(getPressureUnitName());

	}

	/**
	 * Also stores the matching enum in mUISteamToolsPressureTypes.
	 */
	private String getPressureUnitName()
	{
		mUISteamToolsPressureTypes = UISteamToolsPressureType.fromValue(pUnit);
		return getResources().getString(
				UISteamToolsPressureType
						.getStringReourceID(mUISteamToolsPressureTypes));

	}

	/**
	 * Validates the input for the selected quantity, then runs the lookup and shows the result.
	 * Validation failures arrive as IllegalArgumentException, and their message replaces the table
	 * with the error panel; an exception of that type from the lookup is shown the same way.
	 */
	private void doCalculation()
	{

		try
		{
			if (mUISteamToolsInputTypes == UISteamToolsTypes.TEMPERATURE)
			{
				// A temperature of exactly 0 counts as no input: the waiting panel appears and
				// neither validation nor lookup runs. Pressure input has no such check, so 0 goes
				// to validation.
				if (inputValue == 0)
				{
					showWaitingInputs();
					return;

				}
				// validation
				mSteamTableValidation.validate(mUISteamToolsInputTypes,
						mUISteamToolsTemperatureTypes, inputValue,
						mUISteamToolsPressureTypes);
			}
			else if (mUISteamToolsInputTypes == UISteamToolsTypes.PREASURE)
			{
				// validation
				mSteamTableValidation.validate(mUISteamToolsInputTypes,
						mUISteamToolsPressureTypes, inputValue);
			}

			removeValidationErrorUI();

			// The input parameter carries the value and its unit. The output parameter names the
			// opposite quantity and its unit, and the lookup returns the filled table data.
			Parameter inputParameter = new Parameter(inputValue,
					mUISteamToolsInputTypes, getInputUnit());
			Parameter outputParameter = new Parameter(0, getOutputType(),
					getOutputUnit());

			tableData = mSteamTableLookUp.calculate(inputParameter,
					outputParameter, mUISteamToolsOutputTypes);

			setTableUI();

		}
		catch (IllegalArgumentException e)
		{
			setValidationErrorUI(e.getMessage());
		}

	}

	/**
	 * Output is always the quantity that was not chosen as input.
	 */
	private UISteamToolsTypes getOutputType()
	{

		return mUISteamToolsInputTypes == UISteamToolsTypes.PREASURE ? UISteamToolsTypes.TEMPERATURE
				: UISteamToolsTypes.PREASURE;
	}

	/**
	 * After each of these three panel methods, exactly one of the table, error and waiting panels
	 * is visible.
	 */
	private void setValidationErrorUI(String message)
	{
		rl_result_table.setVisibility(View.GONE);
		ll_validation_error.setVisibility(View.VISIBLE);
		ll_waiting_input.setVisibility(View.GONE);
		tv_validation_error.setText(message);
	}

	private void removeValidationErrorUI()
	{
		rl_result_table.setVisibility(View.VISIBLE);
		ll_validation_error.setVisibility(View.GONE);
		ll_waiting_input.setVisibility(View.GONE);
		tv_validation_error.setText(null);
	}

	private void showWaitingInputs()
	{
		ll_waiting_input.setVisibility(View.VISIBLE);
		rl_result_table.setVisibility(View.GONE);
		ll_validation_error.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only OK results change state; a cancelled screen leaves the saved units and value as
		// they were.
		switch (requestCode)
		{
		case REQUEST_CODE_SETTINGS:

			if (resultCode == RESULT_OK)
			{
				tUnit = mSharedPreferencesService
						.getSteamTableSettingsTemperatureUnit(UISteamToolsTemperatureType.CELSIUS
								.getValue());
				debugger.printToConsole("tunit->" + tUnit);
				initialize();
			}

			break;

		case REQUEST_CODE_INPUT:

			if (resultCode == RESULT_OK)
			{
				String inputString = data
						.getStringExtra("INTENT_KEY_INPUT_VALUE");

				// An empty or blank reply counts as 0, which with temperature input shows the
				// waiting panel; any other text must parse as a double.
				if (inputString.trim().equals(""))
				{
					inputString = "0";
				}
				inputValue = Double.parseDouble(inputString);

				debugger.printToConsole("Input value>>" + inputValue);

				// Saving comes first because initialize reads the input value back from
				// preferences.
				setAndSaveInputValue();
				initialize();
			}

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Persists inputValue, then refreshes the display and recalculates from the current fields.
	 */
	private void setAndSaveInputValue()
	{
		mSharedPreferencesService.saveSteamTableInputValue(inputValue);
		setDisplayUI();
		doCalculation();
	}

	/**
	 * Maps an input type to its toggle view id, and falls back to the temperature toggle for any
	 * other value.
	 */
	private int getInputViewIdByUISteamToolsInputTypes(
			UISteamToolsTypes mUISteamToolsInputTypes)
	{
		int id;
		switch (mUISteamToolsInputTypes)
		{
		case PREASURE:
			id = R.id.tv_preasure;
			break;
		case TEMPERATURE:
			id = R.id.tv_temperature;
			break;
		default:
			id = R.id.tv_temperature;
			break;
		}
		return id;
	}

	/**
	 * Sets the input type from a toggle id and swaps the active and inactive looks; any other id
	 * changes nothing.
	 */
	private void setInputType(int viewId)
	{

		switch (viewId)
		{
		case R.id.tv_preasure:
			debugger.printToConsole("pressure is active");
			mUISteamToolsInputTypes = UISteamToolsTypes.PREASURE;
			activateInputForDisplay(tv_preasure);
			inctivateInputForDisplay(tv_temperature);

			break;
		case R.id.tv_temperature:
			debugger.printToConsole("temperature is active");
			mUISteamToolsInputTypes = UISteamToolsTypes.TEMPERATURE;
			activateInputForDisplay(tv_temperature);
			inctivateInputForDisplay(tv_preasure);
			break;
		}

	}

	/**
	 * The active toggle gets the active background and grey text, and the other toggle gets the
	 * green background and white text.
	 */
	private void activateInputForDisplay(TextView view)
	{
		view.setBackgroundResource(R.drawable.input_active_bg);
		view.setTextAppearance(context, R.style.TextGreyStrongStyle);
	}

	private void inctivateInputForDisplay(TextView view)
	{
		view.setBackgroundResource(R.drawable.input_green_bg);
		view.setTextAppearance(context, R.style.TextWhiteStrongStyle);
	}

	/**
	 * The shake detector listens only while the screen is in the foreground, and onPause removes
	 * it again, so registrations stay paired.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause()
	{
		mSensorManager.unregisterListener(mShakeDetector);
		super.onPause();
	}
}
