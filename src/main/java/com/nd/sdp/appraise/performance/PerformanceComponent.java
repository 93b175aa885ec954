/*
 * Connects the performance feature to the app framework's component lifecycle. The constructor
 * records the component id in Performance so that PerformanceModule can later build the error
 * handler for this id. onInit then reads this component's service configuration and hands it to
 * both DAO singletons. getPage maps the performance page name to ChildrenPerformanceActivity only
 * for guardians, and the other hooks do nothing.
 */
package com.nd.sdp.appraise.performance;

import android.content.Context;

import com.nd.ent.cd.BaseComponentDelegate;
import com.nd.sdp.appraise.performance.activity.ChildrenPerformanceActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.MainInstance;
import com.nd.sdp.performance.dao.AdminDao;
import com.nd.sdp.performance.dao.PerformanceDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class PerformanceComponent extends BaseComponentDelegate {

    private final ComponentBase mComponent;

    public PerformanceComponent(ComponentBase component) {
        mComponent = component;
        // Must run before the first IError is built: PerformanceModule.error() reads this id, and
        // the scoped provider keeps whatever it built first.
        Performance.instance().setComponentId(mComponent.getId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {

    }

    @Override
    public void onInit() {
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        // The same bean goes to both DAOs, so both use one service configuration looked up by this
        // component's id.
        IConfigBean bean = iConfigManager.getServiceBean(mComponent.getId());
        AdminDao.getInstance().setServiceHostConfig(bean);
        PerformanceDao.getInstance().setServiceHostConfig(bean);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return false;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String page = pageUri.getPageName();
        // Example: page name performance_page with a guardian user returns a wrapper for
        // ChildrenPerformanceActivity; the same name for a non-guardian, or any other name,
        // returns null.
        if (PerformanceConst.PAGE_PERFORMANCE.equals(page)
                && MainInstance.instance().isGuardian()) {
            return new PageWrapper(ChildrenPerformanceActivity.class.getName(), pageUri);
        }
        return null;
    }

    @Override
    public void onNetWorkChange(MapScriptable mapScriptable) {

    }

    public String getComponentId() {
        return mComponent.getId();
    }
}
