/*
 * Opens the enroll page of another component through AppFactory. goPageToEnroll puts the unit id,
 * and the type when one is given, into a parameter map. CmpUtils appends that map to the enroll
 * host and page name, and the method logs the resulting URL before sending the given context to
 * it.
 */
package com.nd.ele.android.exp.period.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

public class GoPageHelper
{
    public static final String TAG = "ExamCenterGoPageHelper";
    public static final String RANK_TYPE_NORMAL = "1";
    public static final String RANK_TYPE_CHALLENGE = "2";

    public GoPageHelper()
    {
    }

    public static void goPageToEnroll(Context context, String unitId, String type)
    {
        Map<String, String> params = new HashMap();
        params.put("unit_id", unitId);
        // A null or empty type is left out of the URL entirely.
        if (!TextUtils.isEmpty(type))
        {
            params.put("type", type);
        }

        String host = "cmp://com.nd.sdp.component.elearn-enroll/";
        String pageName = "enroll";
        String url = CmpUtils.montageCmpParam(host + pageName, params);
        Ln.d("ExamCenterGoPageHelper url: " + url);
        AppFactory.instance().goPage(context, url);
    }
}
