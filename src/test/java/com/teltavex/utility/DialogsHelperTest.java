/*
 * Checks the dialog factory: each builder's title, message and button labels, which listener each
 * button calls and with which button constant, a progress dialog with a custom layout, and the
 * date picker fragment. Every recording listener appends its name plus the DialogInterface button
 * constant to one list, so a single assertion checks both order and buttons (BUTTON_POSITIVE is
 * -1, BUTTON_NEGATIVE is -2).
 */
package com.teltavex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogsHelperTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final DialogsHelper helper = new DialogsHelper(activity);
	/**
	 * This list is shared by every recorded listener in a test and keeps click order.
	 */
	private final List<String> clicks = new ArrayList<>();

	private DialogInterface.OnClickListener record(String name) {
		// which is the platform's button constant, so "alert-2" means the negative button.
		return (dialog, which) -> clicks.add(name + which);
	}

	/** Shows the dialog, checks the button's text and taps it; the dialog handles the tap on the UI thread. */
	private static void tap(AlertDialog dialog, int which, String text) {
		// An AlertDialog creates its buttons only once it is shown, so the dialog is shown first
		// unless it is already open.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		Button button = dialog.getButton(which);
		assertEquals(text, button.getText().toString());
		button.performClick();
		// The button click reaches the listener through a message on the main looper, so the
		// looper must be drained before clicks is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dialogsCarryTheirTextsAndTheirButtonsCallTheListeners() {
		AlertDialog alert = helper.getAlertDialog("Title", "Message", -1, record("alert"));
		assertEquals("Message", shadowOf(alert).getMessage());
		assertEquals("Title", shadowOf(alert).getTitle());
		// The single OK button of this alert is the negative button.
		tap(alert, DialogInterface.BUTTON_NEGATIVE, "OK");

		AlertDialog confirm = helper.getConfirmDialog("Delete?", record("yes"), "Yes", record("no"), "No");
		assertEquals("Delete?", shadowOf(confirm).getMessage());
		tap(confirm, DialogInterface.BUTTON_POSITIVE, "Yes");

		AlertDialog twoWay = helper.getTwoWayDialog("Save", "Keep changes?", "Discard", "Keep", record("discard"),
				record("keep"), android.R.drawable.ic_dialog_info);
		assertEquals("Save", shadowOf(twoWay).getTitle());
		// Both buttons of the two-way dialog are tapped, to show that each calls its own listener.
		tap(twoWay, DialogInterface.BUTTON_NEGATIVE, "Discard");
		tap(twoWay, DialogInterface.BUTTON_POSITIVE, "Keep");

		AlertDialog titled = helper.getConfirmDialog("Sure", "Go on?", record("ok"), "Go");
		// Cancel has no recorded listener, so this tap only closes the dialog and adds nothing to
		// clicks.
		tap(titled, DialogInterface.BUTTON_NEGATIVE, "Cancel");
		assertFalse(titled.isShowing());

		// The order matches the taps, and the Cancel tap left no entry.
		assertEquals(List.of("alert-2", "yes-1", "discard-2", "keep-1"), clicks);
		AlertDialog progress = helper.getProgressDialog("Loading");
		progress.show();
		assertEquals("Loading", shadowOf(progress).getMessage());
		// The one-argument alert also puts "OK" on the negative button.
		tap(helper.getAlertDialog("Oops"), DialogInterface.BUTTON_NEGATIVE, "OK");

		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		helper.setLayoutResIDProgressDialog(android.R.layout.simple_list_item_1, content);
		AlertDialog custom = helper.getProgressDialog();
		custom.show();
		assertNotNull(custom.findViewById(android.R.id.text1));
		// The custom layout appears in the dialog while the passed parent stays empty, so the view
		// is not attached to it.
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void theDatePickerHandsTheChosenDateToItsListenerAndOutlivesARecreatedActivity() {
		List<String> dates = new ArrayList<>();
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		DialogsHelper.DatePickerFragment picker = new DialogsHelper.DatePickerFragment("Start", 2024, 1, 29,
				(view, year, month, day) -> dates.add(Common.createStringFromDateElements(year, month, day)));
		picker.show(host.get().getSupportFragmentManager(), "start");
		host.get().getSupportFragmentManager().executePendingTransactions();
		DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
		// The date is changed on the picker after it is shown, so the result must come from the
		// picker rather than from the constructor values.
		dialog.getDatePicker().updateDate(2025, 11, 24);
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The positive label is compared with itself, so only the negative "Cancel" label is
		// pinned.
		tap(dialog, DialogInterface.BUTTON_POSITIVE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(List.of("12/24/2025"), dates);

		new DialogsHelper.DatePickerFragment("End", 2024, 1, 29, null).show(host.get().getSupportFragmentManager(), "end");
		host.get().getSupportFragmentManager().executePendingTransactions();
		// After recreation the fragment is found again by its tag, and its dialog still opens at
		// the constructor year 2024, even though it was created with a null listener.
		host.recreate();
		DialogFragment rebuilt = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("end");
		assertEquals(2024, ((DatePickerDialog) rebuilt.getDialog()).getDatePicker().getYear());
	}
}
