/*
 * Exposes a cache data-access object to JavaScript under the entry name "sdp.cacheDao".
 * setConstructParam must run first: its "mode" value picks a list, detail or default
 * implementation, which is kept in one field and shared by every later call. Each asynchronous JS
 * method then forwards the native context and its JSON to the same-named method of that object. If
 * the object is missing or the JSON is null, the method fails the call with an "incorrect param"
 * message instead.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.CacheDaoDetail;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.CacheDaoList;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.DefaultJsCacheDao;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.ICacheDaoJsInterface;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class CacheDaoJsHandler implements IJsNewInstance, IJsModule {

    private static final String MODE_LIST   = "list";
    private static final String MODE_DETAIL = "detail";
    /** JsModule入口 */
    public  static final String           MODULE_NAME = "sdp.cacheDao";
    public  static final String           TAG         = CacheDaoJsHandler.class.getSimpleName();
    /**
     * Stays null until setConstructParam receives a non-null param, and while it is null every
     * forwarding method fails instead of delegating.
     */
    private ICacheDaoJsInterface iCacheDao   = null;

    public CacheDaoJsHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setConstructParam(JSONObject param) {
        // A null param leaves any object chosen by an earlier call in place.
        if (param != null) {
            // optString returns "" when "mode" is absent, so equals never meets null and a missing
            // mode falls through to DefaultJsCacheDao. For example, {"mode":"list"} gives
            // CacheDaoList, while {"mode":"LIST"} gives the default because the comparison is
            // case-sensitive.
            String mode = param.optString("mode");
            if (mode.equals(MODE_LIST)) {
                this.iCacheDao = new CacheDaoList(param);
            } else if (mode.equals(MODE_DETAIL)) {
                this.iCacheDao = new CacheDaoDetail(param);
            } else {
                this.iCacheDao = new DefaultJsCacheDao(param);
            }
        }
    }

    /**
     * Asynchronous, so the outcome reaches JS through the context rather than through a return
     * value.
     */
    @JsMethod(sync = false)
    public void list(INativeContext context, JSONObject paramJson) {
        // Needs both the configured object and the call's JSON; nextPage, get, clearListCache and
        // clearDetailCache use the same check.
        if (iCacheDao != null && paramJson != null) {
            this.iCacheDao.list(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    @JsMethod(sync = false)
    public void nextPage(INativeContext context, JSONObject paramJson) {
        if (iCacheDao != null && paramJson != null) {
            this.iCacheDao.nextPage(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    @JsMethod(sync = false)
    public void get(INativeContext context, JSONObject paramJson) {
        if (iCacheDao != null && paramJson != null) {
            this.iCacheDao.get(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    @JsMethod(sync = false)
    public void clearListCache(INativeContext context, JSONObject paramJson) {
        if (iCacheDao != null && paramJson != null) {
            this.iCacheDao.clearListCache(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    @JsMethod(sync = false)
    public void clearDetailCache(INativeContext context, JSONObject paramJson) {
        if (iCacheDao != null && paramJson != null) {
            this.iCacheDao.clearDetailCache(context, paramJson);
        } else {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    @JsMethod
    public String sayHello(INativeContext context, JSONObject param) {
        Logger.d(TAG, "sayHello is called");
        String words = "[sync]Hello, this is " + this.toString();
        return words;
    }

    @JsMethod(sync = false)
    public void sayHelloAsync(INativeContext context, JSONObject paramJson) {
        context.fail("[Async]Hello js, this is " + this.toString());
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }
}
