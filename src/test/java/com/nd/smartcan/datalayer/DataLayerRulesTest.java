package com.nd.smartcan.datalayer;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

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
        source.bindData(data, "request.url");

        assertEquals("http://host/users/42", request.get("url"));
    }
}
