/*
 * Runs the app's home menu, a wheel of four segment images that open the pipe sizing, register,
 * extras and steam table screens, plus settings and help buttons. onCreate finds the views,
 * attaches one touch listener per segment and posts a job that loads the "active" drawables. Each
 * segment listener shows its pressed look on ACTION_DOWN, and on ACTION_UP restores the defaults
 * and starts its screen. The settings screen is launched for a result, and on return the
 * shake-to-reset flag held in References is saved through SharedPreferencesService.
 */
package com.teltaro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavex.utility.Debugger;
import com.teltaro.android.services.References;
import com.teltaro.android.services.SharedPreferencesService;

/**
 * Main application menu access paths
 *
 * */
@SuppressLint("NewApi")
public class MainActivity extends Activity implements OnClickListener {
	
	/** Context that is used as a parameter to other activities */
	Context context;	
	/**
	 * The wheel and icon drawables for the pressed look start as null and are filled by the
	 * runnable posted in onCreate. Until it runs, ACTION_DOWN skips the image swap but still
	 * restyles the text and hides the other segments.
	 */
	Drawable wheelSteamTableActiveDrawable = null;
	Drawable wheelPipeSizingActiveDrawable = null;
	Drawable wheelRegisterActiveDrawable = null;
	Drawable wheelExtrasActiveDrawable = null;
	Drawable icSteamTableActiveDrawable = null;
	Drawable icPipeSizingActiveDrawable = null;
	Drawable icRegisterActiveDrawable = null;
	Drawable icExtrasActiveDrawable = null;	
	/**
	 * Each ring variant points to one segment: top for pipe sizing, right for register, bottom for
	 * extras and left for steam tables. They share one view, iv_wheel_color_ring.
	 */
	Drawable wheelRingTopArrow = null;
	Drawable wheelRingLeftArrow = null;
	Drawable wheelRingRightArrow = null;
	Drawable wheelRingBottomArrow = null;	
	/** Request code for the settings activity */	
	public static final int REQUEST_CODE_SETTINGS  = 10;		
	/** Will output messages to console when active
	 * 	set to false to mute
	 * */
	Debugger debugger = new Debugger(true);
	/**
	 * Created in onCreate and used only in onActivityResult to save the settings flag.
	 */
	SharedPreferencesService mSharedPreferencesService;
	
	/** General references to use across the application*/
	References         ref;	
	/** OnTouch listener for the Pipe sizing link*/	
	OnTouchListener rl_pipe_sizing_TouchListener = new OnTouchListener() {
		
		// Returns true for every event so this view gets the rest of the gesture, ACTION_UP
		// included. Only DOWN and UP change anything, and other actions leave the views as they
		// are.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// getAction is compared raw, without masking. Extra-finger pointer events carry other
			// codes and match neither case.
			int action = event.getAction();
			debugger.printToConsole("action> "+action);
			
			switch(action) {
			    case MotionEvent.ACTION_DOWN:
			    	debugger.printToConsole("action down");
			    	// This one null check covers the segment, ring and icon drawables, since the
			    	// same runnable assigns all three.
			    	if(wheelPipeSizingActiveDrawable!=null){
			    		setImageViewDrawable(wheelPipeSizingActiveDrawable, iv_pipe_sizing);
				    	setImageViewDrawable(wheelRingTopArrow, iv_wheel_color_ring);
				    	setImageViewDrawable(icPipeSizingActiveDrawable, iv_pipe_sizing_icon);
			    	}			    	
			    	// Runs whether or not the drawables have loaded, so the label shows as pressed
			    	// from the first touch.
			    	tv_pipe_sizing.setTextAppearance(context, R.style.HomeMenuTextActiveStyle);
			    	// set ivs to invisible
			    	iv_register.setVisibility(View.INVISIBLE);
			    	// With the other three segments hidden, only the pressed segment stays visible
			    	// on the wheel.
			    	iv_extras.setVisibility(View.INVISIBLE);
			    	iv_steamtables.setVisibility(View.INVISIBLE);
			    	break;
			    // Navigation happens on any ACTION_UP delivered here, after the segment, ring, icon and
			    // text style are restored.
			    case MotionEvent.ACTION_UP:
			    	debugger.printToConsole("action up");
			    	// Defaults are read from resources again instead of being cached, so the next
			    	// ACTION_DOWN can swap the active drawable back in.
			    	setImageViewSource(R.drawable.wheel, iv_pipe_sizing);
			    	setImageViewSource(R.drawable.wheel_color_ring, iv_wheel_color_ring);
			    	setImageViewSource(R.drawable.ic_pipe_sizing, iv_pipe_sizing_icon);
			    	tv_pipe_sizing.setTextAppearance(context, R.style.HomeMenuTextStyle);
			    	// set ivs to visible
			    	iv_register.setVisibility(View.VISIBLE);
			    	iv_extras.setVisibility(View.VISIBLE);
			    	iv_steamtables.setVisibility(View.VISIBLE);
			    	// Navigate to active activity
			    	navigateToActivity(PipeSizingToolActivity.class);			    	
			        break;
			}
	
			return true;
		}
	};
	
	/** OnTouch listener for the Register links*/	
	OnTouchListener rl_register_TouchListener = new OnTouchListener() {
		
		// Same press-and-release pattern as pipe sizing, but with the register segment, the right
		// arrow ring and RegisterActivity as target.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
						
			switch(action) {
			    case MotionEvent.ACTION_DOWN:				    	
			    	if(wheelRegisterActiveDrawable!=null){
			    		
			    		setImageViewDrawable(wheelRegisterActiveDrawable, iv_register);
				    	setImageViewDrawable(wheelRingRightArrow, iv_wheel_color_ring);
				    	setImageViewDrawable(icRegisterActiveDrawable, iv_register_icon);
			    	}
			    	// The style changes even when wheelRegisterActiveDrawable is still null.
			    	tv_register.setTextAppearance(context, R.style.HomeMenuTextActiveStyle);
			    	// set ivs to invisible
			    	iv_pipe_sizing.setVisibility(View.INVISIBLE);
			    	iv_extras.setVisibility(View.INVISIBLE);
			    	iv_steamtables.setVisibility(View.INVISIBLE);
			    	break;
			    case MotionEvent.ACTION_UP:			    	
			    	// Restores the segment, ring, icon and label before navigating, so the menu
			    	// looks normal when the user comes back.
			    	setImageViewSource(R.drawable.wheel, iv_register);
			    	setImageViewSource(R.drawable.wheel_color_ring, iv_wheel_color_ring);
			    	setImageViewSource(R.drawable.ic_register, iv_register_icon);
			    	tv_register.setTextAppearance(context, R.style.HomeMenuTextStyle);
			    	// set ivs to visible 
			    	iv_pipe_sizing.setVisibility(View.VISIBLE);
			    	iv_extras.setVisibility(View.VISIBLE);
			    	iv_steamtables.setVisibility(View.VISIBLE);
			    	// Navigate to active activity
			    	navigateToActivity(RegisterActivity.class);
			        break;
			}
		
			return true;
		}
	};
	
	/** OnTouch listener for the Extras link*/	
	OnTouchListener rl_extras_TouchListener = new OnTouchListener() {
		
		// Extras version of the pattern, using the bottom arrow ring. On ACTION_UP it resets the
		// ring after showing the other segments.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
						
			switch(action) {
			    case MotionEvent.ACTION_DOWN:
			    	if(wheelExtrasActiveDrawable!=null){    			    		
			    		setImageViewDrawable(wheelExtrasActiveDrawable, iv_extras);
				    	setImageViewDrawable(wheelRingBottomArrow, iv_wheel_color_ring);
				    	setImageViewDrawable(icExtrasActiveDrawable, iv_extras_icon);
			    	}
			    	// Label restyled regardless of whether the drawables have loaded.
			    	tv_extras.setTextAppearance(context, R.style.HomeMenuTextActiveStyle);
			    	// set ivs to invisible
			    	iv_pipe_sizing.setVisibility(View.INVISIBLE);
			    	iv_register.setVisibility(View.INVISIBLE);
			    	iv_steamtables.setVisibility(View.INVISIBLE);
			    	
			    	debugger.printToConsole("ACTION_DOWN");
			    	break;
			    case MotionEvent.ACTION_UP:			    	
			    	// Every step runs in one UI-thread callback, so the order of the resets, ring
			    	// included, isn't visible to the user.
			    	setImageViewSource(R.drawable.wheel, iv_extras);
			    	setImageViewSource(R.drawable.ic_extras, iv_extras_icon);
			    	tv_extras.setTextAppearance(context, R.style.HomeMenuTextStyle);
			    	// set ivs to visible 
			    	iv_pipe_sizing.setVisibility(View.VISIBLE);
			    	iv_register.setVisibility(View.VISIBLE);
			    	iv_steamtables.setVisibility(View.VISIBLE);
			    	// reload resources
			    	setImageViewSource(R.drawable.wheel_color_ring, iv_wheel_color_ring);
			    	// Navigate to active activity
			    	navigateToActivity(ExtrasActivity.class);
			    	
			    	debugger.printToConsole("ACTION_UP");
			        break;
			}
		
			return true;
		}
	};
	
	/** OnTouch listener for the Steam Tables link*/	
	OnTouchListener rl_steamtables_TouchListener = new OnTouchListener() {
		
		// Steam tables version, using the left arrow ring. It sets the icon before the ring, which
		// makes no difference within one callback.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			
			switch(action) {
			    case MotionEvent.ACTION_DOWN:
			    	debugger.printToConsole("action down");
			    	if(wheelSteamTableActiveDrawable!=null){			    		
			    		setImageViewDrawable(wheelSteamTableActiveDrawable, iv_steamtables);
				    	setImageViewDrawable(icSteamTableActiveDrawable, iv_steamtables_icon);
				    	setImageViewDrawable(wheelRingLeftArrow, iv_wheel_color_ring);
				    	
			    	}				    	
			    	// Applied without waiting for the drawables, like the other segments.
			    	tv_steamtables.setTextAppearance(context, R.style.HomeMenuTextActiveStyle);
			    	// set ivs to invisible
			    	iv_pipe_sizing.setVisibility(View.INVISIBLE);
			    	iv_register.setVisibility(View.INVISIBLE);
			    	iv_extras.setVisibility(View.INVISIBLE);			    	
			    	break;
			    case MotionEvent.ACTION_UP:
			    	debugger.printToConsole("action up");
			    	
			    	// Segment and icon go back to their defaults, then the other segments reappear
			    	// and the ring resets before SteamTableActivity starts.
			    	setImageViewSource(R.drawable.wheel, iv_steamtables);
			    	setImageViewSource(R.drawable.ic_steam_tables, iv_steamtables_icon);
			    	tv_steamtables.setTextAppearance(context, R.style.HomeMenuTextStyle);
			    	// set ivs to visible
			    	iv_pipe_sizing.setVisibility(View.VISIBLE);
			    	iv_register.setVisibility(View.VISIBLE);
			    	iv_extras.setVisibility(View.VISIBLE);
			    	
			    	// reload resources
			    	setImageViewSource(R.drawable.wheel_color_ring, iv_wheel_color_ring);			    	
			    	// Navigate to active activity
			    	navigateToActivity(SteamTableActivity.class);	
			    	
			        break;
			}
		
			return true;
		}	
	};
	
	/** OnClickListener for the Settings link*/
	OnClickListener iv_settings_ClickListener = new View.OnClickListener() {			
		// Launched with REQUEST_CODE_SETTINGS so that onActivityResult can tell this return apart
		// and save the setting.
		@Override
		public void onClick(View v) {									
			Intent intent = new Intent(context, SettingsActivity.class);
			startActivityForResult(intent, REQUEST_CODE_SETTINGS);
		}
	};
	
	/** OnClickListener for the Help link*/
	OnClickListener iv_help_ClickListener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {									
			// Opens the help screen with the about text for this menu.
			Intent intent = new Intent(context, HelpActivity.class);										
			// The three extras are int resource ids, not resolved strings, sent under the string
			// keys shown.
			intent.putExtra("INTENT_KEY_HELP_HEADING_ID", R.string.home_about);
			intent.putExtra("INTENT_KEY_HELP_TEXT_ID", R.string.home_about_text);
			intent.putExtra("INTENT_KEY_HELP_TITLE", R.string.home_about_title);
			startActivity(intent);		
		}
	};
	
	// Layout views
	ImageView             iv_pipe_sizing, iv_register, iv_extras, iv_steamtables;	
	/**
	 * All layout views are null until onCreate assigns them after setContentView.
	 */
	ImageView             iv_wheel_color_ring, iv_settings, iv_help;
	ImageView             iv_pipe_sizing_icon, iv_register_icon, iv_extras_icon, iv_steamtables_icon;
	TextView              tv_pipe_sizing, tv_register, tv_extras, tv_steamtables;	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_main);  
        
        // The listener fields are built at construction but read context only when a touch or
        // click arrives. Setting it here comes before any event can be delivered.
        context                = this;
        mSharedPreferencesService = new SharedPreferencesService(getApplicationContext());
        
        
        // main menu linked views
        iv_pipe_sizing       = (ImageView)findViewById(R.id.iv_pipe_sizing);
        iv_register          = (ImageView)findViewById(R.id.iv_register);
        iv_extras            = (ImageView)findViewById(R.id.iv_extras);
        iv_steamtables       = (ImageView)findViewById(R.id.iv_steamtables);
        // wheel color ring
        iv_wheel_color_ring = (ImageView)findViewById(R.id.iv_wheel_color_ring);
        iv_settings         = (ImageView)findViewById(R.id.iv_settings);
        iv_help             = (ImageView)findViewById(R.id.iv_help);
        // main menu icon views
        iv_pipe_sizing_icon = (ImageView)findViewById(R.id.iv_pipe_sizing_icon);
        iv_register_icon    = (ImageView)findViewById(R.id.iv_register_icon);
        iv_extras_icon      = (ImageView)findViewById(R.id.iv_extras_icon);
        iv_steamtables_icon = (ImageView)findViewById(R.id.iv_steamtables_icon);
        // main menu text views
        tv_pipe_sizing      = (TextView)findViewById(R.id.tv_pipe_sizing);
        tv_register         = (TextView)findViewById(R.id.tv_register);
        tv_extras 		    = (TextView)findViewById(R.id.tv_extras);
        tv_steamtables 	    = (TextView)findViewById(R.id.tv_steamtables);
        
        
        // The four segment views get touch listeners, not click listeners, because they act on
        // both press and release.
        iv_pipe_sizing.setOnTouchListener(rl_pipe_sizing_TouchListener);
	    iv_register.setOnTouchListener(rl_register_TouchListener);
	    iv_extras.setOnTouchListener(rl_extras_TouchListener);
	    iv_steamtables.setOnTouchListener(rl_steamtables_TouchListener);
	    
	    // Settings and help use plain click listeners, since they have no pressed state to show.
	    iv_settings.setOnClickListener(iv_settings_ClickListener);
	    iv_help.setOnClickListener(iv_help_ClickListener);
	    
        // load the active-state drawables, posted back to the UI thread
        new Thread(new Runnable() {
			@Override
			public void run() {
				// The background thread only posts this runnable, so all getDrawable calls run
				// later on the UI thread, after onCreate returns. A touch arriving before that
				// finds the fields still null.
				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						wheelSteamTableActiveDrawable = getResources().getDrawable(R.drawable.wheel_steam_tables_active);
				        wheelPipeSizingActiveDrawable = getResources().getDrawable(R.drawable.wheel_pipe_sizing_active);
				        // All twelve fields are assigned in this one runnable. A non-null segment
				        // drawable therefore means the matching ring and icon are set too.
				        wheelRegisterActiveDrawable   = getResources().getDrawable(R.drawable.wheel_register_active_active);
				        wheelExtrasActiveDrawable     = getResources().getDrawable(R.drawable.wheel_extras_active);
				        
				        icSteamTableActiveDrawable = getResources().getDrawable(R.drawable.ic_steam_tables_active);
				        icPipeSizingActiveDrawable = getResources().getDrawable(R.drawable.ic_pipe_sizing_active);
				        icRegisterActiveDrawable   = getResources().getDrawable(R.drawable.ic_register_active);
				        icExtrasActiveDrawable     = getResources().getDrawable(R.drawable.ic_extras_active);
				        
				        wheelRingTopArrow = getResources().getDrawable(R.drawable.wheel_color_ring_arrow_top);
				        wheelRingBottomArrow = getResources().getDrawable(R.drawable.wheel_color_ring_arrow_bottom);
				        wheelRingLeftArrow = getResources().getDrawable(R.drawable.wheel_color_ring_arrow_left);
				        wheelRingRightArrow = getResources().getDrawable(R.drawable.wheel_color_ring_arrow_right);
					}
				});
			}
		}).start();
        
    }

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Results for any other request code are passed to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// returning from the settings screen
			case REQUEST_CODE_SETTINGS:
				// The value comes from the static References flag, not from data. resultCode is
				// not checked, so the flag is saved however the settings screen was closed.
				mSharedPreferencesService.saveSettingsShakeToReset(References.isShakingSettingEnabled);
				break;
			default :
				super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	// *** Helper methods
	/** Set the background resource of the view
	 *  @param resource id of the resource, or -1 for none
	 * 	@param view the view to set the resource to
	 * */
	private void setBackground(int resource, View view) {		
		// The API level picks the setter: setBackground exists only from JELLY_BEAN (API 16), and
		// older devices use setBackgroundDrawable. The class-level NewApi suppression covers that
		// call.
		int sdk = android.os.Build.VERSION.SDK_INT;
		// The value -1 works as "none": d becomes null and the view's background is cleared.
		Drawable d = (resource == -1)?null:getResources().getDrawable(resource);
		if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
		    view.setBackgroundDrawable(d);  
		} else {
			view.setBackground(d);  
		}			
	}
	
	private void setImageViewSource(int resource, ImageView view) {
		// Takes the same -1 value for none as setBackground. Any other value is loaded as a
		// drawable resource id each time.
		Drawable d = (resource == -1)?null:getResources().getDrawable(resource);
		view.setImageDrawable(d);
	}
	
	/**
	 * Sets an already loaded drawable, used with the cached active-state fields, so nothing is
	 * read from resources on a touch.
	 */
	private void setImageViewDrawable(Drawable d, ImageView view) {
		view.setImageDrawable(d);
	}

	private void setImageViewSource(Bitmap bmp, ImageView view) {
		if(bmp== null)
			view.setImageBitmap(bmp);
	}
	
	/**
	 * Starts cls with an Intent that has no extras or flags. This activity is not finished here,
	 * and the segment listeners reset its look before calling this.
	 */
	private void navigateToActivity(final Class<?> cls) {
		Intent intent = new Intent(context, cls);			    	
		startActivity(intent);			    					
	}
}
