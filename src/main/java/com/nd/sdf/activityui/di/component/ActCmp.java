/*
 * Declares the Dagger component for the activity UI. Three accessors expose module-provided
 * objects, and each inject method fills the injected fields of one activity, fragment, view or
 * presenter type.
 */
package com.nd.sdf.activityui.di.component;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.activity.MainActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.module.ActModule;
import com.nd.sdf.activityui.fragment.MainActivityFragment;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.ui.activity.ActSelectActTypeActivity;
import com.nd.sdf.activityui.ui.activity.IssueActivity;
import com.nd.sdf.activityui.ui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;
import com.nd.sdf.activityui.ui.view.ActivityDetailView;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope lets ActModule's scoped bindings live as long as this component, so reusing one
 * component instance shares them.
 */
@Singleton
@Component(modules = ActModule.class)
public interface ActCmp {
    Application application();
    AppFactory appFactory();
    IError error();

    /**
     * Dagger picks the overload by the argument's declared type, so a subclass passed as its base
     * type gets only the base type's members injected.
     */
    void inject(MainActivity pActActivity);
    void inject(ActMainBaseActivity activity);
    void inject(AreaTreeActivity pAreaTreeActivity);
    void inject(CountryListActivity pCountryListActivity);
    void inject(MainActivityFragment fragment);
    void inject(SearchActivityFragment fragment);
    void inject(ActLocationPresenter pActLocationPresenter);
    void inject(ActivityDetailView pActivityDetailView);
    void inject(ActSelectActTypeActivity actTypeActivity);
    void inject(ApplyLocationLimitActivity locationLimitActivity);
    void inject(IssueActivity issueActivity);
}
