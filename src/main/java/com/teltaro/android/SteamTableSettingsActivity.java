/*
 * Lets the user pick one temperature unit, one pressure unit and one output unit for the steam
 * table, and stores the picks through SharedPreferencesService when the save icon is tapped. On
 * creation the stored unit codes are read, with the Celsius, barg and metric codes passed as
 * defaults. Each code is mapped to its row, and that row gets a check image. Each group has one
 * check view that moves between that group's rows. Row clicks change only the in-memory unit codes
 * and the marked row, so nothing is written until save, which then sets the activity result and
 * finishes.
 */
package com.teltaro.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltaro.android.enums.UISteamToolsOutputTypes;
import com.teltaro.android.enums.UISteamToolsPressureType;
import com.teltaro.android.enums.UISteamToolsTemperatureType;
import com.teltaro.android.services.SharedPreferencesService;

public class SteamTableSettingsActivity extends Activity {

	Context appContext;
	SharedPreferencesService mSharedPreferencesService;
	
	/**
	 * One check image per unit group, plus the save icon; each check is a single view instance, so
	 * it can sit in only one row at a time.
	 */
	ImageView iv_check_t,iv_check_p,iv_check_o, iv_save;
	
	RelativeLayout rl_temp_unit_c,rl_temp_unit_f,rl_temp_unit_k;
	RelativeLayout rl_pressure_unit_barg_g,rl_pressure_unit_barg_a,
		rl_pressure_unit_kpa_g,rl_pressure_unit_kpa_abs,rl_pressure_unit_psi_g,rl_pressure_unit_psi_a;
	RelativeLayout rl_output_unit_metric,rl_output_unit_imperial;
	
	/**
	 * Unit codes as returned by the enums' getValue(); these ints, not the row views, are what
	 * gets saved.
	 */
	int tUnit,pUnit,oUnit;
	
	/**
	 * The row currently holding each group's check; the select methods read it to know which row
	 * to detach the check from.
	 */
	RelativeLayout selected_view_temperature_unit,selected_view_pressure_unit,selected_view_output_unit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steam_table_settings);

		appContext = getApplicationContext();
		mSharedPreferencesService = new SharedPreferencesService(appContext);
		
		// Inflated with no parent so the check can be attached to whichever row is chosen later;
		// each group needs its own inflation because one view cannot have two parents.
		iv_check_t = (ImageView) getLayoutInflater().inflate(R.layout.view_check, null);
		iv_check_p = (ImageView) getLayoutInflater().inflate(R.layout.view_check, null);
		iv_check_o = (ImageView) getLayoutInflater().inflate(R.layout.view_check, null);
		
		rl_temp_unit_c = (RelativeLayout) findViewById(R.id.rl_temp_unit_c);
		rl_temp_unit_f = (RelativeLayout) findViewById(R.id.rl_temp_unit_f);
		rl_temp_unit_k = (RelativeLayout) findViewById(R.id.rl_temp_unit_k);
		
		rl_pressure_unit_barg_g = (RelativeLayout) findViewById(R.id.rl_pressure_unit_barg_g);
		rl_pressure_unit_barg_a = (RelativeLayout) findViewById(R.id.rl_pressure_unit_barg_a);
		rl_pressure_unit_kpa_g = (RelativeLayout) findViewById(R.id.rl_pressure_unit_kpa_g);
		rl_pressure_unit_kpa_abs = (RelativeLayout) findViewById(R.id.rl_pressure_unit_kpa_abs);
		rl_pressure_unit_psi_g = (RelativeLayout) findViewById(R.id.rl_pressure_unit_psi_g);
		rl_pressure_unit_psi_a = (RelativeLayout) findViewById(R.id.rl_pressure_unit_psi_a);
		
		rl_output_unit_metric = (RelativeLayout) findViewById(R.id.rl_output_unit_metric);
		rl_output_unit_imperial = (RelativeLayout) findViewById(R.id.rl_output_unit_imperial);
		
		iv_save = (ImageView) findViewById(R.id.iv_save);
		
		// All rows of a group share one listener, which branches on the clicked view's id.
		rl_temp_unit_c.setOnClickListener(temp_unit_change_listener);
		rl_temp_unit_f.setOnClickListener(temp_unit_change_listener);
		rl_temp_unit_k.setOnClickListener(temp_unit_change_listener);
		
		iv_save.setOnClickListener(iv_save_ClickListener);
		
		rl_pressure_unit_barg_g.setOnClickListener(pressure_unit_change_listener);
		rl_pressure_unit_barg_a.setOnClickListener(pressure_unit_change_listener);
		rl_pressure_unit_kpa_g.setOnClickListener(pressure_unit_change_listener);
		rl_pressure_unit_kpa_abs.setOnClickListener(pressure_unit_change_listener);
		rl_pressure_unit_psi_g.setOnClickListener(pressure_unit_change_listener);
		rl_pressure_unit_psi_a.setOnClickListener(pressure_unit_change_listener);
		
		rl_output_unit_metric.setOnClickListener(ouput_unit_change_listener);
		rl_output_unit_imperial.setOnClickListener(ouput_unit_change_listener);
		
		// Must run after the rows are looked up and the checks inflated, because it places the
		// checks into rows.
		initialize();
	}

	/**
	 * Each setter assigns its selected_view field before calling its select method, so on this
	 * first pass the removal step targets the row being filled, where the check is not yet a
	 * child.
	 */
	private void initialize() {
		tUnit = mSharedPreferencesService.getSteamTableSettingsTemperatureUnit(UISteamToolsTemperatureType.CELSIUS.getValue());
		pUnit = mSharedPreferencesService.getSteamTableSettingsPressureUnit(UISteamToolsPressureType.BARG.getValue());
		oUnit = mSharedPreferencesService.getSteamTableSettingsOutputUnit(UISteamToolsOutputTypes.METRIC.getValue());
		
		setTemperatureUnitToDisplay();
		setPressureUnitToDisplay();
		setOutputUnitToDisplay();
	}
	
	private void setTemperatureUnitToDisplay()
	{
		// Converts the stored int back to the enum so the switch can pick the row that
		// selectTempUnit then fills.
		UISteamToolsTemperatureType mUISteamToolsTemperatureTypes = UISteamToolsTemperatureType.fromValue(tUnit);
		
		switch(mUISteamToolsTemperatureTypes){
			case CELSIUS:
					selected_view_temperature_unit = rl_temp_unit_c;
					break;
			case FAHRENHEIT:
					selected_view_temperature_unit = rl_temp_unit_f;
					break;
			case KELVIN:
					selected_view_temperature_unit = rl_temp_unit_k;
					break;
		}
		
		selectTempUnit(selected_view_temperature_unit);
	}
	
	private void setPressureUnitToDisplay()
	{
		// Each of the six pressure codes maps to its own row.
		UISteamToolsPressureType mUISteamToolsPressureTypes = UISteamToolsPressureType.fromValue(pUnit);
		
		switch(mUISteamToolsPressureTypes){
			case BARG:
					selected_view_pressure_unit = rl_pressure_unit_barg_g;
					break;
			case BARA:
					selected_view_pressure_unit = rl_pressure_unit_barg_a;
					break;
			case KPAG:
					selected_view_pressure_unit = rl_pressure_unit_kpa_g;
					break;
			case KPAABS:
					selected_view_pressure_unit = rl_pressure_unit_kpa_abs;
					break;
			case PSIG:
					selected_view_pressure_unit = rl_pressure_unit_psi_g;
					break;
			case PSIA:
					selected_view_pressure_unit = rl_pressure_unit_psi_a;
					break;
		}
		
		selectPressureUnit(selected_view_pressure_unit);
	}
	
	private void setOutputUnitToDisplay()
	{
		// Only two output codes exist, metric and imperial, each with one row.
		UISteamToolsOutputTypes mUISteamToolsOutputTypes = UISteamToolsOutputTypes.fromValue(oUnit);
		
		switch(mUISteamToolsOutputTypes){
			case METRIC:
					selected_view_output_unit = rl_output_unit_metric;
					break;
			case IMPERIAL:
					selected_view_output_unit = rl_output_unit_imperial;
					break;
		}
		
		selectOutputUnit(selected_view_output_unit);
	}

	/**
	 * Right-aligns and vertically centres the check in the given row. The check is detached from
	 * the currently selected row first; otherwise addView throws because the check still has a
	 * parent.
	 */
	private void selectTempUnit(RelativeLayout container)
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	       RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		iv_check_t.setLayoutParams(layoutParams);
		
		if(selected_view_temperature_unit != null)
			selected_view_temperature_unit.removeView(iv_check_t);
		container.addView(iv_check_t);
	}

	/**
	 * Same steps as selectTempUnit for the pressure check; the caller must still hold the previous
	 * row in selected_view_pressure_unit, since the check is removed from that row.
	 */
	private void selectPressureUnit(RelativeLayout container)
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	       RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		iv_check_p.setLayoutParams(layoutParams);

		if(selected_view_pressure_unit != null)
			selected_view_pressure_unit.removeView(iv_check_p);
		container.addView(iv_check_p);
	}
	
	/**
	 * Same steps for the output check, using selected_view_output_unit as the row to detach from.
	 */
	private void selectOutputUnit(RelativeLayout container)
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	       RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		iv_check_o.setLayoutParams(layoutParams);

		if(selected_view_output_unit != null)
			selected_view_output_unit.removeView(iv_check_o);
		container.addView(iv_check_o);
	}
	
	OnClickListener temp_unit_change_listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			RelativeLayout view = (RelativeLayout) v;
			switch(id){
				case R.id.rl_temp_unit_c:
							// Moving is skipped when the row already holds the check. The field is
							// updated only after selectTempUnit, because that method removes the
							// check from the row the field still names; swapping the two lines
							// would call addView on a check that still has a parent.
							if(selected_view_temperature_unit != view)
							{
								selectTempUnit(view);
								selected_view_temperature_unit = rl_temp_unit_c;	
							}
							// Set even on a repeat click, so tUnit always matches the last row
							// tapped.
							tUnit = UISteamToolsTemperatureType.CELSIUS.getValue();
							break;
				case R.id.rl_temp_unit_f:
						if(selected_view_temperature_unit != view)
						{
							selectTempUnit(view);
							selected_view_temperature_unit = rl_temp_unit_f;
						}
						tUnit = UISteamToolsTemperatureType.FAHRENHEIT.getValue();
						break;
				case R.id.rl_temp_unit_k:
					if(selected_view_temperature_unit != view)
					{
						selectTempUnit(view);
						selected_view_temperature_unit = rl_temp_unit_k;
					}
					tUnit = UISteamToolsTemperatureType.KELVIN.getValue();
					break;
			}
		}
	};
	
	/**
	 * Used by all six pressure rows: moves the check, then records the new row, in that order for
	 * the same reason as in the temperature listener.
	 */
	private void setSelectedPressureView(RelativeLayout view)
	{
		if(selected_view_pressure_unit != view)
		{
			selectPressureUnit(view);
			selected_view_pressure_unit = view;	
		}
	}
	
	OnClickListener pressure_unit_change_listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			RelativeLayout view = (RelativeLayout) v;
			switch(id){
				case R.id.rl_pressure_unit_barg_g:
					setSelectedPressureView(view);
					// Example: tapping the barg-a row after barg-g moves the check there and sets
					// pUnit to BARA's code.
					pUnit = UISteamToolsPressureType.BARG.getValue();
					break;
				case R.id.rl_pressure_unit_barg_a:
					setSelectedPressureView(view);
					pUnit = UISteamToolsPressureType.BARA.getValue();
					break;
				case R.id.rl_pressure_unit_kpa_g:
					setSelectedPressureView(view);
					pUnit = UISteamToolsPressureType.KPAG.getValue();
					break;
				case R.id.rl_pressure_unit_kpa_abs:
					setSelectedPressureView(view);
					pUnit = UISteamToolsPressureType.KPAABS.getValue();
					break;
				case R.id.rl_pressure_unit_psi_g:
					setSelectedPressureView(view);
					pUnit = UISteamToolsPressureType.PSIG.getValue();
					break;
				case R.id.rl_pressure_unit_psi_a:
					setSelectedPressureView(view);
					pUnit = UISteamToolsPressureType.PSIA.getValue();
					break;
			}
		}
	};
	
	/**
	 * Output counterpart of setSelectedPressureView, with the same move-then-record order.
	 */
	private void setSelectedOutputView(RelativeLayout view)
	{
		if(selected_view_output_unit != view)
		{
			selectOutputUnit(view);
			selected_view_output_unit = view;	
		}
	}
	
	OnClickListener ouput_unit_change_listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			RelativeLayout view = (RelativeLayout) v;
			switch(id){
				case R.id.rl_output_unit_metric:
					setSelectedOutputView(view);
					oUnit = UISteamToolsOutputTypes.METRIC.getValue();
					break;
				case R.id.rl_output_unit_imperial:
					setSelectedOutputView(view);
					oUnit = UISteamToolsOutputTypes.IMPERIAL.getValue();
					break;
			}
		}
	};
	
	OnClickListener iv_save_ClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// All three codes are written on every save, including ones the user did not change.
			boolean isSuccess_t = mSharedPreferencesService.saveSteamTableSettingsTemperatureUnitSelected(tUnit);
			boolean isSuccess_p = mSharedPreferencesService.saveSteamTableSettingsPressureUnitSelected(pUnit);
			boolean isSuccess_o = mSharedPreferencesService.saveSteamTableSettingsOutputUnitSelected(oUnit);
			
			// RESULT_OK only when all three writes report success; any failure gives
			// RESULT_CANCELED. The activity closes either way, so a caller that started it for a
			// result can tell whether the units were stored.
			if(isSuccess_t && isSuccess_p && isSuccess_o)
				setResult(RESULT_OK);
			else
				setResult(RESULT_CANCELED);
			finish();
		}
	};
}
