/*
 * Builds and shows Android dialogs: translucent loading dialogs from the core_center_loading
 * layout, a list dialog, and message dialogs with one or two buttons. Button clicks go through
 * PositiveButtonListener, NegativeButtonListener or OkButtonListener, which dismiss the dialog
 * before they call the caller's listener. Loading dialogs are returned already shown, or left
 * unshown when the activity is finishing, and callers close them with dismissDialogs.
 */
package com.cn.melvono.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.R;

public class DialogUtils {
	
	/**
	 * 获得无文字的loading窗口
	 * @param activity
	 * @return
	 */
	public static Dialog createLoadingDialog(Activity activity) {
		Dialog dialog = new Dialog(activity,android.R.style.Theme_Translucent);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
		dialog.setContentView(R.layout.core_center_loading);
		
		// Showing is skipped for a finishing activity, but the unshown dialog is still returned.
		if (activity != null && !activity.isFinishing()) {
			dialog.show();
		}

		return dialog;
	}

	public static Dialog createLoadingDialogFromResId(Activity context, int resId) {
		return createLoadingDialog(context, context.getString(resId));
	}
	
	public static Dialog createLoadingDialog(Activity context, final String content) {

		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View layout = LayoutInflater.from(context).inflate(R.layout.core_center_loading, null);
		LinearLayout loadingLayout = (LinearLayout)layout.findViewById(R.id.core_layout);
		TextView loadingTextView = (TextView) layout.findViewById(R.id.core_center_loading_text);
		
		// A null or empty content hides the text view and makes the layout background transparent,
		// so no text box is drawn.
		if(TextUtils.isEmpty(content)){
			loadingTextView.setVisibility(View.GONE);
			loadingLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		loadingTextView.setText(content);
		dialog.setContentView(layout);
		
		// Applies the same finishing check as the text-less variant.
		if (context != null && !context.isFinishing()) {
			dialog.show();
		}

		return dialog;
	}

	/**
	 * 弹出Dialog中带List选项
	 */
	public static void showListDialog(Activity context, String title,String[] items,DialogInterface.OnClickListener listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// The 取消 button has no listener, and AlertDialog dismisses the dialog on click by default.
		builder.setNegativeButton("取消", null);
		builder.setItems(items, listener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Null entries are skipped, so callers can pass dialogs that were never created.
	 */
	public static void dismissDialogs(Dialog... dialogs) {
		for(Dialog dialog : dialogs){
			if(dialog != null){
				dialog.dismiss();
			}
		}
	}
	
	public static Dialog createConfirmDialog(Context context,String message, DialogInterface.OnClickListener listener, int textId){
		// Passes a null cancel listener and -1, so only the positive button appears.
		return createTwoButtonDialog(context, message, listener, textId, null, -1);
	}
	
	public static void showConfirmDialog(Context context,String message,DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener){
		createTwoButtonDialog(context, message, okListener, R.string.dialog_ok, cancelListener, R.string.dialog_cancel);
	}
	
	public static Dialog createTwoButtonDialog(Context context,String message, DialogInterface.OnClickListener okListener,int okTextId,
            DialogInterface.OnClickListener cancelListener,int cancelTextId){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		
		// A button is added only when it has both a listener and a real string id. A -1 id or a
		// null listener leaves it out, so showConfirmDialog with a null cancelListener shows only
		// OK.
		if(okListener != null && okTextId != -1){
			builder.setPositiveButton(context.getResources().getString(okTextId), new PositiveButtonListener(okListener));
		}
		
		if(cancelListener != null && cancelTextId != -1){
			builder.setNegativeButton(context.getResources().getString(cancelTextId), new NegativeButtonListener(cancelListener));
		}
		
		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
	
	public static void showSingleButtonDialog(Context context,String message, DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		// The OK button is added even when listener is null, because OkButtonListener still
		// dismisses the dialog and skips the null call.
		builder.setPositiveButton(context.getResources().getString(R.string.dialog_ok), new OkButtonListener(listener));
		builder.create().show();
	}
	
	public interface AddressChangeListener {
		public void onAddressChanged(String province, String city, String district);
		public void onAddressCleared();
	}
	
}
