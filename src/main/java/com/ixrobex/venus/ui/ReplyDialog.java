/*
 * Shows a message as "name:" above its text, and only when theme is 1 a text field and button that
 * send a reply to native code under the dialog's id. Every dismissal reports that id to native
 * code.
 */
package com.ixrobex.venus.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrobex.venus.R;
import com.ixrobex.venus.util.AndroidUtils;

public class ReplyDialog extends Dialog {
	private int dialogId = 0;
	
	public ReplyDialog(Context context,int id, int theme,String name,String text) {
		super(context, R.style.dialog);
		dialogId = id;
		setContentView(R.layout.dialog_reply);
		
		TextView textView1 = (TextView)findViewById(R.id.textView1);
		// The colon is appended here, so a name of "player1" is shown as "player1:".
		textView1.setText(name+":");

		TextView textView2 = (TextView)findViewById(R.id.textView2);
		textView2.setText(text);
		
		Button button = (Button) findViewById(R.id.button1);
		
		// Theme 1 is the only value that enables replying; every other value falls to the
		// read-only branch.
		if(theme == 1){
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EditText message = (EditText) findViewById(R.id.editText1);
					String msg = message.getText().toString();
					AndroidUtils.inputToNative(dialogId, msg);
					ReplyDialog.this.dismiss();
				}
			});			
		}else{
			// Both the button and the field are removed from the layout, leaving a dialog that can
			// only be cancelled, which still reaches the dismiss listener.
			button.setVisibility(View.GONE);
			findViewById(R.id.editText1).setVisibility(View.GONE);
		}
	
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				AndroidUtils.onDialogDismissedWithId(dialogId);
			}
		});
	}
}
