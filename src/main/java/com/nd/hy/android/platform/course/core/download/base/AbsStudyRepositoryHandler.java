/*
 * Base for repository handlers that look up downloadable resources for a courseware. The final
 * query delegates to the subclass's queryResource and turns a wrapped SysException into a
 * DownloadException. putExtraData and detectUrlValidity are helpers that subclasses call while
 * building resources: the first records the looked-up model as JSON in the repository's extra
 * data, and the second picks a reachable host.
 */
package com.nd.hy.android.platform.course.core.download.base;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.exception.SysException;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsStudyRepositoryHandler extends AbsRepositoryHandler {

    public AbsStudyRepositoryHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract ResourceCreator queryResource(ResourceRepository resourceRepository, long courserwareId) throws Exception;


    @Override
    public final ResourceCreator query(ResourceRepository resourceRepository, long courserwareId) throws Exception {
        // UndeclaredThrowableException wraps a checked exception thrown through a reflection
        // proxy. Only a SysException cause becomes a DownloadException carrying its message; any
        // other cause is rethrown as the original wrapper, and other exceptions pass through
        // untouched.
        try {
            return queryResource(resourceRepository, courserwareId);
        } catch (UndeclaredThrowableException e) {
            if (e.getCause() instanceof SysException) {
                throw new DownloadException(e.getCause().getMessage());
            }
            throw e;
        }
    }

    protected String putExtraData(String extraData, String dataKey, Object obj) {
        try {
            JSONObject jsonObject = new JSONObject(extraData);
            // The object is stored as a JSON string value, not as a nested object; on any parse or
            // serialization error the input string is returned unchanged.
            jsonObject.put(dataKey, DownloadHelper.getMapperInstance().writeValueAsString(obj));
            extraData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return extraData;
    }

    protected String detectUrlValidity(List<String> hosts, String docUrl) throws DownloadException {
        for (String host : hosts) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(host + docUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20 * 1000);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Accept-Encoding", "identity");
                int responseCode = conn.getResponseCode();
                // Integer division keeps only the status class, so 200 or 206 give 2 and are
                // accepted while 304 gives 3. The first accepted host wins, an IOException moves
                // on to the next host, and if no host succeeds a DownloadException is thrown.
                responseCode /= 100;
                if (responseCode==2) {
                    return host;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("RepositoryHandler", e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        throw new DownloadException("Hosts Invalid");
    }
}
