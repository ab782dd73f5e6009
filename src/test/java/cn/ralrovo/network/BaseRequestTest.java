package cn.ralrovo.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.ralrovo.base.BaseApplication;
import cn.ralrovo.base.BaseRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * BaseRequest over NetVolley against a local HTTP server. NetVolley is a process-wide singleton,
 * so everything runs in one test method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseRequestTest {

    private volatile int mStatus;
    private volatile String mReply, mLastRequest, mHook;

    private static class Result implements IGsonResponse<Map> {
        Map t;
        ArrayList<Map> list;
        String response, error;
        boolean done;

        @Override
        public void onSuccess(Map t, ArrayList<Map> list, String response) {
            this.t = t;
            this.list = list;
            this.response = response;
            done = true;
        }

        @Override
        public void onError(String error) {
            this.error = error;
            done = true;
        }
    }

    private final BaseRequest mRequest = new BaseRequest() {
        @Override
        public void actionError(String response) {
            mHook = response;
        }
    };

    private Result call(String url, int status, String reply, boolean post) throws Exception {
        mStatus = status;
        mReply = reply;
        mHook = null;
        Result result = new Result();
        if (post) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", "138 00");
            mRequest.postString(url, params, Map.class, result);
        } else {
            mRequest.get(url, Map.class, result);
        }
        long end = System.currentTimeMillis() + 10_000;
        while (!result.done && mHook == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result;
    }

    @Test
    public void repliesAreParsedFilteredAndUnwrapped() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            mLastRequest = exchange.getRequestMethod() + " " + body.toString("UTF-8")
                    + " token=" + exchange.getRequestHeaders().getFirst("token")
                    + " time=" + (exchange.getRequestHeaders().getFirst("currentime") != null);
            byte[] reply = mReply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(mStatus, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        try {
            NetVolley.initNetVolley(BaseApplication.getContext(), null);
            NetVolley.getInstance().addHeader("token", "t-1");

            Result ok = call(url, 200, "{\"code\":9000,\"msg\":\"好\"}", true);
            assertEquals("POST phone=138+00& token=t-1 time=true", mLastRequest);
            assertEquals("好", ok.t.get("msg"));
            assertEquals("{\"code\":9000,\"msg\":\"好\"}", ok.response);

            // codes 1095-1099: the session is over, the caller hears nothing
            Result kicked = call(url, 200, "{\"code\":\"1096\"}", true);
            assertEquals("{\"code\":\"1096\"}", mHook);
            assertFalse(kicked.done);

            Result quoted = call(url, 200, "\"{\\\"code\\\":9000}\"", true);
            assertEquals("{\"code\":9000}", quoted.response);
            assertEquals(9000.0, quoted.t.get("code"));

            assertEquals("", call(url, 500, "", true).error);

            Result array = call(url, 200, "[{\"a\":1},{\"a\":2}]", false);
            assertTrue(mLastRequest.startsWith("GET "));
            assertNull(array.t);
            assertEquals(2, array.list.size());
        } finally {
            server.stop(0);
        }
    }
}
