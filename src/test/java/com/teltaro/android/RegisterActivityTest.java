/*
 * Tests the registration form: its validation dialogs, the country and industry pickers, and the
 * mail intent it starts. pick runs a whole picker round trip. It taps a field, builds the
 * NameListActivity the form asked for from that request, clicks the matching row and hands the
 * picker's result back with receiveResult. The locale test counts table rows directly to see the
 * broadcast empty the industries and the next picker refill them.
 */
package com.teltaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltaro.android.db.CommonHelper;
import com.teltaro.android.db.IndustryDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private RegisterActivity register;

	@Before
	public void openTheForm() {
		register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	private TextView field(int id) {
		return (TextView) register.findViewById(id);
	}

	private void pressRegister() {
		ViewGroup form = (ViewGroup) register.findViewById(R.id.reg_input_wrapper);
		// The register button is taken as the last child of reg_input_wrapper, so a view added
		// after it would change what this clicks.
		form.getChildAt(form.getChildCount() - 1).performClick();
	}

	private String latestError() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		// Each error dialog's message must use display_text_color; the dialog is dismissed before
		// its text is returned.
		assertEquals(register.getColor(R.color.display_text_color), message.getCurrentTextColor());
		dialog.dismiss();
		return message.getText().toString();
	}

	/** Taps the field, picks the name in the list that opens and hands the result back. */
	private ListView pick(int field, Class<? extends NameListActivity> picker, String name) {
		field(field).performClick();
		ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
		assertEquals(picker.getName(), request.intent.getComponent().getClassName());
		NameListActivity list = Robolectric.buildActivity(picker, request.intent).setup().get();
		ListView names = list.getListView();
		for (int position = 0; position < names.getCount(); position++) {
			// Rows are matched on the text the adapter renders, letter headers included; a name
			// that matches no row leaves no OK result and fails the check below.
			if (name.equals(((TextView) names.getAdapter().getView(position, null, names)).getText().toString())) {
				names.performItemClick(null, position, 0);
			}
		}
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(register).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		return names;
	}

	@Test
	public void aFilledFormHandsTheRegistrationToTheMailApp() {
		field(R.id.register_name).setText("Ada Teltaro");
		// The spaces around the address must be gone in the mail body.
		field(R.id.register_email).setText(" ada@example.com ");
		// Moving focus from email to name runs the form's email check; with a valid address no
		// dialog appears.
		field(R.id.register_email).requestFocus();
		field(R.id.register_name).requestFocus();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pick(R.id.register_country, CountryListActivity.class, "Canada");
		pick(R.id.register_industry, IndustryListActivity.class, "Breweries and distilleries");
		assertEquals("Canada", field(R.id.register_country).getText().toString());
		assertEquals("Breweries and distilleries", field(R.id.register_industry).getText().toString());

		pressRegister();
		Intent mail = shadowOf(register).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		Uri uri = mail.getData();
		// The mail goes out as one mailto URI whose subject and body are each encoded with
		// Uri.encode, and the body lists the four field values.
		assertEquals("mailto:" + Uri.encode("register@teltaro.com") + "?subject=" + Uri.encode("Registration for Teltaro Steam Tools") + "&body="
				+ Uri.encode("Hello teltaro,\n\nPlease register me to receive news and updates about your steam products.\n\n\n"
						+ "Name: Ada Teltaro\nE-mail: ada@example.com\nCountry: Canada\nIndustry: Breweries and distilleries\n\n\n"
						+ "Thank you,\nSent from Teltaro Steam Tools.\n"), uri.toString());

		// With activity checks on, an intent that nothing resolves fails as it would on a device,
		// and the form answers with its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		pressRegister();
		assertEquals("No e-mail app is installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFieldsAndABadEmailShowTheirErrors() {
		field(R.id.register_name).setText("  ");
		field(R.id.register_email).setText("ada@example.com");
		field(R.id.register_country).setText("Canada");
		field(R.id.register_industry).setText("Sugar");
		pressRegister();
		assertEquals(register.getString(R.string.reg_empty_field_error), latestError());

		field(R.id.register_name).setText("Ada");
		field(R.id.register_email).setText("ada@example");
		pressRegister();
		assertEquals(register.getString(R.string.reg_invalid_email_error), latestError());
		// A failed validation starts nothing.
		assertNull(shadowOf(register).getNextStartedActivity());

		field(R.id.register_email).requestFocus();
		field(R.id.register_name).requestFocus();
		// Leaving the email field with a bad address raises the same error without pressing
		// register.
		assertEquals(register.getString(R.string.reg_invalid_email_error), latestError());
	}

	@Test
	public void pickersListNamesAlphabeticallyUnderLetterHeaders() {
		ListView countries = pick(R.id.register_country, CountryListActivity.class, "Zimbabwe");
		String[] array = register.getResources().getStringArray(R.array.countries);
		// Row 0 is the header A and row 1 is the first country, so headers count as adapter
		// positions.
		assertEquals("A", ((TextView) countries.getAdapter().getView(0, null, countries)).getText().toString());
		assertEquals("Afghanistan", ((TextView) countries.getAdapter().getView(1, null, countries)).getText().toString());
		// W and X start no country, so 24 letters head the list
		assertEquals(array.length + 24, countries.getCount());
		assertEquals("Zimbabwe", field(R.id.register_country).getText().toString());
	}

	@Test
	public void aLocaleChangeEmptiesTheIndustriesAndTheNextPickerRefillsThem() {
		pick(R.id.register_industry, IndustryListActivity.class, "Sugar");
		IndustryDbHelper helper = new IndustryDbHelper(register);
		// The first picker has filled the table with 16 industries.
		assertEquals(16, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), CommonHelper.TABLE_INDUSTRIES));

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
		// The receiver runs on the main looper, so the looper is idled before the table is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), CommonHelper.TABLE_INDUSTRIES));

		// This pick opens the picker on an empty table, which it refills before listing.
		pick(R.id.register_industry, IndustryListActivity.class, "Textiles");
		assertEquals("Textiles", field(R.id.register_industry).getText().toString());
		assertEquals(16, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), CommonHelper.TABLE_INDUSTRIES));
	}
}
