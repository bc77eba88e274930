package com.ixrobex.venus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each subclass starts one way of getting an image; onCapture then chains the pick into a crop and
 * saves the result.
 */
public abstract class CaptureImage {
	/**
	 * Index values double as activity request codes, so they must stay distinct.
	 */
	enum CaptureType {
		/* Camera */
		CaptureTypeCamera(0),
		/* Photo gallery */
		CaptureTypeGallery(1),
		/* Cut image */
		CaptureTypeCut(2),;

		private CaptureType(int value) {
			index = value;
		}

		/**
		 * 图片来源类型
		 * 
		 * @param index
		 * @return
		 */
		public static CaptureType fromIndex(int index) {
			// Returns null for an unknown index; callers that switch on the result will throw on
			// null.
			for (CaptureType value : values()) {
				if (value.index == index) {
					return value;
				}
			}
			return null;
		}

		public static int toIndex(CaptureType type) {
			return type.index;
		}

		public final int index;
	}

	/**
	 * 照片来源
	 */
	public static void showPhotoPicker() {
		/* 确认图片被获取方式 */
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {

			@Override
			public void doCallback() {
				CharSequence[] items = new String[] { "相机拍照", "从图库选取" };

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						ContextHolder.getContext());
				builder.setTitle("选择图片");
				builder.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						/* 从不同入口获取图片 */
						CaptureImage.capture(item);
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * 图片来源
	 * 
	 * @param index
	 * @return
	 */
	public static CaptureImage getInstance(int index) {
		CaptureImage inst = null;
		CaptureType type = CaptureType.fromIndex(index);
		if (type == null) {
			return inst;
		}

		switch (type) {
		case CaptureTypeCamera: { // Camera
			inst = new CaptureImageCamera();
			break;
		}

		case CaptureTypeGallery: { // gallery
			inst = new CaptureImageGallery();
			break;
		}

		// Unreachable for current values other than Cut, which also falls back to the camera.
		default:
			inst = new CaptureImageCamera();
			break;
		}

		return inst;
	}

	/**
	 * 拍照或者打开图库后，将图片路径传给native端
	 * 
	 * @param path
	 */
	public native void onSelectRect(String path);

	File originalFile = new File(Environment.getExternalStorageDirectory(),
			"OriginalAvatar.png");

	/**
	 * 删除不再使用的图片文件
	 */
	public static void deleteUnusedImage(String path) {
		File temp = new File(path);
		if (temp.exists()) {
			temp.delete();
		}
	}

	/**
	 * 执行截图
	 * 
	 * @param index
	 */
	public static void capture(int index) {
		// getInstance returns null for an unknown index, so this throws NullPointerException.
		CaptureImage inst = getInstance(index);
		inst.captureInternal();
	}

	/**
	 * 拍照或者打开图库
	 */
	public abstract void captureInternal();

	/**
	 * 处理拍照、图库及裁剪的返回结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onCapture(int requestCode, int resultCode, Intent data) {
		// fromIndex can return null for a foreign request code, and switching on null throws.
		CaptureType type = CaptureType.fromIndex(requestCode);

		// A cancelled result does nothing.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (type) {

			case CaptureTypeCamera: {// 相机
				/* 调用系统图片剪切程序剪切图片 */
				startPhotoZoom(Uri.fromFile(originalFile), 150);
				break;
			}

			case CaptureTypeGallery: { // gallery
				if (data != null) {
					startPhotoZoom(data.getData(), 150);
				}
				break;
			}

			case CaptureTypeCut: { // 获取截图结果，并存储。
				saveImage(data);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);
		// return-data puts the cropped bitmap in the result extras, which saveImage reads from the
		// "data" key.
		intent.putExtra("return-data", true);
		try {
			final int requestCode = CaptureType
					.toIndex(CaptureType.CaptureTypeCut);
			// Needs the held context to be an Activity; any failure, including a bad cast or no
			// crop app, is logged.
			final Activity activityContext = (Activity) ContextHolder
					.getContext();
			activityContext.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Log.i("CaptureImage", e.getMessage());
		}
	}

	private void saveImage(Intent data) {
		/* 从bundle中直接获取Bitmap */
		if (data == null) {
			return;
		}

		Bundle bundle = data.getExtras();
		if (bundle == null) {
			return;
		}

		Bitmap image = (Bitmap) bundle.getParcelable("data");

		File cacheDir = ContextHolder.getContext().getCacheDir();
		File rectFile = new File(cacheDir, "TEMP_AVATAR_IMG.png");
		if (rectFile.exists()) {
			rectFile.delete();
		}

		FileOutputStream fos = null;
		boolean saved = false;
		try {
			rectFile.createNewFile();
			fos = new FileOutputStream(rectFile);
			// image can be null if the crop returned no bitmap; then nothing is saved.
			saved = image.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			Log.i("CaptureImage", e.getMessage());
		}

		// fos stays null when opening the file failed; there is nothing to flush or save then.
		if (fos == null) {
			return;
		}
		try {
			fos.flush();
		} catch (IOException e) {
			saved = false;
			Log.i("CaptureImage", e.getMessage());
		}

		try {
			fos.close();
		} catch (IOException e) {
			saved = false;
			Log.i("CaptureImage", e.getMessage());
		}

		// The game is handed only a completely written image.
		if (!saved) {
			return;
		}

		// The camera source file is deleted after every save, even one that came from the gallery.
		originalFile.delete();

		onSelectRect(rectFile.getAbsolutePath());
	}
}
