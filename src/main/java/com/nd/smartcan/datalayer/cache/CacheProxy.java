/*
 * Base class for a request-and-cache layer: a subclass parses responses, and this class builds a
 * cache key from the HTTP client's request, checks the shared CacheProxyDb, sends the request and
 * writes the result back. Every send path starts with generateUniqueKey, which binds paging
 * arguments on mHttpClient and sets mUniqueKey, so init must run before any of them. queryCache
 * answers from the database. cacheResult maps the HTTP status to a CacheProxyResult and, on
 * success, saves through saveListCache or saveDetailCache. Paging state (mPage, mLastSeq,
 * mPageSize) feeds key generation, cache lookup and saving, and increment mode loops page by page
 * until a page counts as the last one.
 */
package com.nd.smartcan.datalayer.cache;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datalayer.cache.CacheProxyResult.RequestStat;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.tools.SdkEnvironment;
import com.nd.smartcan.datalayer.tools.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 缓存代理基类
 */
public abstract class CacheProxy {
	/**
	 * 业务执行成功
	 */
	protected static final int STAT_OK             = 200;
	/**
	 * 执行未改变
	 */
	protected static final int STAT_NO_CHANGE      = 304;
	/**
	 * 需要登陆
	 */
	protected static final int STAT_NEED_LOGIN     = 401;
	/**
	 * 没有权限
	 */
	protected static final int STAT_UNAUTHORIZE    = 403;
	/**
	 * 认证错误
	 */
	protected static final int STAT_ERROR          = 406;
	/**
	 * 被踢下线
	 */
	protected static final int STAT_KICKOUT        = 409;

	//Pager分页字段
	/**
	 * 分页字段—count
	 */
	protected static final String kPagerFieldCount   = "__count";
	/**
	 * 分页字段—page
	 */
	protected static final String kPagerFieldPage    = "__page";
	/**
	 * 分页字段—lastSeq
	 */
	protected static final String kPagerFieldLastSeq = "__lastseq";
	/**
	 * 分页字段—start
	 */
	protected static final String kPagerFieldStart   = "__start";
	/**
	 * 分页字段—listTick
	 */
	protected static final String kPagerFieldListTick = "__timestamp";

	//Header字段
	/**
	 * 头部字段—tick
	 */
	protected static final String kHeaderFieldTick = "tick";
	/**
	 * 头部字段—inform_tick
	 */
	protected static final String kHeaderFieldInformTick = "inform_tick";

	/**
	 * 信息字段—tick
	 */
	protected static final String kInfoFieldTick = "tick";
	/**
	 * 信息字段—expire
	 */
	protected static final String kInfoFieldExpire = "expire";
	/**
	 * 信息字段—keyField
	 */
	protected static final String kInfoFieldKeyField = "keyField";
	/**
	 * 信息字段—sortField
	 */
	protected static final String kInfoFieldSortField = "sortField";
	/**
	 * 信息字段—incrementMode
	 */
	protected static final String kInfoFieldIncrementMode = "incrementMode";
	/**
	 * 信息字段—incrementTick
	 */
	protected static final String kInfoFieldIncrementTick = "incrementTick";
	/**
	 * 信息字段—page
	 */
	protected static final String kInfoFieldPage = "page";
	/**
	 * 信息字段—lastSeq
	 */
	protected static final String kInfoFieldLastSeq = "lastSeq";
	/**
	 * 信息字段—encrypt
	 */
	protected static final String kInfoFieldEncrypt = "encrypt";

	//查询
	/**
	 * HTTP请求客户端。
	 */
	protected HttpWrapper mHttpClient;
	/**
	 * API信息，namespace和Name。
	 */
	protected Api mApi;
	/**
	 * 缓存数据库对象，所有子类共用。
	 */
	protected CacheProxyDb mCacheDb;
	/**
	 * 缓存模式。
	 */
	protected CacheMode mCacheMode;
	/**
	 * 强制请求服务器标识。
	 */
	protected boolean mForceRequest = false;

	//分页
	/**
	 * 使用增量标识。
	 */
	protected boolean mIncrementMode = false;
	/**
	 * 使用增量初始标识
	 */
	protected boolean mIncrementInit = false;
	/**
	 * 需要登录标识。
	 */
	protected boolean mLoginRequired = false;
	/**
	 * 最新分页信息变量。
	 */
	protected String  mLastSeq = "";

	/**
	 * 页码。Page index; generateUniqueKey turns it into a start offset of mPage * mPageSize, and
	 * queryCache checks expiry only when it is 0.
	 */
	protected int     mPage = 0;
	/**
	 * 每页数量。
	 */
	protected int     mPageSize = 100;
	/**
	 * 增量模式关键字段。
	 */
	protected String  mKeyField = "";
	/**
	 * 排序字段。
	 */
	protected String  mSortField = "";
	/**
	 * 过期时长，在上层业务可以设置。
	 */
	protected long    mExpire = 0;
	/**
	 * The lResponseJson.
	 */
	protected List<Object> lResponseJson;

	/**
	 * The mResponseJson.
	 */
	protected Map<String, Object> mResponseJson;
	/**
	 * 标识。
	 */
	protected String  mUniqueKey;
	/**
	 * AppKey。
	 */
	protected String  mWc;
	/**
	 * 其他参数。
	 */
	protected Map<String, String> mOtherParam = new java.util.HashMap<String, String>();
	/**
	 * the mApiParamNameForStart.
	 */
	protected String mApiParamNameForStart;

	/**
	 * the mApiParamNameForPage.
	 */
	protected String mApiParamNameForPage;

	/**
	 * the mApiParamNameForPageSize.
	 */
	protected String mApiParamNameForPageSize;

	/**
	 * the mApiParamNameForLastSeq.
	 */
	protected String mApiParamNameForLastSeq;

	/**
	 * the mLastPageCondition.
	 *  0 for len(data)>0, 1 for len(data)>=pageSize
	 */
	protected int mLastPageCondition;

	/**
	 * the mEncrypt.
	 */
	protected List<String> mEncrypt;

	/**
	 * 获取最后一页条件。
	 */
	public int getLastPageCondition() {
		return mLastPageCondition;
	}

	/**
	 * 设置最后一页条件。
	 * @param lastPageCondition 最后一页条件
	 */
	public void setLastPageCondition(int lastPageCondition) {
		mLastPageCondition = lastPageCondition;
	}

	/**
	 * The haveNextPage.
	 */
	private boolean haveNextPage(int len) {
		// Condition 0 keeps paging while a page has any rows; any other value keeps paging only on
		// a full page, e.g. with mPageSize 100 a page of 99 rows ends paging.
		if(mLastPageCondition == 0) {
			return len > 0;
		} else {
			return len >= mPageSize;
		}
	}

	/**
	 * 构造方法。
	 */
	public CacheProxy() {
		// Boolean.FALSE unboxes to false, so this print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 缓存模式
	 * @param mode 缓存模式
	 */
	public void  setCacheMode(CacheMode mode) {
		mCacheMode  = mode;
	}

	/**
	 * 初始化。
	 * @param client 请求客户端实例
	 * @param api    ApiInfo对象
	 */
	public void  init(HttpWrapper client, Api api) {
		// mCacheDb is the shared CacheProxyDb instance. init also turns increment mode off, so
		// setIncrementMode has to be called after init to take effect.
		mHttpClient = client;
		mApi        = api;
		mCacheDb    = CacheProxyDb.instance();
		mIncrementMode = false;
	}

	/**
	 * 配置增量模式关键字，通常如用户id这样的唯一标识
	 */
	public void setKeyField(String keyField) {
		mKeyField = keyField;
	}

	/**
	 * 配置 排序字段名.
	 * @param sortField 排序字段名
	 */
	public void setSortField(String sortField) {
		mSortField = sortField;

	}

	/**
	 * 设置start字段在这个API的名字，主要用于缓存标签的生成
	 * @param name API start字段名
	 */
	public void setApiParamNameForStart(String name) {
		mApiParamNameForStart = name;

	}

	/**
	 * 设置page字段在这个API的名字，主要用于缓存标签的生成
	 * @param name API page字段名
	 */
	public void setApiParamNameForPage(String name) {
		mApiParamNameForPage = name;
	}


	/**
	 * 设置count字段在这个API的名字，主要用于缓存标签的生成
	 * @param name API count字段名
	 */
	public void setApiParamNameForPageSize(String name) {
		mApiParamNameForPageSize = name;
	}

	/**
	 * 设置lastseq字段在这个API的名字，主要用于缓存标签的生成
	 * @param name API lastseq字段名
	 */
	public void setApiParamNameForLastSeq(String name) {
		mApiParamNameForLastSeq = name;
	}

	/**
	 * 获取 超时时长。
	 * @return 超时时长
	 */
	public long getExpire() {
		return mExpire;
	}

	/**
	 * 设置过期时间。
	 * @param expire 过期秒数
	 */
	public void setExpire(long expire) {
		mExpire = expire;
	}

	/**
	 * 设置永不过期。
	 */
	public void setNeverExpire() {
		// cacheResult clamps any larger mExpire down to this same value.
		mExpire = 99999999;
	}

	/**
	 * 获取API信息。
	 * @return API对象
	 */
	public Api getApi() {
		return mApi;
	}

	/**
	 * 获取API命名空间。
	 * @return 命名空间字符串
	 */
	public String getApiNs() {
		// mApi is dereferenced directly, so calling this before init throws NullPointerException.
		return mApi.ns;
	}

	/**
	 * 获取API名字。
	 * @return API名字
	 */
	public String getApiName() {
		return mApi.name;
	}

	/**
	 * 获取缓存类型。
	 * @return 缓存模式。
	 */
	public CacheMode getCacheMode() {
		return mCacheMode;
	}

	/**
	 * 配置强制请求，为YES时不使用缓存而是直接请求服务器。
	 */
	public void  setForceRequest(boolean forceRequest) {
		mForceRequest = forceRequest;
	}

	/**
	 * 根据lastSeq发送请求
	 * @param lastSeq   lastSeq
	 */
	public void setNextPageWithLastSeq(String lastSeq) {
		// The value is only read later, by generateUniqueKey, queryCache and the send methods; its
		// API parameter name is passed to uniqueIdentifier as an excluded name.
		mLastSeq = lastSeq;
		Logger.i(getClass(), "setLastSeq="+lastSeq);
	}

	public void setPage(int page) {
		mPage = page;
	}

	public int getPage() {
		return mPage;
	}

	/**
	 * 进入下一页
	 */
	public void nextPage()  {
		// incrementRequest calls this to advance before it sends the next increment page.
		setPage(mPage + 1);
	}

	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	public int getPageSize() {
		return mPageSize;
	}

	/**
	 * 配置增量模式，默认不使用增量模式。
	 */
	public void setIncrementMode(boolean mode) {
		mIncrementMode = mode;
	}

	/**
	 * 获取当前是否是增量模式
	 */
	public boolean isIncrement() {
		return mIncrementMode;
	}

	/**
	 * 获取是否需要登录请求。
	 * @return 是否需要登录
	 */
	public boolean isLoginRequired() {
		return mLoginRequired;
	}

	/**
	 * 配置AppKey。
	 * @param wc AppKey
     */
	public void setWC(String wc) {
		mWc = wc;
	}

	/**
	 * 获取AppKey。
	 * @return AppKey
	 */
	public String getWC() {
		return mWc;
	}

	/**
	 * 获取唯一标识
	 */
	public String getUniqueKey() {
		return mUniqueKey;
	}

    /**
     * 产生标识。
     */
    private void  generateUniqueKey() {
        // In list mode the paging values are first added as GET fields under the names this API
        // configured, and a name left empty is skipped. Start is derived, e.g. page 3 with page
        // size 20 sends 60.
        if(mCacheMode == CacheMode.listCache) {
            // List Data Cache
            try {
                if (!StringUtils.isEmpty(mApiParamNameForStart)) {
                    mHttpClient.addGetField(mApiParamNameForStart, String.valueOf(mPage * mPageSize));
                }

                if (!StringUtils.isEmpty(mApiParamNameForLastSeq)) {
                    mHttpClient.addGetField(mApiParamNameForLastSeq, mLastSeq);
                }

                if (!StringUtils.isEmpty(mApiParamNameForPage)) {
                    mHttpClient.addGetField(mApiParamNameForPage, String.valueOf(mPage));
                }

                if (!StringUtils.isEmpty(mApiParamNameForPageSize)) {
                    mHttpClient.addGetField(mApiParamNameForPageSize, String.valueOf(mPageSize));
                }
            } catch (Exception e) {
                // A failure only logs a warning, and key generation goes on with the fields
                // already added. Appending an empty string makes a null message print as the text
                // null.
                Logger.w(getClass(), e.getMessage()+"");
            }
        }
        // Generate unique identifier for remote request

        List<String> except = new Vector<>();
        // Last-seq, page and start names are excluded so that every page of one list gets the same
        // key; an entry is null when its name was never set.
        except.add(mApiParamNameForLastSeq);
        except.add(mApiParamNameForPage);
        except.add(mApiParamNameForStart);

        //子类如果有新增长度字段则需要在getIdentifierExceptKeys的方法中返回不参与产生identifier的值

        List<String> moreExcepts = getIdentifierExceptKeys();
        // null from the subclass means no extra exclusions.
        if(moreExcepts != null) {
            except.addAll(moreExcepts);
        }

        // In increment mode the page size name is excluded as well, so a change of page size still
        // maps to the same cached list.
        if(mIncrementMode) {
            except.add(mApiParamNameForPageSize);
        }

        if(mCacheMode == CacheMode.listCache) {
            // While uniqueIdentifier runs, only the count pager argument stays bound. The page,
            // last-seq, start and timestamp arguments are removed first and bound again right
            // after the key is computed.
            mHttpClient.bindArgument(kPagerFieldCount, String.valueOf(mPageSize));

            mHttpClient.delBindArgument(kPagerFieldPage);
            mHttpClient.delBindArgument(kPagerFieldLastSeq);
            mHttpClient.delBindArgument(kPagerFieldStart);
            mHttpClient.delBindArgument(kPagerFieldListTick);
        }

        Map<String, String> header = null;
        // Language-sensitive APIs pass the app's accept-language as a header, so each language
        // gets its own key.
        if(mApi.languageSensitive) {
            header = new HashMap<String, String>();
            header.put("AcceptLang", ClientResourceUtils.getAppMafAcceptLanguage());
        }
        mUniqueKey  = mHttpClient.uniqueIdentifier(except, header);
        if(mCacheMode == CacheMode.listCache) {
            mHttpClient.bindArgument(kPagerFieldPage, String.valueOf(mPage));
            mHttpClient.bindArgument(kPagerFieldLastSeq, mLastSeq);
            mHttpClient.bindArgument(kPagerFieldStart, String.valueOf(mPage * mPageSize));
            // The tick stored for this key becomes the timestamp argument. An empty or "0" tick
            // means there was no earlier sync; in increment mode this sets mIncrementInit, which
            // makes saveListCache store the tick only once the last page arrives.
            String tick = mCacheDb.tickForListRequest(mUniqueKey);

            if(TextUtils.isEmpty(tick) || TextUtils.equals(tick, "0")) {
                if(mIncrementMode) {
                    mIncrementInit = true;
                }
                mHttpClient.bindArgument(kPagerFieldListTick, "0");
            } else {
                mHttpClient.bindArgument(kPagerFieldListTick, tick);
            }
        }
    }

	////////必须要子类扩展///////////////////////////

	public interface VoidBlock {
		/**
		 * The block.
		 */
		boolean block();
	}
	
	/**
	 * 获取忽略的url参数。
	 *
	 * @return List 需要排除的参数名称集合
	 */
	public List<String> getIdentifierExceptKeys() {
		// Returns null by default. Subclasses return the names of any further request fields that
		// must not change the key.
		return null;
	}


	/**
	 * 获取响应头。
	 *
	 * @return map集合
	 */
	public Map<String, Object> getHeader() {
		// Returns null by default, so cacheResult leaves informTick at 0 and never notifies.
		return null;
	}


    /**
     * 获取当前主键
     * @return 当前主键
     */
    protected  String getDetailKeyFromResponse() {
        // Returns "0" when no key field is configured, when the field is missing, or when any step
        // throws.
        String key = "0";
        if(StringUtils.isEmpty(mKeyField)) {
            return key;
        }

        try {
            String detail = getDetailFromResponse();
            Json2Std obj = new Json2Std(detail);

            // The parsed Json2Std result is not kept. The key is read from mResponseJson, which
            // cacheResult fills before it calls saveDetailCache.
            obj.getResultMap();
            Map<String, Object> stdDetail = mResponseJson;

            Object value = stdDetail.get(mKeyField);
            if(value == null) {
                return key;
            }

            key = value.toString();
        }catch (Exception e) {
        }

        return key;
    }

    /**
     * 获取请求返回的状态码。
     *
     * @return 状态码
     */
    protected  int getReturnStatus() {
        // Any 2xx code becomes STAT_OK, e.g. 201 and 204 both give 200. Other codes pass through
        // unchanged to cacheResult's switch.
        int returnCode = getReturnCode();
        if(returnCode >= 200 && returnCode < 300) {
            return STAT_OK;
        }

        return returnCode;
    }

    /**
     * 获取请求返回的Code码。
     *
     * @return Code码
     */
    protected  int getReturnCode() {
        return mHttpClient.getHttpStatus();
    }

    /**
     * 扩展参数。
     */
    public void setOptionalParam(String key, String value) {
        // A later call with the same key replaces the earlier value.
        mOtherParam.put(key, value);
    }

    /**
     * 获取扩展参数。
     */
    public String getOptionalParam(String key) {
        return mOtherParam.get(key);
    }

    /**
     * 从服务器返回的结果中获取JSON数据并缓存到数据库同时返回相应的bean或bean list对象
     * 注意必须在数据下载和刷新才可以提供增量，如果仅显示缓存里的数据不需要调用此方法做数据刷新
     *
     * @param page         分页
     * @param lastSeq      顺序值
     * @return CacheProxyResult 缓存操作结果
     */
    public CacheProxyResult cacheResult(int page, String lastSeq) {
        // page and lastSeq are the values captured before the request, not the fields as they
        // stand now, so a background refresh saves under the page it asked for.
        Logger.d(getClass(), "cacheResult start");
        /**
         * 获取结果
         */
        long start = System.currentTimeMillis();
        // Both the map form and the list form of the response are fetched; subclasses parse
        // whichever shape the response has.
        mResponseJson = mHttpClient.getRetrievedJson();
        long during = System.currentTimeMillis() - start;
        Logger.d(getClass(), "time for cacheResult : getRetrievedJson, " + during + " ms");
        start = System.currentTimeMillis();
        lResponseJson = mHttpClient.getlRetrievedJson();
        during = System.currentTimeMillis() - start;
        Logger.d(getClass(), "time for cacheResult : getlRetrievedJson, " + during + " ms");
        /**
         * 获取头信息
         */
        Map<String, Object> header = getHeader();

        long informTick = 0;
        if(header != null) {
            if(header.containsKey(kHeaderFieldInformTick)) {
                // The cast assumes the header holds a Long; any other type throws
                // ClassCastException.
                informTick = (Long)header.get(kHeaderFieldInformTick);
            }
        }
        long resultTick = getResponseTick();

        // A larger expire is stored as the never-expire value.
        if(mExpire > 99999999) {
            mExpire = 99999999;
        }

        Logger.i(getClass(), "resultTick=" + resultTick + " informTick=" + informTick + " expire=" + mExpire + " keyField=" + mKeyField + " sortField=" + mSortField);
        /**
         * 检查服务时钟tick是否变化，如果发生变化通知缓存更新模块
         */
        if(informTick > serverInformTick()) {
            notifyExpireInform(mHttpClient.getUrl());
        }
        /**
         * 获取返回状态码
         */
        int retCode = getReturnStatus();
        CacheProxyResult result;
        // Maps the collapsed status to a result, e.g. 304 keeps the local cache, 401 needs login,
        // 403 is permission denied and 409 is kick-out.
        switch(retCode) {
            case STAT_OK: {
                // 缓存结果到数据库
                if(mCacheMode == CacheMode.listCache) {
                    result = saveListCache(resultTick, page, lastSeq);
                } else {
                    result = saveDetailCache(resultTick);
                }

            } break;
            case STAT_NO_CHANGE: {
                // 刷新数据的过期时间长度
                if(mCacheMode == CacheMode.listCache) {
                    // 304 leaves the cached data as it is and only restarts its expiry, under the
                    // key from the last generateUniqueKey.
                    mCacheDb.updateExpireforListRequest(mExpire, mUniqueKey);
                } else if(mCacheMode == CacheMode.detailCache) {
                    mCacheDb.updateExpireforDetailRequest(mExpire, mUniqueKey);
                }
                result = CacheProxyResult.resultWithStat(RequestStat.keepLocalCache, null, mHttpClient.getLastException());
            } break;
            case STAT_NEED_LOGIN: {
                result = CacheProxyResult.resultWithStat(RequestStat.needLogin, null, mHttpClient.getLastException());
            } break;
            case STAT_UNAUTHORIZE: {
                result = CacheProxyResult.resultWithStat(RequestStat.permissionDeny, null, mHttpClient.getLastException());
            } break;
            case STAT_KICKOUT: {
                result = CacheProxyResult.resultWithStat(RequestStat.kickOut, null, mHttpClient.getLastException());
            } break;
            case STAT_ERROR: {
                // Only the 406 case carries an error message, which the subclass parses from the
                // response.
                result = CacheProxyResult.resultWithStat(RequestStat.requestFailed, getErrorMsgFromResponse(), mHttpClient.getLastException());
            } break;
            default: {
                // Any other status, e.g. 404 or 500, becomes serverFailed.
                result = CacheProxyResult.resultWithStat(RequestStat.serverFailed, null, mHttpClient.getLastException());
            }
        }

        return result;
    }
    /**
     * 保存详情缓存
     * @return 　缓存操作结果
     */
    protected CacheProxyResult saveDetailCache(long resultTick) {
        // 缓存结果到数据库
        String dataKey  = getDetailKeyFromResponse();
        // dataKey is "0" when no key field is set. The payload string goes both to the result and
        // to the database.
        String data     = getDetailFromResponse();
        CacheProxyResult res = CacheProxyResult.detailResultWithData(data);
        res.mRequestStat = RequestStat.requestSuccess;

        // The database write is asynchronous, so the result can reach the caller before the row is
        // stored.
        mCacheDb.updateDetailCacheAsync(mUniqueKey, mApi, dataKey, data, mExpire, resultTick);

        return res;
    }

    /**
     * 保存方法。
     * @return 缓存操作结果
     */
    protected CacheProxyResult saveListCache(long resultTick, int page, String lastSeq) {
        CacheProxyResult  res;
        Logger.d(getClass(), "saveListCache start");
        long start = System.currentTimeMillis();
        // In increment mode data.size() is called below, so the subclass has to return a list
        // there.
        List<Object> data = getListDataFromResponse();
        long during = System.currentTimeMillis() - start;
        Logger.d(getClass(), "time for saveListCache : getListDataFromResponse, " + during + " ms");
        start = System.currentTimeMillis();

        Map<String, Object> global = getListGlobalFromResponse();
        during = System.currentTimeMillis() - start;
        Logger.d(getClass(), "time for saveListCache : getListGlobalFromResponse, " + during + " ms");
        // A null global section is stored as an empty map.
        if(global == null) {
            global = new HashMap<String, Object>();
        }

        // These settings are stored with the rows as metadata for this list request.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put(kInfoFieldKeyField, mKeyField);
        info.put(kInfoFieldSortField, mSortField);
        info.put(kInfoFieldTick, resultTick);
        info.put(kInfoFieldExpire, mExpire);
        info.put(kInfoFieldPage, page);
        info.put(kInfoFieldIncrementMode, mIncrementMode);
        info.put(kInfoFieldLastSeq, lastSeq);
        info.put(kInfoFieldEncrypt, mEncrypt);

        if(mIncrementMode) {
            // Deletions listed by the server are applied before the new rows are merged in.
            String deleted = getDeletedFromResponse();
            if(!StringUtils.isEmpty(deleted)) {
                mCacheDb.deleteListCache(deleted, mUniqueKey, mApi);
            }
            start = System.currentTimeMillis();
            // Unlike the non-increment branch, this write is synchronous, so the rows are in place
            // before the tick and expiry updates below.
            mCacheDb.updateListCache(mUniqueKey, mApi, data, global, info);
            during = System.currentTimeMillis() - start;
            Logger.d(getClass(), "time for saveListCache : updateListCache, " + during + " ms");

            // The tick is saved when it is positive and either this is not a first sync or this
            // page is the last one. E.g. on a first sync with condition 1 and size 100, a page of
            // 100 rows stores no tick and the final page of 40 does, so a first sync that stops
            // partway starts again from tick 0.
            if(resultTick > 0 && (!mIncrementInit || !haveNextPage(data.size()))) {
                mCacheDb.updateTickforListRequest(resultTick, mUniqueKey);
            }

            Logger.i(getClass(), "increment pagesize=" + mPageSize + " dataSize=" + data.size());
            // The last page refreshes the list's expiry and reports incrementFinish; any other
            // page reports incrementNotFinish, which makes incrementRequest fetch the next one.
            if(!haveNextPage(data.size())) {
                // 完成
                mCacheDb.updateExpireforListRequest(mExpire, mUniqueKey);
                res    = CacheProxyResult.resultWithStat(RequestStat.incrementFinish, null);
            } else {
                // 未完成
                res    = CacheProxyResult.resultWithStat(RequestStat.incrementNotFinish, null);
            }

        } else {
            // Outside increment mode the raw list is converted to maps for the result, and the
            // cache is written asynchronously.
            List<Map<String, Object>> mapList = Json2Std.getObectMapper().convertValue(data, List.class);
            res = CacheProxyResult.listResultWithData(mapList, global, page);

            mCacheDb.updateListCacheAsync(mUniqueKey, mApi, data, global, info);
            res.mRequestStat = RequestStat.requestSuccess;
        }
        Logger.d(getClass(), "saveListCache end");
        return res;
    }



    /////////////////////检查服务器是否有变更///////////////////
	public interface CacheProxyCallBackResult {
		/**
		 * The block.
		 */
	    public void CallBackResult(CacheProxyResult result);
	}

    private String informRequestKey() {
        // The key is the MD5 of "serverInformTick:" plus the request URL, so each URL has one
        // inform record.
        String srcStr = String.format("serverInformTick:%1$s", mHttpClient.getUrl());
        return StringUtils.getMD5(srcStr.getBytes());
    }

    /**
     * 保存服务器时钟。
     * @param tick 服务器时钟
     */
    public void saveServerInformTick(long tick) {
        // Stored as a detail record under the API cache/inform with key "0", empty data and expire
        // 0; only the tick field carries the value.
        mCacheDb.updateDetailCache(informRequestKey(), new Api("cache","inform"), "0", "" , 0, tick);
    }

    /**
     * 获取服务器时钟。
     * @return 服务器时钟
     */
    public long serverInformTick() {
        long tick = 0 ;
        try {
            // If the record is missing or its tick does not parse as a long, the result stays 0.
            tick = Long.valueOf(mCacheDb.detailCacheField(CacheProxyDb.kNdCacheFieldTick, informRequestKey()));
        } catch (Exception ignore) {
        }

        return tick;
    }

    /**
     * 通知时钟变更。
     * @param url 请求url
     */
    public void notifyExpireInform(String url) {
        // The URL is handed to the named worker thread, so the check runs there and not on the
        // caller's thread.
        WorkerThread thread = WorkerThread.workerWithName(CacheProxyInformChecker.kExpireInformThreadName);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("url", url);
        thread.notifyNewJob(param);
    }

    //抽象方法
    ///////////////////////////////////////////////////////////
    /**
     * 获取响应的时钟。
     * @return 更新时间
     */
    protected abstract long getResponseTick();

    /**
     * Used only for the 406 case in cacheResult.
     */
    protected abstract String getErrorMsgFromResponse();

    protected abstract List<Object> getListDataFromResponse();

    /**
     * Used only in increment mode; an empty result skips the deletion step.
     */
    protected abstract String getDeletedFromResponse();

    /**
     * May return null; saveListCache then uses an empty map.
     */
    protected abstract Map<String, Object> getListGlobalFromResponse();

    /**
     * Returns the detail payload string. saveDetailCache stores it and also places it in the
     * result.
     */
    protected abstract String getDetailFromResponse();


////////////////////////////////////////////////////////

    /**
     * 查询缓存，返回缓存数据，无效返回null，如果请求生命周期未到期，直接返回结果，不会重请求服务器
     * @return 缓存数据
     */
    protected CacheProxyResult queryCache() {
        CacheProxyResult result = null;

        if(mCacheMode == CacheMode.listCache) {
            // A list entry is looked up by key, last sequence and page, because one key covers
            // every page.
            boolean isExist = mCacheDb.existListRequest(mUniqueKey, mLastSeq, mPage);
            if(isExist) {
                result = CacheProxyResult.listResultWithRequest(mUniqueKey, mApi, mLastSeq, mPage, mCacheDb);

                //是否失效
                if(mPage == 0 && mCacheDb.listRequestExpired(mUniqueKey)) {
                    result.mRequestStat = RequestStat.useCacheNeedRefresh;
                    Logger.i(getClass(), "use cache need refresh");
                } else {
                    result.mRequestStat = RequestStat.useCache;
                    Logger.i(getClass(), "use cache ");
                }
            }
        } else {
            boolean isExist = mCacheDb.existDetailRequest(mUniqueKey);
            if(isExist) {
                result = CacheProxyResult.detailResultWithRequest(mUniqueKey, mApi, mCacheDb);

                //是否失效
                if(mCacheDb.detailRequestExpired(mUniqueKey)) {
                    result.mRequestStat = RequestStat.useCacheNeedRefresh;
                    Logger.i(getClass(), "use cache need refresh");
                } else {
                    result.mRequestStat = RequestStat.useCache;
                    Logger.i(getClass(), "use cache ");
                }
            }
        }

        // null tells the callers that nothing is cached, and they then go to the network or report
        // connectFailed.
        if(result == null) {
            Logger.i(getClass(), "no cache found");
        }
        return result;
    }

    /**
     * 网络请求。
     * @return 网络请求结果
     */
    protected CacheProxyResult incrementRequest() {
        CacheProxyResult result;

        // The key and paging arguments are rebuilt on each call, so the page, start and timestamp
        // values match the current mPage.
        generateUniqueKey();
        Logger.i(getClass(), "increment:send increment request with page=" + mPage);
        boolean status = mHttpClient.sendRequest();
        if(status && !mHttpClient.isError()) {
            result = cacheResult(mPage, mLastSeq);
            if(result.getRequestStat() == RequestStat.incrementNotFinish) {
                Logger.i(getClass(), "increment: send increment request next page");
                nextPage();
                // Each unfinished page adds one recursion level. E.g. with 1000 rows, size 100 and
                // condition 1, pages 0 to 9 are full, page 10 has no rows, and the loop ends after
                // 11 requests.
                result = incrementRequest();
            }
        } else {
            // A failure on any page stops the loop with connectFailed; rows saved from earlier
            // pages stay in the cache.
            result = CacheProxyResult.resultWithStat(RequestStat.connectFailed, "", mHttpClient.getLastException());
        }
        return result;
    }

    /**
     * 发送Increment请求
     * @return 缓存操作结果
     */
    public CacheProxyResult  sendIncrementRequest() {
        CacheProxyResult  result;

        // The key is computed before mIncrementMode is set, so the expiry check uses the key for
        // the mode on entry; incrementRequest then recomputes it in increment mode.
        generateUniqueKey();
        mIncrementMode = true;
        boolean netWorkOk  = SdkEnvironment.isNetworkAvailable();

        // alwaysServerRequest
        if(mCacheDb.listRequestExpired(mUniqueKey) || mForceRequest) {
            if(netWorkOk) {
                Logger.i(getClass(), "increment:send increment request");
                result = incrementRequest();
            } else {
                result = CacheProxyResult.resultWithStat(RequestStat.connectFailed, null);
            }
        } else {
            Logger.i(getClass(), "increment , use cache");
            result = CacheProxyResult.resultWithStat(RequestStat.incrementFinish, null);
        }

        return result;
    }


    /**
     * 发送请求
     * @param  callback 回调
     * @return 缓存操作结果
     */
    public CacheProxyResult sendRequestWithRefreshCallBack(final CacheProxyCallBackResult callback) {
        CacheProxyResult result;
        if(mIncrementMode) {
            result = sendIncrementRequest();
        } else {
            // page and lastSeq are captured first so that the background refresh saves under these
            // values even if the fields change later.
            final int page = mPage;
            final String lastSeq = mLastSeq;
            generateUniqueKey();
            Logger.d(getClass(), "uniqueIdentifier:" + mUniqueKey);
            boolean netWorkOk = SdkEnvironment.isNetworkAvailable();
            if (!mForceRequest) {
                // no always server request
                // try send request
                result = queryCache();
                // && binds tighter than ||, so this returns a fresh cache hit, or a stale hit
                // while offline.
                if (result != null && result.mRequestStat == RequestStat.useCache ||
                        result != null && result.mRequestStat == RequestStat.useCacheNeedRefresh &&
                                !netWorkOk) {
                    return result;
                } else if (!netWorkOk) {
                    // Offline with no cached data, the request fails at once.
                    return CacheProxyResult.resultWithStat(RequestStat.connectFailed, null, mHttpClient.getLastException());
                } else if (callback != null &&
                        result != null &&
                        result.mRequestStat == RequestStat.useCacheNeedRefresh) {

                    // With stale data and a callback, the stale result returns at once and a
                    // background thread refreshes it. The callback fires only when the refresh
                    // succeeds, and failures are not reported.
                    new Thread(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            mHttpClient.sendRequest();
                            if (!mHttpClient.isError()) {
                                CacheProxyResult result = cacheResult(page, lastSeq);
                                callback.CallBackResult(result);
                            }
                        }

                    }).start();

                    return result; // 这里返回之前的缓存结果，同时去读取新的结果
                }
            }

            // Reached when the request is forced, when nothing is cached, or when the data is
            // stale and no callback was given.
            if (!netWorkOk) {
                result = CacheProxyResult.resultWithStat(RequestStat.connectFailed, null, mHttpClient.getLastException());
            } else {
                // The boolean from sendRequest is ignored; isError alone decides between saving
                // and connectFailed.
                mHttpClient.sendRequest();
                if (!mHttpClient.isError()) {
                    result = cacheResult(page, lastSeq);
                } else {
                    result = CacheProxyResult.resultWithStat(RequestStat.connectFailed, null, mHttpClient.getLastException());
                }
            }
        }
        return result;
    }
    
    /**
     * 发送请求
     * @param  callback 回调
     */
    public void  sendRequestWithCompletion(final CacheProxyCallBackResult callback) {
        final int page = mPage;
        final String lastSeq = mLastSeq;
        generateUniqueKey();

        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Runs on a new thread, and the callback must be non-null. In non-increment mode
                // the callback can fire twice: first with cached data, then with the server
                // result.
                if (mIncrementMode) {
                    CacheProxyResult result = sendIncrementRequest();
                    callback.CallBackResult(result);

                } else {

                    //发送请求和返回缓存
                    CacheProxyResult result = queryCache();

                    // Cached data, fresh or stale, is delivered first unless the request is
                    // forced.
                    if (result != null && !mForceRequest) {
                        Logger.d(getClass(), "requestStat:" + result.mRequestStat);
                        callback.CallBackResult(result);
                    }

                    // The network is skipped only when the cache is fresh and the request is not
                    // forced. No availability check is made here, so being offline shows up
                    // through isError.
                    if (result == null || result.mRequestStat != RequestStat.useCache
                            || mForceRequest) {
                        mHttpClient.sendRequest();
                        if (!mHttpClient.isError()) {
                            result = cacheResult(page, lastSeq);
                            callback.CallBackResult(result);
                        } else {
                            // On error, a forced request with cached data delivers that data, and
                            // an unforced one with stale data has already delivered it. Only the
                            // case with no cache reports connectFailed.
                            if (mForceRequest && result != null) {
                                callback.CallBackResult(result);
                            } else if (result == null) {

                                CacheProxyResult result1 = CacheProxyResult.resultWithStat(RequestStat.connectFailed,
                                        null, mHttpClient.getLastException());
                                callback.CallBackResult(result1);
                            }
                        }
                    }
                }
            }
        }).start();

    }


    /**
     * 发送请求
     * @param  success 成功回调
     * @param  failed  失败回调
     */
    public void  sendRequestWithCompletion(final CacheProxyCallBackResult success, final CacheProxyCallBackResult failed) {
        final int page = mPage;
        final String lastSeq = mLastSeq;

        generateUniqueKey();

        new Thread(new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Only incrementFinish counts as success; any other stat, such as connectFailed, goes
            // to failed.
            if (mIncrementMode) {
                CacheProxyResult result = sendIncrementRequest();
                if (result.mRequestStat == RequestStat.incrementFinish) {
                    success.CallBackResult(result);
                } else {
                    failed.CallBackResult(result);
                }
            } else {
                //发送请求和返回缓存
                CacheProxyResult result = queryCache();

                // As in the single-callback version, cached data goes to success first unless the
                // request is forced.
                if (result != null && !mForceRequest) {
                    success.CallBackResult(result);
                }

                if (result == null || result.mRequestStat != RequestStat.useCache
                        || mForceRequest) {
                    mHttpClient.sendRequest();
                    if (!mHttpClient.isError()) {
                        CacheProxyResult result1 = cacheResult(page, lastSeq);
                        success.CallBackResult(result1);
                    } else {
                        // After a network error, failed is called only when there was no cached
                        // data; with a stale cache and no force, success has already been called.
                        if (mForceRequest && result != null) {
                            success.CallBackResult(result);
                        } else if (result == null) {
                            CacheProxyResult result1 = CacheProxyResult.resultWithStat(RequestStat.connectFailed,
                                    null, mHttpClient.getLastException());
                            failed.CallBackResult(result1);
                        }
                    }
                }
            }
        }
    }).start();

    }

    /**
     * 修改列表过期时长。
     * @param expire 超时时长
     * @param api    apiInfo对象
     */
    protected void updateExpireforList(long expire ,Api api) {
        // The database is fetched lazily, so this works even before init.
        if (mCacheDb == null) {
            mCacheDb = CacheProxyDb.instance();
        }
        mCacheDb.updateExpireforList(expire, api);
    }

    /**
     * 修改明细过期时长。
     * @param expire 超时时长
     * @param api    apiInfo对象
     */
    protected void updateExpireforDetail(long expire, Api api) {
        if (mCacheDb == null) {
            mCacheDb = CacheProxyDb.instance();
        }
        mCacheDb.updateExpireforDetail(expire, api);
    }

    /**
     * 过期缓存。
     */
    public void updateExpireByUniqueKeyforDetail() {
        if (mCacheDb == null) {
            mCacheDb = CacheProxyDb.instance();
        }
        // Uses the key from the last generateUniqueKey; before any send or getCacheResult call
        // that key is null.
        mCacheDb.updateExpireforDetailRequest(0, getUniqueKey());
    }

    /**
     * 过期缓存。
     */
    public void updateExpireByUniqueKeyforList() {
        if (mCacheDb == null) {
            mCacheDb = CacheProxyDb.instance();
        }
        mCacheDb.updateExpireforListRequest(0, getUniqueKey());
    }

    /**
     * 需要特殊处理的header或params或body参数设置
     *
     * @param param 参数对象
     * @param value 参数值
     */
    public void bindArgument(String param, Object value) {
        mHttpClient.bindArgument(param, value);
    }

    /**
     * 配置参数。
     * @param options 参数
     */
    public void setOptions(Map<String, Object> options) {
        mHttpClient.setOptions(options);
    }

    /**
     * 获取参数。
     * @return options 参数map集合
     */
    public Map<String, Object> getOptions() {
        return mHttpClient.getOptions();
    }

    /**
     * 获取本地结果
     * @return CacheProxyResult 结果对象
     */
    public CacheProxyResult getCacheResult() {
        // Computes the key and reads only the database; nothing is sent.
        generateUniqueKey();
        Logger.d(getClass(), "uniqueIdentifier:" + mUniqueKey);
        return queryCache();
    }

    /**
     * 获取服务器返回结果。
     * @return  CacheProxyResult 结果对象
     */
    public CacheProxyResult getServerResult() {
        CacheProxyResult result;

        if(mIncrementMode) {
            result = sendIncrementRequest();
        } else {
            final int page = mPage;
            final String lastSeq = mLastSeq;
            generateUniqueKey();
            Logger.d(getClass(), "uniqueIdentifier:" + mUniqueKey);

            // Skips the cache lookup. Offline, a network-failure ResourceException is built so the
            // caller still gets an exception with the connectFailed result.
            boolean netWorkOk = SdkEnvironment.isNetworkAvailable();
            if (netWorkOk) {
                mHttpClient.sendRequest();
                if (!mHttpClient.isError()) {
                    result = cacheResult(page, lastSeq);
                } else {
                    result = CacheProxyResult.resultWithStat(RequestStat.connectFailed, null, mHttpClient.getLastException());
                }
            } else {
                ResourceException resourceException = new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED);
                result = CacheProxyResult.resultWithStat(RequestStat.connectFailed, null, resourceException);
            }
        }
        return result;
    }

    public void setEncrypt(List<String> encrypt) {
        mEncrypt = encrypt;
    }

    public List<String> getEncrypt() {
        return mEncrypt;
    }
    
    /**
     * 获取http请求客户端。
     * @return HttpWrapper 
     */
	public HttpWrapper httpClient() {
		return mHttpClient;
	}

}
