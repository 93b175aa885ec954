/*
 * Saves a one-item train list through TrainInfoStore into the DBFlow database and reads it back.
 * It checks that the count written with setResourceTotalCount comes back through getCourseCount.
 */
package com.nd.hy.e.train.certification.data.store;

import android.app.Application;

import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.raizlabs.android.dbflow.config.ETrainCertificationGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The cached train list reads back each train's course count as it was saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainInfoStoreTest {

    @Test
    public void aCachedTrainKeepsItsCourseCount() {
        // DBFlow is set up, and the module's generated database holder registered, before the
        // store touches any table.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        FlowManager.initModule(ETrainCertificationGeneratedDatabaseHolder.class);
        TrainInfoItem item = new TrainInfoItem();
        item.setTrainId("t1");
        // The count is written through setResourceTotalCount but read back through getCourseCount.
        // The test expects the two to carry the same value, 5.
        item.setResourceTotalCount(5);
        TrainInfoList list = new TrainInfoList();
        list.setItems(Arrays.asList(item));
        TrainInfoStore.get().saveToDisk(list);

        // toBlocking().single() waits for the query and fails unless it emits exactly one list.
        TrainInfoList cached = TrainInfoStore.get().query().toBlocking().single();
        assertEquals(5, cached.getItems().get(0).getCourseCount());
    }
}
