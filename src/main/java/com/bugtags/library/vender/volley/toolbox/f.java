/*
 * Converts a request object of type p into an Apache HttpClient request and runs it synchronously
 * on the client held in field a. The public a(p, Map) gets the method-specific request from b and
 * copies the extra headers onto it, then the request's own headers. It then calls the overridable
 * hook, applies the timeouts and executes. b chooses the HTTP method from request.f(). The helper
 * a(HttpEntityEnclosingRequestBase, p) attaches a body for POST, PUT and PATCH, and the nested
 * class a is an entity-enclosing request whose method is PATCH.
 */
package com.bugtags.library.vender.volley.toolbox;

import com.bugtags.library.vender.volley.p;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Performs requests over an {@link HttpClient}.
 */
public class f implements h {
    /**
     * Set once in the constructor and used for every execute call.
     */
    protected final HttpClient a;

    public f(HttpClient httpClient) {
        this.a = httpClient;
    }

    /**
     * setHeader replaces an existing header of the same name, so when two maps share a key the one
     * copied later wins. The map must not be null.
     */
    private static void a(HttpUriRequest httpRequest,
            Map<String, String> headers) {
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }

    @Override
    public HttpResponse a(p request,
            Map additionalHeaders) throws IOException,
            com.bugtags.library.vender.volley.a {
        HttpUriRequest httpRequest = b(request,
                additionalHeaders);
        a(httpRequest, additionalHeaders);
        // Copied after additionalHeaders, so a key present in both is sent with the value from
        // request.b(). A Content-Type key in either map also replaces the one that b added.
        a(httpRequest, request.b());
        // The hook runs once all headers are in place and before the timeouts are set. The default
        // does nothing.
        a(httpRequest);
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.u();
        // The connect timeout is fixed at 5000 ms for every request. Only the socket read timeout
        // follows the value of request.u().
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        // Blocks until the response arrives; an IOException from the client goes straight to the
        // caller.
        return a.execute(httpRequest);
    }

    /**
     * Creates the appropriate subclass of HttpUriRequest for passed in request.
     */
    @SuppressWarnings("deprecation")
    /* protected */static HttpUriRequest b(
            p request, Map additionalHeaders)
            throws com.bugtags.library.vender.volley.a {
        switch (request.f()) {
        // Code -1 picks the method from the body. A non-null q() makes a POST carrying those bytes
        // with the Content-Type from p(), and a null q() makes a plain GET.
        case -1: {
            // If the request's post body is null, the request is treated
            // as GET, otherwise as POST.
            byte[] postBody = request.q();
            if (postBody != null) {
                HttpPost postRequest = new HttpPost(request.i());
                postRequest
                        .addHeader("Content-Type", request.p());
                postRequest.setEntity(new ByteArrayEntity(postBody));
                return postRequest;
            } else {
                return new HttpGet(request.i());
            }
        }
        case 0: // GET
            return new HttpGet(request.i());
        case 1: { // POST
            HttpPost postRequest = new HttpPost(request.i());
            // Content-Type is added even when c() returns null and no body is attached.
            postRequest.addHeader("Content-Type", request.e());
            a(postRequest, request);
            return postRequest;
        }
        case 2: { // PUT
            HttpPut putRequest = new HttpPut(request.i());
            putRequest.addHeader("Content-Type", request.e());
            a(putRequest, request);
            return putRequest;
        }
        case 3: // DELETE
            return new HttpDelete(request.i());
        case 4: // HEAD
            return new HttpHead(request.i());
        case 5: // OPTIONS
            return new HttpOptions(request.i());
        case 6: // TRACE
            return new HttpTrace(request.i());
        case 7: { // PATCH
            a patchRequest = new a(request.i());
            patchRequest.addHeader("Content-Type", request.e());
            a(patchRequest, request);
            return patchRequest;
        }
        // Any code outside -1..7 throws IllegalStateException rather than the declared exception
        // type.
        default:
            throw new IllegalStateException("Unknown request method.");
        }
    }

    /**
     * A null body leaves the entity unset, so the request is sent with no body.
     */
    private static void a(HttpEntityEnclosingRequestBase httpRequest, p request)
            throws com.bugtags.library.vender.volley.a {
        byte[] body = request.c();
        if (body != null) {
            httpRequest.setEntity(new ByteArrayEntity(body));
        }
    }

    /**
     * Called before the request is executed using the underlying HttpClient.
     *
     * <p>
     * Overwrite in subclasses to augment the request.
     * </p>
     */
    protected void a(HttpUriRequest request) throws IOException {
    }

    /**
     * Entity-enclosing request for the PATCH method.
     */
    public static final class a extends HttpEntityEnclosingRequestBase {

        /**
         * Leaves the URI unset; setURI must be called before the request is executed.
         */
        public a() {
        }

        public a(final String uri) {
            // URI.create throws IllegalArgumentException on a malformed string.
            setURI(URI.create(uri));
        }

        @Override
        public String getMethod() { return "PATCH"; }
    }
}
