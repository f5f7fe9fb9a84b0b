package com.syledex.shuabei.common;

/**
 * App directories, set by HtApplication at start.
 */
public class AppDirConfig {
    public static String userPhotoDir;
}
