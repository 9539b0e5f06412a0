/*
 * Collects a name, e-mail, country and industry, then turns them into an e-mail draft and passes
 * it to the device's mail app. Country and industry come from picker activities started for a
 * result, and onActivityResult copies the returned extra into the field that matches the request
 * code. doRegistration checks that all four trimmed fields are non-empty and that the address
 * matches the platform e-mail pattern. Only then does it build the body from string resources and
 * call Sendemail. The e-mail field is also checked when it loses focus, so a bad address is
 * reported before submission.
 */
package com.teltaro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class RegisterActivity extends Activity {
	private EditText editNameField = null;
	private EditText editEmailField = null;
	private EditText editCountryField = null;
	private EditText editIndustryField = null;
	
	/**
	 * Request codes that let onActivityResult tell the two pickers apart, so they must stay
	 * distinct.
	 */
	private static final int COUNTRY_ADAPTER_CODE  = 5;
	private static final int INDUSTRY_ADAPTER_CODE = 6;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView so the inflated views
		// use it; below API 13 the manifest theme stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		LinearLayout layout = (LinearLayout)findViewById(R.id.reg_input_wrapper);
		
		editNameField = (EditText)findViewById(R.id.register_name);
		editEmailField = (EditText)findViewById(R.id.register_email);
		editCountryField = (EditText)findViewById(R.id.register_country);
		editIndustryField = (EditText)findViewById(R.id.register_industry);
		
		// The check runs only when focus leaves a non-empty field, so tabbing past a blank field
		// shows no error; doRegistration reports blank fields instead.
		editEmailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

	        @Override
	        public void onFocusChange(View v, boolean hasFocus) {
	            if(v instanceof EditText) {
	                // Validate the e-mail once the field loses focus
	            	if(!editEmailField.getText().toString().equals("")) {
		            	if(!hasFocus) {
		            		if (!isValidEmail(editEmailField.getText().toString().trim())) { 
		            			new ErrorDialog(RegisterActivity.this, R.string.reg_invalid_email_error).show();
		            		}
		            	}
	            	}
	            }
	        }
	    });
		
		editCountryField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker's answer returns to onActivityResult under COUNTRY_ADAPTER_CODE,
				// carrying a "country" extra.
				startActivityForResult(new Intent(RegisterActivity.this, CountryListActivity.class), COUNTRY_ADAPTER_CODE);
			}
		});
		
		editIndustryField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(RegisterActivity.this, IndustryListActivity.class), INDUSTRY_ADAPTER_CODE);
			}
		});
		ImageView iv_top_bar_logo = (ImageView)findViewById(R.id.iv_top_bar_logo);
		iv_top_bar_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the logo closes the screen without registering.
				finish();
			}
		});
	}
	
	/**
	 * Blank fields are checked before the address, so a name of "  " trims to "" and shows
	 * reg_empty_field_error even if the e-mail is also invalid.
	 */
	public void doRegistration(View view) {
		String detailValueName     = editNameField.getText().toString().trim();
		String detailValueEmail    = editEmailField.getText().toString().trim();
		String detailValueCountry  = editCountryField.getText().toString().trim();
		String detailValueIndustry = editIndustryField.getText().toString().trim();
		
		if( !detailValueName.equals("") && 
			!detailValueEmail.equals("") && 
			!detailValueCountry.equals("") && 
			!detailValueIndustry.equals("")) {
			
			if (!isValidEmail(detailValueEmail)) { 
				new ErrorDialog(this, R.string.reg_invalid_email_error).show();		
				
			} else {
				
				final String emailToAddress  = getResources().getString(R.string.email_to_address);
				final String emailSubject    = getResources().getString(R.string.email_subject);
		
				final String emailGreet      = getResources().getString(R.string.email_greet);
				final String emailMsgBody    = getResources().getString(R.string.email_msg_body);
		
				final String lblEmailDetailName     = getResources().getString(R.string.lbl_email_detail_name);
				final String lblEmailDetailEmail    = getResources().getString(R.string.lbl_email_detail_email);
				final String lblEmailDetailCountry  = getResources().getString(R.string.lbl_email_detail_country);
				final String lblEmailDetailIndustry = getResources().getString(R.string.lbl_email_detail_industry);
			
				final String emailThanks     = getResources().getString(R.string.email_thanks);
				final String emailThanksByWhom = getResources().getString(R.string.email_thanks_by_whom);

				// Greeting, message, four "label: value" lines and a sign-off, separated by blank
				// lines; the values are the trimmed inputs.
				String body = emailGreet + ",\n\n"+
						  emailMsgBody + "\n\n\n"+
						  lblEmailDetailName + ": " + detailValueName + "\n" +
						  lblEmailDetailEmail + ": " + detailValueEmail + "\n" +
						  lblEmailDetailCountry + ": " + detailValueCountry + "\n" +
						  lblEmailDetailIndustry + ": " + detailValueIndustry + "\n\n\n" +
						  emailThanks + ",\n" +
						  emailThanksByWhom + ".\n";
         
				Sendemail(emailToAddress, emailSubject, body);
			}
        } else {
        	new ErrorDialog(this, R.string.reg_empty_field_error).show();
        }
	}
	
	/**
	 * Builds a mailto URI and hands it to whichever app handles ACTION_SENDTO, which composes the
	 * message. Without such an app a toast says so.
	 */
	public void Sendemail(String to, String subject, String body) {
		// A body is added only after a subject because it is joined with "&", which needs the "?"
		// before it. Each part is percent-encoded, so spaces become %20 and the body's newlines
		// become %0A.
		StringBuilder builder = new StringBuilder("mailto:" + Uri.encode(to));

		if (subject != null) {
			builder.append(
					"?subject=" + Uri.encode(subject));
			if (body != null) {
				builder.append(
						"&body=" + Uri.encode(body));
			}
		}

		String uri = builder.toString();

		// ACTION_SENDTO with a mailto URI limits the handlers to apps that compose mail.
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
		Uri.parse(uri));
		try {
			startActivity(intent);     
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No e-mail app is installed.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Null gives false, and an empty string fails the pattern.
	 */
	private boolean isValidEmail(CharSequence target) {
	    if (target == null) {
	        return false;
	    } else {
	        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled picker leaves the field as it was; on RESULT_OK the returned intent is
		// expected to carry the extra.
		if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
	            case COUNTRY_ADAPTER_CODE:
	            	editCountryField.setText(data.getExtras().getString("country"));
	                break;
	                
	            case INDUSTRY_ADAPTER_CODE:
	            	editIndustryField.setText(data.getExtras().getString("industry"));
	                break;
            }
        }
	}
}
