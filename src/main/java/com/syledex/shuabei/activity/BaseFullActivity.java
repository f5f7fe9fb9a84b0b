package com.syledex.shuabei.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 除 MainActivity 外所有页面的基类.
 */
public class BaseFullActivity extends AppCompatActivity {
}
