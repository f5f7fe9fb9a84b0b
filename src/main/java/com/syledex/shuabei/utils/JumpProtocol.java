/*
 * String constants for in-app jump targets, each a URI in the bbshua scheme whose host names the
 * destination, such as main or nearby.
 */
package com.syledex.shuabei.utils;

public class JumpProtocol {

    /**
     * @MAIN 跳转首页
     * @ACT_ALL 跳转至全部活动
     * @ACT_DAY 跳转至每日活动
     * @NEARBY 跳转至家门口
     * */
    public final static String WEB = "bbshua://web";
    public final static String MAIN = "bbshua://main";
    public final static String ACT_ALL = "bbshua://actall";
    public final static String ACT_DAY = "bbshua://actday";
    public final static String NEARBY = "bbshua://nearby";
    public final static String BRAND_SHOP_LIST = "bbshua://brandshoplist";
    public final static String BRAND_SHOP_DETAIL = "bbshua://brandshopdetail";
    /** 跳转至活动详情 */
    public final static String ACTIVITY = "bbshua://activity";
}
