/*
 * Three Robolectric tests drive the download manager against the local backend. Each first calls
 * startDownloads, which starts the backend, grants storage and waits until the manager has bound
 * its local service. Each then puts a file on the backend with HostStart.send and adds a task
 * whose resource points at it through address. waitForEnd then polls the stored task through
 * DownloadTaskDao while idling the main looper, so results are read as the database holds them,
 * not from the object that add returned. The helpers are package-level statics that
 * DownloadRulesTest reuses.
 */
package com.nd.sdp.ele.android.download.core;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.proxy.local.LocalDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.ref.Reference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ele-sdk's job: a download task added to the download manager fetches its resource from the backend, keeps it
 * as a file and ends completed (as the course study module starts it: the local download service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadJobTest {

    @Test
    public void downloadFetchesTheFileAndCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startDownloads(app);
        // The text that send returns is later expected byte for byte in the downloaded file, and
        // its UTF-8 length becomes the resource's declared file size.
        String lesson = HostStart.send("PUT", "/svc3.example/files/lesson1.json", "{\"title\":\"Fractions\",\"pages\":12}");

        DownloadTask task = DownloadManager.getInstance().add(TaskCreator.creator().setTitle("Lesson 1")
                .addResource(DownloadResource.Builder(address("/svc3.example/files/lesson1.json"))
                        .fileSize(lesson.getBytes(StandardCharsets.UTF_8).length)));
        // waitForEnd gives back whatever state the task is in after at most 30 s, so a timeout
        // shows up as a failed status assertion below rather than as a hang.
        DownloadTask done = waitForEnd(task.getTaskId());

        assertEquals(DownloadStatus.STATUS_COMPLETED, done.getStatus());
        assertEquals(100, done.getProgress());
        DownloadResource resource = done.getResources().get(0);
        assertEquals(DownloadStatus.STATUS_COMPLETED, resource.getStatus());
        // The local path is set by the download; reading that file back as UTF-8 must give exactly
        // the text that was put.
        assertEquals(lesson, new String(Files.readAllBytes(new File(resource.getLocalPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pauseAllRightAfterAStartPausesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startDownloads(app);
        HostStart.send("PUT", "/svc3.example/files/lesson2.json", "{\"title\":\"Decimals\"}");
        // setStartDirectly(false) keeps the task from starting on add, so startRightNow below is
        // what starts it.
        DownloadTask task = DownloadManager.getInstance().add(TaskCreator.creator().setTitle("Lesson 2").setStartDirectly(false)
                .addResource(DownloadResource.Builder(address("/svc3.example/files/lesson2.json"))));

        DownloadManager.getInstance().startRightNow(task.getTaskId());
        // pauseAll comes with no idling after the start, so the start may still be pending; the
        // assertion checks that no task counts as downloading even then.
        DownloadManager.getInstance().pauseAll();

        assertEquals(0, DownloadManager.getInstance().getDownloadingCount());
    }

    @Test
    public void aListenerRemovingItselfOnCompletionDoesNotBlockTheUiThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the manager (made once per process) is made for this test's application, whose broadcasts carry its events
        DownloadManager.sInstance = null;
        startDownloads(app);
        String lesson = HostStart.send("PUT", "/svc3.example/files/lesson3.json", "{\"title\":\"Ratios\"}");
        final List<Long> completed = new ArrayList<>();
        // the manager holds its listeners weakly: the test keeps this one reachable until the end
        DownloadListener listener = new SimpleDownloadListener() {
            @Override
            public void onComplete(long taskId) {
                completed.add(taskId);
                DownloadManager.getInstance().removeDownloadListener(this);
            }
        };
        DownloadManager.getInstance().addDownloadListener(listener);

        DownloadTask task = DownloadManager.getInstance().add(TaskCreator.creator().setTitle("Lesson 3")
                .addResource(DownloadResource.Builder(address("/svc3.example/files/lesson3.json"))
                        .fileSize(lesson.getBytes(StandardCharsets.UTF_8).length)));
        waitForEnd(task.getTaskId());
        // waitForEnd sees the stored status, which can change before the listener's callback is
        // delivered, so the main looper is idled for up to 10 s more until onComplete has run.
        long deadline = System.currentTimeMillis() + 10000;
        while (completed.isEmpty() && System.currentTimeMillis() < deadline) {
            HostStart.idle();
        }

        // Exactly one entry is expected: the listener fired once, for this task.
        assertEquals(Collections.singletonList(task.getTaskId()), completed);
        // Marks the point up to which the listener must stay reachable; without it the local could
        // become collectable as soon as it is no longer read.
        Reference.reachabilityFence(listener);
    }

    static String address(String path) {
        // The base comes from the LocalBackend.SETTING property with one trailing slash cut, so a
        // path that starts with / joins it without a double slash.
        return System.getProperty(LocalBackend.SETTING).replaceAll("/$", "") + path;
    }

    /** The local backend, storage granted, and the download manager bound to its local service as the system binds it. */
    static void startDownloads(Application app) throws Exception {
        // Port 0 is passed to start; address later reads the backend's base from the
        // LocalBackend.SETTING property.
        LocalBackend.start(0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostStart.bind(app, new Intent(app, LocalDownloadService.class));
        DownloadManager.init(app, ServiceType.LOCAL);
        long deadline = System.currentTimeMillis() + 10000;
        // The looper is idled until mBound turns true or 10 s pass; the assertion after it turns a
        // timeout into a clear message instead of later, vaguer failures.
        while (!DownloadManager.getInstance().mBound && System.currentTimeMillis() < deadline) {
            HostStart.idle();
        }
        assertTrue("the download service did not connect", DownloadManager.getInstance().mBound);
    }

    /** Waits up to 30 s for the task to complete or fail and returns it as stored. */
    static DownloadTask waitForEnd(long taskId) {
        long deadline = System.currentTimeMillis() + 30000;
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        // The loop stops on either end state, completed or error, so tests that expect an error
        // use it too; each pass re-reads the task because the stored row carries the current
        // status.
        while (!task.isCompleted() && !task.isError() && System.currentTimeMillis() < deadline) {
            HostStart.idle();
            task = DownloadTaskDao.getTask(taskId);
        }
        return task;
    }
}
