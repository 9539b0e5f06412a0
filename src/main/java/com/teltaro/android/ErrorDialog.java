/*
 * Builds a one-button alert whose message is a string resource id, with a button that only
 * dismisses it. Showing it restyles the message view with the app's display color, condensed bold
 * font and centered gravity.
 */
package com.teltaro.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.teltaro.android.services.AppCommonResource;

public class ErrorDialog extends AlertDialog.Builder {

	public ErrorDialog(Context context, int id) {
		super(context);
		setMessage(id);
		setPositiveButton(R.string.reg_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public AlertDialog show() {
		// Styling runs after super.show(), which creates and displays the dialog, so the message
		// view can be looked up.
		AlertDialog dialog = super.show();

		// To center the message
		TextView txtMessage = (TextView) dialog.findViewById(android.R.id.message);
		txtMessage.setTextColor(txtMessage.getContext().getResources().getColor(R.color.display_text_color));
		txtMessage.setTypeface(AppCommonResource.getInstance(txtMessage.getContext())
				.getRobotoCondensedBoldFontType());
		txtMessage.setGravity(Gravity.CENTER);
		return dialog;
	}
}
