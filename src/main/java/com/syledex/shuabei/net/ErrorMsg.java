/*
 * Holds one request outcome as a string code and message; the constants are compared with the
 * server's stat field or set by the listeners for failures detected on the client.
 */
package com.syledex.shuabei.net;

public class ErrorMsg {

	/** 成功*/
	public static final String CODE_OK = "200";
	public static final String CODE_UNAUTHORIZED = "401";
	public static final String CODE_490 = "490";
	public static final String CODE_491 = "491";
	public static final String CODE_492 = "492";
	/**
	 * Seeing 499 makes HttpObjectListener request a new device token; seeing 498 makes it log out.
	 */
	public static final String CODE_LOGOUT = "499";
	public static final String CODE_RELOGIN = "498";
	/** 网络异常*/
	public static final String ERROR_NETWORK = "-404";
	/** 服务端返回异常*/
	public static final String ERROR_SERVER_RESPONSE = "-101";
	/** 客户端数据解析异常*/
	public static final String ERROR_PARSE = "-102";
	/**
	 * Used when onFailure receives a NullPointerException.
	 */
	public static final String ERROR_NO_CACHE = "0";
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
