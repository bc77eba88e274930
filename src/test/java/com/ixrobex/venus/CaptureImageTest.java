/*
 * Drives the photo picker end to end under Robolectric. A dialog with two items starts the camera
 * or the gallery, their results start a crop, and the cropped bitmap is saved as a PNG whose path
 * the game hears through CaptureImage.onSelectRect. A media provider registered at
 * MediaStore.AUTHORITY answers the scan that the camera path asks for, and Game.heard shows what
 * reached the game.
 */
package com.ixrobex.venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixrobex.venus.util.CaptureImage;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CaptureImageTest {
	private AppActivity activity;

	/** The device's media provider, as far as Android asks it to scan the camera's output file. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Any call is answered with the file URI of the path passed as arg, under
			// EXTRA_STREAM.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * The other provider methods return null or zero, since the tests need nothing from them.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void start() {
		// The provider is registered before the activity starts.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		activity = Game.start();
	}

	/** Picks the picker's item and gives back the intent that it started. */
	private IntentForResult pick(int item) {
		CaptureImage.showPhotoPicker();
		// The picker offers exactly two items: 0 is the camera and 1 is the gallery.
		assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void cameraPhotoIsCroppedSavedAndHandedToTheGame() {
		IntentForResult camera = pick(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri original = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "OriginalAvatar.png"));
		assertEquals(original, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// The camera result carries no data because the picture goes to the output file; the crop
		// is then started on that file's URI with a 150 px output width.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(original, crop.intent.getData());
		assertEquals(150, crop.intent.getIntExtra("outputX", 0));

		// The crop answers with a 150 × 150 bitmap under "data", which is written to
		// TEMP_AVATAR_IMG.png in the cache directory.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		File png = new File(activity.getCacheDir(), "TEMP_AVATAR_IMG.png");
		assertTrue(png.length() > 0);
		assertEquals(Arrays.asList("CaptureImage.onSelectRect(" + png.getAbsolutePath() + ")"), Game.heard());

		// Deleting the path that was handed out removes the file.
		CaptureImage.deleteUnusedImage(png.getAbsolutePath());
		assertFalse(png.exists());
	}

	@Test
	public void galleryPictureIsCropped() {
		IntentForResult gallery = pick(1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(picked, crop.intent.getData());
		// Request code 2 belongs to the crop, so the crop result comes back to CaptureImage.
		assertEquals(2, crop.requestCode);

		// A "data" extra that is not a bitmap saves nothing, and the game hears nothing.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", 0));
		assertEquals(Collections.emptyList(), Game.heard());
	}

	@Test
	public void aCropThatCannotStartIsLogged() {
		IntentForResult gallery = pick(1);
		// With activity checking on, the crop intent resolves to no activity, so starting it fails
		// and exactly one line is logged under the CaptureImage tag.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(1, ShadowLog.getLogsForTag("CaptureImage").size());
	}

	@Test
	public void cancelledOrEmptyResultsStartNoCrop() {
		// A cancelled camera result and a gallery result without data both stop before any crop is
		// started.
		shadowOf(activity).receiveResult(pick(0).intent, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(pick(1).intent, Activity.RESULT_OK, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(Collections.emptyList(), Game.heard());
	}
}
