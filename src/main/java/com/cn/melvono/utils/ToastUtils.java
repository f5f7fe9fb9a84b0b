package com.cn.melvono.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared toast: a new text replaces the one showing, cancel hides it.
 */
public class ToastUtils {

	private static Toast toast;

	public static void show(Context context, String text) {
		cancel();
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
