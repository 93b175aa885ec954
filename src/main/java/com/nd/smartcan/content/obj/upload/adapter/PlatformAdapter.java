/*
 * Fetches upload tokens by sending multipart POST requests to a caller-given token URL, covering a
 * one-shot upload and the three stages of a chunked upload (start, part, complete), each addressed
 * in three ways: by name and path, by a dentry UUID, or by one joined filePath. Every method
 * builds its own network client and request, applies the same timeouts and a zero retry count,
 * fills a map with the caller's properties plus fixed fields, turns each value into a text part,
 * and returns the response body as a string. The uploader made in the constructor supplies
 * tokenParams for the one-shot and chunk-start requests; part and complete requests take
 * tokenParams from the caller instead. One-shot methods let a PerformException through as is,
 * while chunked ones wrap it in a RuntimeException.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.util.Log;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.content.s3.upload.UpLoaderImpl;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;

/**
 * Abstract base whose protected token helpers are meant to be called from subclasses; every helper
 * is self-contained apart from reading mS3UpLoader.
 */
public abstract class PlatformAdapter {

    private static final String TAG = PlatformAdapterBySession.class.getSimpleName();
    /**
     * Source of tokenParams for the one-shot and chunk-start requests: getTokenParams(0) for
     * one-shot tokens, getTokenParams(1) for starting a chunked upload. It is public and
     * reassignable, so swapping the object changes what those requests send.
     */
    public IUpLoader mS3UpLoader;
    /**
     * File helper created for each instance in the constructor; public, so subclasses and outside
     * code can reach and replace it.
     */
    public GetFileImpl mIGetFile;

    /**
     * 100 * 1024 evaluates to 102400.
     */
    public static final int DEFAULT_MAX_UPLOAD_LENGTH = 100 * 1024;
    /**
     * Each request subtracts this value from itself, so the retry count set there is 3 - 3 = 0
     * whatever this constant holds.
     */
    public static final int MAX_RETRY_TIME = 3;
    /**
     * Connect timeout handed to timeoutMs: 10 * 1000 = 10000, ten seconds if counted in
     * milliseconds.
     */
    public static final int DEFAULT_MAX_CONNECT_TIME = 10 * 1000;
    /**
     * Read timeout handed to readTimeoutMs: 60 * 1000 = 60000, one minute if counted in
     * milliseconds.
     */
    public static final int DEFAULT_MAX_READ_TIME = 60 * 1000;

    // 构造
    public PlatformAdapter() {
        super();
        // Each adapter gets its own uploader. The token methods call getTokenParams on it at
        // request time, so it must still be non-null when any of them runs.
        mS3UpLoader = new UpLoaderImpl();
        mIGetFile = new GetFileImpl();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Multipart方式，获取小节点一次上传开始的Token
     */
    protected String getUploadToken(String getUploadTokenUrl, String name, String path, String md5
            , long size, Map<String, Object> requestPropertyHashMap) throws Exception {
        // A fresh client and request are built on each call; this method reuses nothing from an
        // earlier call.
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        // MAX_RETRY_TIME minus itself is 0, so a failed attempt surfaces at once instead of being
        // repeated.
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        // Caller properties go in first so the fixed keys below overwrite any of the same name;
        // for example, a caller entry name="x" is replaced by the name argument. HashMap.putAll
        // throws NullPointerException when given a null map.
        mParamsMap.putAll(requestPropertyHashMap);
        mParamsMap.put("name", name);
        mParamsMap.put("path", path);
        mParamsMap.put("md5",  md5);
        // size is boxed to a Long and later sent through toString, so 2048L travels as the text
        // "2048".
        mParamsMap.put("size",  size);
        // Mode 0 asks the uploader for one-shot token parameters; the chunk-start methods pass 1
        // instead.
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(0));

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            // Each entry becomes one text part named by its key. HashMap iteration order is
            // unspecified, so part order can vary between calls. A null value, such as a null md5,
            // makes toString throw NullPointerException before anything is sent.
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response;
        try {
            // Runs the request synchronously and hands back the response object for reading.
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // The original PerformException is rethrown after logging, which the throws Exception
            // clause allows, so callers can catch it by its own type.
            throw e;
        }
        // The body is returned as raw text; extracting the token from it is left to the caller.
        return ClientResourceUtils.readFromInputStream(response);
    } // getUploadToken

    /**
     *  Multipart方式，获取小节点一次上传开始的Token
     */
    protected String getUploadTokenById(String getUploadTokenUrl, UUID dentryId, String md5
            , long size, Map<String, Object> requestPropertyHashMap) throws Exception {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.putAll(requestPropertyHashMap);
        // The UUID replaces the name and path fields and is sent as its standard hyphenated
        // 36-character text from UUID.toString.
        mParamsMap.put("dentryId", dentryId);
        mParamsMap.put("md5",  md5);
        mParamsMap.put("size",  size);
        // Same mode 0 as getUploadToken, so the two variants ask for the same kind of one-shot
        // token and differ only in how the target is named.
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(0));

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Like getUploadToken, the checked PerformException passes through unwrapped.
            throw e;
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getUploadTokenById

    /**
     *  Multipart方式，获取小节点一次上传开始的Token
     */
    protected String getUploadTokenByPath(String getUploadTokenUrl, String name, String path, String md5
            , long size, Map<String, Object> requestPropertyHashMap) throws Exception {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        // path and name are joined with one slash, so path "/docs" and name "a.txt" give
        // "/docs/a.txt", while path "/" gives "//a.txt" and a null path gives "null/a.txt". Only
        // these four keys form the body of this request.
        mParamsMap.put("filePath", path + '/' + name);
        mParamsMap.put("md5",  md5);
        mParamsMap.put("size",  size);
        // Mode 0 again, the one-shot parameters also used by the other two one-shot variants.
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(0));

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // The original exception is rethrown unchanged, as in the other one-shot variants.
            throw e;
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getUploadTokenByPath


    /**
     * Multipart方式，获取大节点启动分块上传的Token
     */
    protected String getInitiateMultipartUploadToken(String getUploadTokenUrl, String name, String path, String md5
            , long size, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.putAll(requestPropertyHashMap);
        mParamsMap.put("name", name);
        mParamsMap.put("path", path);
        mParamsMap.put("md5",  md5);
        mParamsMap.put("size",  size);
        // direct and chunkType are set after the caller's properties, so a caller value under
        // either key is overwritten with 1.
        mParamsMap.put("direct",  1);
        // chunkType 1 tags the start of a chunked upload; the part and complete requests send 2
        // and 3.
        mParamsMap.put("chunkType", 1);
        // Mode 1 asks the uploader for chunk-start parameters. The later chunk stages do not call
        // the uploader and instead receive tokenParams from the caller.
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(1));

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        // The catch block always throws, so the return line is reached only after performRequest
        // has returned.
        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            // In the chunked-upload methods the PerformException is logged and rethrown wrapped in
            // a RuntimeException, since these methods declare no checked exception.
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            throw new RuntimeException(e);
        }
        // The start-stage token text goes back unparsed; anything the later stages need from it
        // must be extracted by the caller.
        return ClientResourceUtils.readFromInputStream(response);
    } // getInitiateMultipartUploadToken

    /**
     * Multipart方式，获取大节点启动分块上传的Token
     */
    protected String getInitiateMultipartUploadTokenById(String getUploadTokenUrl, UUID dentryId, String md5
            , long size, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.putAll(requestPropertyHashMap);
        // The UUID is sent in its hyphenated text form in place of name and path.
        mParamsMap.put("dentryId", dentryId);
        mParamsMap.put("md5",  md5);
        mParamsMap.put("size",  size);
        // The same direct=1 and chunkType=1 pair as the name-and-path start request, written after
        // the caller's properties so it always wins.
        mParamsMap.put("direct",  1);
        mParamsMap.put("chunkType", 1);
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(1));

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Wrapping keeps the method free of a throws clause; the PerformException stays
            // reachable as the cause.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getInitiateMultipartUploadTokenById

    /**
     * Multipart方式，获取大节点启动分块上传的Token
     */
    protected String getInitiateMultipartUploadTokenByPath(String getUploadTokenUrl, String name, String path, String md5
            , long size, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        // Joined as path + '/' + name, so path "/docs" with name "a.txt" becomes "/docs/a.txt".
        mParamsMap.put("filePath", path + '/' + name);
        mParamsMap.put("md5",  md5);
        mParamsMap.put("size",  size);
        mParamsMap.put("direct",  1);
        // chunkType 1 with direct=1, the same start-stage tag the other two start variants send.
        mParamsMap.put("chunkType", 1);
        // Mode 1 chunk-start parameters, matching the other start variants.
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(1));

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Wrapped like the other chunk-start variants, so callers see a RuntimeException whose
            // cause is the PerformException.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getInitiateMultipartUploadTokenByPath

    /**
     * Multipart方式，获取大节点客户端上传Part的Token
     */
    protected String getMultipartUploadPartToken(String getUploadTokenUrl, String name, String path
            , String tokenParams, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        // Caller properties are copied first and the stage fields below overwrite any duplicates.
        mParamsMap.putAll(requestPropertyHashMap);
        mParamsMap.put("name", name);
        mParamsMap.put("path", path);
        mParamsMap.put("direct",  1);
        // chunkType 2 tags the per-part stage that follows the chunk-start request.
        mParamsMap.put("chunkType", 2);
        // tokenParams is sent exactly as the caller passes it, with no call to the uploader; a
        // null value fails in toString before the request goes out.
        mParamsMap.put("tokenParams", tokenParams);

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // A failure here reaches the caller as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getMultipartUploadPartToken

    /**
     * Multipart方式，获取大节点客户端上传Part的Token
     */
    protected String getMultipartUploadPartTokenById(String getUploadTokenUrl, UUID dentryId
            , String tokenParams, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.putAll(requestPropertyHashMap);
        // Addressed by the dentry UUID text in place of name and path.
        mParamsMap.put("dentryId", dentryId);
        mParamsMap.put("direct",  1);
        // Per-part stage tag, the same value 2 as the name-and-path part request.
        mParamsMap.put("chunkType", 2);
        // Caller-supplied tokenParams, sent unchanged like in the other part variants.
        mParamsMap.put("tokenParams", tokenParams);

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Wrapped in RuntimeException like every chunked request.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getMultipartUploadPartTokenById

    protected String getMultipartUploadPartTokenByPath(String getUploadTokenUrl, String name, String path
            , String tokenParams, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        // One joined filePath in place of separate name and path, for example "/docs" and "a.txt"
        // give "/docs/a.txt".
        mParamsMap.put("filePath", path + '/' + name);
        mParamsMap.put("direct",  1);
        // Stage tag 2 with direct=1, as in the other part variants.
        mParamsMap.put("chunkType", 2);
        mParamsMap.put("tokenParams", tokenParams);

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Wrapped in RuntimeException, so callers must catch it unchecked.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getMultipartUploadPartTokenByPath

    /**
     * Multipart方式，获取大节点完全上传成功通知的Token
     */
    protected String getCompleteMultipartUploadToken(String getUploadTokenUrl, String name, String path
            , String tokenParams, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        // Caller properties first; name, path, chunkType and tokenParams then override any
        // duplicates.
        mParamsMap.putAll(requestPropertyHashMap);
        mParamsMap.put("name", name);
        mParamsMap.put("path", path);
        // chunkType 3 tags the completion stage; unlike the start and part stages, no direct field
        // is added, so one reaches the server only if the caller's properties hold it.
        mParamsMap.put("chunkType", 3);
        // tokenParams again comes from the caller and is sent as given.
        mParamsMap.put("tokenParams", tokenParams);

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Completion failures reach the caller as a RuntimeException wrapping the
            // PerformException.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getCompleteMultipartUploadToken

    /**
     * Multipart方式，获取大节点完全上传成功通知的Token
     */
    protected String getCompleteMultipartUploadTokenById(String getUploadTokenUrl, UUID dentryId
            , String tokenParams, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.putAll(requestPropertyHashMap);
        // The dentry UUID goes in as hyphenated text in place of name and path.
        mParamsMap.put("dentryId", dentryId);
        // Completion stage tag 3 with no direct field, matching the name-and-path completion
        // request.
        mParamsMap.put("chunkType", 3);
        mParamsMap.put("tokenParams", tokenParams);

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Wrapped in RuntimeException as in the other chunked requests.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    } // getCompleteMultipartUploadTokenById

    protected String getCompleteMultipartUploadTokenByPath(String getUploadTokenUrl, String name, String path
            , String tokenParams, Map<String, Object> requestPropertyHashMap) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(PlatformAdapter.MAX_RETRY_TIME - PlatformAdapter.MAX_RETRY_TIME);  // 无需重试
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);  // POST

        // 获取Token用Post方式
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        // path and name are joined with a slash into filePath, so "/docs" and "a.txt" give
        // "/docs/a.txt".
        mParamsMap.put("filePath", path + '/' + name);
        // Stage tag 3 and no direct field, the same completion form as the other two completion
        // variants.
        mParamsMap.put("chunkType", 3);
        mParamsMap.put("tokenParams", tokenParams);

        TypedMultipart multipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        networkRequest.output(multipart);

        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        }catch (PerformException e) {
            if (e!= null)
            {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Wrapped in RuntimeException like every chunked request in this class.
            throw new RuntimeException(e);
        }
        // Returns the completion response body as text, unparsed, like every other method here.
        return ClientResourceUtils.readFromInputStream(response);
    } // getCompleteMultipartUploadTokenByPath
}
