/*
 * Performs a GET that revalidates a locally cached body against the server's ETag. getWithEtag
 * first looks up the row for this URL, deleting it if it has expired, and sends its ETag in
 * If-None-Match. On a normal reply the body is stored along with the new ETag; on a 304 the cached
 * body is used instead. The resulting string is then returned as null, as the raw string, or
 * parsed into the requested class.
 */
package nd.sdp.android.im.contact.psp.core.etag;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 和RestClient相比，我们只是在get方法中添加了一个缓存的过程
 */
public class EtagClientResource extends ClientResource {
    /**
     * Kept separately because it is the cache key for both the lookup and the save.
     */
    private String url;

    public EtagClientResource(String url) {
        super(url);
        this.url = url;
    }

    /**
     * obtain the T object in the specified job.
     *
     * @param <T> Generic type
     * @param returnClass The return object type, normally the Class Data object type
     * @return The reference of Data object instance
     * @throws ResourceException e
     */
    @SuppressWarnings("unchecked")
    public <T> T getWithEtag(Class<T> returnClass) throws ResourceException {
        String stringResult = "";
        // 查找并添加etag
        EtagCacheData cache = findCacheData(url);
        // The header is only added when a non-empty ETag exists; otherwise the request is
        // unconditional and a full body is expected.
        if (cache != null && !TextUtils.isEmpty(cache.geteTag())) {
            this.addHeader("If-None-Match", cache.geteTag());
        }

        try {
            HttpResponse httpRes = this.handleRequest(0);
            // result
            stringResult = ClientResourceUtils.readFromInputStream(httpRes);
            // 保存etag
            saveCacheData(httpRes, stringResult);
        } catch (ResourceException e) {
            // A 304 Not Modified arrives here as a ResourceException. It is served from cache only
            // when a row was found, so a 304 with no cached row is rethrown like any other error.
            if (e.getStatus().getCode() == 304 && cache != null) {
                stringResult = cache.getResponse();
            } else {
                throw e;
            }
        }

        Object ret;

        // An empty body yields null, a String request skips parsing, and any other class goes
        // through stringToObj.
        if (ClientResourceUtils.isEmptyString(stringResult))
            ret = null;
        else if (returnClass.getName().equals("java.lang.String"))
            ret = stringResult;
        else
            ret = ClientResourceUtils.stringToObj(stringResult, returnClass);

        return (T) ret;
    }

    /**
     * 查找一个缓存数据
     *
     * @param url 键值url
     * @return 缓存数据对象
     */
    private EtagCacheData findCacheData(String url) {
        // An empty URL gives no cache key, so no lookup is attempted.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        EtagCacheData cache = null;
        try {
            cache = EtagDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findById(EtagCacheData.class, EtagDbUtil.TABLE_NAME_ETAG_DATA, url);
            // 缓存已过期则删除
            if (cache != null && cache.getExpiredDate() > 0 && cache.getExpiredDate() < System.currentTimeMillis()) {
                EtagDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).deleteById(EtagCacheData.class, url, EtagDbUtil.TABLE_NAME_ETAG_DATA);
                cache = null;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return cache;
    }

    /**
     * 保存获取到的etag信息
     *
     * @param httpResponse HTTP返回
     */
    private void saveCacheData(HttpResponse httpResponse, String response) {
        if (httpResponse == null) {
            return;
        }
        // Responses without an ETag are not cached, since there would be nothing to send in
        // If-None-Match later.
        Header eTagHeader = httpResponse.getFirstHeader("ETag");
        if (eTagHeader == null || TextUtils.isEmpty(eTagHeader.getValue())) {
            return;
        }

        EtagCacheData cacheData = new EtagCacheData();
        cacheData.seteTag(eTagHeader.getValue());
        cacheData.setUrl(url);
        cacheData.setResponse(response);
        try {
            // Keyed on the URL, so a new ETag and body replace any earlier row for the same URL.
            EtagDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(cacheData, EtagDbUtil.TABLE_NAME_ETAG_DATA);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
}
