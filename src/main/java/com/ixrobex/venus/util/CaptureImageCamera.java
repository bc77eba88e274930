package com.ixrobex.venus.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Opens the camera, which writes its picture to originalFile; its result returns with the camera
 * request code.
 */
class CaptureImageCamera extends CaptureImage {
	@Override
	public void captureInternal() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full picture to originalFile instead of returning it, so its
		// result intent may be null.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(originalFile));

		// AppActivity hands the result back through CaptureImage.getInstance with this code.
		final int requestCode = CaptureType
				.toIndex(CaptureType.CaptureTypeCamera);

		// Needs the held context to be an Activity, or the cast throws.
		final Activity activityContext = (Activity) ContextHolder.getContext();
		activityContext.startActivityForResult(intent, requestCode);
	}
}
