/*
 * Retrofit Client that chooses among several HTTP client implementations for each host and method,
 * and logs every exchange. execute builds the message, executeRequest picks a client,
 * HttpLogHelper fills in the response details, and the finally block hands the message to the
 * ILogger. The client type that worked is remembered in mClientMap and in SharedPreferences, so
 * later requests, even after the app restarts, skip the trial.
 */
package com.nd.hy.android.http.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.appengine.UrlFetchClient;
import retrofit.client.ApacheClient;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * Retrofit 的智能Client，包含日志输出与保存日志
 */
public class SmartClient implements Client {
    /**
     * Name of the SharedPreferences file that maps each host_METHOD key to a client type number.
     */
    private final String CACHE_CLIENT_TYPE = "CACHE_CLIENT_TYPE";
    private ILogger mLogger;
    /**
     * Keyed by host_METHOD, holding the client chosen for that key.
     */
    private Map<String, Client> mClientMap;
    private SharedPreferences sp = null;
    /**
     * Type the next trial starts from; each RuntimeException during a trial advances it, and it is
     * shared by all requests.
     */
    private int mType = 0;
    /**
     * When true, every exchange is logged; when false, only exchanges without a 200 response are
     * logged.
     */
    private boolean mExportSuccess = true;

    public SmartClient(Context context) {

        sp = context.getSharedPreferences(CACHE_CLIENT_TYPE, Context.MODE_PRIVATE);
        mLogger = DefaultLogger.getsInstance();
        mClientMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Response execute(Request request) throws IOException {
        HttpMessage message = HttpLogHelper.buildRequestMessage(request);
        Response response = null;
        // Timing starts before client selection, so the elapsed time includes any trial retries.
        long startNanos = System.nanoTime();
        try {
            response = executeRequest(request);
            // 如果不需要记录成功日志 且本次操作是成功的，直接返回
            if (!mExportSuccess && (response != null && response.getStatus() == 200)) {
                return response;
            }
            long elapsedTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
            if (message != null && response != null) {
                // The possibly rebuilt response is the one returned to Retrofit.
                response = HttpLogHelper.buildResponseMessage(message, response, elapsedTime);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // 请求出错
            //此时这里记录的异常信息为错误的数据
            if (message != null) {
                // The error is attached before rethrowing, so the finally block logs it.
                message.errorMessage = HttpLogHelper.buildRequestErrorMessage(e);
            }
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            // 请求出错
            //此时这里记录的异常信息为IO异常
            if (message != null) {
                message.errorMessage = HttpLogHelper.buildRequestErrorMessage(e);
            }
            throw e;
        } finally {

            // Also runs on the early return and on rethrow; with mExportSuccess false, a 500
            // response or an exception is logged, while a 200 response is not.
            if (mExportSuccess) {
                mLogger.saveLog(message);
            } else if (response == null || response.getStatus() != 200) {
                // 因为上边已经返回了成功的数据，这里不会再记录成功日志
                mLogger.saveLog(message);
            }
        }
        // Can be null when tryClient gives up without a response.
        return response;
    }

    /**
     * Lookup order is the in-memory map, then the stored type (-1 meaning none), then a fresh
     * trial.
     */
    private Response executeRequest(Request request) throws IOException {
        String hostKey = getKey(request);
        Response response = null;
        if (mClientMap.containsKey(hostKey)) {
            Client temp = mClientMap.get(hostKey);
            response = temp.execute(request);
        } else {
            int okType = sp.getInt(hostKey, -1);
            if (okType != -1) {
                mClientMap.put(hostKey, getClient(okType));
                response = getClient(okType).execute(request);
            } else {
                response = tryClient(request, mType);
            }
        }
        return response;
    }

    /**
     * A GET to host h gives "h_GET"; a URL without a host gives "null_GET".
     */
    private String getKey(Request request) {
        String host = getHost(request.getUrl());
        return host + "_" + request.getMethod();
    }

    /**
     * Starting at mType 0, a RuntimeException from OkClient sets mType to 1 and retries type 1,
     * and so on up to type 3. When type 3 fails, type 4 is tried, which maps to OkClient; if that
     * also fails, null is returned. An IOException is rethrown without changing mType. On success,
     * the type is cached and persisted.
     */
    private Response tryClient(Request request, int type) throws IOException {
        Client tempClient;
        tempClient = getClient(type);
        Response response = null;
        try {
            response = tempClient.execute(request);
            String key = getKey(request);
            mClientMap.put(key, tempClient);
            putToShared(key, type);
        } catch (RuntimeException e) {
            mType++;
            if (type <= 3) {
                response = tryClient(request, mType);
            }
        } catch (IOException e) {
            throw e;
        }
        return response;
    }

    /**
     * Maps 0 to OkClient, 1 to UrlConnectionClient, 2 to ApacheClient and 3 to UrlFetchClient; any
     * other number gives OkClient.
     */
    private Client getClient(int type) {
        Client tempClient = null;
        switch (type) {
            case 0:
                tempClient = new OkClient();
                break;
            case 1:
                tempClient = new UrlConnectionClient();
                break;
            case 2:
                tempClient = new ApacheClient();
                break;
            case 3:
                tempClient = new UrlFetchClient();
                break;
            default:
                tempClient = new OkClient();
                break;
        }
        return tempClient;
    }

    public void setLogger(ILogger logger) {
        mLogger = logger;
    }

    private void putToShared(String host, int type) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(host, type);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    @Nullable
    private String getHost(String url) {
        Uri uri = Uri.parse(url);
        // Null when the URL has no host part.
        return uri.getHost();
    }

    /**
     * Passing false stops logging of 200 responses.
     */
    public void setExporterror(boolean Exporterror) {
        this.mExportSuccess = Exporterror;
    }
}
