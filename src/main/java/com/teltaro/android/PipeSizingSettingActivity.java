/*
 * Lets the user choose metric or imperial output units and schedule 40 or schedule 80 for pipe
 * sizing, and stores these choices through SharedPreferencesService. On creation the stored
 * choices load into oUnit and sType, and a check-mark image is placed in the matching row of each
 * group. Tapping a row moves that group's check and updates the field but writes nothing. Only the
 * save button writes to storage: it saves both choices and the matching pressure, velocity and
 * mass-flow units, rescales the stored input values when the unit system changed, then finishes
 * with RESULT_OK or RESULT_CANCELED.
 */
package com.teltaro.android;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltaro.android.enums.UIPipeSizingToolsMassFlowrateType;
import com.teltaro.android.enums.UIPipeSizingToolsPressureType;
import com.teltaro.android.enums.UIPipeSizingToolsVelocityType;
import com.teltaro.android.enums.UIPipesizingToolsOutputTypes;
import com.teltaro.android.enums.UIPipesizingToolsScheduleTypes;
import com.teltaro.android.services.AppCommonResource;
import com.teltaro.android.services.SharedPreferencesService;

public class PipeSizingSettingActivity extends Activity{

    /**
     * The four tappable rows. The two unit rows share one listener and the two schedule rows share
     * another, and each listener tells its rows apart by view id.
     */
    RelativeLayout rl_output_unit_metric, rl_output_unit_imperial, rl_output_scedule40, rl_output_scedule80;
    /**
     * iv_check_o and iv_check_s are check marks inflated with no parent, one per group, and each
     * is moved from row to row. iv_save is the save button from the layout.
     */
    ImageView iv_check_o, iv_check_s, iv_save;
    /*************  CONST *********************************/
    private static final double KGPH_PER_LBPH           = 0.45359237;
    /**
     * Multiply by these factors to go from imperial to metric and divide to go back. For example,
     * 100 psig × 0.0689475729 ≈ 6.895 barg.
     */
    private static final double BARG_PER_PSIG           = 0.0689475729;
    /**
     * For example, 10 ft/s × 0.3048 = 3.048 m/s.
     */
    private static final double MPS_PER_FTPS            = 0.3048;
    /*******************************************************/
    SharedPreferencesService mSharedPreferencesService;
    /**
     * The row that currently holds each check mark. It is null until initialize runs, and it tells
     * the select methods which parent to detach the check from before moving it.
     */
    RelativeLayout selected_view_output_unit, selected_view_schedule_type;
    /**
     * Pending selections held as the enums' integer values. They change on every tap and reach
     * storage only when save is pressed.
     */
    int oUnit, sType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pipe_sizing_settings);

        mSharedPreferencesService = new SharedPreferencesService(this);

        // Inflating with a null root gives a view with no parent, so selectOutputUnit and
        // selectOutputSchedule can add it to a row later.
        iv_check_o      = (ImageView) getLayoutInflater().inflate(R.layout.view_check, null);
        iv_check_s      = (ImageView) getLayoutInflater().inflate(R.layout.view_check, null);
        iv_save         = (ImageView) findViewById(R.id.iv_save);

        rl_output_unit_metric       = (RelativeLayout) findViewById(R.id.rl_output_unit_metric);
        rl_output_unit_imperial     = (RelativeLayout) findViewById(R.id.rl_output_unit_imperial);
        rl_output_scedule40         = (RelativeLayout) findViewById(R.id.rl_output_scedule40);
        rl_output_scedule80         = (RelativeLayout) findViewById(R.id.rl_output_scedule80);

        rl_output_unit_metric.setOnClickListener(ouput_unit_change_listener);
        rl_output_unit_imperial.setOnClickListener(ouput_unit_change_listener);
        rl_output_scedule40.setOnClickListener(ouput_schedule_type_change_listener);
        rl_output_scedule80.setOnClickListener(ouput_schedule_type_change_listener);

        iv_save.setOnClickListener(iv_save_ClickListener);

        // Sets the bold condensed typeface on every TextView found anywhere under main_layout.
        applyLayoutFontType((ViewGroup) findViewById(R.id.main_layout), AppCommonResource.getInstance(this).getRobotoCondensedBoldFontType());

        // Runs last because it needs the rows looked up above and the preferences service created
        // earlier.
        initialize();
    } // end Oncreate function;

    private void initialize () {
        oUnit = mSharedPreferencesService.getPipesizingSettingsOutputType(UIPipesizingToolsOutputTypes.METRIC.getValue());
        sType = mSharedPreferencesService.getPipesizingSettingsScheduleType(UIPipesizingToolsScheduleTypes.SCHEDULE40.getValue());
        // These place each check mark in the row that matches the loaded value.
        setOutputUnitToDisplay();
        setOutputScheduleToDisplay();
    } // end initialize function

    OnClickListener ouput_unit_change_listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The cast holds because onCreate attaches this listener only to the two unit rows.
            // Any other id matches neither case and changes nothing.
            RelativeLayout view  = (RelativeLayout) v;
            switch (id) {
                case R.id.rl_output_unit_metric :
                    setSelectedOutputView(view);
                    oUnit           = UIPipesizingToolsOutputTypes.METRIC.getValue();
                    break;

                case R.id.rl_output_unit_imperial :
                    setSelectedOutputView(view);
                    oUnit           = UIPipesizingToolsOutputTypes.IMPERIAL.getValue();
                    break;
            }
        }
    }; // end ouput_unit_change_listener click event function;

    OnClickListener ouput_schedule_type_change_listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The cast holds for the same reason: only the two schedule rows use this listener.
            RelativeLayout view     = (RelativeLayout) v;
            switch (id) {
                case R.id.rl_output_scedule40 :
                    setSelectedOutputScheduleView(view);
                    sType         = UIPipesizingToolsScheduleTypes.SCHEDULE40.getValue();
                    break;

                case R.id.rl_output_scedule80 :
                    setSelectedOutputScheduleView(view);
                    sType         = UIPipesizingToolsScheduleTypes.SCHEDULE80.getValue();
                    break;
            }
        }
    }; // end ouput_schedule_type_change_listener click event function;

    OnClickListener iv_save_ClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Must be read before savePipeSizingSettingsOutputType below. Otherwise it would
            // return the new value, the comparison with oUnit would always be equal, and no
            // conversion would run.
            int oldUnitType = mSharedPreferencesService.getPipesizingSettingsOutputType(UIPipesizingToolsOutputTypes.METRIC.getValue());

            boolean isSuccess_o = mSharedPreferencesService.savePipeSizingSettingsOutputType(oUnit);
            boolean isSuccess_s = mSharedPreferencesService.savePipeSizingSettingScheduleType(sType);
            // The three unit flags start false, so a unit type matching neither case leaves them
            // false and the result becomes RESULT_CANCELED.
            boolean isScuccess_p = false, isScuccess_v = false, isScuccess_m = false;

            UIPipesizingToolsOutputTypes mUIPipesizingToolsOutputTypes = UIPipesizingToolsOutputTypes.fromValue(oUnit);
            switch (mUIPipesizingToolsOutputTypes) {
                case METRIC:
                    // Switching to metric also switches the selected units to barg, m/s and kg/h.
                    isScuccess_p = mSharedPreferencesService.savePipesizingSettingsPressureUnitSelected(UIPipeSizingToolsPressureType.BARG.getValue());
                    isScuccess_v = mSharedPreferencesService.savePipesizingSettingsVelocityUnitSelected(UIPipeSizingToolsVelocityType.M_PER_S.getValue());
                    isScuccess_m = mSharedPreferencesService.savePipesizingSettingsMassFlowrateUnitSelected(UIPipeSizingToolsMassFlowrateType.KG_PER_H.getValue());

                    // Rescales only when the system actually changed, so saving metric again does
                    // not convert values that are already in metric units.
                    if (oldUnitType != oUnit) {
                        /*************************** Pressure Unit Convertion **/
                        double presssureBarg = mSharedPreferencesService.getPipeSizingPressureInputValue(0);
                        // psig to barg: 100 psig becomes about 6.895 barg.
                        presssureBarg = presssureBarg * BARG_PER_PSIG;
                        mSharedPreferencesService.savePipeSizingPressureInputValue(presssureBarg);
                        /*******************************************************/

                        /************************** Velocity Unit Convertion ***/
                        double velocityMperS = mSharedPreferencesService.getPipeSizingVelocityInputValue(0);
                        // ft/s to m/s: 10 ft/s becomes 3.048 m/s.
                        velocityMperS = velocityMperS * MPS_PER_FTPS;
                        mSharedPreferencesService.savePipeSizingVelocityInputValue(velocityMperS);
                        /*******************************************************/

                        /************************** Mass Flow Rate Unit Convertion ***/
                        double massFlowRateKgPerH = mSharedPreferencesService.getPipeSizingMassFlowRateInputValue(0);
                        // lb/h to kg/h: 1000 lb/h becomes about 453.6 kg/h.
                        massFlowRateKgPerH = massFlowRateKgPerH * KGPH_PER_LBPH;
                        mSharedPreferencesService.savePipeSizingMassFlowRateInputValue(massFlowRateKgPerH);
                        /*******************************************************/
                    }

                    break;

                case IMPERIAL:
                    // Switching to imperial also switches the selected units to psig, ft/s and
                    // lb/h.
                    isScuccess_p = mSharedPreferencesService.savePipesizingSettingsPressureUnitSelected(UIPipeSizingToolsPressureType.PSIG.getValue());
                    isScuccess_v = mSharedPreferencesService.savePipesizingSettingsVelocityUnitSelected(UIPipeSizingToolsVelocityType.FT_PER_S.getValue());
                    isScuccess_m = mSharedPreferencesService.savePipesizingSettingsMassFlowrateUnitSelected(UIPipeSizingToolsMassFlowrateType.LB_PER_H.getValue());

                    if (oldUnitType != oUnit) {
                        /*************************** Pressure Unit Convertion **/
                        double presssurePsiG = mSharedPreferencesService.getPipeSizingPressureInputValue(0);
                        // Dividing reverses the metric conversion: 6.895 barg becomes about 100
                        // psig.
                        presssurePsiG = presssurePsiG / BARG_PER_PSIG;
                        mSharedPreferencesService.savePipeSizingPressureInputValue(presssurePsiG);
                        /*******************************************************/

                        /************************** Velocity Unit Convertion ***/
                        double velocityFTperS = mSharedPreferencesService.getPipeSizingVelocityInputValue(0);
                        // 3.048 m/s becomes 10 ft/s.
                        velocityFTperS = velocityFTperS / MPS_PER_FTPS;
                        mSharedPreferencesService.savePipeSizingVelocityInputValue(velocityFTperS);
                        /*******************************************************/

                        /************************** Mass Flow Rate Unit Convertion ***/
                        double massFlowRateLBperH = mSharedPreferencesService.getPipeSizingMassFlowRateInputValue(0);
                        // 453.6 kg/h becomes about 1000 lb/h.
                        massFlowRateLBperH = massFlowRateLBperH / KGPH_PER_LBPH;
                        mSharedPreferencesService.savePipeSizingMassFlowRateInputValue(massFlowRateLBperH);
                        /*******************************************************/
                    }

                    break;
            }

            // RESULT_OK is set only when both choice saves and all three unit saves report
            // success. Any false gives RESULT_CANCELED, and finish runs in both cases so the
            // caller receives the result.
            if (isSuccess_o && isSuccess_s && isScuccess_p && isScuccess_v && isScuccess_m) {
                setResult(Activity.RESULT_OK);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }

            finish();
        }
    };

    private void selectOutputUnit(RelativeLayout container) {
        // The check is pinned to the row's right edge and centred vertically. The layout params
        // are rebuilt on every call before the view is added.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iv_check_o.setLayoutParams(layoutParams);

        // A view can have only one parent, so the check must be removed from the old row before it
        // is added to the new one. Otherwise addView would throw.
        if (selected_view_output_unit != null) {
            selected_view_output_unit.removeView(iv_check_o);
        }

        container.addView(iv_check_o);
    }

    private void selectOutputSchedule(RelativeLayout container) {
        // Same placement as the output-unit check, applied to the schedule check.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iv_check_s.setLayoutParams(layoutParams);

        if (selected_view_schedule_type != null) {
            selected_view_schedule_type.removeView(iv_check_s);
        }

        container.addView(iv_check_s);
    }

    private void setOutputUnitToDisplay() {
        // selected_view_output_unit is set before selectOutputUnit runs, so the remove step there
        // targets the new row, where the check is not yet a child, and removes nothing. This works
        // here because it runs once, while the check still has no parent.
        UIPipesizingToolsOutputTypes mUIPipesizingToolsOutputTypes = UIPipesizingToolsOutputTypes.fromValue(oUnit);
        switch (mUIPipesizingToolsOutputTypes) {
            case METRIC:
                selected_view_output_unit = rl_output_unit_metric;
                break;

            case IMPERIAL:
                selected_view_output_unit = rl_output_unit_imperial;
                break;
        }
        selectOutputUnit(selected_view_output_unit);
    }

    private void setOutputScheduleToDisplay() {
        // Follows the same order as setOutputUnitToDisplay, for the schedule check.
        UIPipesizingToolsScheduleTypes mUIPipesizingToolsScheduleTypes   = UIPipesizingToolsScheduleTypes.fromValue(sType);
        switch (mUIPipesizingToolsScheduleTypes) {
            case SCHEDULE40:
                selected_view_schedule_type = rl_output_scedule40;
                break;

            case SCHEDULE80:
                selected_view_schedule_type = rl_output_scedule80;
                break;
        }
        selectOutputSchedule(selected_view_schedule_type);
    }

    private void setSelectedOutputView(RelativeLayout view) {
        // Tapping the row that is already selected does nothing. For a different row, the check is
        // moved first and the field is updated after, because selectOutputUnit detaches the check
        // from the row stored in that field.
        if (selected_view_output_unit != view) {
            selectOutputUnit(view);
            selected_view_output_unit = view;
        }
    }

    private void setSelectedOutputScheduleView(RelativeLayout view) {
        // Same guard and order as setSelectedOutputView, for the schedule group.
        if (selected_view_schedule_type != view) {
            selectOutputSchedule(view);
            selected_view_schedule_type = view;
        }
    }

    /**
     * Walks the view tree depth-first and sets the given typeface on every text view it meets.
     */
    private void applyLayoutFontType(ViewGroup vg, Typeface tf) {
        for ( int i = 0; i < vg.getChildCount(); i++ ) {
            View child = vg.getChildAt(i);
            if ( child instanceof TextView ) {
                ((TextView) child).setTypeface(tf);
            }
            else if ( child instanceof Button ) {
                ((Button) child).setTypeface(tf);
            }
            else if ( child instanceof EditText ) {
                ((EditText) child).setTypeface(tf);
            }
            // This test is separate from the text checks, so any child that is a ViewGroup is also
            // searched, down to every level of nesting.
            if ( child instanceof ViewGroup) {
                applyLayoutFontType((ViewGroup) child, tf);
            }
        }
    }
}
