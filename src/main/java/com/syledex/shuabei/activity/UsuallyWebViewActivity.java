/*
 * Opens a URL in a WebView with JavaScript on, and keeps link clicks and the back key inside the
 * page history. The three start overloads all build their Intent through buildIntent, so the url,
 * title and keepTitle extras are always present, though the title may be null. onCreate decides
 * once whether to keep the given title. After that, the WebChromeClient either leaves it or
 * replaces it with each title the page reports.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syledex.shuabei.R;

/**
 * In-app web page (banners, messages, FAQ). The toolbar shows the given title when keepTitle is
 * set, else the page's own title.
 */
public class UsuallyWebViewActivity extends ToolBarActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_KEEP_TITLE = "keepTitle";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webView);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A requested keep is honoured only with a non-empty title; a null or empty title falls
        // back to the page's title.
        final boolean keepTitle = getIntent().getBooleanExtra(EXTRA_KEEP_TITLE, false) && !TextUtils.isEmpty(title);
        // Blank until the page reports its own title, unless a kept title was given.
        setTitle(keepTitle ? title : "");
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!keepTitle) {
                    setTitle(pageTitle);
                }
            }
        });
        // Loaded after both clients are set, so the first page's title already reaches
        // onReceivedTitle.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static void start(Context context, String url) {
        start(context, url, null, false);
    }

    public static void start(Context context, String url, String title, boolean keepTitle) {
        context.startActivity(buildIntent(context, url, title, keepTitle));
    }

    /**
     * This overload always asks to keep the title, and its flags are added on top of the built
     * Intent.
     */
    public static void start(int flags, Context context, String url, String title) {
        Intent intent = buildIntent(context, url, title, true);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, String url, String title, boolean keepTitle) {
        Intent intent = new Intent(context, UsuallyWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_KEEP_TITLE, keepTitle);
        return intent;
    }
}
