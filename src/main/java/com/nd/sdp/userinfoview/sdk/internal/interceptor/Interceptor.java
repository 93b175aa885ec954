/*
 * Suppresses user-info requests for a component for one day after the server reports that its
 * service, template or template component does not exist. addHttpException records such failures,
 * keyed by component and current language, in an in-memory list and in SharedPreferences.
 * shouldIntercept checks the in-memory list and drops entries older than 24 hours from both
 * stores. The in-memory list is loaded once in the constructor under a key built from the current
 * user id, while each write rereads and rewrites the key of whoever is the user at that moment.
 */
package com.nd.sdp.userinfoview.sdk.internal.interceptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Provides;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Interceptor
 * 当接口找不到组件和业务模板时，拦截短时间内相同组件的调用(一天)
 *
 */
public final class Interceptor implements IInterceptor {
    private static final String TAG = "Interceptor";

    /**
     * Loaded once in the constructor and afterwards changed only by the synchronized public
     * methods; lookups use this copy, and addSp and removeSp keep the preferences copy in step.
     */
    private final InterceptList mSpData;
    @Inject
    ILog mILog;
    @AppContext
    @Inject
    Context mContext;

    /**
     * Injection must come first because getSpData uses both mContext and mILog.
     */
    private Interceptor() {
        Dagger.instance.getSDKCmp().inject(this);
        mSpData = getSpData();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @dagger.Module
    public static class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Bound as a singleton, so the whole app shares one in-memory list.
         */
        @Provides
        @Singleton
        IInterceptor interceptor() {
            return new Interceptor();
        }
    }

    /**
     * Returns true only while a matching entry is younger than 24 hours (86,400,000 ms). For a
     * failure at time T, a call at T + 23 h is intercepted, while a call at T + 25 h removes the
     * entry from memory and preferences and lets the request through.
     */
    @Override
    public synchronized boolean shouldIntercept(String component) {
        if (EntStringUtil.isEmpty(component)) {
            mILog.w(TAG, "call shouldIntercept with empty component");
            return false;
        }

        long currentTime = System.currentTimeMillis();

        if (contains(component)) {
            InterceptItem interceptItem = get(component);
            long lastTime = interceptItem.getLastFailTime();
            if (lastTime + 24 * 60 * 60 * 1000L > currentTime) {
                return true;
            } else {
                mSpData.getInterceptItems().remove(interceptItem);
                removeSp(component);
                return false;
            }
        }

        return false;
    }

    @Override
    public synchronized void addHttpException(String component, DaoException e) {
        // An existing entry for this component and language is left unchanged, so repeated
        // failures do not push its 24-hour window forward.
        if (EntStringUtil.isEmpty(component) || contains(component)) {
            return;
        }
        if (e == null || e.getExtraErrorInfo() == null) {
            return;
        }

        String code = e.getExtraErrorInfo().getCode();
        mILog.d(TAG, "addHttpException code=[" + code + "]");

        if (EntStringUtil.isEmpty(code)) {
            return;
        }

        // Only these three codes, compared ignoring case, mark a component as missing; any other
        // error can be retried at once.
        if ("USERINFO/SERVICE_NOT_FOUND".equalsIgnoreCase(code)
                || "USERINFO/TEMPLATE_COMPONENT_NOT_EXIST".equalsIgnoreCase(code)
                || "USERINFO/TEMPLATE_NOT_EXIST".equalsIgnoreCase(code)) {
            long currentTime = System.currentTimeMillis();
            InterceptItem interceptItem = new InterceptItem();
            interceptItem.setComponent(component);
            interceptItem.setLanguage(UIVSUtil.getLanguage());
            interceptItem.setLastFailTime(currentTime);
            mSpData.getInterceptItems().add(interceptItem);

            addSp(component, currentTime);
        }

    }

    /**
     * Returns the first entry that matches both the component and the current language, or null;
     * shouldIntercept calls it only after contains has found a match.
     */
    private InterceptItem get(String component) {
        List<InterceptItem> items = mSpData.getInterceptItems();

        for (InterceptItem item : items) {
            if (EntStringUtil.equal(item.getComponent(), component) && EntStringUtil.equal(item.getLanguage(), UIVSUtil.getLanguage())) {
                return item;
            }
        }

        return null;
    }

    private boolean contains(String component) {
        if (mSpData.getInterceptItems() == null || mSpData.getInterceptItems().isEmpty()) {
            return false;
        }

        List<InterceptItem> items = mSpData.getInterceptItems();

        for (InterceptItem item : items) {
            if (EntStringUtil.equal(item.getComponent(), component) && EntStringUtil.equal(item.getLanguage(), UIVSUtil.getLanguage())) {
                return true;
            }
        }

        return false;
    }

    private void addSp(String component, long lastFailTime) {
        // Removing first keeps at most one stored entry per component and language; getSpData then
        // rereads what removeSp just wrote before the new entry is appended.
        removeSp(component);

        InterceptList spData = getSpData();
        List<InterceptItem> itemList = spData.getInterceptItems();
        InterceptItem item = new InterceptItem();
        item.setComponent(component);
        item.setLanguage(UIVSUtil.getLanguage());
        item.setLastFailTime(lastFailTime);
        itemList.add(item);
        write2Sp(spData);
    }


    private void removeSp(String component) {
        InterceptList spData = getSpData();

        String language = UIVSUtil.getLanguage();
        List<InterceptItem> itemList = spData.getInterceptItems();
        Iterator<InterceptItem> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            InterceptItem item = iterator.next();
            // Stops at the first match because addSp stores at most one entry per component and
            // language.
            if (item.getComponent().equals(component) && item.getLanguage().equals(language)) {
                iterator.remove();
                break;
            }
        }

        write2Sp(spData);
    }

    @SuppressLint("ApplySharedPref")
    private void write2Sp(InterceptList spData) {
        try {
            SharedPreferences sp = mContext.getSharedPreferences("user-info-view", Context.MODE_PRIVATE);
            ObjectMapper mapper = new ObjectMapper();

            String spString = mapper.writeValueAsString(spData);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(getCurrentInterceptorLogName(), spString);
            // commit writes before returning; on a JsonProcessingException nothing is stored and
            // the error is only logged.
            editor.commit();
        } catch (JsonProcessingException e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        }
    }

    @NonNull
    private InterceptList getSpData() {
        SharedPreferences sp = mContext.getSharedPreferences("user-info-view", Context.MODE_PRIVATE);
        String spData = sp.getString(getCurrentInterceptorLogName(), "");
        ObjectMapper mapper = new ObjectMapper();
        InterceptList response = null;
        try {
            response = mapper.readValue(spData, InterceptList.class);
        } catch (IOException e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        }

        // An absent key, unparseable JSON or a null result all end here, so callers always get a
        // list they can add to.
        if (response == null) {
            mILog.d(TAG, "create sp data");
            response = new InterceptList();
            response.setInterceptItems(new ArrayList<>());
        }

        return response;
    }

    /**
     * Builds one key per user, for example interception_log_list_123 for user 123, so users on the
     * same device keep separate lists.
     */
    private String getCurrentInterceptorLogName() {
        return String.format(Locale.getDefault(), "interception_log_list_%d", UCManager.getInstance().getCurrentUserId());
    }
}
