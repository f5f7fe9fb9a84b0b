/*
 * Turns a server reply into either a parsed model or an ErrorMsg: onJsonObject checks stat,
 * decrypts result with AES and parses it into the constructor's type, while onFailure maps an
 * exception to a client-side code. Subclasses supply onSuccess and onError, and HttpListListener
 * reuses the non-200 branch.
 */
package com.syledex.shuabei.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cn.melvono.http.HttpListener;
import com.cn.melvono.utils.AesUtil;
import com.cn.melvono.utils.LogUtil;
import com.syledex.shuabei.common.HtApplication;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpObjectListener<T> extends HttpListener {

	protected Class<?> type;

	public HttpObjectListener(Class<?> type) {
		this.type = type;
	}

	@Override
	public void onJsonObject(JSONObject json) {
		String code = json.optString("stat");
		String msg = json.optString("msg");
		if (ErrorMsg.CODE_OK.equals(code)) {
			String jsonString = json.optString("result");
			jsonString = AesUtil.decrypt(jsonString, "YOUR_AES_KEY_16B");
			LogUtil.debug("Response:" + jsonString);
			// A reply with an empty result is parsed from an empty JSON object instead of an empty
			// string.
			if (TextUtils.isEmpty(jsonString)) {
				jsonString = "{}";
			}
			try {
				T t = (T) JSON.parseObject(jsonString, type);
				onSuccess(t);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorMsg error = new ErrorMsg();
				error.setCode(ErrorMsg.ERROR_PARSE);
				error.setMessage("数据解析异常");
				onError(error);
			}
		} else {
			// Session codes cause side effects and are still reported: 499 asks the application
			// for a new device token, 498 logs out, then onError receives the server's code and
			// msg.
			if (ErrorMsg.CODE_LOGOUT.equals(code)) {
				HtApplication.getInstance().requestDeviceToken();
			}
			if (ErrorMsg.CODE_RELOGIN.equals(code)) {
				HtApplication.getInstance().logout();
			}
			ErrorMsg error = new ErrorMsg();
			error.setCode(code);
			error.setMessage(msg);
			onError(error);
		}
	}

	@Override
	public void onFailure(Exception e) {
		ErrorMsg error = new ErrorMsg();
		if (e instanceof JSONException) {
			error.setCode(ErrorMsg.ERROR_SERVER_RESPONSE);
			error.setMessage("服务端不知道返回了些什么");
		} else if (e instanceof NullPointerException) {
			error.setCode(ErrorMsg.ERROR_NO_CACHE);
			error.setMessage("没有缓存数据");
		} else {
			error.setCode(ErrorMsg.ERROR_NETWORK);
			error.setMessage("网络异常");
		}
		onError(error);
	}

	public abstract void onSuccess(T data);

	public abstract void onError(ErrorMsg error);
}
