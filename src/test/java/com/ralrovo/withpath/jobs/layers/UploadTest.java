/*
 * Runs the upload helpers under Robolectric against token replies set with StandIn.answer. A
 * single upload through QiNiuHelper shows a progress dialog and sends a token request with a
 * bucket and a generated key. If the token is granted, the upload fails with a toast; if the token
 * is refused, only the dialog closes. Either way, the success callback never runs. A batch through
 * QiNiuManager calls onBefore for each file and onComplete once. Each test reads the logged
 * request lines back with StandIn.request to check the parameters.
 */
package com.ralrovo.withpath.jobs.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;

import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.helper.qiNiu.QiNiuData;
import com.ralrovo.withpath.helper.qiNiu.QiNiuManager;

import cn.ralrovo.helpers.AppGlobalHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An upload asks the server for a Qiniu token for its bucket and key; the served Qiniu SDK
 * cannot reach its service here, so the upload is reported as failed, as the code reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    static {
        // Runs when the class loads, so StandIn is already started before setUp touches its log.
        StandIn.start();
    }

    /**
     * A new temp file is made in setUp for each test; it holds three bytes, so the upload has real
     * content.
     */
    File mFile;

    @Before
    public void setUp() throws Exception {
        // Clearing the log means StandIn.request below only sees calls made by the current test.
        StandIn.LOG.clear();
        // Logs in user 1001 with its token, so the token request is sent for a known account.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "name", "token-1001", null, null);
        // The .amr suffix matters for the batch test, where this file's key keeps that extension.
        mFile = File.createTempFile("voice", ".amr");
        Files.write(mFile.toPath(), new byte[]{1, 2, 3});
    }

    @Test
    public void singleUploadAsksForATokenAndReportsTheFailure() {
        // Code 9000 with a token in ret is treated as success, so the flow moves past the token
        // step to the upload itself.
        StandIn.answer("common/getUpToken", "{\"code\":9000,\"msg\":\"ok\",\"ret\":\"up-token-1\"}");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> uploaded = new ArrayList<>();
        // The callback only records URLs; it must stay uncalled, because the upload never
        // completes.
        QiNiuHelper.uploadQiNiu(mFile, screen, QiNiuHelper.IMAGE, (local, url) -> uploaded.add(url));
        // The progress dialog is taken at once, while the token request is still pending, so it
        // can be checked as shown now and hidden later.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        String line = StandIn.request("common/getUpToken");
        // IMAGE picks the images bucket. The key is 32 hex characters, a dash, digits and .JPEG,
        // for example key=<32 hex>-42.JPEG. The extension follows the kind, not the file's own
        // .amr suffix.
        assertTrue(line, line.contains("bucket=withpath-images") && line.matches(".* key=[0-9a-f]{32}-\\d+\\.JPEG.*"));
        // Polls until the failure toast appears, because the upload step reports back
        // asynchronously.
        StandIn.until(() -> "上传失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertTrue(uploaded.isEmpty());

        // a refused token request only closes the progress dialog
        StandIn.LOG.clear();
        // Code 9001 refuses the token, so no upload is attempted after it.
        StandIn.answer("common/getUpToken", "{\"code\":9001,\"msg\":\"no uploads\"}");
        QiNiuHelper.uploadQiNiu(mFile, screen, QiNiuHelper.AUDIO, (local, url) -> uploaded.add(url));
        Dialog second = ShadowDialog.getLatestDialog();
        // AUDIO switches the bucket to the audios one for the same file.
        assertTrue(StandIn.request("common/getUpToken").contains("bucket=withpath-audios"));
        // No toast is checked here; the dialog closing is the only visible result of the refusal.
        StandIn.until(() -> !second.isShowing());
        assertTrue(uploaded.isEmpty());
    }

    @Test
    public void batchReportsOnceWithTheFailedPositions() {
        StandIn.answer("common/getUpToken", "{\"code\":9000,\"msg\":\"ok\",\"ret\":\"up-token-1\"}");
        List<String> events = new ArrayList<>();
        // The second file, clip, does not exist on disk, yet it still gets a token request and a
        // position in the result.
        new QiNiuManager().startUnOrderUpload(Arrays.asList(mFile, new File("clip")), QiNiuManager.VIDEO,
                new QiNiuManager.OnUploadCompleteListener() {
                    @Override
                    public void onBefore() {
                        events.add("before");
                    }

                    @Override
                    public void onComplete(boolean gotAllSuccess, SparseArray<QiNiuData> successArray, SparseArray<QiNiuData> failArray,
                                           String successList, String failList) {
                        // Packs the outcome into one string: the all-success flag, the number of
                        // successes, and failList, which holds the failed positions joined by
                        // commas.
                        events.add(gotAllSuccess + " " + successArray.size() + " " + failList);
                    }
                });
        // Three events are expected: onBefore once per file, then one onComplete.
        StandIn.until(() -> events.size() == 3);
        // "false 0 0,1" means not everything succeeded, nothing succeeded, and positions 0 and 1
        // both failed.
        assertEquals(Arrays.asList("before", "before", "false 0 0,1"), events);
        // Joining every logged line lets one (?s) regex search them all; the keys are matched in
        // either order.
        String tokens = String.join("\n", StandIn.LOG);
        assertTrue(tokens, tokens.matches("(?s).*bucket=withpath-videos.*key=[0-9a-f]{32}-\\d+\\.amr.*")
                && tokens.matches("(?s).*key=[0-9a-f]{32}-\\d+\\.mp4.*"));
    }
}
