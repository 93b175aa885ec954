/*
 * Base for presenters that need the remote data source. The constructor injects it from the
 * app-wide component, so the field is set before any subclass constructor body runs.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.ele.android.coin.certificate.main.inject.component.AppComponent;

import javax.inject.Inject;

public class BasePresenterInstance {

    @Inject
    DataLayer.RemoteDataSource mRemoteDataSource;

    public DataLayer.RemoteDataSource getRemoteDataSource() {
        return mRemoteDataSource;
    }

    public BasePresenterInstance() {
        AppComponent.Instance.get().inject(this);
    }
}
