package com.nd.smartcan.frame.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.HttpClientInterfaceImpl;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.pending.PendingRequest;
import com.nd.smartcan.datalayer.tools.PojoConverter;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * @param <T> pojo class
 * @ClassName: RestDao
 * @Description: 通过http访问后台REST接口的Dao基类，
 */
public abstract class RestDao<T> extends HttpBaseDao<T> {

    private static final String TAG = "RestDao";

    private static final String BACK_SLAH = "/";
    private Api mApi;
    private Api mEffectCacheApi;
    private boolean mNeedLoginToPost;
    private boolean mEnablePendingRequest;
    private static final String DEFAULT_REFERENCE_TYPE = "DefaultReferenceType";
    private static final String ERR_MSG = "Encounter an error, code=%d, message=%s";

    /** 是否跟随语种，缺省为不跟随语种 **/
    private boolean mIsLanguageSensitive = false;

    /** 添加跟踪信息：是否采样，缺省为采样 */
    private int mSampled = 1;
    /** 跟踪头信息 */
    private List<Header> mTraceHeaders;
    /** 跟踪Id */
    private String mTraceId;
    private String mSpanId;


    /**
     * Constructor
     */
    protected RestDao() {
        init();
        // This condition is always false, so the print never runs. The branch only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Constructor
     *
     * @param objId sub resource or any resource param
     */
    public RestDao(String objId) {
        // The objId constructor also runs init(), so both construction paths enable the default
        // pending queue.
        super(objId);
        init();
    }

    protected boolean isLanguageSensitive() {
        return false;
    }
    protected abstract String getResourceUri();

    //初始化都默认使用
    protected void init() {
        // This runs from the constructors, so getEntityClass() and isLanguageSensitive() must not
        // depend on subclass fields, which are not yet initialised at that point.
        Class<T> tClass = getEntityClass();

        String className = tClass.getSimpleName();
        // The simple class name is used as the package part when the class has no package.
        String packageName = className;
        if (tClass.getPackage() != null) {
            // Dots are replaced with underscores. For example, "com.a.b" becomes "com_a_b".
            packageName = tClass.getPackage().getName().replace(".", "_");
        }

        // The pending queue is enabled by default in init(), without login and without an affected
        // cache API. This means postWithPendingQueue works unless disablePendingQueueForPost() is
        // called.
        Api pendingApi = new Api(packageName, className, isLanguageSensitive());
        enablePendingQueueForPost(pendingApi, false);
    }

    /**
     * enable pending request functions
     *
     * @param theApi api
     * @param needLoginToPost need login to post
     * @param affectedCacheApi affected cache api
     * @category PendingRequest
     */
    public void enablePendingQueueForPost(Api theApi, boolean needLoginToPost, Api affectedCacheApi) {
        // Enabling the queue replaces the API, login requirement and affected cache API all at
        // once. The two-argument overload therefore clears any previously set affected cache API.
        this.mEnablePendingRequest = true;
        this.mApi = theApi;
        this.mNeedLoginToPost = needLoginToPost;
        this.mEffectCacheApi = affectedCacheApi;
    }

    public void enablePendingQueueForPost(Api theApi, boolean needLoginToPost) {
        enablePendingQueueForPost(theApi, needLoginToPost, null);
    }

    /**
     * Only the flag is cleared here. The stored API stays set, so the list, count, get and delete
     * pending methods keep working while the queue is disabled.
     */
    public void disablePendingQueueForPost() {
        this.mEnablePendingRequest = false;
    }

    /**
     * PUT Method With query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param <R>            泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R put(String uri, Object data, Map<String, Object> param, Class<R> returnClass) throws DaoException {
        return put(uri, data, param, returnClass, null);
    }

    /**
     * PUT Method With query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param options        options,可能为null
     * @param <R>            泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R put(String uri, Object data, Map<String, Object> param, Class<R> returnClass,
                        Map<String, Object> options) throws DaoException {
        // A new ClientResource is built for every call. Options, query params and body are bound
        // to it before the request is sent.
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        cr.addField(data);
        try {
            return cr.put(returnClass);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * PUT Method With query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param typeReference  返回结果类型
     * @param <R>            泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R put(String uri, Object data, Map<String, Object> param, TypeReference<R> typeReference)
            throws DaoException {
        return put(uri, data, param, typeReference, null);
    }

    /**
     * PUT Method With query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param typeReference  返回结果类型
     * @param options        options
     * @param <R>            泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R put(String uri, Object data, Map<String, Object> param,
                        TypeReference<R> typeReference, Map<String, Object> options) throws DaoException {
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        cr.addField(data);
        try {
            // The body is fetched as a raw string here so that it can be parsed against the
            // TypeReference, keeping generic type information that a Class cannot carry.
            String json = cr.put();
            return jsonToObject(typeReference, json);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * PUT Method With query params and body.
     *
     * @param data           请求体
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param options        options
     * @param <R>            泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    public <R> R put(T data, Map<String, Object> param, Class<R> returnClass, Map<String, Object> options)
            throws DaoException {
        // The target URI is the resource URI, then "/", then the object id. For example, "users"
        // with id "42" becomes "users/42".
        return put(getResourceUri() + BACK_SLAH + getObjId(), data, param, returnClass, options);
    }

    /**
     * PUT Method With query params and body.
     *
     * @param data           请求体
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param <R>            泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    @Override
    public <R> R put(T data, Map<String, Object> param, Class<R> returnClass) throws DaoException {
        return put(getResourceUri() + BACK_SLAH + getObjId(), data, param, returnClass);
    }

    /**
     * PUT Method With query params and body.
     *
     * @param data 请求体
     * @param param query param
     * @param options options
     * @return return pojo with type String
     * @throws DaoException 异常
     * @category http
     */
    public String put(T data, Map<String, Object> param, Map<String, Object> options) throws DaoException {
        return put(data, param, String.class, options);
    }

    /**
     * PUT Method With query params and body.
     *
     * @param data
     *        请求体
     * @param param
     *        query param
     * @return
     *        return pojo with type String
     * @exception DaoException
     *        异常
     * @category http
     *
     * @see #put(Object, Map, Class)
     */
    @Override
    public String put(T data, Map<String, Object> param) throws DaoException {
        return put(data, param, String.class);
    }

    /**
     * Restful GET Method.
     *
     * @param param query param
     * @return pojo with type T
     * @throws DaoException 异常
     * @category http
     *
     * @see #get(Map, Map)
     */
    @Override
    public T get(Map<String, Object> param) throws DaoException {
        return get(param, null);
    }

    /**
     * Restful GET Method.
     *
     * @param param query param
     * @param options options
     * @return pojo with type T
     * @throws DaoException 异常
     * @category http
     */
    public T get(Map<String, Object> param, Map<String, Object> options) throws DaoException {
        String uri = getResourceUri();
        // When the object id is empty, the GET targets the collection URI without a trailing
        // slash. PUT, PATCH and DELETE append "/" plus the id unconditionally.
        if (!TextUtils.isEmpty(getObjId())) {
            uri += BACK_SLAH + getObjId();
        }
        // The entity class is taken from getEntityClass(), the same source that init() uses.
        Class<T> entityClass = getEntityClass();
        return get(uri, param, entityClass, options);
    }

    /**
     * Restful GET Method.
     *
     * @param uri            请求URI
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    @Override
    protected <R> R get(String uri, Map<String, Object> param, Class<R> returnClass) throws DaoException {
        return get(uri, param, returnClass, null);
    }

    /**
     * Restful GET Method.
     *
     * @param uri            请求URI
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param options        options
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R get(String uri, Map<String, Object> param, Class<R> returnClass, Map<String, Object> options)
            throws DaoException {
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        try {
            return cr.get(returnClass);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Restful GET Method.
     *
     * @param uri            请求URI
     * @param param          query param
     * @param typeReference  返回结果类型
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R get(String uri, Map<String, Object> param, TypeReference<R> typeReference)
            throws DaoException {
        return get(uri, param, typeReference, null);
    }

    /**
     * Restful GET Method.
     *
     * @param uri            uri
     * @param param          query param
     * @param typeReference  返回结果类型
     * @param options        options
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R get(String uri, Map<String, Object> param,
                        TypeReference<R> typeReference, Map<String, Object> options) throws DaoException {
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        try {
            String json = cr.get();
            return jsonToObject(typeReference, json);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * convert json to pojo with type R
     *
     * @param typeReference  返回值类型
     * @param json string
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    private <R> R jsonToObject(TypeReference<R> typeReference, String json) throws DaoException {
        Object o;
        Logger.d(this.getClass(), "toObject start");
        try {
            // The mapper reads directly into the requested generic type, so nested generic
            // collections keep their element types.
            o = Json2Std.getObectMapper().readValue(json, typeReference);
        } catch (IOException e) {
            Logger.w(TAG, e.getMessage());
            // Parse failures are reported with code 0 and the parser's message. This distinguishes
            // them from HTTP errors, which wrap the ResourceException.
            throw new DaoException(0, e.getMessage());
        }
        Logger.d(this.getClass(), "toObject end");
        // The unchecked cast is needed because the mapper's result is held as Object. Its type
        // comes from the TypeReference.
        @SuppressWarnings("unchecked")
        R r = (R) o;
        return r;
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param typeReference  返回值类型
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R post(String uri, Object data, Map<String, Object> param, TypeReference<R> typeReference)
            throws DaoException {
        return post(uri, data, param, typeReference, null);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param typeReference  返回值类型
     * @param options        options
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R post(String uri, Object data, Map<String, Object> param,
                         TypeReference<R> typeReference, Map<String, Object> options) throws DaoException {
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        cr.addField(data);
        try {
            String json = cr.post();
            return jsonToObject(typeReference, json);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R post(String uri, Object data, Map<String, Object> param, Class<R> returnClass)
            throws DaoException {
        return post(uri, data, param, returnClass, null);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param options        options
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R post(String uri, Object data, Map<String, Object> param,
                         Class<R> returnClass, Map<String, Object> options) throws DaoException {
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        cr.addField(data);
        try {
            return cr.post(returnClass);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param data           请求体
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param options        options
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    public <R> R post(T data, Map<String, Object> param, Class<R> returnClass, Map<String, Object> options)
            throws DaoException {
        return post(getResourceUri(), data, param, returnClass, options);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param data           请求体
     * @param param          query param
     * @param returnClass    返回结果类型
     * @param <R> 泛型
     * @return return pojo with type R
     * @throws DaoException 异常
     * @category http
     */
    @Override
    public <R> R post(T data, Map<String, Object> param, Class<R> returnClass) throws DaoException {
        return post(getResourceUri(), data, param, returnClass);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param data     请求体
     * @param param    query param
     * @param options  options
     * @return return pojo with type String
     * @throws DaoException 异常
     * @category http
     */
    public String post(T data, Map<String, Object> param, Map<String, Object> options) throws DaoException {
        return post(data, param, String.class, options);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param data 请求体
     * @param param query param
     * @return return pojo with type String
     * @throws DaoException 异常
     * @category http
     *
     * @see #post(Object, Map, Class)
     */
    @Override
    public String post(T data, Map<String, Object> param) throws DaoException {
        return post(data, param, String.class);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param data           请求体
     * @param param          query param
     * @param referenceType  referenceType is used for classifying pending request
     * @return return pojo with type string
     * @throws DaoException 异常
     * @category PendingRequest
     *
     * @see #postWithPendingQueue(String, Object, Map, String)
     */
    public String postWithPendingQueue(T data, Map<String, Object> param, String referenceType)
            throws DaoException {
        return postWithPendingQueue(getResourceUri(), data, param, referenceType);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param data           请求体
     * @param param          query param
     * @param referenceType  referenceType is used for classifying pending request
     * @param options        options
     * @return return pojo with type string
     * @throws DaoException 异常
     * @category PendingRequest
     *
     * @see #postWithPendingQueue(String, Object, Map, String, Map)
     */
    public String postWithPendingQueue(T data, Map<String, Object> param, String referenceType,
                                       Map<String, Object> options) throws DaoException {
        return postWithPendingQueue(getResourceUri(), data, param, referenceType, options);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param referenceType  referenceType is used for classifying pending request
     * @return return pojo with type string
     * @throws DaoException 异常
     * @category PendingRequest
     *
     * @see #postWithPendingQueue(String, Object, Map, String, Map)
     */
    protected String postWithPendingQueue(String uri, T data, Map<String, Object> param, String referenceType)
            throws DaoException {
        return postWithPendingQueue(uri, data, param, referenceType, null);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           请求体
     * @param param          query param
     * @param referenceType  referenceType is used for classifying pending request
     * @param options        options
     * @return return pojo with type string
     * @throws DaoException 异常
     * @category PendingRequest
     */
    protected String postWithPendingQueue(String uri, T data, Map<String, Object> param, String referenceType,
                                          Map<String, Object> options) throws DaoException {
        // Pending posts go through HttpClientInterfaceImpl, not ClientResource. No CA string,
        // protocol or trace headers are passed to it here.
        IHttpClientInterface client = getPostClient(uri, data, param, options);
        client.setMethod("POST");
        return sendPendingRequest(client, referenceType);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param data 请求体
     * @param param query param
     * @param options options
     * @return return pojo with type string
     * @throws DaoException 异常
     * @category PendingRequest
     *
     * @see #postWithPendingQueue(Object, Map, String, Map)
     */
    public String postWithPendingQueue(T data, Map<String, Object> param, Map<String, Object> options)
            throws DaoException {
        // Posts without an explicit reference type are filed under DEFAULT_REFERENCE_TYPE, which
        // the parameterless list, count and delete methods also use.
        return postWithPendingQueue(data, param, DEFAULT_REFERENCE_TYPE, options);
    }

    /**
     * Restful POST method with query params and body.
     *
     * @param data 请求体
     * @param param query param
     * @return return pojo with type string
     * @throws DaoException 异常
     * @category PendingRequest
     *
     * @see #postWithPendingQueue(Object, Map, String)
     */
    public String postWithPendingQueue(T data, Map<String, Object> param) throws DaoException {
        return postWithPendingQueue(data, param, DEFAULT_REFERENCE_TYPE);
    }


    private IHttpClientInterface getPostClient(String uri, T data, Map<String, Object> param,
                                               Map<String, Object> options) {
        HttpClientInterfaceImpl cr = new HttpClientInterfaceImpl(uri);
        cr.setOptions(options);
        cr.bindArgument(param);
        cr.setPostFields(data);
        return cr;
    }

    private String sendPendingRequest(IHttpClientInterface client, String referenceType) throws DaoException {
        // Pending posts are rejected with PENDING_REQUEST_UNABLE when the queue is disabled,
        // instead of being sent directly.
        if (!mEnablePendingRequest) {
            Logger.i(this.getClass(), "PendingRequest not enable , please call enablePendingQueueForPost() first ");
            throw new DaoException(Status.PENDING_REQUEST_UNABLE.getCode(),
                    Status.PENDING_REQUEST_UNABLE.getDescription());
        }
        // Each send builds a new PendingRequest from the current API and reference type. The login
        // flag and cache API are applied per request, so later setter calls affect only subsequent
        // sends.
        PendingRequest p = PendingRequest.initWithApi(mApi, referenceType);
        p.setNeedLogin(mNeedLoginToPost);
        p.setRelateCacheApi(mEffectCacheApi);
        return p.sendRequest(client);
    }

    /**
     * list pending request
     *
     * @param referenceType  referenceType is used for classifying pending request
     * @param page           page
     * @param pageSize       pageSize
     * @return pending requests
     * @category PendingRequest
     */
    public List<T> listPendingRequest(String referenceType, int page, int pageSize) {
        // Pages are read within a single reference type. Requests posted with the default
        // reference type are found only through the no-argument-type overloads.
        PendingRequest p = PendingRequest.initWithApi(mApi, referenceType);
        List<Map<String, Object>> list = p.listPendingJobPage(page, pageSize);
        Class<T> entityClass = getEntityClass();
        List<T> result = new ArrayList<T>();
        // Each stored map is converted into the entity type T. As a result, pending jobs are
        // expected to hold data shaped like T.
        for (Map<String, Object> obj : list) {
            T item = PojoConverter.map2pojo(obj, entityClass);
            result.add(item);
        }
        return result;
    }

    /**
     * list pending request
     *
     * @param page     page
     * @param pageSize pageSize
     * @return pending requests
     * @category PendingRequest
     */
    public List<T> listPendingRequest(int page, int pageSize) {
        return listPendingRequest(DEFAULT_REFERENCE_TYPE, page, pageSize);
    }

    /**
     * get pending request count
     *
     * @param referenceType referenceType is used for classifying pending request
     * @return pending requests count
     * @category PendingRequest
     */
    public int getPendingRequestCount(String referenceType) {
        PendingRequest p = PendingRequest.initWithApi(mApi, referenceType);
        return p.total();

    }

    /**
     * get pending request count
     *
     * @return pending requests count
     * @category PendingRequest
     */
    public int getPendingRequestCount() {
        return getPendingRequestCount(DEFAULT_REFERENCE_TYPE);
    }

    /**
     * delete pending request by reference type
     *
     * @param referenceType referenceType is used for classifying pending request
     * @category PendingRequest
     */
    public void deletePendingRequestByReferenceType(String referenceType) {
        PendingRequest p = PendingRequest.initWithApi(mApi, referenceType);
        // The reference type is passed both when building the request and to the delete call
        // itself.
        p.deletePendingByReference(referenceType);
    }

    /**
     * delete pending request by reference type
     *
     * @category PendingRequest
     */
    public void deletePendingRequestByReferenceType() {

        deletePendingRequestByReferenceType(DEFAULT_REFERENCE_TYPE);
    }

    /**
     * delete pending request by key
     *
     * @param key key
     * @category PendingRequest
     */
    public void deletePendingRequestByKey(String key) {
        // Deleting or fetching by key uses a PendingRequest that is built without a reference
        // type.
        PendingRequest p = PendingRequest.initWithApi(mApi);
        p.deletePendingByKey(key);
    }

    /**
     * get pending request
     *
     * @param key  key
     * @return detail
     * @category PendingRequest
     */
    public T getPendingRequest(String key) {
        PendingRequest p = PendingRequest.initWithApi(mApi);
        Map<String, Object> map = p.getPendingJob(key);
        return PojoConverter.map2pojo(map, getEntityClass());
    }

    /**
     * Patch method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data {@link java.util.Map} type
     * @param param query param
     * @param returnClass return type
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R patch(String uri, Map<String, Object> data, Map<String, Object> param, Class<R> returnClass)
            throws DaoException {
        return patch(uri, data, param, returnClass, null);
    }
    /**
     * Patch method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data {@link java.util.Map} type
     * @param param query param
     * @param returnClass return type
     * @param options options
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R patch(String uri, Map<String, Object> data, Map<String, Object> param,
                          Class<R> returnClass, Map<String, Object> options) throws DaoException {
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        // The cast to Object selects the general addField overload for the map body.
        cr.addField((Object) data);
        try {
            return cr.patch(returnClass);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Patch method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data           {@link java.util.Map} type
     * @param param          query param
     * @param typeReference  return type
     * @param <R>            泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R patch(String uri, Map<String, Object> data, Map<String, Object> param, TypeReference<R> typeReference)
            throws DaoException {
        return patch(uri, data, param, typeReference, null);
    }

    /**
     * Patch method with query params and body.
     *
     * @param uri            请求URI并带path param
     * @param data {@link java.util.Map} type
     * @param param query param
     * @param typeReference return type
     * @param options options
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R patch(String uri, Map<String, Object> data, Map<String, Object> param,
                          TypeReference<R> typeReference, Map<String, Object> options) throws DaoException {
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        cr.addField((Object) data);
        try {
            String json = cr.patch();
            return jsonToObject(typeReference, json);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Patch method with query params and body.
     *
     * @param data {@link java.util.Map} type
     * @param param query param
     * @param returnClass return type
     * @param options options
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     */
    public <R> R patch(Map<String, Object> data, Map<String, Object> param, Class<R> returnClass, Map<String, Object> options)
            throws DaoException {
        return patch(getResourceUri() + BACK_SLAH + getObjId(), data, param, returnClass, options);
    }

    /**
     * Patch method with query params and body.
     *
     * @param data {@link java.util.Map} type
     * @param param query param
     * @param returnClass return type
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     *
     * @see #patch(Map, Map, Class, Map)
     */
    @Override
    public <R> R patch(Map<String, Object> data, Map<String, Object> param, Class<R> returnClass)
            throws DaoException {
        return patch(getResourceUri() + BACK_SLAH + getObjId(), data, param, returnClass);
    }

    /**
     * Patch method with query params and body.
     *
     * @param data {@link java.util.Map} type
     * @param param query param
     * @param options options
     * @return pojo
     * @throws DaoException 异常
     * @category http
     *
     * @see #patch(java.util.Map, java.util.Map, Class, Map)
     */
    public String patch(Map<String, Object> data, Map<String, Object> param, Map<String, Object> options)
            throws DaoException {
        return patch(data, param, String.class, options);
    }

    /**
     * Patch method with query params and body.
     *
     * @param data {@link java.util.Map} type
     * @param param query param
     * @return pojo
     * @throws DaoException 异常
     * @category http
     *
     * @see #patch(Map, Map, Class)
     */
    @Override
    public String patch(Map<String, Object> data, Map<String, Object> param) throws DaoException {
        return patch(data, param, String.class);
    }

    /**
     * Restful DELETE method with query params.
     *
     * @param param query param
     * @param returnClass return type
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     *
     * @see #delete(Map, Class, Map)
     */
    @Override
    public <R> R delete(Map<String, Object> param, Class<R> returnClass) throws DaoException {
        return delete(getResourceUri() + BACK_SLAH + getObjId(), param, returnClass);
    }

    /**
     * Restful DELETE method with query params and options.
     *
     * @param param query param
     * @param returnClass return type
     * @param options options
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     */
    public <R> R delete(Map<String, Object> param, Class<R> returnClass, Map<String, Object> options)
            throws DaoException {
        return delete(getResourceUri() + BACK_SLAH + getObjId(), param, returnClass, options);
    }

    /**
     * Restful DELETE method with query params.
     *
     * @param uri URI路径
     * @param param query param
     * @param returnClass return type
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R delete(String uri, Map<String, Object> param, Class<R> returnClass) throws DaoException {
        return delete(uri, param, returnClass, null);
    }

    /**
     * Restful DELETE method with query params and options.
     *
     * @param uri URI路径
     * @param param query param
     * @param returnClass return type
     * @param options options
     * @param <R> 泛型
     * @return pojo
     * @throws DaoException 异常
     * @category http
     */
    protected <R> R delete(String uri, Map<String, Object> param, Class<R> returnClass, Map<String, Object> options)
            throws DaoException {
        ClientResource cr = new ClientResource(uri, getCAString(), getProtocol(), getTraceInfo());
        cr.setOptions(options);
        cr.bindArgument(param);
        try {
            return cr.delete(returnClass);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Restful DELETE method with query params and options.
     *
     * @param param query param
     * @param options options
     * @return pojo
     * @throws DaoException 异常
     * @category http
     *
     * @see #delete(Map, Class, Map)
     */
    public String delete(Map<String, Object> param, Map<String, Object> options) throws DaoException {
        return delete(param, String.class, options);
    }

    /**
     * Restful DELETE method with query params.
     *
     * @param param query param
     * @return pojo
     * @throws DaoException 异常
     * @category http
     *
     * @see #delete(Map, Class)
     */
    @Override
    public String delete(Map<String, Object> param) throws DaoException {
        return delete(param, String.class);
    }

    public Api getApi() {
        return this.mApi;
    }

    public void setApi(Api api) {
        this.mApi = api;
    }

    /**
     * 获取影响的缓存Api
     */
    public Api getEffectCacheApi() {
        return mEffectCacheApi;
    }

    /**
     * 设置影响的缓存Api
     */
    public void setEffectCacheApi(Api EffectCacheApi) {
        this.mEffectCacheApi = EffectCacheApi;
    }

    /**
     * 获取是否需要登录后再提交请求
     */
    public boolean isNeedLoginToPost() {
        return mNeedLoginToPost;
    }

    /**
     * 设置是否需要登录后再提交请求
     */
    public void setNeedLoginToPost(boolean NeedLoginToPost) {
        this.mNeedLoginToPost = NeedLoginToPost;
    }


    /**
     * 获取CA证书
     *
     * @return CA证书
     */
    protected String getCAString() {
        // Returning null by default leaves the CA choice to ClientResource. Subclasses override
        // this to supply one.
        return null;
    }

    /**
     * 获取使用协议
     *
     * @return 协议字符串
     */
    protected String getProtocol() {
        // Returning null by default leaves the protocol choice to ClientResource. Subclasses
        // override this to supply one.
        return null;
    }

    /**
     * 获取跟踪头信息
     *
     * @return 跟踪头信息
     */
    protected final List<Header> getTraceInfo() {
        // Trace headers are built once per DAO instance and reused for every request it sends, so
        // all calls from one instance share the same trace id, span id and sampled flag. Changing
        // the sampled flag after the first request has no effect on these headers.
        if (mTraceHeaders == null) {
            mTraceHeaders = new ArrayList<Header>();

            mTraceHeaders.add(new BasicHeader("X-B3-Sampled", String.valueOf(mSampled)));
            // The trace id is assigned here before the headers read it, so any id produced by an
            // earlier getTraceId() call is replaced with a fresh one at this point.
            mTraceId = generateTraceId();
            mTraceHeaders.add(new BasicHeader("X-B3-TraceId", getTraceId()));
            // The span id is derived from the trace id, so the two headers always start with the
            // same characters.
            mTraceHeaders.add(new BasicHeader("X-B3-SpanId", getSpanId()));
        }
        return mTraceHeaders;
    }

    /**
     * 设置采样标志
     */
    public final void setSampled(boolean bSampled) {
        // The sampled flag is stored as 1 or 0 because it is sent as the text of the X-B3-Sampled
        // header.
        mSampled = bSampled ? 1 : 0;
    }

    /**
     * 获取采样标志
     */
    public final boolean getSampled() {
        return mSampled == 1;
    }

    /**
     * 获取跟踪Id
     *
     * @return String 跟踪Id
     */
    public final String getTraceId() {
        // The id is created lazily and then kept, so repeated calls on one instance return the
        // same value until getTraceInfo() assigns a new one.
        if (mTraceId == null) {
            mTraceId = UUID.randomUUID().toString();
            // Removing the four dashes turns the 36-character UUID string into 32 hex characters.
            mTraceId = mTraceId.replace("-", "");
        }
        return mTraceId;
    }

    /**
     * 生成TraceId
     */
    private final String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取SpanId
     *
     * @return String Span Id
     */
    public final String getSpanId() {
        // A UUID with its dashes removed is always 32 hex characters, so taking the first 16
        // cannot run out of range. For example, a trace id of "0123456789abcdef0123456789abcdef"
        // gives the span id "0123456789abcdef".
        final String str = getTraceId();
        return str.substring(0, 16);
    }
}
