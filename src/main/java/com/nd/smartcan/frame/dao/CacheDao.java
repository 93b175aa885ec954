/*
 * Base DAO that adds cached list and detail retrieval on top of RestDao. It lazily builds one
 * default ListDataLayer and one default DetailDataLayer from overridable DataSourceDefine
 * factories. Each list or get call first attaches B3 trace options, then runs the bindParam hook,
 * applies the caller's parameters and retrieves, either synchronously or through a listener.
 * Another group of methods reads or clears CacheProxyDb directly for this DAO's api. Cached rows
 * become JSON text when the entity class is String, and POJOs otherwise.
 */
package com.nd.smartcan.frame.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.datalayer.cache.CacheProxyResult;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.tools.PojoConverter;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 缓存Dao的基类
 * 扩展需要用到缓存功能的Dao
 * 最好明确是 NoSqlDao 还是 CacheData
 *
 * @param <T> 实体类型
 */
abstract public class CacheDao<T> extends RestDao<T> {
    /**
     * Created on first use by getDefaultDetailDataLayer and reused afterwards; there is no locking
     * around the lazy creation.
     */
    protected DetailDataLayer<T> mDefaultDetailDataLayer;
    /**
     * Created on first use by getDefaultListDataLayer; nextPage and the option setters depend on
     * this same instance keeping its paging state between calls.
     */
    protected ListDataLayer<T> mDefaultListDataLayer;
    /**
     * Compared with the entity class name to decide whether cached rows are returned as JSON
     * strings instead of converted objects.
     */
    private final static String STRING_TYPE = "java.lang.String";
    private final static String TAG = "CacheDao";

    /**
     * 默认构造函数，主要用来获取已经存在的实例。
     * <p>
     * 如果需要获取界面对象的实体，应该使用 get(DetailDataLayer<T> detailDataLayer, Map<String, Object> param)
     * 或 get(DetailDataLayer<T> detailDataLayer, IDataRetrieveListener listener, Map<String, Object> param, boolean force)
     */
    public CacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 带参数构造函数，构造函数里面不要做耗时的初始化操作、网络操作，此函数供类似于UI单例对象的模式使用。
     * <p>
     * 如果需要获取界面对象的实体，应该使用 get(DetailDataLayer<T> detailDataLayer, Map<String, Object> param)
     * 或 get(DetailDataLayer<T> detailDataLayer, IDataRetrieveListener listener, Map<String, Object> param, boolean force)
     *
     * @param objId 唯一标识，如usrId
     */
    public CacheDao(String objId) {
        super(objId);
    }

    /**
     * 获取绑定当前Dao的默认 ListDataLayer 的DataSourceDefine
     * <p>
     * 该方法可继承重写,ListDataLayer的默认DataSourceDefine不缓存，需手动设置缓存策略
     *
     * <pre>
     * 示例代码：
     * &#064;Override
     * protected DataSourceDefine getDefaultListDefine(){
     * return new DataSourceDefine()
     * 			.withCacheFirst(true)						// 从缓存中取优先
     * 			.withMinPeridOfGetNewerData(5000)			// 最小更新间隔（当发现最近一次更新时间小于该值的时候，自动取缓存）
     * 			.withIfModifiedSseType(IfModifiedSinceType.SERVER_INSTRUCTION_LIST)	// 设置检查修改时间的类型为服务器指令 [可选，SERVER_INSTRUCTION_DETAIL\SERVER_INSTRUCTION_LIST]
     * 			.withPagesize(20)							// 设置缺省的页数(20)
     * 	 		.withApi(getApi());
     *  }
     * }
     * </pre>
     */
    protected DataSourceDefine getDefaultListDefine() {
        return newListDefine();
    }

    /**
     * 获取绑定当前Dao的默认 detailDataLayer 的DataSourceDefine
     * <p>
     * 该方法可继承重写, DetailDataLayer的默认DataSourceDefine不缓存,修改该方法实现需手动设置缓存策略
     *
     * <pre>
     * 示例代码：
     * &#064;Override
     * protected DataSourceDefine getDefaultDetailDefine(){
     * return new DataSourceDefine()
     * 			.withMinPeridOfGetNewerData(15000)			// 最小更新间隔设置15秒
     * 			.withIfModifiedSinceType(IfModifiedSinceType.DETAIL_CHECK_MODIFIED_SINCE)	// 以详情自带的modifed_since来做验证是否修改过
     * 			.withApi(getApi());
     *  }
     * }
     * </pre>
     */
    protected DataSourceDefine getDefaultDetailDefine() {
        return newDetailDefine();
    }

    /**
     * 获取列表编辑器 DataSourceDefine
     */
    protected DataSourceDefine newListDefine() {
        // Encryption is added only when getEncrypt returns a non-null, non-empty list; the base
        // getEncrypt returns null, so the base define has none.
        DataSourceDefine ds = new DataSourceDefine().withApiId(getApi()).withMode("list").withApi(getResourceUri());
        if (getEncrypt() != null && !getEncrypt().isEmpty()) {
            ds = ds.withEncrypt(getEncrypt());
        }
        return ds;
    }

    /**
     * 获取详情编辑器 DataSourceDefine
     */
    protected DataSourceDefine newDetailDefine() {
        // The endpoint is the resource URI plus "/" plus the object id, for example a resource
        // ending in "/users" with objId "42" gives ".../users/42". Unlike newListDefine, no
        // encryption is applied here.
        return new DataSourceDefine().withApiId(getApi()).withMode("list").withApi(getResourceUri() + "/" + getObjId());
    }

    /**
     * 此处设置的参数将会插入到所有数据源定义中
     * <p>
     * 系统会在整合其他数据过程中自动判断
     * 此处可考虑设置默认的编译加密参数
     * 此处可考虑设置默认的平台常量（用户ID，文件服务器dentry ID等）
     *
     * @param dl 数据层
     */
    protected void bindParam(IDataLayer dl) {
    }

    /**
     * 初始化默认list数据集合DataLayer
     */
    protected ListDataLayer getDefaultListDataLayer() {
        // Lazy creation means overrides of getDefaultListDefine are read only once per DAO
        // instance.
        if (mDefaultListDataLayer == null) {
            mDefaultListDataLayer = newListDataLayer(getDefaultListDefine());
        }
        return mDefaultListDataLayer;
    }

    /**
     * 新数据集合
     */
    @SuppressWarnings("unchecked")
    protected ListDataLayer newListDataLayer(DataSourceDefine dataSourceDefine) {
        // The data layer is keyed by the define's api id and typed by the DAO's entity class.
        return new ListDataLayer<T>(dataSourceDefine.getApiId(), dataSourceDefine, getEntityClass());
    }

    /**
     * 初始化详情DataLayer
     */
    protected DetailDataLayer<T> getDefaultDetailDataLayer() {
        if (mDefaultDetailDataLayer == null) {
            mDefaultDetailDataLayer = newDetailDataLayer(getDefaultDetailDefine());
        }
        return mDefaultDetailDataLayer;
    }

    /**
     * 新实体DataLayer
     */
    @SuppressWarnings({"rawtypes"})
    protected DetailDataLayer newDetailDataLayer(DataSourceDefine dataSourceDefine) {
        return new DetailDataLayer<T>(dataSourceDefine.getApiId(), dataSourceDefine, getEntityClass());
    }

    /**
     * 获取列表取前xx条[Async]
     *
     * @param listDataLayer DataLayer
     * @param listener      数据监听
     * @param param         参数
     */
    protected void list(ListDataLayer<T> listDataLayer, IListDataRetrieveListener<T> listener, Map<String, Object> param,
                        boolean force) {
        // The order matters: trace options first, then reset clears the previous query and paging
        // state, then the bindParam hook, and the caller's params last.
        initLisTraceInfo(listDataLayer);
        listDataLayer.reset();
        bindParam(listDataLayer.getDataLayer());
        listDataLayer.applyParam(param);
        listDataLayer.retrieveDataAsync(listener, force);
    }

    /**
     * Uses the shared default layer, so a later nextPage call continues from this query.
     */
    public void list(IListDataRetrieveListener<T> listener, Map<String, Object> param, boolean force) {
        list(getDefaultListDataLayer(), listener, param, force);
    }

    /**
     * 获取列表 取前xx条
     *
     * @param listDataLayer DataLayer
     * @param param         参数
     * @return 列表数据
     */
    protected List<T> list(ListDataLayer<T> listDataLayer, Map<String, Object> param, boolean force)
            throws DaoException {
        // Same preparation sequence as the async variant; the result is returned directly and
        // DaoException propagates.
        initLisTraceInfo(listDataLayer);
        listDataLayer.reset();
        bindParam(listDataLayer.getDataLayer());
        listDataLayer.applyParam(param);
        return listDataLayer.retrieveData(force);
    }

    public List<T> list(Map<String, Object> param, boolean force) throws DaoException {
        return list(getDefaultListDataLayer(), param, force);
    }

    /**
     * 取列表下一页[Async]
     *
     * @param listDataLayer DataLayer
     * @param listener      数据监听
     */
    protected void nextPage(ListDataLayer<T> listDataLayer, IListDataRetrieveListener<T> listener) {
        // Neither resets nor reapplies params or trace options; it relies on the state left by the
        // last list call on this layer.
        listDataLayer.nextPageAsync(listener);
    }

    public void nextPage(IListDataRetrieveListener<T> listener) {
        nextPage(getDefaultListDataLayer(), listener);
    }

    /**
     * 获取默认pageSize
     *
     * @return int
     */
    protected int getListPageSize(ListDataLayer<T> listDataLayer) {
        // Reads the page size from the layer's own DataSourceDefine, so an overridden define's
        // withPagesize value is what is returned.
        return listDataLayer.getDataSourceDefine().getPagesize();
    }

    protected int getListPageSize() {
        return getListPageSize(getDefaultListDataLayer());
    }

    /**
     * 本地存储TABLENAME表里带过滤条件的(WHERECONDITION)的缓存数据(有分页)(主要用于列表)
     *
     * @param whereCondition 条件
     * @param page           当前页数
     * @param pageSize       每页展示数
     * @return List<T> (一般为List<JSONObject>，也支持pojo对象的缓存)
     */
    public List<T> searhListCache(String whereCondition, int page, int pageSize) {
        // The page and pageSize values are passed straight to the cache query; rows are then read
        // one by one with next().
        CacheProxyResult result = CacheProxyResult.listResultWithCondition(whereCondition, getApi(), true, page, pageSize,
                null);
        Class<T> entityClass = getEntityClass();
        List<T> resultList = new ArrayList<T>();
        while (result.next()) {
            Map<String, Object> mapResult = result.resultDictionary();
            // When T is String, each row map is serialized to JSON text; otherwise PojoConverter
            // maps it onto the entity class.
            if (entityClass != null && entityClass.getName().equals(STRING_TYPE)) {
                JSONObject jsonRet = new JSONObject(mapResult);
                resultList.add((T) jsonRet.toString());
            } else {
                T obj = PojoConverter.map2pojo(mapResult, entityClass);
                resultList.add(obj);
            }
        }

        return resultList;
    }

    /**
     * 本地查询当前TABLENAME本地该条数据的某一个字段的数据(主要用于列表)
     *
     * @param field          列表某字段  例：[column1, column2, column3]
     * @param whereCondition 当前条件 如id="XXXX"
     * @return 返回Map的每个字段对应的value
     */
    public String searchListField(String field, String whereCondition) {
        return CacheProxyDb.instance().listResultFieldWithCondition(field, whereCondition, getApi(), true);
    }

    /**
     * 本地存储TABLENAME表里带过滤条件的(WHERECONDITION)的缓存数据条数(主要用于列表)
     *
     * @param whereCondition 条件
     * @return 条数
     */
    public int searchCountForListCache(String whereCondition) {
        // Reuses the field query with "count(*)" as the field. A null or empty result yields 0; a
        // non-numeric result would make parseInt throw NumberFormatException.
        String result = CacheProxyDb.instance().listResultFieldWithCondition("count(*)", whereCondition, getApi(), true);
        return TextUtils.isEmpty(result) ? 0 : Integer.parseInt(result);
    }

    /**
     * 删除列表缓存
     */
    public void clearListCache() {
        // Deletes every cached list row for this DAO's api, not only rows matching a condition.
        CacheProxyDb.instance().deleteListCache(getApi());
    }

    /**
     * 删除实体缓存
     */
    public void clearDetailCache() {
        CacheProxyDb.instance().deleteDetailCache(getApi());
    }

    /**
     * 获取当前实体缓存
     */
    public T getDetailCache(String key) {
        // Looks up by cache key and api; getT returns null when nothing is cached or the data
        // cannot be parsed.
        String data = CacheProxyDb.instance().detailCache(key, getApi());
        T t = getT(data);
        return t;
    }

    /**
     * 获取当前实体列表缓存
     *
     * @param keys 实体id列表
     */
    public List<T> getDetailCacheList(List<String> keys) {
        // Produces one element per returned string, so unparsable or empty entries appear as null
        // in the result.
        List<String> data = CacheProxyDb.instance().detailCacheList(getApi(), keys);
        List<T> result = new ArrayList<T>();
        for (String s : data) {
            result.add(getT(s));
        }
        return result;
    }

    /**
     * 获取当前实体缓存
     *
     * @param param 请求参数
     */
    public T getDetailCache(Map<String, Object> param) {
        // Rebuilds the identifier a real detail request would have, so this finds the entry cached
        // for the same params.
        String request = getDetailUniqueIdentifier(param);
        String data = CacheProxyDb.instance().detailCacheForRequest(request);
        T t = getT(data);
        return t;
    }

    /**
     * The identifier comes from the default detail endpoint bound with param. An AcceptLang header
     * is passed only when the api is language-sensitive; otherwise the header argument stays null.
     */
    private String getDetailUniqueIdentifier(Map<String, Object> param) {
        Map<String, String> header = null;
        if (getApi().languageSensitive) {
            header = new HashMap<String, String>();
            header.put("AcceptLang", ClientResourceUtils.getAppMafAcceptLanguage());
        }

        // getDefaultDetailDefine builds a new define on each call, so an override's endpoint is
        // used here.
        ClientResource clientResource = new ClientResource(getDefaultDetailDefine().getApi());
        clientResource.bindArgument(param);
        return new HttpWrapper(clientResource.getURIBindMap()).uniqueIdentifier(null, header);
    }

    /**
     * Null or empty data yields null. Otherwise the JSON is read into a map, each top-level value
     * that is a map or list is passed to the MapHelper long-to-string helpers, and the map is
     * converted to the entity class. An IOException is logged and null is returned.
     */
    private T getT(String data) {
        T t = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                Map<?, ?> map = Json2Std.getObectMapper().readValue(data, Map.class);
                if (map != null && !map.isEmpty()) {
                    for (Object key : map.keySet()) {
                        Object value = map.get(key);
                        if (value instanceof Map) {
                            MapHelper.mapValueLongToString((Map<String, Object>) value);
                        } else if (value instanceof List) {
                            MapHelper.listMapValueLongToString((List<Map<String, Object>>) value);
                        }
                    }
                }
                t = Json2Std.getObectMapper().convertValue(map, getEntityClass());
            } catch (IOException e) {
                Logger.w(TAG, "getCache:" + e.getMessage());
            }
        }
        return t;
    }

    /**
     * 获取当前实体[使用DetailDataLayer，此处使用{@link #getDefaultDetailDataLayer}]<br>
     * <pre>
     * 示例代码：
     * User user = new ClassaddressDao(id).get(params);
     * </pre>
     *
     * @param detailDataLayer DataLayer
     * @param param           参数
     * @return 实体
     */
    protected T get(DetailDataLayer<T> detailDataLayer, Map<String, Object> param) throws DaoException {
        // Same preparation as list, but without reset(), so a detail layer keeps its earlier state
        // apart from the newly applied params.
        initDetailTraceInfo(detailDataLayer);
        bindParam(detailDataLayer.getDataLayer());
        detailDataLayer.applyParam(param);
        return detailDataLayer.get();
    }

    /**
     * Same as the protected get, but passes force through to the data layer.
     */
    public T get(DetailDataLayer<T> detailDataLayer, Map<String, Object> param, boolean force) throws DaoException {
        initDetailTraceInfo(detailDataLayer);
        bindParam(detailDataLayer.getDataLayer());
        detailDataLayer.applyParam(param);
        return detailDataLayer.get(force);
    }

    /**
     * Overrides the RestDao get so detail reads go through the default DetailDataLayer with its
     * cache behaviour.
     */
    @Override
    public T get(Map<String, Object> param) throws DaoException {
        return get(getDefaultDetailDataLayer(), param);
    }

    /**
     * 从列表缓存里获取当前对象
     */
    public T getFromListCache() {
        Object o;
        Class<T> entityClass = getEntityClass();

        // Reads the single list-cache row keyed by this DAO's objId, then applies the same
        // String-or-POJO conversion as searhListCache.
        CacheProxyResult result = CacheProxyResult.listRow(getObjId(), getApi(), null);
        Map<String, Object> mapResult = result.resultDictionary();
        if (entityClass != null && entityClass.getName().equals(STRING_TYPE)) {
            JSONObject jsonRet = new JSONObject(mapResult);
            o = jsonRet.toString();

        } else {
            o = PojoConverter.map2pojo(mapResult, entityClass);
        }
        return (T) o;
    }

    /**
     * 获取当前实体
     * <pre>
     * 示例代码：
     * ClassaddressDao classaddressDao = new ClassaddressDao(id2);
     * Map<String, Object> param = new HashMap<String, Object>();
     * param.put("key1", 1);
     * param.put("key2", 2);
     * classaddressDao.get(listener, param, false);
     * </pre>
     *
     * @param detailDataLayer DataLayer
     * @param listener        数据监听
     * @param param           参数
     * @param force           是否强制刷新更新
     */
    protected void get(DetailDataLayer<T> detailDataLayer, IDataRetrieveListener listener, Map<String, Object> param,
                       boolean force) {
        // The async form of get; the result goes to the listener instead of being returned.
        initDetailTraceInfo(detailDataLayer);
        bindParam(detailDataLayer.getDataLayer());
        detailDataLayer.applyParam(param);
        detailDataLayer.retrieveDataAsync(listener, force);
    }

    public void get(IDataRetrieveListener listener, Map<String, Object> param, boolean force) {
        get(getDefaultDetailDataLayer(), listener, param, force);
    }

    public String getCacheTableName() {
        return CacheProxyDb.instance().tableNameForApi(getApi());
    }

    /**
     * 为CacheDao一系列数据获取方法添加附加选项配置
     * <p>再列表获取/下页等操作完成之后会获取到List<Stats>对象, () 目前可获取的属性:
     * <ul>
     *     <li>fromServer - 数据是否来自于远程服务器</li>
     *     <li>fromCache - 数据是否来自于本地缓存</li>
     *     <li>languageSensitive - 列表是否是国际化敏感</li>
     *     <li>finishIsDefaultLanguage - 完成数据来源是否是当前语言, true则默认表示当前客户端请求语言</li>
     *     <li>finishLanguage - 完成数据来源, 如果不是来自于服务返回则是当前客户端请求语言</li>
     *     <li>requestLanguage - 当前客户端请求语言</li>
     * </ul>
     * 目前可设置的属性(key)以及取值范围(value)如下
     * <ul>
     *     <li>languageSensitive - 值为"1" or "0", 表示该列表是否具备国际化敏感,如果设置为true则会在HTTP Header中加入国际化请求头,设置为false则不加(默认为false)</li>
     * </ul>
     *
     * @param listDataLayer {@link ListDataLayer}，为null时使用默认的
     * @param options       附加选项
     */
    public void setListOptions(ListDataLayer<T> listDataLayer, Map<String, Object> options) {
        // A null layer selects the default one, creating it if it does not exist yet.
        if (listDataLayer != null) {
            listDataLayer.setOptions(options);
        } else {
            getDefaultListDataLayer().setOptions(options);
        }
    }

    /**
     * 为CacheDao一系列数据获取方法添加附加选项配置
     * <p>配置请参考请看{@link #setListOptions(com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer, java.util.Map)}</p>
     *
     * @param detailDataLayer DataLayer，为null时使用默认的
     * @param options         附加选项
     */
    public void setDetailOptions(DetailDataLayer<T> detailDataLayer, Map<String, Object> options) {
        if (detailDataLayer != null) {
            detailDataLayer.setOptions(options);
        } else {
            getDefaultDetailDataLayer().setOptions(options);
        }
    }

    /**
     * Shortcut that always targets the default list layer.
     */
    public void setListOptions(Map<String, Object> options) {
        setListOptions(null, options);
    }

    /**
     * Shortcut that always targets the default detail layer.
     */
    public void setDetailOptions(Map<String, Object> options) {
        setDetailOptions(null, options);
    }

    /**
     * Runs before every list call, so the layer always carries the current sampled flag, trace id
     * and span id; sampled is sent as "1" or "0".
     */
    private void initLisTraceInfo(ListDataLayer<T> listDataLayer) {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("X-B3-Sampled", getSampled() ? "1" : "0");
        options.put("X-B3-TraceId", getTraceId());
        options.put("X-B3-SpanId", getSpanId());
        setListOptions(listDataLayer, options);
    }

    /**
     * Same trace options as initLisTraceInfo, but set on the detail layer before each get.
     */
    private void initDetailTraceInfo(DetailDataLayer<T> detailDataLayer) {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("X-B3-Sampled", getSampled() ? "1" : "0");
        options.put("X-B3-TraceId", getTraceId());
        options.put("X-B3-SpanId", getSpanId());
        setDetailOptions(detailDataLayer, options);
    }

    /**
     * Subclasses return a non-empty list here to make newListDefine attach encryption.
     */
    public List<String> getEncrypt() {
        return null;
    }
}
