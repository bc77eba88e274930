/*
 * Opens the system content picker for images under the gallery request code;
 * CaptureImage.onCapture matches that code and passes the returned image URI to the crop step. The
 * held context must be an Activity for the result to come back.
 */
package com.ixrobex.venus.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

class CaptureImageGallery extends CaptureImage {
	@Override
	public void captureInternal() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");

		final int requestCode = CaptureType
				.toIndex(CaptureType.CaptureTypeGallery);

		final Activity activityContext = (Activity) ContextHolder.getContext();
		activityContext.startActivityForResult(intent, requestCode);
	}
}
