/*
 * Sends requests to the server in two ways: post hands plain parameters straight to
 * HttpUtils.getJson, while encryptedPost adds shared device fields under "p", AES-encrypts the
 * JSON, signs it with a timestamp and posts it as a form with a token cookie. Both return the
 * Request that HttpUtils builds, and the reply goes to the listener passed in; HttpObjectListener
 * is the listener type that decrypts and parses it.
 */
package com.syledex.shuabei.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cn.melvono.http.HttpListener;
import com.cn.melvono.http.HttpUtils;
import com.cn.melvono.http.RequestParams;
import com.cn.melvono.utils.AesUtil;
import com.cn.melvono.utils.LogUtil;
import com.cn.melvono.utils.MD5Util;
import com.syledex.shuabei.common.VerCst;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class HttpConnection {
	private static final String BASE_URL = "http://portal.example";

	public static Request post(String url, RequestParams params, HttpListener http) {

		return HttpUtils.getInstance().getJson(url, params, null, http);
	}

	/**
	 * 压缩数据，结果未被使用，始终返回空字符串
	 */
	private static String gzipCompress(String postdata) {
		ByteArrayOutputStream out = null;
		if (!TextUtils.isEmpty(postdata)) {
			try {
				out = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(out);
				gzip.write(postdata.getBytes());
				gzip.finish();
				gzip.close();
				out.toByteArray();
				out.close();
				out = null;
				return "";
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Builds the "p" block from VerCst values and stores it in params, replacing any "p" already
	 * there; the keys are fixed wire names, so imei carries androidId and mac carries networkType.
	 */
	private static void addCommonParams(JSONObject params) {
		JSONObject commonParams = new JSONObject();
		commonParams.put("source", VerCst.channel);
		commonParams.put("os", VerCst.systemVersion);
		commonParams.put("appname", VerCst.appName);
		commonParams.put("version", VerCst.versionName);
		commonParams.put("ptype", VerCst.deviceModel);
		commonParams.put("imei", VerCst.androidId);
		commonParams.put("mac", VerCst.networkType);
		commonParams.put("platform", "Android");
		commonParams.put("devname", VerCst.manufacturer);
		commonParams.put("location", VerCst.location);
		params.put("p", commonParams);
	}

	/**
	 * Used by endpoints that take no arguments; the posted JSON then holds only the "p" block.
	 */
	public static Request encryptedPost(String url, HttpListener http) {
		return encryptedPost(url, new JSONObject(), http);
	}
	/**
	 * Changes the caller's params by adding "p" to it, so one JSONObject reused across calls has
	 * that block rewritten each time.
	 */
	public static Request encryptedPost(String url, JSONObject params, HttpListener http) {

		addCommonParams(params);

		String jsondata = "";
		try {
			jsondata = params.toJSONString();
			LogUtil.debug("url=" + url + ", params=" + jsondata);

			jsondata = AesUtil.encrypt(params.toJSONString(), "YOUR_AES_KEY_16B");
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestParams requestParams = new RequestParams();

		// Builds a Cookie value such as device_token=abc;user_token=xyz from the tokens that are
		// set; when neither token is set, no Cookie header is added.
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(VerCst.deviceToken)) {
			sb.append("device_token");
			sb.append("=");
			sb.append(VerCst.deviceToken);
		}
		if (!TextUtils.isEmpty(VerCst.userToken)) {
			sb.append(";");
			sb.append("user_token");
			sb.append("=");
			sb.append(VerCst.userToken);
		}
		if (!TextUtils.isEmpty(sb.toString())) {
			requestParams.addHeader("Cookie", sb.toString());
		}
		requestParams.addBodyParameter("data", jsondata);
		long time = System.currentTimeMillis();
		requestParams.addBodyParameter("time", String.valueOf(time));
		// The sign is five hex characters, indices 5 to 9, of the MD5 of data, time and a fixed
		// salt joined in that order; for data "Q" and time 123 the hashed string is "Q123"
		// followed by the salt.
		requestParams.addBodyParameter("sign", MD5Util.md5(new StringBuilder(jsondata).append(time).append("YOUR_SIGN_SALT").toString()).substring(5, 10));
		requestParams.addBodyParameter("mode", "encrypt");
		return HttpUtils.getInstance().postJson(url, requestParams, http);
	}
}
