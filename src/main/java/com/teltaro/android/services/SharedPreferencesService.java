package com.teltaro.android.services;

import android.content.Context;

import com.teltavex.utility.SharedPreferenceHelper;

/**
 * Reads and writes calculator settings through SharedPreferenceHelper, with one named file for the
 * steam table, one for pipe sizing and one for global settings. Every getter takes the value to
 * return when nothing has been saved yet.
 */
public class SharedPreferencesService {

    /**
     * These strings are the stored file and key names. Renaming one leaves values saved under the
     * old name unread.
     */
    public static final String FILE_GLOBAL_SETTINGS = "FILE_GLOBAL_SETTINGS";
    /**
     * Used as a key inside FILE_GLOBAL_SETTINGS, not as a file name.
     */
    public static final String FILE_GLOBAL_SETTINGS_SHAKING = "SHAKING";

    public static final String FILE_PIPESIZING_SETTINGS = "FILE_PIPESIZING_SETTINGS";
    public static final String KEY_PIPESIZING_SETTINGS_INPUT_VALUE = "PIPE_SIZING_INPUT_VALUE";
    public static final String KEY_PIPESIZING_PRESSURE_INPUT_VALUE = "PIPE_SIZING_PRESSURE_INPUT_VALUE";
    public static final String KEY_PIPESIZING_VELOCITY_INPUT_VALUE = "PIPE_SIZING_VELOCITY_INPUT_VALUE";
    public static final String KEY_PIPESIZING_MASSFLOWRATE_INPUT_VALUE = "PIPE_SIZING_MASSFLOWRATE_INPUT_VALUE";
    public static final String KEY_PIPESIZING_PRESSURE_UNIT_SELECTED = "PIPESIZING_PRESSURE_UNIT";
    public static final String KEY_PIPESIZING_VELOCITY_UNIT_SELECTED = "PIPESIZING_VELOCITY_UNIT";
    public static final String KEY_PIPESIZING_MASSFLOWRATE_UNIT_SELECTED = "PIPESIZING_MASSFLOWRATE_UNIT";
    public static final String KEY_PIPESIZING_OUTPUT_TYPE = "PIPESIZING_OUTPUT_TYPE";
    public static final String KEY_PIPESIZING_SCHEDULE_TYPE = "PIPESIZING_SCHEDULE_TYPE";

    /**
     * The steam table keys are generic names such as "INPUT_VALUE". Only their file name keeps
     * them apart from keys in other files.
     */
    public static final String FILE_STEAM_TABLE_SETTINGS = "FILE_STEAM_TABLE_SETTINGS";
    public static final String KEY_STEAM_TABLE_SETTINGS_INPUT_VALUE = "INPUT_VALUE";
    public static final String KEY_STEAM_TABLE_SETTINGS_TEMP_UNIT_SELECTED = "TEMP_UNIT";
    public static final String KEY_STEAM_TABLE_SETTINGS_PRESSURE_UNIT_SELECTED = "PRESSURE_UNIT";
    public static final String KEY_STEAM_TABLE_SETTINGS_OUTPUT_PRESSURE_UNIT_SELECTED = "OUTPUT_UNIT";
    public static final String KEY_STEAM_TABLE_SETTINGS_INPUT_TYPE_SELECTED = "INPUT_TYPE";

    Context context;
    SharedPreferenceHelper helper;


    /**
     * Creates the service backed by a preference helper for the given context.
     */
    public SharedPreferencesService(Context context) {
        this.context = context;
        // One helper per service instance, built on the context given here.
        this.helper = new SharedPreferenceHelper(context);
    }

    /*
     * STEAM TABLE CALCULATOR SETTINGS
     * START
     */
    /**
     * Saves the selected temperature unit to the shared preferences.
     */
    public boolean saveSteamTableSettingsTemperatureUnitSelected(int temperatureUnit) {
        // Unit and type selections are stored as ints. Doubles are stored as text instead, see
        // saveSteamTableInputValue.
        return this.helper.saveToPreferences(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_TEMP_UNIT_SELECTED, temperatureUnit);
    }

    /**
     * reads the selected temperature unit from the shared preferences.
     */
    public int getSteamTableSettingsTemperatureUnit(int defaultValue) {
        return this.helper.getPreference(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_TEMP_UNIT_SELECTED, defaultValue);
    }

    /**
     * Saves the selected pressure unit to the shared preferences.
     */
    public boolean saveSteamTableSettingsPressureUnitSelected(int pressureUnit) {
        return this.helper.saveToPreferences(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_PRESSURE_UNIT_SELECTED, pressureUnit);
    }

    /**
     * reads the selected pressure unit from the shared preferences.
     */
    public int getSteamTableSettingsPressureUnit(int defaultValue) {
        return this.helper.getPreference(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_PRESSURE_UNIT_SELECTED, defaultValue);
    }

    /**
     * Saves the selected output unit to the shared preferences.
     */
    public boolean saveSteamTableSettingsOutputUnitSelected(int outputUnit) {
        return this.helper.saveToPreferences(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_OUTPUT_PRESSURE_UNIT_SELECTED, outputUnit);
    }

    /**
     * reads the selected output unit from the shared preferences.
     */
    public int getSteamTableSettingsOutputUnit(int defaultValue) {
        return this.helper.getPreference(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_OUTPUT_PRESSURE_UNIT_SELECTED, defaultValue);
    }

    /**
     * Saves the selected input type to the shared preferences.
     */
    public boolean saveSteamTableInputTypeSelected(int steamInputType) {
        return this.helper.saveToPreferences(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_INPUT_TYPE_SELECTED, steamInputType);
    }

    /**
     * reads the selected input type from the shared preferences.
     */
    public int getSteamTableInputTypeSelected(int defaultValue) {
        return this.helper.getPreference(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_INPUT_TYPE_SELECTED, defaultValue);
    }

    /**
     * Doubles are saved as text. String.valueOf gives a form that Double.parseDouble reads back to
     * the same value, for example 12.5 becomes "12.5" and ten million becomes "1.0E7".
     */
    public boolean saveSteamTableInputValue(double inputValue) {
        return this.helper.saveToPreferences(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_INPUT_VALUE, String.valueOf(inputValue));
    }

    /**
     * reads the input value from the shared preferences; 1 if the stored value can't be parsed.
     */
    public double getSteamTableInputValue(double defaultValue) {
        // This 1 is returned only when the stored text fails to parse. When nothing is stored, the
        // text of defaultValue is parsed, so defaultValue comes back unchanged.
        double result = 1;
        try{
            result = Double.parseDouble(this.helper.getPreference(FILE_STEAM_TABLE_SETTINGS, KEY_STEAM_TABLE_SETTINGS_INPUT_VALUE, String.valueOf(defaultValue)));
        } catch (NumberFormatException ex){
        }

        // A parse failure is swallowed here, so callers cannot tell a fallback 1 from a saved 1.
        return result;
    }

    /**
     * STEAM TABLE CALCULATOR SETTINGS
     * FINISH
     *
     */


    /*
     * GLOBAL SETTINGS
     * START
      */
    /**
     * Saves the shake gesture reset calculator to the shared preferences.
     */
    public boolean saveSettingsShakeToReset(final boolean value){
        // Only persists the choice. References.isShakingSettingEnabled is a separate in-memory
        // flag and is not updated here.
        return this.helper.saveToPreferences(FILE_GLOBAL_SETTINGS, FILE_GLOBAL_SETTINGS_SHAKING, value);
    }


    /**
     * reads the shake gesture reset calculator value from the shared preferences.
     */
    public boolean getSettingsShakeToReset(boolean defaultValue){
        // Uses the same key as saveSettingsShakeToReset, so both must stay on
        // FILE_GLOBAL_SETTINGS_SHAKING.
        return helper.getPreference(FILE_GLOBAL_SETTINGS, FILE_GLOBAL_SETTINGS_SHAKING, defaultValue);
    }
    /*
     * GLOBAL SETTINGS
     * FINISH
      */



    /*
     * PIPESIZING SETTINGS
     * START
      */
    public boolean savePipeSizingInputValue(double inputValue) {
        // Saved as text, so the pipe sizing getters parse it back with Double.parseDouble.
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_SETTINGS_INPUT_VALUE, String.valueOf(inputValue));
    }

    /**
     * reads the input value from the shared preferences; 0 if the stored value can't be parsed.
     */
    public double getPipeSizingInputValue(double defaultValue) {
        // This 0 is returned only when the stored text fails to parse. If nothing is stored,
        // defaultValue is returned via its own text.
        double result = 0;
        try{
            result = Double.parseDouble(this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_SETTINGS_INPUT_VALUE, String.valueOf(defaultValue)));
        } catch (NumberFormatException ex){
        }

        // A parse failure is swallowed, so a fallback 0 looks the same as a saved 0.
        return result;
    }

    public boolean savePipeSizingPressureInputValue(double inputValue) {
        // Stored as text under its own key, and read back by getPipeSizingPressureInputValue.
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_PRESSURE_INPUT_VALUE, String.valueOf(inputValue));
    }

    /**
     * reads the pressure input value from the shared preferences; 0 if the stored value can't be parsed.
     */
    public double getPipeSizingPressureInputValue(double defaultValue) {
        // 0 only on a parse failure. An unsaved value yields defaultValue.
        double result = 0;
        try{
            result = Double.parseDouble(this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_PRESSURE_INPUT_VALUE, String.valueOf(defaultValue)));
        } catch (NumberFormatException ex){
        }

        return result;
    }

    public boolean savePipeSizingVelocityInputValue(double inputValue) {
        // Stored as text under its own key, and read back by getPipeSizingVelocityInputValue.
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_VELOCITY_INPUT_VALUE, String.valueOf(inputValue));
    }

    /**
     * reads the velocity input value from the shared preferences; 0 if the stored value can't be parsed.
     */
    public double getPipeSizingVelocityInputValue(double defaultValue) {
        // 0 only on a parse failure. An unsaved value yields defaultValue.
        double result = 0;
        try{
            result = Double.parseDouble(this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_VELOCITY_INPUT_VALUE, String.valueOf(defaultValue)));
        } catch (NumberFormatException ex){
        }

        return result;
    }

    public boolean savePipeSizingMassFlowRateInputValue(double inputValue) {
        // Stored as text under its own key, and read back by getPipeSizingMassFlowRateInputValue.
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_MASSFLOWRATE_INPUT_VALUE, String.valueOf(inputValue));
    }

    /**
     * reads the mass flow rate input value from the shared preferences; 0 if the stored value can't be parsed.
     */
    public double getPipeSizingMassFlowRateInputValue(double defaultValue) {
        // 0 only on a parse failure. An unsaved value yields defaultValue.
        double result = 0;
        try{
            result = Double.parseDouble(this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_MASSFLOWRATE_INPUT_VALUE, String.valueOf(defaultValue)));
        } catch (NumberFormatException ex){
        }

        return result;
    }

    /**
     * Saves the selected pressure unit to the shared preferences.
     */
    public boolean savePipesizingSettingsPressureUnitSelected(int pressureUnit) {
        // The pipe sizing unit keys live in FILE_PIPESIZING_SETTINGS. They stay separate from the
        // steam table unit keys even when the selections match.
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_PRESSURE_UNIT_SELECTED, pressureUnit);
    }

    /**
     * reads the selected pressure unit from the shared preferences.
     */
    public int getPipesizingSettingsPressureUnit(int defaultValue) {
        return this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_PRESSURE_UNIT_SELECTED, defaultValue);
    }

    /**
     * Saves the selected velocity unit to the shared preferences.
     */
    public boolean savePipesizingSettingsVelocityUnitSelected(int pressureUnit) {
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_VELOCITY_UNIT_SELECTED, pressureUnit);
    }

    /**
     * reads the selected velocity unit from the shared preferences.
     */
    public int getPipesizingSettingsVelocityUnit(int defaultValue) {
        return this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_VELOCITY_UNIT_SELECTED, defaultValue);
    }

    /**
     * Saves the selected mass flow rate unit to the shared preferences.
     */
    public boolean savePipesizingSettingsMassFlowrateUnitSelected(int pressureUnit) {
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_MASSFLOWRATE_UNIT_SELECTED, pressureUnit);
    }

    /**
     * reads the selected mass flow rate unit from the shared preferences.
     */
    public int getPipesizingSettingsMassFlowrateUnit(int defaultValue) {
        return this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_MASSFLOWRATE_UNIT_SELECTED, defaultValue);
    }

    /**
     * Saves the output type to the shared preferences.
     */
    public boolean savePipeSizingSettingsOutputType(int outputType) {
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_OUTPUT_TYPE, outputType);
    }

    /**
     * reads the output type from the shared preferences.
     */
    public int getPipesizingSettingsOutputType(int defaultValue) {
        return this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_OUTPUT_TYPE, defaultValue);
    }

    /**
     * Saves the schedule type to the shared preferences.
     */
    public boolean savePipeSizingSettingScheduleType(int outputType) {
        return this.helper.saveToPreferences(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_SCHEDULE_TYPE, outputType);
    }

    /**
     * reads the schedule type from the shared preferences.
     */
    public int getPipesizingSettingsScheduleType(int defaultValue) {
        return this.helper.getPreference(FILE_PIPESIZING_SETTINGS, KEY_PIPESIZING_SCHEDULE_TYPE, defaultValue);
    }



    /**
     * PIPESIZING SETTINGS
     * FINISH
      */
}
