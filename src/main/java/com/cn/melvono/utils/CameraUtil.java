/*
 * Opens the system crop screen for an image, with aspect ratio and output size from a CropSetting,
 * and has the result written as JPEG to a given file.
 */
package com.cn.melvono.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class CameraUtil {

	/** The result arrives in onActivityResult with this request code. */
	public static final int REQUEST_CROP = 200;

	public static void startCrop(Activity activity, Uri uri, CropSetting setting, File output) {
		// Implicit action served by whatever installed app offers cropping; if none does,
		// startActivityForResult throws ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", setting.aspectX);
		intent.putExtra("aspectY", setting.aspectY);
		intent.putExtra("outputX", setting.outputX);
		intent.putExtra("outputY", setting.outputY);
		intent.putExtra("scale", true);
		// With return-data false the cropped image is expected in the output file rather than in
		// the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(output));
		intent.putExtra("outputFormat", "JPEG");
		// Lets the crop app read the source uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
