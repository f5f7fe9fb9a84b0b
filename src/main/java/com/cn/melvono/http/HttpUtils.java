/*
 * Wraps one shared OkHttpClient for the app's GET, POST and multipart upload calls. init must run
 * before any request: it installs the cache and the HttpConfig whose default headers every built
 * request reads. buildRequest merges config headers, per-call headers and parameters into a
 * Request. enqueue sends it asynchronously and hands the result to an HttpListener as a Message
 * whose what is MSG_STRING, MSG_JSON or MSG_FAILURE. The public request methods return the built
 * Request to the caller.
 */
package com.cn.melvono.http;

import android.net.Uri;

import com.cn.melvono.utils.LogUtil;
import com.cn.melvono.utils.StringUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求
 */
public class HttpUtils {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    public static final String CHARSET_UTF8 = "UTF-8";

    /**
     * Message.what values read by HttpListener.handleMessage. enqueue puts the HTTP code, or 0, in
     * arg1.
     */
    public static final int MSG_FAILURE = -1;
    public static final int MSG_STRING = 0;
    public static final int MSG_JSON = 1;
    public String baseUrl = "";

    public String basePath = "";

    private OkHttpClient client;
    private static HttpUtils instance;

    private HttpConfig config;

    private HttpUtils() {
        client = new OkHttpClient();
    }

    /**
     * Returns the shared instance, creating it when none exists yet. Its client starts with OkHttp
     * defaults until init runs.
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                instance = new HttpUtils();
            }
        }
        return instance;
    }

    public void init(HttpConfig config) {
        this.config = config;
        // Each call installs a new Cache on the configured folder with the configured size limit.
        client.setCache(new Cache(config.getCacheDir(), config.getMaxCacheSize())); // 缓存
        // Timeouts of 3 or less are not applied and OkHttp's own values remain. createDefault's 15
        // s connect timeout is set, while a Builder left at 0 changes nothing.
        if (config.getConnectTimeout() > 3) {
            client.setConnectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
        }
        if (config.getReadTimeout() > 3) {
            client.setReadTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
        }
        if (config.getWriteTimeout() > 3) {
            client.setWriteTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);
        }
        // Passed through even when null, as createDefault leaves these.
        client.setProxySelector(config.getProxySelector());
        client.setSocketFactory(config.getSocketFactory());
        client.setSslSocketFactory(config.getSslSocketFactory());
        client.setRetryOnConnectionFailure(config.isRetryOnConnectionFailure());
        client.setCookieHandler(config.getCookieManager());
    }

    /**
     * 返回缓存大小
     */
    public long getCacheSize() {
        // Returns 0 when no cache is installed or reading the size throws.
        long size = 0;
        if (client.getCache() != null) {
            try {
                size = client.getCache().getSize();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 清除http缓存
     */
    public void clearCache() {
        if (client.getCache() != null) {
            try {
                client.getCache().evictAll();
            } catch (IOException e) {
                // Errors are printed and swallowed, so the caller cannot tell whether the cache
                // was cleared.
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消请求
     */
    public void cancel(Object tag) {
        client.cancel(tag);
    }

    /**
     * 返回post的body
     */
    private RequestBody buildFormBody(Map<String, String> params) {
        // Builds a form-urlencoded body from the map's entries in iteration order.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * 返回get方式的url
     */
    private String buildGetUrl(String url, Map<String, String> params) {
        // Produces url?k1=v1&k2=v2 with the trailing '&' dropped. Each key and value is encoded, so
        // '&', '=' or '#' in a value stays in it; encodeQuery then runs on the whole string. Only
        // called with a non-empty map; with an empty one the '?' itself would be removed.
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        // Parameter order follows the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(Uri.encode(entry.getKey()));
            sb.append("=");
            sb.append(Uri.encode(entry.getValue()));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        LogUtil.debug(sb.toString());
        return StringUtils.encodeQuery(sb.toString());
    }

    /**
     * 构建请求
     */
    private Request.Builder buildRequest(String method, String url, RequestParams params, Boolean shouldCache) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // 配置
        if (config.getHeaders() != null && !config.getHeaders().isEmpty()) {
            for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
                // header() replaces any value of the same name, so each config header appears
                // once.
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        if (params != null) {
            // 请求头参数
            if (params.getHeaders() != null && !params.getHeaders().isEmpty()) {
                for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
                    // addHeader appends rather than replaces, so a per-call header with the same
                    // name as a config header is sent alongside it, not instead of it.
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // 参数
            if (params.getParams() != null && !params.getParams().isEmpty()) {
                if (method.equals(METHOD_GET)) {
                    // The URL is rebuilt from the original url plus the query, replacing the one
                    // set above.
                    builder.url(buildGetUrl(url, params.getParams())); // 根据请求方法构建URL
                } else {
                    // Any method other than GET sends its parameters as a form body by POST.
                    builder.post(buildFormBody(params.getParams()));
                }
            } else {
                // empty body
                if (method.equals(METHOD_POST)) {
                    // An empty POST still gets a body, since OkHttp refuses a POST without one.
                    builder.post(RequestBody.create(MediaType.parse("text/html"), ""));
                }
            }
        } else if (method.equals(METHOD_POST)) {
            builder.post(RequestBody.create(MediaType.parse("text/html"), ""));
        }
        // null leaves the request's cache handling untouched. true sets max-age=0, so a cached
        // copy must be revalidated with the server. false uses FORCE_CACHE, which answers only
        // from the cache; with nothing cached OkHttp returns 504, which enqueue reports as a
        // failure.
        if (shouldCache != null) {
            // 控制缓存
            if (shouldCache) {
                builder.cacheControl(new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build());
            } else {
                // 跳过缓存
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
        }
        return builder;
    }

    /**
     * 异步请求, 结果交给 listener
     */
    private void enqueue(Request request, final int msgType, final HttpListener listener) {
        // Callbacks run on an OkHttp worker thread; the listener's Handler, if any, moves them to
        // its own thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Connection-level failures carry code 0 and the IOException.
                listener.dispatch(listener.obtainMessage(MSG_FAILURE, 0, e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                int code = response.code();
                // 504 is reported as a failure with code 0 and a NullPointerException, and the
                // body is closed unread. Every other status, 4xx and 5xx included, takes the
                // success path with its code.
                if (code == 504) {
                    response.body().close();
                    listener.dispatch(listener.obtainMessage(MSG_FAILURE, 0, new NullPointerException()));
                } else {
                    switch (msgType) {
                        case HttpUtils.MSG_STRING:
                        case HttpUtils.MSG_JSON: {
                            String s = null;
                            try {
                                // string() reads the whole body into memory and closes it. A read
                                // failure is reported as MSG_FAILURE with the real HTTP code.
                                s = response.body().string();
                            } catch (Exception e) {
                                listener.dispatch(listener.obtainMessage(MSG_FAILURE, code, e));
                                break;
                            }
                            listener.dispatch(listener.obtainMessage(msgType, code, s));
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Blocking call that skips buildRequest, so config headers and params are not added; the
     * caller must close the Response.
     */
    public Response executeSync(String url) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        return client.newCall(builder.build()).execute();
    }


    /**
     * post请求,回调 callback, 解析json
     */
    public Request postJson(String url, RequestParams params, HttpListener listener) {
        // shouldCache is null, so the POST keeps OkHttp's default cache handling.
        Request.Builder builder = buildRequest(METHOD_POST, url, params, null);
        Request request = builder.build();
        enqueue(request, MSG_JSON, listener);
        return request;
    }

    /**
     * post请求,回调 callback, 解析string
     *
     * @see #postJson(String, RequestParams, HttpListener)
     */
    public Request postString(String url, RequestParams params, HttpListener listener) {
        Request.Builder builder = buildRequest(METHOD_POST, url, params, null);
        Request request = builder.build();
        enqueue(request, MSG_STRING, listener);
        return request;
    }

    /**
     * 上传文件
     *
     * @param progressListener 用来上传进度(若不需要不传即可)
     * @param listener
     */
    public Request upload(
            String url,
            RequestParams params,
            Map<String, Map<String, RequestBody>> formFileMap, // formdata键, Map<文件名, requestBody>
            UIProgressRequsetListener progressListener,
            HttpListener listener) {
        MultipartBuilder b = new MultipartBuilder().type(MultipartBuilder.FORM);

        // 设置普通表单字段
        if (params != null) {
            if (params.getParams() != null && !params.getParams().isEmpty()) {
                for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                    // Text fields are added before the file parts.
                    b.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // 设置表单文件字段
        if (formFileMap != null && !formFileMap.isEmpty()) {
            for (Map.Entry<String, Map<String, RequestBody>> entry : formFileMap.entrySet()) {
                for (Map.Entry<String, RequestBody> e : entry.getValue().entrySet()) {
                    // Each file name in the inner map becomes its own part under the same form
                    // key. For example, {"images": {"a.jpg": b1, "b.jpg": b2}} yields two parts,
                    // both named images.
                    String formDataKey = entry.getKey(); // formData的 key
                    b.addFormDataPart(formDataKey, e.getKey(), e.getValue()); // 文件名, RequestBody对象
                }
            }
        }
        // 配置
        Request.Builder builder = new Request.Builder();
        {
            // Headers are merged as in buildRequest: config headers are set once and per-call
            // headers appended. No cache control is applied here.
            builder.url(url);
            // 头
            if (config.getHeaders() != null && !config.getHeaders().isEmpty()) {
                for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            // 头
            if (params != null && params.getHeaders() != null && !params.getHeaders().isEmpty()) {
                for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        RequestBody requestBody = b.build();
        Request request;
        // Upload progress is reported only when progressListener is given. In that case the
        // wrapped body is what gets sent.
        if (progressListener != null) {
            ProgressRequestBody progressRequestBody = ProgressHelper.wrapRequestBody(requestBody, progressListener);
            request = builder.post(progressRequestBody).build();
        } else {
            request = builder.post(requestBody).build();
        }
        // Upload responses always go through the JSON path.
        enqueue(request, MSG_JSON, listener);
        return request;
    }

    /**
     * get 请求,回调 callback, 解析json
     */
    public Request getJson(String url, RequestParams params, Boolean shouldCache, HttpListener listener) {
        // Parameters go into the URL query; shouldCache is handled as in buildRequest.
        Request.Builder builder = buildRequest(METHOD_GET, url, params, shouldCache);
        Request request = builder.build();
        enqueue(request, MSG_JSON, listener);
        return request;
    }

    /**
     * get 请求,回调 callback
     *
     * @see #getJson(String, RequestParams, Boolean, HttpListener)
     */
    public Request getString(String url, RequestParams params, Boolean shouldCache, HttpListener listener) {
        Request.Builder builder = buildRequest(METHOD_GET, url, params, shouldCache);
        Request request = builder.build();
        // Delivered as MSG_STRING, so only onSuccess or onFailure is called.
        enqueue(request, MSG_STRING, listener);
        return request;
    }
}
