/*
 * Builds the paged subjects query that the inherited SimpleDao calls send, with an optional name
 * filter, and reads the response as GetSubjectResult.
 */
package com.nd.android.im.chatroom_sdk.dao.info.getSubjectList;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetSubjectListDao extends SimpleDao<GetSubjectResult> {
    private int mStart = 0;
    private int mLimit = 0;
    private String mKey;

    public GetSubjectListDao(int start, int limit, String key) {
        mStart = start;
        mLimit = limit;
        mKey = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        String str;
        // A null or empty key leaves the name parameter out; for example, start 20 and limit 10
        // give .../api/subjects?$offset=20&$limit=10.
        if(TextUtils.isEmpty(mKey)) {
            final String URL_FORMAT = ServerUrl.getUrl() + "/api/subjects?$offset=%d&$limit=%d";
            str = String.format(URL_FORMAT, mStart, mLimit);
        } else {
            final String URL_FORMAT = ServerUrl.getUrl() + "/api/subjects?$offset=%d&$limit=%d&name=%s";
            try {
                // The key is URL-encoded so spaces and non-ASCII text survive in the query;
                // URLEncoder turns a space into '+'.
                String utf8Str = URLEncoder.encode(mKey, "UTF-8");
                str = String.format(URL_FORMAT, mStart, mLimit, utf8Str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // On this path the key goes into the query exactly as given, without encoding.
                str = String.format(URL_FORMAT, mStart, mLimit, mKey);
            }
        }
        return str;
    }
}
