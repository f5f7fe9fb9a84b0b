/*
 * Writes debug messages to logcat under one fixed tag; a null message is logged as "null".
 */
package com.cn.melvono.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "shuabei";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
