/*
 * Static helpers that send custom events and sign-in profiles to Umeng analytics through
 * MobclickAgent, with the event IDs kept here as constants.
 */
package com.syledex.shuabei.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * @描述    umeng事件统计 util
 */
public class UmengClickAgentUtil {
    //手机事件
    public static final  String  phoneEvent="phone";
    /**
     * Callers pass these constants to recordEvent, and each value is sent unchanged as the
     * MobclickAgent event ID.
     */
    public static final  String  weixinEvent="weixin";
    //绑定
    public static final  String  cardBindingSuccessEvent="Cardbinding_success";
    public static final  String  sceneEvent="Scene";
    public static final  String  calculateEvent="Calculate";
    public static final  String  nowCalculateEvent="Now_calculate";
    public static final  String  wayEvent="Way";
    public static final  String  hotActiveEvent="Hot_active";
    public static final  String  todayActiveEvent="Today_active";
    //首页活动统计
    public static final  String  homeActivity1Event="home_activity_1";
    public static final  String  homeActivity2Event="home_activity_2";
    public static final  String  homeActivity3Event="home_activity_3";
    public static final  String  homeActivity4Event="home_activity_4";
    public static final  String  homeActivity5Event="home_activity_5";
    public static final  String  homeActivityLimitedEvent="home_activity_limited";
    public static final  String  homeActivityAllEvent="home_activity_all";
    //首页上部banner
    public static final  String  homeTopbannerClickEvent="home_topbanner_click";




    /**
     * 记录事件
     * @param context
     * @param event
     */
    public static void  recordEvent(Context context,String event){
        // Passes null params so that the parameterless onEvent overload is used.
        recordEventWithParams(context,event,null);
    }

    /**
     * 记录事件(带参数)无参传null
     * @param context
     * @param event
     * @param params
     */
    public static void recordEventWithParams(Context context,String event,Map<String,String> params){
        // A null map selects the plain onEvent call, while any non-null map, even an empty one,
        // goes through the overload with attributes.
        if (params!=null){
            MobclickAgent.onEvent(context,event,params);
        }else {
            MobclickAgent.onEvent(context,event);
        }
    }


    /**
     *  记录用户登录的统计
     * @param provider 登录方式
     * @param uid 用户id
     */
    public static void recordSignIn(String provider,String uid){
        // Reports a sign-in for uid through Umeng's profile API, with provider naming the login
        // channel.
        MobclickAgent.onProfileSignIn(provider,uid);
    }


}
