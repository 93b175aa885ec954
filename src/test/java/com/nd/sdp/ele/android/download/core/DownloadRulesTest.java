/*
 * Two tests build on DownloadJobTest's helpers. The first runs one sequence on a single started
 * manager: a paused notes task, then a task for a path that was never put on the backend, then a
 * second notes task with a duplicate checker. Its final count of two stored tasks depends on all
 * three steps sharing the same store. The second registers a receiver for the remote service type
 * and sends one event through the provider. It then checks both that the event arrived and the
 * flags the shadow application recorded for that receiver.
 */
package com.nd.sdp.ele.android.download.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ele-sdk's download rules: a task that is not started directly waits paused and fetches nothing until started;
 * a resource the backend does not hold ends its task in error ("cannot reach"); a task that a duplicate checker
 * finds already kept gives back the kept task instead of a second one; events of the remote service type reach
 * the app's own receiver, which other apps cannot send to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRulesTest {

    @Test
    public void pausedMissingAndDuplicateTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadJobTest.startDownloads(app);
        HostStart.send("PUT", "/svc3.example/files/notes.json", "{\"text\":\"abc\"}");

        DownloadTask later = DownloadManager.getInstance().add(TaskCreator.creator().setTitle("Notes").setStartDirectly(false)
                .addResource(DownloadResource.Builder(DownloadJobTest.address("/svc3.example/files/notes.json")).fileSize(14)));
        // One idle lets pending work run, so the paused state and the empty local path are checked
        // after the manager has had its chance to act.
        HostStart.idle();
        DownloadTask waiting = DownloadTaskDao.getTask(later.getTaskId());
        assertEquals(DownloadStatus.STATUS_PAUSE, waiting.getStatus());
        // A null local path shows that nothing was fetched while the task was paused.
        assertNull(waiting.getResources().get(0).getLocalPath());
        // start is what begins the fetch here, and the task must then reach completed.
        DownloadManager.getInstance().start(later.getTaskId());
        assertEquals(DownloadStatus.STATUS_COMPLETED, DownloadJobTest.waitForEnd(later.getTaskId()).getStatus());

        DownloadTask missing = DownloadManager.getInstance().add(TaskCreator.creator().setTitle("Gone")
                .addResource(DownloadResource.Builder(DownloadJobTest.address("/svc3.example/files/gone.json"))));
        DownloadTask failed = DownloadJobTest.waitForEnd(missing.getTaskId());
        assertEquals(DownloadStatus.STATUS_ERROR, failed.getStatus());
        assertEquals(Constants.EXCEPTION_RESOURCE_CANNOT_REACH, failed.getError());

        DownloadTask again = DownloadManager.getInstance().add(TaskCreator.creator().setTitle("Notes").setStartDirectly(false)
                .setDuplicateChecker(new TaskCreator.DuplicateChecker() {
                    @Override
                    public boolean isDuplicated(DownloadTask newTask, DownloadTask customTask) {
                        return newTask.getTitle().equals(customTask.getTitle());
                    }

                    @Override
                    public List<SQLCondition> getConditions() {
                        return null;
                    }
                })
                .addResource(DownloadResource.Builder(DownloadJobTest.address("/svc3.example/files/notes.json")).fileSize(14)));
        assertEquals(later.getTaskId(), again.getTaskId());
        // Two tasks stay stored, Notes and Gone; the duplicate added none.
        assertEquals(2, DownloadTaskDao.getTasks(null).size());
    }

    @Test
    public void remoteEventsReachOnlyThisAppsReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadJobTest.startDownloads(app);
        final List<Intent> events = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        };
        // Registration reports success as a boolean, checked before any event is sent.
        assertTrue(DownloadServiceProvider.registerDownloadEventReceiver(ServiceType.REMOTE, app, receiver));
        // The event is an intent with only the manager's broadcast action; sending it through the
        // same provider and service type is what should reach the receiver.
        DownloadServiceProvider.sendBroadcast(ServiceType.REMOTE, app,
                new Intent(DownloadManager.getInstance().getBroadcastActionFilter()));
        // Broadcasts are delivered on the main looper, so the count is checked only after idling.
        HostStart.idle();
        assertEquals(1, events.size());
        List<Integer> notExported = new ArrayList<>();
        // Each registration of this receiver is collected with only its RECEIVER_NOT_EXPORTED bit
        // kept, so a list of exactly one such value means it was registered once and as not
        // exported.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == receiver) {
                notExported.add(registered.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        assertEquals(Collections.singletonList(Context.RECEIVER_NOT_EXPORTED), notExported);
    }
}
