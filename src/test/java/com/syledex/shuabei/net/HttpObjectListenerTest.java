/*
 * Tests how HttpConnection.encryptedPost reports server replies to its listeners. Each request
 * reaches a local HttpServer that answers by request path from the replies map, and replies built
 * with ok carry their JSON AES-encrypted in a result field. Each test fills the map, starts its
 * posts, then polls with waitFor, which also runs what is queued on the main looper. startServer
 * runs before each test and stopServer after it, so the proxy properties never outlive their
 * server.
 */
package com.syledex.shuabei.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cn.melvono.utils.AesUtil;
import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.DeviceToken;
import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's requests reach a loopback server through the http proxy properties.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpObjectListenerTest {

    /**
     * Reply body per request path; each test fills it before posting, and the server's handler
     * reads it.
     */
    private final Map<String, String> replies = new HashMap<String, String>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Keep-alive connections to an earlier test's proxy would otherwise carry these requests.
        ConnectionPool.getDefault().evictAll();
        // Port 0 lets the system pick a free port, read back at 133; backlog 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = replies.get(exchange.getRequestURI().getPath());
                // An unknown path still gets HTTP 200, with stat 404 in the body, so it shows up
                // as an app status code rather than an HTTP error.
                byte[] bytes = (body == null ? "{\"stat\":\"404\"}" : body).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        proxyTo(server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Delay 0 stops at once, without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Java's default proxy selection reads these properties, so a test can retarget them before
     * posting, as aNetworkFailureIsANetworkError does.
     */
    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static String ok(String json) throws Exception {
        // Builds a success envelope: stat 200, empty msg, and the JSON encrypted by AesUtil under
        // the key shown, placed in result.
        return "{\"stat\":\"200\",\"msg\":\"\",\"result\":\"" + AesUtil.encrypt(json, "YOUR_AES_KEY_16B") + "\"}";
    }

    /**
     * Keeps the last error and ignores success, so a test can wait for error to become non-null.
     */
    private static class Recorder extends HttpObjectListener<DeviceToken> {
        ErrorMsg error;

        Recorder() {
            super(DeviceToken.class);
        }

        @Override
        public void onSuccess(DeviceToken data) {
        }

        @Override
        public void onError(ErrorMsg error) {
            this.error = error;
        }
    }

    /**
     * The list counterpart, so parse and network errors are checked for both listener kinds.
     */
    private static class ListRecorder extends HttpListListener<DeviceToken> {
        ErrorMsg error;

        ListRecorder() {
            super(DeviceToken.class);
        }

        @Override
        public void onListSuccess(List<DeviceToken> data) {
        }

        @Override
        public void onError(ErrorMsg error) {
            this.error = error;
        }
    }

    interface Condition {
        boolean met();
    }

    /**
     * Polls every 20 ms for up to 10 000 ms; idling the main looper on each pass runs anything the
     * app has posted there.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                fail("no reply");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void stat499RegistersTheDeviceAgainAndKeepsTheToken() throws Exception {
        // The 499 reply to /x is followed by the app's re-registration call to
        // /register/v1/regdevice, which answers with token dev2.
        replies.put("/x", "{\"stat\":\"499\",\"msg\":\"unknown device\"}");
        replies.put("/register/v1/regdevice", ok("{\"device_token\":\"dev2\"}"));
        final Recorder recorder = new Recorder();
        HttpConnection.encryptedPost("http://api.example/x", recorder);
        // Waits for the new token rather than the error, so re-registration has finished before
        // either is checked.
        waitFor(new Condition() {
            public boolean met() {
                return "dev2".equals(VerCst.deviceToken);
            }
        });
        assertEquals("499", recorder.error.getCode());
        assertEquals("dev2", SPUtils.get(HtApplication.getInstance(), "device_token", ""));
    }

    @Test
    public void stat498LogsTheUserOut() throws Exception {
        // Signs a user in, both in memory and in preferences, so the 498 reply has a token to
        // clear from each.
        VerCst.userToken = "u1";
        SPUtils.put(HtApplication.getInstance(), "user_token", "u1");
        replies.put("/x", "{\"stat\":\"498\",\"msg\":\"login again\"}");
        final Recorder recorder = new Recorder();
        HttpConnection.encryptedPost("http://api.example/x", recorder);
        waitFor(new Condition() {
            public boolean met() {
                return recorder.error != null;
            }
        });
        assertEquals("498", recorder.error.getCode());
        assertEquals("", VerCst.userToken);
        assertEquals("", SPUtils.get(HtApplication.getInstance(), "user_token", "x"));
    }

    @Test
    public void aResultThatDoesNotParseIsAParseError() throws Exception {
        // Decrypts fine, but the JSON inside stops after the colon, so parsing fails.
        replies.put("/x", ok("{\"device_token\":"));
        final Recorder recorder = new Recorder();
        final ListRecorder listRecorder = new ListRecorder();
        HttpConnection.encryptedPost("http://api.example/x", recorder);
        HttpConnection.encryptedPost("http://api.example/x", listRecorder);
        waitFor(new Condition() {
            public boolean met() {
                return recorder.error != null && listRecorder.error != null;
            }
        });
        assertEquals(ErrorMsg.ERROR_PARSE, recorder.error.getCode());
        assertEquals(ErrorMsg.ERROR_PARSE, listRecorder.error.getCode());
    }

    @Test
    public void aNetworkFailureIsANetworkError() throws Exception {
        // Binding port 0 and closing at once leaves a port nothing listens on, so the proxy
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Overrides the proxy set by startServer; stopServer still clears it.
        proxyTo(closed.getLocalPort());
        final Recorder recorder = new Recorder();
        final ListRecorder listRecorder = new ListRecorder();
        HttpConnection.encryptedPost("http://api.example/x", recorder);
        HttpConnection.encryptedPost("http://api.example/x", listRecorder);
        waitFor(new Condition() {
            public boolean met() {
                return recorder.error != null && listRecorder.error != null;
            }
        });
        assertEquals(ErrorMsg.ERROR_NETWORK, recorder.error.getCode());
        assertEquals(ErrorMsg.ERROR_NETWORK, listRecorder.error.getCode());
    }
}
