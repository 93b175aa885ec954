/*
 * Component that loads project configuration when the app framework finishes initializing, then
 * keeps it in step with login state. afterInit reads configuration through ElearningConfigs and
 * then subscribes to the login, logout and learning-project events. receiveEvent dispatches those
 * events by key before deferring to the base class. The component offers no pages: its navigation
 * calls do nothing and getPage returns null.
 */
package com.nd.hy.android.frame;

import android.content.Context;
import android.widget.Toast;

import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 项目配置项容器组件
 */
public class ConfigsComponent extends ComponentBase {

    public static final String APP_KEY = "app_key";
    public static final String PRE_APP_KEY = APP_KEY;

    public ConfigsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 插件初始化
     */
    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Configuration is read before the event subscriptions, so ElearningConfigs is initialised
        // with this component before any subscribed event can reach receiveEvent.
        readProperty();
        //订阅登录登出事件
        AppFactory.instance().registerEvent(getContext(), "uc_on_login_success", getId(), "uc_on_login_success", true);
        AppFactory.instance().registerEvent(getContext(), "uc_on_logout", getId(), "uc_on_logout", true);
        AppFactory.instance().registerEvent(getContext(), "event_e_vr_learning_project", getId(), "event_e_vr_learning_project", true);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(final Context context, PageUri pageUri) {
        return null;
    }


    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }


    private void readProperty() {
        ElearningConfigs.init(this);
    }


    @Override
    protected MapScriptable receiveEvent(Context context, String key, MapScriptable mapScriptable) {
        switch (key) {
            case "uc_on_login_success":
                // On login the sync source key is fetched again, and its return value is ignored
                // here.
                ElearningConfigs.getSyncSrcKey();
                break;
            case "uc_on_logout":
                ElearningConfigs.logout();
                break;
            case "event_e_vr_learning_project":
                // The project item is read from the event payload. A missing item shows "null" in
                // the toast rather than failing, but a value of another type throws
                // ClassCastException.
                UcOrganizationItem item = (UcOrganizationItem) mapScriptable.get("e_vr_learning_project");
                Toast.makeText(context, "项目修改：projectid=="+(item!=null?item.getProjectId():"null"), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        // Every key, whether handled or not, is also passed to the base implementation, and its
        // result is returned.
        return super.receiveEvent(context, key, mapScriptable);
    }

}
