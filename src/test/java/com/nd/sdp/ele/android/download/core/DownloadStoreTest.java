/*
 * Exercises the DBFlow-backed download store. Each test initialises FlowManager and the HyDl
 * database holder on the Robolectric application. The first inserts a task, then a resource linked
 * to it inside a DbflowBrite transaction on hy_download, renames and saves the task, reads it back
 * through DownloadTaskDao and deletes resources and task. The second commits two batches through
 * TaskBatchCreator and checks that the one consumed repository belongs to the first batch's task
 * only.
 */
package com.nd.sdp.ele.android.download.core;

import android.app.Application;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HyDlGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * ele-sdk's job: a download task with its resources is kept in the offline store, read back, and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadStoreTest {

    @Test
    public void taskWithResourcesIsKeptReadBackAndRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(app).build());
        // Robolectric gives each test a fresh application, so both tests repeat this setup,
        // registering the generated holder after FlowManager.init.
        FlowManager.initModule(HyDlGeneratedDatabaseHolder.class);

        final DownloadTask task = new DownloadTask();
        task.setTitle("Lesson 1");
        // The task is inserted first so that it is already stored when the resource is linked to
        // it through setDownloadTask.
        task.insert();
        DbflowBrite.transaction("hy_download", () -> {
            DownloadResource resource = DownloadResource.Builder("http://127.0.0.1:9/files/lesson1.json").fileSize(42).build();
            resource.setDownloadTask(task);
            resource.insert();
        });
        // The read-back below expects the new title and one task, so save must update the row that
        // insert created.
        task.setTitle("Lesson 1b");
        task.save();

        DownloadTask read = DownloadTaskDao.getTask(task.getTaskId());
        assertEquals("Lesson 1b", read.getTitle());
        assertEquals(1, read.getResources().size());
        // The address is only stored here; nothing in this test fetches it.
        assertEquals("http://127.0.0.1:9/files/lesson1.json", read.getResources().get(0).getUri());

        // The resources are deleted in their own transaction before the task. After both deletes,
        // getTask must return null.
        DbflowBrite.transaction("hy_download", () -> DbflowBrite.delete(DownloadResource.class, read.getResources()));
        DbflowBrite.delete(read);
        assertNull(DownloadTaskDao.getTask(task.getTaskId()));
    }

    @Test
    public void batchKeepsARepositoryWithItsOwnTaskOnly() {
        Application app = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(app).build());
        FlowManager.initModule(HyDlGeneratedDatabaseHolder.class);

        // The first batch holds a complete task "Lesson 1" of size 42 and a consumed repository,
        // and addBatch closes it. The second batch holds "Lesson 2" alone, and commit writes both
        // batches.
        TaskBatchCreator.creator()
                .addCompleteTask("Lesson 1", null, 42, null).addConsumedRepository("course", "http://127.0.0.1:9/c1", null).addBatch()
                .addCompleteTask("Lesson 2", null, 42, null).addBatch()
                .commit();

        // Reads every ResourceRepository row. Exactly one must exist, and it must belong to
        // "Lesson 1", so the second batch got no copy.
        List<ResourceRepository> repositories = new Select().from(ResourceRepository.class).queryList();
        assertEquals(1, repositories.size());
        assertEquals("Lesson 1", repositories.get(0).getDownloadTask().getTitle());
    }
}
