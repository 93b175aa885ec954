/*
 * Component delegate for the today report. The constructor records the component id in Today, and
 * onInit gives the component's service config to both today DAOs. goPage and getPage act only on
 * the "today_report_page" page name and return false or null for any other.
 */
package com.nd.sdp.parentreport.today;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.ent.cd.BaseComponentDelegate;
import com.nd.sdp.parentreport.today.activity.TodayReportActivity;
import com.nd.sdp.parentreport.today.dao.TodayReportDao;
import com.nd.sdp.parentreport.today.dao.TodayWorkDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The today report part of the parent report component: points the today report and homework
 * services at the component's configured hosts and opens the today report page
 * ("today_report_page") of the current child.
 */
public class TodayComponent extends BaseComponentDelegate {

    public static final String PAGE_TODAY_REPORT = "today_report_page";

    private final ComponentBase mComponent;

    public TodayComponent(ComponentBase component) {
        mComponent = component;
        // The id goes into the Today singleton at construction, ahead of onInit and any later page
        // request.
        Today.instance().setComponentId(component.getId());
    }

    @Override
    public void onInit() {
        // One service bean configures both the report DAO and the homework DAO, so both take their
        // hosts from this component's config.
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(mComponent.getId());
        TodayReportDao.getInstance().setServiceHostConfig(bean);
        TodayWorkDao.getInstance().setServiceHostConfig(bean);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Any other page name is declined with false and nothing is started.
        if (!PAGE_TODAY_REPORT.equals(pageUri.getPageName())) {
            return false;
        }
        Intent intent = new Intent(context, TodayReportActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_TODAY_REPORT.equals(pageUri.getPageName())) {
            return new PageWrapper(TodayReportActivity.class.getName(), pageUri);
        }
        return null;
    }
}
