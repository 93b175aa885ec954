/*
 * Holds shared names for data-source definition maps: general parameter keys, adapter type names,
 * cache-proxy parameter keys and the SQL key, plus two int constants with the values 0 and 1.
 */
package com.nd.smartcan.datalayer;

import com.nd.sdp.imapp.fix.Hack;

public class DataSourceConst {
	/**
	 * Each key is a plain string literal, and string comparison is case-sensitive, so a definition
	 * must use exactly these spellings and this case.
	 */
	public static final String kParamNamePageSize = "pagesize";
	public static final String kParamNameAlias = "alias";
	public static final String kParamNameActionField = "action_field";
    public static final String kParamNameJsConvertor = "js_convertor";
    public static final String kParamNameLastPageCondition = "lastPageCondition";
    /**
     * These two are ints, unlike the string keys around them, and hold the distinct values 0 and
     * 1.
     */
    public static final int kParamNameLastPageConditionZero = 0;
    public static final int kParamNameLastPageConditionLessThanPageSize = 1;
    //适配器名称
    public static final String kTypeList = "listMap";
    public static final String kTypeDb = "db";
    public static final String kTypeCacheProxy = "cacheProxy";
    public static final String kTypeCacheSearch = "cacheSearch";
    public static final String kTypeCombine = "combine";
    public static final String kTypePendingRequest = "PenddingRequest";
    public static final String kTypeIncrementCache = "incrementCache";

    
    //适配器参数
    public static final String kCacheProxyParamNameMode = "mode";
    /**
     * These two are mode values, not keys, paired with the "mode" key above.
     */
    public static final String kCacheProxyParamNameModeList = "list";  //列表
    public static final String kCacheProxyParamNameModeDetail = "detail";  //内容
    public static final String kCacheProxyParamNameExpire = "expire";
    public static final String kCacheProxyParamNameJsParser = "js_parser";

    /**
     * The api, header, apiId, url, param, name, ns and languageSensitive names form one group of
     * cache-proxy keys, all sharing the ApiId or Api prefix.
     */
    public static final String kCacheProxyParamNameApi = "api";
    public static final String kCacheProxyParamNameApiHeader = "header";
    public static final String kCacheProxyParamNameApiId = "apiId";
    public static final String kCacheProxyParamNameApiUrl = "url";
    public static final String kCacheProxyParamNameApiPost = "param";
    public static final String kCacheProxyParamNameApiIdName = "name";
    public static final String kCacheProxyParamNameApiIdNameSpace = "ns";
    public static final String kCacheProxyParamNameApiIdLanguageSensitive = "languageSensitive";

    public static final String kCacheProxyParamNameClassId = "classId"; //分区id

    public static final String kCacheProxyParamNameResponseField = "response_field";
    public static final String kCacheProxyParamNameResponseFieldKey = "key_field";
    public static final String kCacheProxyParamNameResponseFieldSort = "sort_field";  //排序
    public static final String kCacheProxyParamNameEncrypt = "Encrypt";

    public static final String kDbParamNameSql = "sql";

    /**
     * The class holds only static constants, so an instance carries no state of its own.
     */
    public DataSourceConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
