/*
 * Shows a dialog with one text field whose send button passes the typed text, tagged with the
 * caller's id, to native code and then closes the dialog. Any dismissal, by that button or
 * otherwise, reports the same id to native code.
 */
package com.ixrobex.venus.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.ixrobex.venus.R;
import com.ixrobex.venus.util.AndroidUtils;

public class InputDialog extends Dialog {
	private int dialogId = 0;
	
	public InputDialog(Context context, int id,int theme) {
		super(context, R.style.dialog);
		dialogId = id;
		setContentView(R.layout.dialog_input_send_message);
		
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText message = (EditText) findViewById(R.id.editText1);
				String msg = message.getText().toString();
				AndroidUtils.inputToNative(dialogId, msg);
				// Dismissing here also fires the listener below, so a send is always followed by
				// the dismissal callback for the same id.
				InputDialog.this.dismiss();
			}
		});
		
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				AndroidUtils.onDialogDismissedWithId(dialogId);
			}
		});
	}
}
