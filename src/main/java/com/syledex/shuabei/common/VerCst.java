package com.syledex.shuabei.common;

import com.syledex.shuabei.model.AdressBean;

/**
 * Device and app info sent with every request (filled by HtApplication at start), the tokens and
 * the current address.
 */
public class VerCst {
    public static String channel = "official";
    public static String systemVersion;
    public static String appName = "shuabei";
    public static String versionName;
    public static String deviceModel;
    public static String androidId;
    public static String networkType;
    public static String manufacturer;
    /** "lat,lng", empty until located */
    public static String location = "";
    public static String deviceToken = "";
    /** empty means logged out */
    public static String userToken = "";
    /** chosen or located address, null until known */
    public static AdressBean address;
}
