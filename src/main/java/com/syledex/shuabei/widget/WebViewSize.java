/*
 * A WebView that remembers its latest height from onSizeChanged so callers can read it later.
 */
package com.syledex.shuabei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cn.melvono.utils.LogUtil;

public class WebViewSize extends WebView {

    private int height;

    public WebViewSize(Context context) {
        super(context);
    }

    public WebViewSize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        LogUtil.debug("高度变化："+h);
        // Holds the pixel height from the last size change and stays 0 until the first layout.
        height = h;
    }

    public int getWebViewHeight() {
        return height;
    }
}
