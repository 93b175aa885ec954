/*
 * Runs an activity search whose whole query string is built from an ActSearchParams object inside
 * getResourceUri. get passes no parameter map, so every filter, paging and scope value reaches the
 * request only through that URL.
 */
package com.nd.sdp.entiprise.activity.sdk.search;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 企业搜索活动接口
 */

public class ActSearchDao extends RestDao<ActSearchResultList> {
    private ActSearchParams mActSearchParams;

    public ActSearchDao(ActSearchParams params) {
        mActSearchParams = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActSearchResultList get() throws DaoException {
        return super.get(null);
    }

    @Override
    protected String getResourceUri() {
        StringBuilder url = new StringBuilder(ActSdkCfg.getInstance().getBaseUrl());
        url.append("search");
        if(null!=mActSearchParams){
            // The index of the first character after "search". The last step checks it to fix the
            // separator when no keyword was added.
            int queryStart = url.length();
            if(!TextUtils.isEmpty(mActSearchParams.getKeyWord())){
                // The keyword is URL encoded; the other values are appended as they are.
                url.append("?keyword=").append(Uri.encode(mActSearchParams.getKeyWord()));
            }
            if (!TextUtils.isEmpty(mActSearchParams.getObject_types())) {
                url.append("&object_types=").append(mActSearchParams.getObject_types());
            }
            // When count_only is set the flag is sent twice: as count_only=true here and as
            // $count=true further down.
            if (mActSearchParams.isCount_only()) {
                url.append("&count_only=").append("true");
            }
            // A zero value is treated as unset and left out of the query; the same applies to
            // maxts below.
            if (mActSearchParams.getMints() != 0) {
                url.append("&mints=").append(mActSearchParams.getMints());
            }
            if (mActSearchParams.getMaxts() != 0) {
                url.append("&maxts=").append(mActSearchParams.getMaxts());
            }
            if ((mActSearchParams.isCount_only())) {
                url.append("&$count=").append("true");
            }
            //limit,offset必填的
            url.append("&$limit=").append(mActSearchParams.getLimit());
            url.append("&$offset=").append(mActSearchParams.getOffset());

            // Scope values, like object_types, are appended without URL encoding.
            if (!TextUtils.isEmpty(mActSearchParams.getScope_id())) {
                url.append("&scope_id=").append(mActSearchParams.getScope_id());
            }
            if (!TextUtils.isEmpty(mActSearchParams.getScope_type())) {
                url.append("&scope_type=").append(mActSearchParams.getScope_type());
            }
            // without a keyword the query string must still start with '?'
            if (url.charAt(queryStart) == '&') {
                // For example, with no keyword, limit 10 and offset 0, the builder holds base +
                // "search&$limit=10&$offset=0", and this step changes it to
                // "search?$limit=10&$offset=0". Limit and offset are always appended, so the
                // checked index is always in range.
                url.setCharAt(queryStart, '?');
            }
        }
        // With null params the result is just the base URL followed by "search", with no query
        // string.
        return url.toString();
    }
}
