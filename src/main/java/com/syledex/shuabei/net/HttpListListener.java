/*
 * Handles replies whose decrypted result is a JSON array: on stat 200 it parses every element as
 * the constructor's type and passes the list to onListSuccess, turning a parse exception into
 * ERROR_PARSE. Any other stat goes to HttpObjectListener's handling.
 */
package com.syledex.shuabei.net;

import com.alibaba.fastjson.JSON;
import com.cn.melvono.utils.AesUtil;
import com.cn.melvono.utils.LogUtil;

import java.util.List;

import org.json.JSONObject;

public abstract class HttpListListener<T> extends HttpObjectListener<T> {

	public HttpListListener(Class<?> type) {
		super(type);
	}

	public abstract void onListSuccess(List<T> data);

	@Override
	public void onJsonObject(JSONObject json) {
		String code = json.optString("stat");
		if (ErrorMsg.CODE_OK.equals(code)) {
			String jsonString = json.optString("result");
			jsonString = AesUtil.decrypt(jsonString, "YOUR_AES_KEY_16B");
			LogUtil.debug("Response:" + jsonString);
			try {
				List<T> list = JSON.parseArray(jsonString, (Class<T>) type);
				onListSuccess(list);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorMsg error = new ErrorMsg();
				error.setCode(ErrorMsg.ERROR_PARSE);
				error.setMessage("数据解析异常");
				onError(error);
			}
		} else {
			// The parent refreshes the device token or logs out, as the code asks, then reports it.
			super.onJsonObject(json);
		}
	}

	/**
	 * Left empty because this class's onJsonObject never calls onSuccess; subclasses implement
	 * onListSuccess and onError instead.
	 */
	@Override
	public void onSuccess(T data) {
	}

}
