/*
 * Holds the headers and parameters of one request as two name-to-value maps that keep insertion
 * order.
 */
package com.cn.melvono.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: per-request headers and body/query parameters
 */
public class RequestParams {

    private Map<String, String> headers = new LinkedHashMap<String, String>();
    private Map<String, String> params = new LinkedHashMap<String, String>();

    public void addHeader(String name, String value) {
        // Adding a name again replaces its value, so each header name carries one value.
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        params.put(name, value);
    }

    public Map<String, String> getHeaders() {
        // Returns the map itself, not a copy, so changes made by the caller show up here.
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
