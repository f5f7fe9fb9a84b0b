/*
 * Fills the version line from the installed package's versionName; start opens the page.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.syledex.shuabei.R;

/**
 * About page: the app's name and version.
 */
public class AboutActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于");
        TextView versionView = (TextView) findViewById(R.id.tv_version);
        try {
            // Reads this app's own package info; if the lookup fails, the version text stays as
            // the layout sets it.
            versionView.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context) {
        // The context is expected to be an Activity; starting from other contexts requires
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
