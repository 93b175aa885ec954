/*
 * Provides a cached DAO whose data is refreshed incrementally: triggerSynchronize drives the
 * default list data layer in increment mode, and getTick rebuilds the request URI to look up a
 * stored tick that hadSynchronize compares with zero. Reads never go to the server from here: the
 * single-item get methods return getFromListCache. The asynchronous list and nextPage share one
 * lazily created search data source, so nextPage continues whatever list started. The synchronous
 * list overloads only log an error and return null.
 */
package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.datalayer.cache.CacheProxySearchResultDataSource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 增量缓存dao
 *
 * @param <T> 返回数据类型
 */
public abstract class IncrementCacheDao<T> extends CacheDao<T> {
    /**
     * 查询的缓存代理
     */
    protected CacheProxySearchResultDataSource mSearchDs;

    public IncrementCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 触发数据同步,更新增量数据
     *
     * @param bindParam
     * @throws DaoException
     */
    public void triggerSynchronize(Map<String, Object> bindParam) throws DaoException {
        // Order matters: increment mode is set and the layer is reset before parameters are bound,
        // first the DAO's own through bindParam and then the caller's map, and only then is
        // retrieval started with true.
        ListDataLayer<T> dl = getDefaultListDataLayer();
        dl.getDataSourceDefine().setIncrement(1);
        dl.reset();
        this.bindParam(dl.getDataLayer());
        dl.applyParam(bindParam);
        dl.retrieveData(true);
    }

    /**
     * 判断该参数对应的数据是否同步过
     *
     * @param bindParam 参数
     * @return 是否同步过
     */
    public boolean hadSynchronize(Map<String, Object> bindParam) {
        return getTick(bindParam) > 0;
    }

    /**
     * 获取tick
     *
     * @param bindParam 参数
     * @return tick
     */
    protected long getTick(Map<String, Object> bindParam) {
        //获取赋值后的请求URI
        ClientResource clientResource = new ClientResource(getDefaultListDefine().getApi());
        clientResource.bindArgument(bindParam);
        // Binding the page size as __count makes it part of the URI, so the same bindParam with a
        // different page size hashes to a different request key.
        clientResource.bindArgument("__count", getDefaultListDefine().getPagesize());
        String uri = clientResource.getURIBindMap();

        //获取md5值
        String request = StringUtils.getMD5(uri.getBytes());

        // The tick string from the cache database is converted with StringUtils.toLong, and
        // hadSynchronize treats only a value above zero as synchronized.
        String tick = CacheProxyDb.instance().tickForListRequest(request);
        return StringUtils.toLong(tick);
    }

    /**
     * 读取缓存的最新一条数据
     *
     * @param bindParam 参数
     * @return 数据
     */
    @Override
    public T get(Map<String, Object> bindParam) {
        // bindParam is ignored, and the result comes from the list cache alone.
        return getFromListCache();
    }

    /**
     * 读取缓存的最新一条数据
     *
     * @return 数据
     */
    public T get() {
        return get(null);
    }

    /**
     * 读取缓存的最新一条数据
     *
     * @param listener 数据获取监听器
     * @param bindParam     请求参数
     * @param predicate     是否强制读取server
     */
    @Override
    public void get(IDataRetrieveListener listener, Map<String, Object> bindParam, boolean predicate) {
        // Runs synchronously on the calling thread: bindParam and predicate are ignored, the
        // cached item is reported as not expired, and done follows immediately; listener must not
        // be null.
        T data = get();
        listener.onCacheDataRetrieve(data, false);
        listener.done();
    }

    /**
     * 获取搜索代理
     *
     * @return 搜索代理
     */
    protected CacheProxySearchResultDataSource getSearchDataSource() {
        // Created on first use from getApi(), then reused by list and nextPage.
        if (mSearchDs == null) {
            mSearchDs = new CacheProxySearchResultDataSource(getApi(), "", false);
        }
        return mSearchDs;
    }

    /**
     * 异步读取缓存的增量数据列表
     *
     * @param listener 回调
     * @param param    请求参数
     * @param force    是否强制
     */
    @Override
    public void list(final IListDataRetrieveListener<T> listener, Map<String, Object> param, boolean force) {
        CacheProxySearchResultDataSource ds = getSearchDataSource();
        // param and force are not used; results pass through InnerListListener with the entity
        // class before reaching listener, and retrieval is requested with false.
        ds.retrieveDataAsync(new ListDataLayer.InnerListListener<>(listener, this.getEntityClass()), false);
    }

    /**
     * 异步读取缓存的增量数据列表
     *
     * @param listener 回调
     */
    @Override
    public void nextPage(IListDataRetrieveListener<T> listener) {
        CacheProxySearchResultDataSource ds = getSearchDataSource();
        ds.nextPageAsync(new ListDataLayer.InnerListListener<>(listener, this.getEntityClass()));
    }

    /**
     * 不允许在增量缓存上调用此方法
     *
     * @param bindParam 参数
     * @param forceNet  是否强制
     * @return 返回值
     */
    @Override
    public List<T> list(Map<String, Object> bindParam, boolean forceNet) {
        // Callers must use the asynchronous list overload, because this one returns null.
        Logger.e(getClass(), "Should not call this function in incrementCacheDao.");
        return null;
    }

    /**
     * 不允许在增量缓存上调用此方法
     *
     * @param listDataLayer 参数
     * @param bindParam     参数
     * @param forceNet      是否强制
     * @return 返回值
     */
    @Override
    protected List<T> list(ListDataLayer<T> listDataLayer, Map<String, Object> bindParam, boolean forceNet) {
        Logger.e(getClass(), "Should not call this function in incrementCacheDao.");
        return null;
    }

}
