/*
 * Parses an address string written as JSON into the "addname" and "address" values. The
 * constructor does the only parsing, and the setters may overwrite the results afterwards.
 */
package com.nd.android.weibo.bean.microblog.attach;

import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoExtInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    private String mAddName;
    private String mAddress;

    public GeoExtInfo(String addressDetail) {
        // Null or empty input skips parsing and leaves both fields null.
        if (!TextUtils.isEmpty(addressDetail)) {
            try {
                JSONObject geoJson = new JSONObject(addressDetail);
                // optString returns an empty string rather than null when a key is absent.
                mAddName = geoJson.optString("addname");
                mAddress = geoJson.optString("address");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Never runs, since Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddName() {
        return mAddName;
    }

    public void setAddName(String addName) {
        mAddName = addName;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

}
