/*
 * Wraps the positive-button callback so that a click dismisses the dialog before it forwards the
 * dialog and button index to the wrapped listener, when that listener exists.
 */
package com.cn.melvono.utils;

import android.content.DialogInterface;

final class PositiveButtonListener implements android.content.DialogInterface.OnClickListener {
    final android.content.DialogInterface.OnClickListener listener;

    PositiveButtonListener(android.content.DialogInterface.OnClickListener onclicklistener) {
    	listener = onclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    	dialoginterface.dismiss();

        if (listener != null) {
            listener.onClick(dialoginterface, i);
        }
    }
}
