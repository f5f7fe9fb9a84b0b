/*
 * Attaches progress listeners to OkHttp traffic. One helper wraps a request body so upload
 * progress is reported. The other returns a copy of a client whose network interceptor wraps each
 * response body to report download progress.
 */
package com.cn.melvono.http;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ProgressHelper {

    public static OkHttpClient attachResponseListener(OkHttpClient client, final ProgressResponseListener listener) {
        // The interceptor is added to the networkInterceptors() list of the client from client.clone(), and that client
        // is returned.
        OkHttpClient clonedClient = client.clone();
        clonedClient.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // As a network interceptor it does not run for responses served from the cache, so
                // those report no progress.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), listener))
                        .build();
            }
        });
        return clonedClient;
    }

    /**
     * Returns a new wrapper; the wrapper, not the original body, is the one to send.
     */
    public static ProgressRequestBody wrapRequestBody(RequestBody requestBody, final ProgressRequestListener listener) {
        return new ProgressRequestBody(requestBody, listener);
    }
}
