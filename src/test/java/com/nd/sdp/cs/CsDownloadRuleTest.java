package com.nd.sdp.cs;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;
import com.nd.module_im.common.helper.DownloadDataProcessor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The content service's set-up (CsComponent, configured in the app): after it a file uploaded to the content service
 * is downloaded from its download host, ContentDownBaseUrl, not from the upload host; a file that it does not hold
 * fails with the host's status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsDownloadRuleTest {

    @Test
    public void downloadGoesToTheDownloadHost() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.signedIn(app, "cody");
        // the content service's set-up, as the component manager runs it (at the start UcComponent's set-up, run
        // after it, binds the download host as well)
        AppFactory.instance().getComponent("com.nd.sdp.library.cscom").afterInit();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File file = new File(app.getFilesDir(), "notes.txt");
        byte[] bytes = "lesson notes\n".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        Dentry dentry = CSClient.uploadSync("im", file.getAbsolutePath(), "/c1/notes.txt", "cs", 0,
                (type, path, root, params) -> new ObjectMapper().readValue(HostStart.send("POST",
                        "/svc68.example/v0.2/conv/c1/files/actions/get_token", "{\"path\":\"" + path + "\"}"),
                        TokenInfo.class), null);

        File got = CSClient.downloadByIdSync("im", dentry.getDentryId(),
                new File(app.getFilesDir(), "got.txt").getAbsolutePath(), "cs", 0, null, null);
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));

        // a file that the download host does not hold, as the IM screens download it: the failure carries its status
        try {
            new DownloadDataProcessor().processData(FileDownloadUtil.getDownloadUrl("6f0c1e52-8a3b-4c1d-9e2f-1a2b3c4d5e6f"),
                    new File(app.getFilesDir(), "gone.txt"), null, null, new DataProcessorListener() {
                        @Override
                        public void onNotifyProgress(long totalSize, long processSize) {
                        }

                        @Override
                        public boolean isCanceled() {
                            return false;
                        }
                    });
            fail("the download went through");
        } catch (DownloadHttpException e) {
            assertEquals(404, e.getHttpCode());
        }
    }
}
