/*
 * Two checks of the data layer. First, ListMapDataSource.bindData writes a bound value into the
 * ${uid} placeholder found at the dotted path "request.url" of the definition. Second, a
 * WorkerThread that is shut down while its job blocks ends once the job returns. Two latches order
 * the worker test: running proves the job started, and release lets it return after shutdown has
 * been called.
 */
package com.nd.smartcan.datalayer;

import android.app.Application;

import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datalayer.tools.WorkerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The data layer's rules: bound values reach a data source's definition, and a background worker
 * stops when it is shut down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerRulesTest {

    @Test
    public void aBoundValueFillsThePlaceholderInTheDefinition() {
        Map<String, Object> request = new HashMap<>();
        request.put("url", "http://host/users/${uid}");
        Map<String, Object> define = new HashMap<>();
        define.put("request", request);
        ListMapDataSource source = new ListMapDataSource(new ArrayList<HashMap<String, String>>(), false);
        source.setRawDefine(define);

        Map<String, String> data = new HashMap<>();
        data.put("uid", "42");
        // "request.url" leads into the nested request map. The assertion reads that same map, so
        // the binding changes the definition in place.
        source.bindData(data, "request.url");

        assertEquals("http://host/users/42", request.get("url"));
    }

    @Test
    public void aWorkerShutDownDuringAJobStops() throws Exception {
        SdkManager.sharedManager().setApp(RuntimeEnvironment.application);
        final CountDownLatch running = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        WorkerThread worker = WorkerThread.workerWithName("data_layer_rules_worker");
        // An interval of 0 lets the job start at once, and the default parameters are an empty
        // map.
        worker.setTimeInterval(0);
        worker.setDefaultParam(new HashMap<String, Object>());
        worker.setJobEntry(new IActionInterface() {
            @Override
            public Object doAction() {
                return null;
            }

            @Override
            public Object doAction(Map<String, Object> params) {
                running.countDown();
                try {
                    // Waits at most 5 s, so the job returns even if release is never counted down.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        });
        worker.startThread();
        assertTrue(running.await(5, TimeUnit.SECONDS));

        // shutdown is called while the job is still blocked, and only then is the job released, so
        // the worker has already been told to stop when the job returns.
        worker.shutdown();
        release.countDown();
        // Waits up to 3 s for the thread to end; a thread still alive fails the assertion below.
        worker.join(3000);

        assertFalse(worker.isAlive());
    }
}
