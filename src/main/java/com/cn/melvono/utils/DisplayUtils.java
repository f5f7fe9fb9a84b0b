/*
 * Converts dp to pixels using the screen density.
 */
package com.cn.melvono.utils;

import android.content.Context;

public class DisplayUtils {

	/**
	 * dp to px, rounded.
	 */
	public static int dipToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 2.75 is 8.25, giving
		// 8.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
