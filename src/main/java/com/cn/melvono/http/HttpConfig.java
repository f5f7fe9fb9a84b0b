/*
 * Holds the settings that HttpUtils.init applies to its OkHttp client: cache folder and size,
 * timeouts, retry flag, default headers, proxy, socket factories and cookie manager. createDefault
 * writes fixed values straight into a new instance. Builder starts from its own field defaults and
 * resolves the cache folder at build time. The two paths differ: createDefault sets timeouts and a
 * User-Agent header but leaves retry off. The builder turns retry on and leaves timeouts at 0 and
 * headers empty unless they are set.
 */
package com.cn.melvono.http;

import android.content.Context;

import java.io.File;
import java.net.CookieManager;
import java.net.ProxySelector;
import java.util.HashMap;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络请求参数配置
 */
public class HttpConfig {

    /**
     * Subfolder created under the application's cache directory by getDefaultCacheDir.
     */
    private static final String DEFAULT_CACHE_DIR_NAME = "http_cache";

    private File cacheDir;
    private long maxCacheSize;
    private int maxAge;
    /**
     * Read as seconds by HttpUtils.init, which skips any value of 3 or less and keeps OkHttp's own
     * setting.
     */
    private int connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private boolean retryOnConnectionFailure;
    private Map<String, String> headers;
    private ProxySelector proxySelector;
    private SocketFactory socketFactory;
    private SSLSocketFactory sslSocketFactory;
    private CookieManager cookieManager;

    /**
     * Used only by createDefault. Fields it does not set keep Java defaults, so the proxy
     * selector, socket factories and cookie manager are null and retry is false.
     */
    private HttpConfig() {
    }

    private HttpConfig(Builder builder) {
        cacheDir = builder.cacheDir;
        maxCacheSize = builder.maxCacheSize;
        maxAge = builder.maxAge;
        connectTimeout = builder.connectTimeout;
        retryOnConnectionFailure = builder.retryOnConnectionFailure;
        proxySelector = builder.proxySelector;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        socketFactory = builder.socketFactory;
        sslSocketFactory = builder.sslSocketFactory;
        cookieManager = builder.cookieManager;
        // The builder's map itself is stored, not a copy, so addHeader calls on the same builder
        // after build also show up in this config.
        headers = builder.headers;
    }

    public static HttpConfig createDefault(Context context) {
        HttpConfig config = new HttpConfig();
        config.cacheDir = getDefaultCacheDir(context);
        config.maxCacheSize = 15575040L;
        // 31536000 seconds is 365 days.
        config.maxAge = 31536000;
        config.connectTimeout = 15;
        config.readTimeout = 20L;
        config.writeTimeout = 20L;
        config.headers = new HashMap<String, String>();
        // Every request built by HttpUtils sends this User-Agent, because config headers are set
        // on each request.
        config.headers.put("User-Agent", "shuabei/1.0 (android)");
        return config;
    }

    public static File getDefaultCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext()
                .getCacheDir(), DEFAULT_CACHE_DIR_NAME);
        // mkdirs also creates any missing parent folders, so the folder exists after the first
        // call.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public ProxySelector getProxySelector() {
        return proxySelector;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    public static class Builder {

        private Context appContext;
        private File cacheDir;
        private long maxCacheSize = 10383360L;
        private int maxAge = 31536000;
        private int connectTimeout;
        private long readTimeout;
        private long writeTimeout;
        /**
         * The builder default is true, unlike createDefault, which leaves it false.
         */
        private boolean retryOnConnectionFailure = true;
        private Map<String, String> headers = new HashMap<String, String>();
        private ProxySelector proxySelector;
        private SocketFactory socketFactory;
        private SSLSocketFactory sslSocketFactory;
        private CookieManager cookieManager;

        public Builder(Context context) {
            // Fails early on null, since the application context is needed here and again in build
            // for the default cache folder.
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            appContext = context.getApplicationContext();
        }

        public Builder cacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /**
         * @param maxAge 单位 秒
         */
        public Builder maxAge(int maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        /**
         * A second call with the same key replaces the earlier value.
         */
        public Builder addHeader(String k, String v) {
            headers.put(k, v);
            return this;
        }

        public Builder proxySelector(ProxySelector proxySelector) {
            this.proxySelector = proxySelector;
            return this;
        }

        public Builder readTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder socketFactory(SocketFactory socketFactory) {
            this.socketFactory = socketFactory;
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder cookieManager(CookieManager cookieManager) {
            this.cookieManager = cookieManager;
            return this;
        }

        public HttpConfig build() {
            // The default folder is resolved only here, so a cacheDir given at any point before
            // build takes precedence.
            if (cacheDir == null) {
                cacheDir = getDefaultCacheDir(appContext);
            }
            return new HttpConfig(this);
        }
    }
}
