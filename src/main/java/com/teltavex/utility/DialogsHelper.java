package com.teltavex.utility;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 * Builds dialogs on the given Context. Every getter returns a created but unshown dialog, so the
 * caller must call show().
 */
public class DialogsHelper {

	// Context the dialogs are built with
	private Context context;

	// Used to display dialog on top of this layout id.
	/* default value */private int layoutResID_ProgressDialog = -1;

	// Used to display dialog on top of this root layout.
	/* default value */private ViewGroup root_layout = null;

	// Dialog button text
	private final static String OK_BUTTON_TEXT = "Ok";
	private final static String CANCEL_BUTTON_TEXT = "Cancel";
	

	public DialogsHelper(Context context) {
		this.context = context;
	}

	/**
	 * A layoutResId of -1 means no custom layout. This must be set before a getProgressDialog
	 * call, because those calls read it only at build time.
	 */
	public void setLayoutResIDProgressDialog(int layoutResId,
			ViewGroup root_layout) {
		this.layoutResID_ProgressDialog = layoutResId;
		this.root_layout = root_layout;

	}

	private int getLayoutResIDProgressDialog() {
		return this.layoutResID_ProgressDialog;
	}

	private ViewGroup getRootLayout() {
		return this.root_layout;
	}

	// handle negative button click
	protected DialogInterface.OnClickListener listener_negative_btn_click = new DialogInterface.OnClickListener() {
		// Shared by the buttons that only need to close their dialog.
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * Returns an AlertDialog with the provided message String on it and an OK
	 * button that just dismisses itself. On the backend returns the dialog
	 * without show() needs to be called by the caller
	 * 
	 * @param message
	 * @return the AlertDialog
	 */
	public AlertDialog getAlertDialog(String message) {

		AlertDialog dialog = null;

		// The single OK button sits in the negative slot.
		dialog = (new AlertDialog.Builder(context))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(message)
				.setNegativeButton("OK",
						listener_negative_btn_click).create();

		return dialog;
	}

	/**
	 * Returns an AlertDialog with the provided title and message String on it
	 * with a Ok button that just dismisses itself. On the backend returns the
	 * dialog without show() needs to be called by the caller
	 * 
	 * @param message
	 * @param title
	 * 
	 * @return the AlertDialog
	 */
	public AlertDialog getAlertDialog(String title, String message) {

		AlertDialog dialog = null;

		dialog = (new AlertDialog.Builder(context))
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
				.setMessage(message)
				.setNegativeButton("OK", listener_negative_btn_click)
				.create();

		return dialog;
	}

	/**
	 * Returns an AlertDialog with the provided title, message and icon on it
	 * and an OK button that just dismisses itself. On the backend returns the
	 * dialog without show() needs to be called by the caller
	 * 
	 * @param message
	 * @param title
	 * @param icon
	 *            id: R.drawable.name
	 * @return the AlertDialog
	 */
	public AlertDialog getAlertDialog(String title, String message, int icon) {

		AlertDialog dialog = null;

		dialog = (new AlertDialog.Builder(context)).setIcon(icon)
				.setTitle(title).setMessage(message)
				.setNegativeButton("OK", listener_negative_btn_click)
				.create();

		return dialog;
	}

	/**
	 * Returns an AlertDialog with the provided message String on it and one
	 * button (OK). The icon is skipped when -1 and the title when empty. On
	 * the backend returns the dialog without show() needs to be called by the
	 * caller
	 * 
	 * @param title
	 * @param message
	 * @param icon
	 *            id: R.drawable.name
	 * @param onCliickListener
	 * @return the AlertDialog
	 */
	public AlertDialog getAlertDialog(String title, String message, int icon,
			DialogInterface.OnClickListener onCliickListener) {

		AlertDialog dialog = null;

		AlertDialog.Builder dialog_builder = new AlertDialog.Builder(context);

		// -1 is the only value taken as no icon; any other value, including 0, is passed to
		// setIcon.
		if (icon != -1) {
			dialog_builder = dialog_builder.setIcon(icon);
		}

		// The title is skipped when it is null or "".
		if (!Common.isNullOrEmpty(title)) {
			dialog_builder = dialog_builder.setTitle(title);
		}

		dialog_builder = dialog_builder.setMessage(message);

		// Because the button is in the negative slot, onCliickListener receives BUTTON_NEGATIVE as
		// its which argument.
		dialog_builder = dialog_builder.setNegativeButton("OK",
				onCliickListener);

		dialog = dialog_builder.create();

		return dialog;
	}

	/**
	 * Returns a two-way confirm dialog. On the backend returns the dialog
	 * without show() needs to be called by the user
	 * 
	 * @param title
	 *            of the dialog
	 * @param confirm
	 *            message of the dialog
	 * @param onClickListener_ok_btn
	 *            that is called on successful confirm
	 * @param positiveButton_title
	 * @return the Dialog
	 */
	public AlertDialog getConfirmDialog(String title, String confirm,
			DialogInterface.OnClickListener onClickListener_ok_btn,
			String positiveButton_title) {

		// Base the dialog
		AlertDialog dialog = (new AlertDialog.Builder(context)).setTitle(title)
				.setMessage(confirm)
				.setPositiveButton(positiveButton_title, onClickListener_ok_btn)
				.setNegativeButton(CANCEL_BUTTON_TEXT,
						listener_negative_btn_click).create();

		return dialog;
	}

	/**
	 * This dialog has no title. Both button texts and listeners come from the caller.
	 */
	public AlertDialog getConfirmDialog(String confirm,
			DialogInterface.OnClickListener positiveButton_listener,
			String positiveButton_title,
			DialogInterface.OnClickListener negativeButton_listener,
			String negativeButton_title) {

		// Base the dialog
		AlertDialog dialog = (new AlertDialog.Builder(context)).setMessage(
				confirm).setPositiveButton(positiveButton_title,
				positiveButton_listener).setNegativeButton(
				negativeButton_title, negativeButton_listener).create();

		return dialog;
	}

	/**
	 * Gets a progress dialog. On the backend returns the dialog without show()
	 * needs to be called by the user
	 * 
	 * @param message
	 *            to be displayed in the progress dialog
	 * @return the ProgresDialog
	 */
	public ProgressDialog getProgressDialog(String message) {

		// Get a progress dialog on the top of this context
		final ProgressDialog progressDialog = new ProgressDialog(this.context);

		// The back key can cancel the dialog while it is shown.
		progressDialog.setCancelable(true);

		// It will show this message to the user
		progressDialog.setMessage(message);

		if (getLayoutResIDProgressDialog() != -1) {
			LayoutInflater layout_inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// No parent is given, so the root layout_ attributes of the inflated layout are not
			// applied.
			View layout = layout_inflater.inflate(
					getLayoutResIDProgressDialog(), null);
			progressDialog.setContentView(layout);
		}
		return progressDialog;
	}

	/**
	 * Gets a progress dialog. On the backend returns the dialog without show()
	 * needs to be called by the user
	 * 
	 * @return the ProgresDialog
	 */
	public AlertDialog getProgressDialog() {

		// Get a progress dialog on the top of this context
		final AlertDialog.Builder progressDialog_builder = new AlertDialog.Builder(
				context);

		AlertDialog progressDialog;

		// When no layout was set, the result is an AlertDialog with no content.
		if (getLayoutResIDProgressDialog() != -1) {
			LayoutInflater layout_inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The root only lends its layout params; the view is not attached to it.
			View layout = layout_inflater.inflate(
					getLayoutResIDProgressDialog(), getRootLayout(), false);
			progressDialog_builder.setView(layout);
		}

		progressDialog = progressDialog_builder.create();
		return progressDialog;
	}

	/**
	 * @param title
	 * @param message
	 * @param negativeButton_text
	 * @param positiveButton_text
	 * @param negativeButton_listener
	 * @param positiveButton_listener
	 * @param iconId
	 * @return
	 */
	public AlertDialog getTwoWayDialog(String title, String message,
			String negativeButton_text, String positiveButton_text,
			DialogInterface.OnClickListener negativeButton_listener,
			DialogInterface.OnClickListener positiveButton_listener, int iconId) {

		// setIcon always receives iconId; unlike the four-argument getAlertDialog, there is no -1
		// check here.
		final AlertDialog twoWayBtnDialog;

		/*
		 * This dialog needs two buttons
		 */
		final AlertDialog.Builder twoWayBtnDialogBuilder = new AlertDialog.Builder(
				this.context)
				.setIcon(iconId)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(negativeButton_text, negativeButton_listener)
				.setPositiveButton(positiveButton_text, positiveButton_listener);

		twoWayBtnDialog = twoWayBtnDialogBuilder.create();

		return twoWayBtnDialog;
	}
	

	/**
	 * Static, with an empty constructor, so the system can rebuild it when its activity is
	 * recreated; the dialog then restores the chosen date itself. It takes its Context from the
	 * activity it is shown in. The month is 0-based, as DatePickerDialog expects.
	 */
	public static class DatePickerFragment extends DialogFragment {

		int year;
		int month;
		int day;
		String title;

		DatePicker picker;

		DatePickerDialog.OnDateSetListener onDateSetListener;

		public DatePickerFragment() {
		}

		public DatePickerFragment(String title, int year, int month, int day,
				DatePickerDialog.OnDateSetListener onDateSetListener) {
			this.year = year;
			this.month = month;
			this.day = day;
			this.title = title;
			this.onDateSetListener = onDateSetListener;
		}

		/**
		 * The chosen date reaches onDateSetListener through the dialog's own set button.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener,
					year, month, day);

			// The back key and touches outside the dialog both close it without calling
			// onDateSetListener.
			datePickerDialog.setCancelable(true);
			datePickerDialog.setCanceledOnTouchOutside(true);

			// Replaces the default negative button with a Cancel that only dismisses.
			datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					CANCEL_BUTTON_TEXT, btn_cancel_listener);
			datePickerDialog.setTitle(title);

			return datePickerDialog;
		}

		// handle Cancel button of DatePicker
		protected DialogInterface.OnClickListener btn_cancel_listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		// handle OK button of DatePicker
		protected DialogInterface.OnClickListener btn_set_listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}
}
