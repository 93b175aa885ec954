/*
 * Ties the homework module into the app framework. onInit injects the preferences and offline
 * manager and starts the manager, afterInit registers for the student-id event, and receiveEvent
 * stores the id carried by that event. getPage turns a page uri into a PageWrapper and Intent for
 * StudyActivity; goPage and goPageForResult start that Intent, with or without a result.
 */
package com.nd.android.homework.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.android.homework.activity.StudyActivity;
import com.nd.android.homework.di.AppComponentFactory;
import com.nd.android.homework.manager.OfflineManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import javax.inject.Inject;

/**
 * 作业组件（配置名 com.nd.homework）。页面 parent/study-report 为家长查看孩子的学习报告
 * （StudyActivity，页面参数 student_id 等作为 Intent extra）。初始化时注入偏好设置与离线包管理，
 * 并准备离线包目录。家长报告选定孩子时发出事件 hkc_parent_report_send_student_id，本组件把其中的
 * hkc_student_id 记入偏好设置，学习报告没有 student_id 参数时就看这个孩子。
 */
public class HKComponent extends ComponentBase {
    public static final String PAGE_PARENT_STUDY_REPORT = "parent/study-report";
    public static final String EVENT_SEND_STUDENT_ID = "hkc_parent_report_send_student_id";
    public static final String KEY_STUDENT_ID = "hkc_student_id";

    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    OfflineManager mOfflineManager;

    @Override
    public void onInit() {
        Context context = getContext();
        // Without a context nothing is injected and both fields stay null, which the null checks
        // in onInit and receiveEvent allow for.
        if (context == null) {
            return;
        }
        AppComponentFactory.getAppComponent(context).inject(this);
        if (mOfflineManager != null) {
            mOfflineManager.init(context);
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().registerEvent(getContext(), EVENT_SEND_STUDENT_ID, getId(), EVENT_SEND_STUDENT_ID, true);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable params) {
        if (EVENT_SEND_STUDENT_ID.equals(event) && params != null && params.get(KEY_STUDENT_ID) != null
                && mSharedPreferences != null) {
            // String.valueOf stores the value's text whatever its type, e.g. a number 1024 is
            // stored as "1024"; apply writes the change in the background.
            mSharedPreferences.edit().putString(KEY_STUDENT_ID, String.valueOf(params.get(KEY_STUDENT_ID))).apply();
            return params;
        }
        // Other events, and this event without a student id or before injection, fall to the base
        // class.
        return super.receiveEvent(context, event, params);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context host, PageUri uri) {
        if (uri == null || uri.getPageName() == null) {
            return null;
        }
        PageWrapper wrapper = null;
        // the page name that PageUri gives ends at the first '/', so the page is told by the url's path
        String url = uri.getPageUrl();
        // Only the part before '?' is matched, e.g. ".../parent/study-report?student_id=3" ends
        // with "/parent/study-report" and opens StudyActivity; any other path gives null.
        int query = url.indexOf('?');
        if ((query < 0 ? url : url.substring(0, query)).endsWith("/" + PAGE_PARENT_STUDY_REPORT)) {
            wrapper = new PageWrapper(StudyActivity.class.getName(), uri);
        }
        if (wrapper != null) {
            Map<String, String> params = uri.getParam();
            Intent intent = new Intent();
            // A null host falls back to the component's own context for the Intent's class name.
            intent.setClassName(host == null ? getContext() : host, wrapper.getClassName());
            if (params != null) {
                wrapper.setParamMap(params);
                // Every page parameter becomes a string extra with the same key.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            wrapper.setIntent(intent);
        }
        return wrapper;
    }

    @Override
    public void goPage(Context host, PageUri uri) {
        PageWrapper wrapper = getPage(host, uri);
        if (wrapper == null) {
            return;
        }
        Intent intent = wrapper.getIntent();
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; a null host also gets
        // the flag and falls back to the component's context.
        if (!(host instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        (host == null ? getContext() : host).startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener backListener) {
        Activity activity = backListener == null ? null : backListener.getActivityContext();
        // Without an activity to deliver the result to, the page opens with no result.
        if (activity == null) {
            goPage(getContext(), uri);
            return;
        }
        PageWrapper wrapper = getPage(activity, uri);
        // An unknown page is ignored without any message.
        if (wrapper != null) {
            activity.startActivityForResult(wrapper.getIntent(), backListener.getRequestCode());
        }
    }
}
