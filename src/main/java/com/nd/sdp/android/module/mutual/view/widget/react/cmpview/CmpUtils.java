/*
 * Turns a component address string into an event id and a parameter map, then fires that event
 * synchronously through AppFactory and reads the "page" entry from the first reply. getPage is the
 * entry point: it checks for null, derives the event id with getEventId and the parameters with
 * getParams, and returns whatever page object comes back.
 */
package com.nd.sdp.android.module.mutual.view.widget.react.cmpview;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CmpUtils {

    public CmpUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getEventId(String cmp) {
        int start = 0;
        if (cmp.indexOf("://") > 0) {
            start = cmp.indexOf("://") + "://".length();
        }
        int end = cmp.length();
        if (cmp.indexOf("?") > 0) {
            end = cmp.indexOf("?");
        }
        return cmp.substring(start, end);
    }

    /**
     * 处理静态参数输入
     */
    public static MapScriptable getParams(String cmp) {
        MapScriptable<String, String> dest = new MapScriptable<>();
        // The full address is stored under "cmp", but a query key of the same name put later
        // overwrites it.
        dest.put("cmp", cmp);
        String query = "";
        // The query is read only when "?" is past index 0 and is not the last character; otherwise
        // splitting "" yields one empty piece that adds nothing.
        if (cmp.indexOf("?") > 0 && !cmp.endsWith("?")) {
            query = cmp.substring(cmp.indexOf("?") + 1, cmp.length());
        }
        String[] params = query.split("&");
        for (String param : params) {
            String[] item = param.split("=");
            // Pieces without "=" are dropped, and only the text before a second "=" is kept, so
            // "a=1&b&c=2=3" adds a=1 and c=2.
            if (item.length >= 2) {
                dest.put(item[0], item[1]);//获取
            }
        }
        return dest;
    }

    /**
     * Returns null when cmp is null, the event gives no results, or the first result has no "page"
     * key.
     */
    public static Object getPage(Context context, String cmp) {
        Object page = null;
        if (cmp != null) {
            //参数处理
            String eventId = getEventId(cmp);
            MapScriptable<String, String> params = getParams(cmp);
            //触发事件
            MapScriptable[] result = AppFactory.instance().triggerEventSync(context, eventId, params);
            if (result != null && result.length > 0) {
                if (result[0].containsKey(ReactCmpView.RET_PAGE)) {
                    page = result[0].get(ReactCmpView.RET_PAGE);
                }
            }
        }
        return page;
    }
}
