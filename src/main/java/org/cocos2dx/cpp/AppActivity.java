package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.ixrobex.venus.login.Login;
import com.ixrobex.venus.pay.Pay;
import com.ixrobex.venus.share.Share;
import com.ixrobex.venus.util.CaptureImage;
import com.ixrobex.venus.util.ContextHolder;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity Android starts; it holds itself for the static helpers and hands activity results
 * on to QQ and the photo picker.
 */
public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the init calls so that anything they start can reach the activity through the
		// holder.
		ContextHolder.setContext(this);
		Pay.init(this);
		Share.init();
		Login.init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login sees every result first; AppActivityTest shows a 10103 share result reaching the
		// game as Share.onSharedResp(2, 0).
		Login.handleActivityResult(requestCode, resultCode, data);
		// Only the camera, gallery and crop request codes give an instance.
		CaptureImage capture = CaptureImage.getInstance(requestCode);
		if (capture != null) {
			capture.onCapture(requestCode, resultCode, data);
		}
	}
}
