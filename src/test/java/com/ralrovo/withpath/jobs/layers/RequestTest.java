/*
 * Checks CommonRequest.getUpToken over NetVolley against replies set with StandIn.answer. Stages
 * records each status the listener receives, in order. Each run shown starts with 1 and ends with
 * 6, with 3 for a success, 4 for a reply carrying another code, and 5 when no JSON arrives,
 * whether from a closed port or a non-JSON body. The tests also check the NetVolley token header.
 * Code 1097 clears the session and opens the login screen.
 */
package com.ralrovo.withpath.jobs.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.UpToken;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.network.NetVolley;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WithPathRequest over NetVolley — its stages, codes and headers against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    static {
        StandIn.start();
    }

    /** Records the stages (and the typed reply) one request reports. */
    static class Stages implements OnResponseListener<UpToken> {
        final List<Integer> mStages = new ArrayList<>();
        UpToken mReply;
        String mMsg;
        int mCode;

        @Override
        public void onResponse(int status, UpToken t, List<UpToken> datas, String message, String action, int size) {
            mStages.add(status);
            // Only the success stage brings the typed reply; the others leave mReply null.
            if (status == SUCCESS) mReply = t;
            mMsg = action;
            mCode = size;
        }

        Stages waitFor(int stage) {
            // Waits until the stage has been reported at all, not until it is the last one.
            StandIn.until(() -> mStages.contains(stage));
            return this;
        }
    }

    static Stages upToken(CommonRequest request) {
        Stages stages = new Stages();
        // The key has a space and an upper-case extension and is sent unchanged, as the asserted
        // request line shows.
        request.getUpToken("withpath-images", "a b.JPEG", stages);
        return stages;
    }

    @Before
    public void setUp() {
        StandIn.LOG.clear();
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "name", "token-1001", null, null);
    }

    @Test
    public void successIsParsedIntoTheTypedReplyWithTheTokenHeader() {
        StandIn.answer("common/getUpToken", "{\"code\":9000,\"msg\":\"ok\",\"ret\":\"up-token-1\"}");
        // Starts from an empty token header for the header assertions below.
        WPHelper.clearNetVolleyHeaderToken();
        Stages stages = upToken(new CommonRequest()).waitFor(6);
        String line = StandIn.request("common/getUpToken");
        assertTrue(line, line.contains("bucket=withpath-images") && line.contains("key=a b.JPEG"));
        assertEquals("[1, 3, 6]", stages.mStages.toString());
        assertEquals("up-token-1", stages.mReply.getRet());
        assertEquals(9000, stages.mCode);
        // the empty token header is rebuilt from the stored user code; every send stamps the time
        assertEquals("token-1001", NetVolley.getInstance().mHeader.get("token"));
        assertTrue(NetVolley.getInstance().mHeader.containsKey("currentime"));
    }

    @Test
    public void errorCodesToastEndTheSessionOrReportTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // another code: stage 4 then 6, the server's message as a toast, nothing typed
        StandIn.answer("common/getUpToken", "{\"code\":9001,\"msg\":\"bucket closed\"}");
        Stages refused = upToken(new CommonRequest()).waitFor(6);
        assertEquals("[1, 4, 6]", refused.mStages.toString());
        assertNull(refused.mReply);
        assertEquals(9001, refused.mCode);
        StandIn.until(() -> "bucket closed".equals(ShadowToast.getTextOfLatestToast()));
        // A plain refusal keeps the session.
        assertTrue(AppGlobalHelper.getInstance().isLogin());

        // 1095-1099 and 8848: the session is cleared and the login screen opens
        WPHelper.addNetVolleyHeader("token-1001", "android");
        StandIn.answer("common/getUpToken", "{\"code\":1097,\"msg\":\"signed in elsewhere\"}");
        Stages kicked = upToken(new CommonRequest()).waitFor(6);
        assertEquals("[1, 4, 6]", kicked.mStages.toString());
        assertFalse(AppGlobalHelper.getInstance().isLogin());
        assertNull(AppConfig.sUserData);
        assertEquals("", NetVolley.getInstance().mHeader.get("token"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        StandIn.until(() -> "signed in elsewhere".equals(ShadowToast.getTextOfLatestToast()));

        // no server: stage 5 then 6 with the network warning
        int port;
        // Binds a free port and closes it at once, so a request to it finds nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        String host = System.getProperty("withpath.host");
        // The host property is swapped only around building the CommonRequest, so the property is
        // read during construction; it is restored in finally.
        System.setProperty("withpath.host", "http://127.0.0.1:" + port + "/api_v20/");
        CommonRequest offline;
        try {
            offline = new CommonRequest();
        } finally {
            System.setProperty("withpath.host", host);
        }
        Stages lost = upToken(offline).waitFor(6);
        assertEquals("[1, 5, 6]", lost.mStages.toString());
        // With no reply at all the code reported is -1.
        assertEquals(-1, lost.mCode);
        StandIn.until(() -> "服务器或网络异常，请稍后重试...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBodyThatIsNotJsonEndsWithStagesFiveAndSix() {
        // a proxy's error page instead of the server's JSON
        StandIn.answer("common/getUpToken", "<html><body>502 Bad Gateway</body></html>");
        Stages stages = upToken(new CommonRequest()).waitFor(6);
        // Like a missing server, an unparsable body gives stage 5 and no typed reply.
        assertEquals("[1, 5, 6]", stages.mStages.toString());
        assertNull(stages.mReply);
    }
}
