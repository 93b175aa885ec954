package com.nd.smartcan.frame.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.datalayer.cache.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The definition of one data source of a data layer, built with the with* methods. It is turned
 * into the definition map that DataLayerBase reads (keys "type", "mode", "api", "apiId",
 * "pagesize", "expire", ...); values that were never set are left out, so the data layer's
 * defaults apply.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class DataSourceDefine {
    /** The page size a data source uses when none is set. */
    private static final int DEFAULT_PAGE_SIZE = 100;

    /**
     * Jackson reads the fields directly and getters are hidden. So getPagesize's default of 100
     * never reaches the map, and an unset page size is left out of it.
     */
    @JsonProperty("type")
    private String mType;
    @JsonProperty("mode")
    private String mMode;
    @JsonProperty("api")
    private String mApi;
    @JsonProperty("apiId")
    private Api mApiId;
    /**
     * Boxed types keep an unset value as null, which NON_NULL drops so the data layer's default
     * applies. A primitive would be written as 0.
     */
    @JsonProperty("pagesize")
    private Integer mPagesize;
    @JsonProperty("expire")
    private Long mExpire;
    @JsonProperty("increment")
    private Integer mIncrement;
    @JsonProperty("lastPageCondition")
    private Integer mLastPageCondition;
    /**
     * This key has a capital E, unlike the others; renaming it changes the map key.
     */
    @JsonProperty("Encrypt")
    private List<String> mEncrypt;
    /**
     * Written as a nested object that holds key_field and sort_field.
     */
    @JsonProperty("response_field")
    private Map<String, Object> mResponseField;

    public DataSourceDefine withType(String type) {
        mType = type;
        return this;
    }

    public void setType(String type) {
        mType = type;
    }

    public DataSourceDefine withMode(String mode) {
        mMode = mode;
        return this;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    /**
     * The URL of the data, with ${name} placeholders for bound arguments.
     */
    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public String getApi() {
        return mApi;
    }

    /**
     * The cache id (namespace and name) under which the data is cached.
     */
    public DataSourceDefine withApiId(Api apiId) {
        mApiId = apiId;
        return this;
    }

    public void setApiId(Api apiId) {
        mApiId = apiId;
    }

    public Api getApiId() {
        return mApiId;
    }

    public DataSourceDefine withPagesize(int pagesize) {
        mPagesize = pagesize;
        return this;
    }

    public int getPagesize() {
        // An unset size returns 100 instead of failing on unboxing null.
        return mPagesize == null ? DEFAULT_PAGE_SIZE : mPagesize;
    }

    /**
     * Seconds the cached data stays fresh.
     */
    public DataSourceDefine withExpire(long expire) {
        mExpire = expire;
        return this;
    }

    public void setExpire(long expire) {
        mExpire = expire;
    }

    /**
     * 1 to synchronise the list incrementally.
     */
    public void setIncrement(int increment) {
        mIncrement = increment;
    }

    /**
     * 0: paging stops on an empty page; 1: it stops on the first page shorter than the page size.
     */
    public DataSourceDefine withLastPageCondition(int condition) {
        mLastPageCondition = condition;
        return this;
    }

    /**
     * Fields stored encrypted in the cache.
     */
    public DataSourceDefine withEncrypt(List<String> encrypt) {
        mEncrypt = encrypt;
        return this;
    }

    /**
     * The field that identifies a row.
     */
    public DataSourceDefine withKeyField(String keyField) {
        // The key and sort fields share one response_field map. It is created on first use, so a
        // definition that sets neither leaves it out.
        responseField().put("key_field", keyField);
        return this;
    }

    /**
     * The field rows are sorted by.
     */
    public DataSourceDefine withSortField(String sortField) {
        responseField().put("sort_field", sortField);
        return this;
    }

    private Map<String, Object> responseField() {
        if (mResponseField == null) {
            mResponseField = new HashMap<String, Object>();
        }
        return mResponseField;
    }
}
