/*
 * Implements the data operations. The data center is a single DataCenterImp, created with this
 * object and returned on every call. Both data-source lookups go through getDataSource, which
 * checks the AppFactory configuration and then asks DataSourceUtils using the application context.
 * The typed getters narrow that result with instanceof and return null, after a warning, when the
 * source is missing or of the other kind.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfData;
import com.nd.smartcan.appfactory.dataProvider.DataCenterImp;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataSource;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 数据中心与配置中的数据源
 */
public class ApfDataImp implements IApfData {

    private static final String TAG = "ApfDataImp";

    private final DataCenterImp mDataCenter = new DataCenterImp();

    @Override
    public IDataCenter getDataCenter() {
        return mDataCenter;
    }

    @Override
    public IListDataSource getListDataSource(String widgetId, String groupName, String propertyName, int index) {
        IDataSource dataSource = getDataSource(widgetId, groupName, propertyName, index);
        // instanceof is also false for null, so a missing source ends in the same warning and null
        // return.
        if (dataSource instanceof IListDataSource) {
            return (IListDataSource) dataSource;
        }
        Logger.w(TAG, "widget " + widgetId + " property " + propertyName + " is not a list data source");
        return null;
    }

    @Override
    public IDetailDataSource getDetailDataSource(String widgetId, String groupName, String propertyName, int index) {
        IDataSource dataSource = getDataSource(widgetId, groupName, propertyName, index);
        if (dataSource instanceof IDetailDataSource) {
            return (IDetailDataSource) dataSource;
        }
        Logger.w(TAG, "widget " + widgetId + " property " + propertyName + " is not a detail data source");
        return null;
    }

    private IDataSource getDataSource(String widgetId, String groupName, String propertyName, int index) {
        // The configuration is checked first, before the application context is fetched for the
        // lookup.
        AppFactory.instance().checkConfiguration();
        Context context = AppFactory.instance().getApplicationContext();
        return DataSourceUtils.getDataSource(context, widgetId, groupName, propertyName, index);
    }
}
