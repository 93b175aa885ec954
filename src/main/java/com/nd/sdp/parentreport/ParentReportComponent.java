/*
 * App-factory component for the parent report. It checks that the signed-in user is a guardian,
 * loads that user's children and forwards most other work to delegate components built by
 * reflection. onInit builds the named delegates and stores the tab PageUri. Lifecycle, login,
 * network, page and event calls then go to the delegates; page and event calls stop at the first
 * delegate that handles them. init runs initInfo on an io thread, which stores roles and children
 * in MainInstance and records start and end times in mInfoInitialization. goPage checks that
 * status before opening the performance pages.
 */
package com.nd.sdp.parentreport;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.ent.EntToastUtil;
import com.nd.ent.Initialization;
import com.nd.ent.cd.ComponentDelegate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.children.SelectChildrenActivity;
import com.nd.sdp.parentreport.today.activity.TodayReportActivity;
import com.nd.sdp.performance.IPerformanceOperator;
import com.nd.sdp.performance.PerformanceOperator;
import com.nd.sdp.performance.entity.ChildEntity;
import com.nd.sdp.performance.entity.RoleEntity;
import com.nd.sdp.performance.entity.RoleEntityList;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ParentReportComponent extends ComponentBase {
    /**
     * A uid equal to this makes initInfo skip loading roles and children.
     */
    private final static int INVALID_USER_ID = -1;
    /**
     * Result of the last role check in initInfo; goPage reads it and MainInstance mirrors it.
     */
    private boolean mIsGuardian;

    /**
     * The first argument is 1000 * 60 * 60 * 24 = 86,400,000 ms, one day.
     */
    private final Initialization mInfoInitialization = new Initialization(1000L * 60 * 60 * 24, null);

    /**
     * A HashSet gives no fixed iteration order, so loops that stop at the first delegate to handle
     * a call may try either delegate first.
     */
    private Set<ComponentDelegate> mDelegates = new HashSet<>();

    public ParentReportComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        ArrayList<String> delegateNames = new ArrayList<String>();
        // Class names are resolved by getDelegateByName; a name that cannot be loaded or
        // instantiated yields null and is skipped.
        delegateNames.add("com.nd.sdp.appraise.performance.PerformanceComponent");
        delegateNames.add("com.nd.sdp.parentreport.today.TodayComponent");

        PageUri pageUri = getComponentConfigBean().getPropertyPageUri(MainInstance.PROPERTY_PERFORMANCE_ON_CLICK_CHILD, null);
        assert pageUri != null;
        // Stored before the delegates are built; goPage uses it to open the tab when there is
        // exactly one child.
        MainInstance.instance().setParentReportTabCmp(pageUri);

        for (String delegateName : delegateNames) {
            ComponentDelegate delegate = getDelegateByName(delegateName);
            if (delegate != null) {
                mDelegates.add(delegate);
            }
        }

        // Each delegate's onInit runs only after all delegates have been constructed.
        for (ComponentDelegate delegate : mDelegates) {
            delegate.onInit();
        }
    }

    @Override
    public void afterInit() {
        // Passes false, so the load runs only when the status is 0.
        init(false);

        for (ComponentDelegate delegate : mDelegates) {
            delegate.afterInit();
        }
    }

    @Override
    public void beforeInitByAsyn() {
        for (ComponentDelegate delegate : mDelegates) {
            delegate.beforeInitByAsync();
        }
    }

    @Override
    public void afterInitByAsyn() {
        for (ComponentDelegate delegate : mDelegates) {
            delegate.afterInitByAsync();
        }
    }

    @Override
    public void onDestroy() {
        for (ComponentDelegate delegate : mDelegates) {
            delegate.onDestroy();
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context == null || pageUri == null || pageUri.getPageName() == null) {
            return;
        }

        if (MainInstance.PERFORMANCE_PAGE_NAME.equals(pageUri.getPageName())
                || MainInstance.PAGE_PERFORMANCE_TOP_LEVEL.equals(pageUri.getPageName())) {
            // status 0: initialization failed, 1: initializing, 2: initialized
            int initializationStatus = mInfoInitialization.getInitializationStatus(System.currentTimeMillis());
            // On status 0 a toast is shown and a reload starts; on status 1 only a toast is shown;
            // only status 2 routes onward.
            if (initializationStatus == 0) {
                EntToastUtil.show(context, context.getString(R.string.report_initial_critical_info_failed));
                init(false);
            } else if (initializationStatus == 1){
                EntToastUtil.show(context, context.getString(R.string.report_initializing_critical_info_failed));
            } else if (initializationStatus == 2) {
                if (!mIsGuardian) {
                    EntToastUtil.show(context, context.getString(R.string.report_role_error));
                } else {
                    List<ChildEntity> childEntityList = MainInstance.instance().getChildEntityList();
                    // With more than one child the user picks one; with exactly one, that child
                    // becomes current and the tab page opens; with none, a toast is shown.
                    if (childEntityList.size() > 1) {
                        Intent intent = new Intent(context, SelectChildrenActivity.class);
                        context.startActivity(intent);
                    } else if (childEntityList.size() == 1) {
                        MainInstance.instance().setCurrentStudentId(childEntityList.get(0).getStudentId());
                        MainInstance.instance().setCurrentStudentName(childEntityList.get(0).getNickName());
                        MainInstance.instance().sendStudentIdToStudy(getContext());
                        AppFactory.instance().goPage(context, MainInstance.instance().getParentReportTabCmp().getPageUrl());
                    } else {
                        EntToastUtil.show(context, context.getString(R.string.report_less_one_child));
                    }
                }
            }
        } else {
            // Every other page goes to the delegates, stopping at the first that returns true.
            for (ComponentDelegate delegate : mDelegates) {
                if (delegate.goPage(context, pageUri)) {
                    break;
                }
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        // pageUri is not null-checked here, unlike in goPage.
        String pageName = pageUri.getPageName();
        // Only the top-level tab maps to TodayReportActivity here; "performance" and every other
        // name go to the delegates.
        if (MainInstance.PAGE_PERFORMANCE_TOP_LEVEL.equals(pageName)) {
            pageWrapper = new PageWrapper(TodayReportActivity.class.getName(), pageUri);
        } else {
            for (ComponentDelegate delegate : mDelegates) {
                pageWrapper = delegate.getPage(context, pageUri);
                if (pageWrapper != null) {
                    break;
                }
            }
        }

        return pageWrapper;
    }

    private void init(final boolean fromAccountChange) {
        // The subscriber is never signalled, so both Action1 callbacks stay idle; the only effect
        // is running the status check and initInfo on an io thread.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                long curTime = System.currentTimeMillis();
                int initializationStatus = mInfoInitialization.getInitializationStatus(curTime);
                // A change of account forces a reload whatever the status; other callers reload
                // only after a failed or missing load (status 0).
                if (fromAccountChange || initializationStatus == 0) {
                    initInfo();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                    }
                });
    }

    @WorkerThread
    private synchronized void initInfo() {
        // The start time is recorded before any loading; the end time is recorded at the end, even
        // after an exception.
        mInfoInitialization.setUpdateStartTime(System.currentTimeMillis());

        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            try {
                if (currentUser.getUserInfo() != null) {
                    long userId = currentUser.getUserInfo().getUid();
                    if (userId != INVALID_USER_ID) {
                        IPerformanceOperator operator = PerformanceOperator.instance();
                        RoleEntityList roleEntityList = operator.getRoleEntityList(userId);

                        // parse is guardian
                        mIsGuardian = isGuardian(roleEntityList);
                        MainInstance.instance().setGuardian(mIsGuardian);

                        // update child list
                        if (mIsGuardian) {
                            List<ChildEntity> childEntityList = operator.getChildEntityList(userId);
                            if (childEntityList == null || childEntityList.isEmpty()) {
                                MainInstance.instance().setChildEntityList(null);
                            }

                            // setChildEntityList clears first and treats null or an empty list as
                            // empty, so the list ends up empty when no children come back.
                            MainInstance.instance().setChildEntityList(childEntityList);
                        }
                    }
                }
            } catch (AccountException | DaoException e) {
                e.printStackTrace();
                // On an account or data-access failure the initialization record is reset.
                mInfoInitialization.reset();
            }
        }

        mInfoInitialization.setUpdateEndTime(System.currentTimeMillis());
    }

    /**
     * Returns true as soon as any role name equals exactly "guardian"; a null list or null roles
     * give false.
     */
    private boolean isGuardian(RoleEntityList roleEntityList) {
        if (roleEntityList != null && roleEntityList.getRoleEntityList() != null) {
            for (RoleEntity roleEntity : roleEntityList.getRoleEntityList()) {
                if ("guardian".equals(roleEntity.getRoleName())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        for (ComponentDelegate delegate : mDelegates) {
            if (delegate.goPageForResult(pageUri, iCallBackListener)) {
                break;
            }
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable data) {
        // Events with no context or an empty name are ignored.
        if (context == null || TextUtils.isEmpty(event)) {
            return null;
        }

        // Returns the first delegate result that is a MapScriptable; other results, including
        // null, move on to the next delegate.
        for (ComponentDelegate delegate : mDelegates) {
            MapScriptable mapScriptable = handleReceiveEvent(delegate, context, event, data);
            if (mapScriptable != null) {
                return mapScriptable;
            }
        }

        return null;
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String event, MapScriptable data) {
        if (smcContext == null || smcContext.getContext() == null
                || TextUtils.isEmpty(smcContext.getComponentId())
                || TextUtils.isEmpty(event)) {
            return null;
        }

        for (ComponentDelegate delegate : mDelegates) {
            MapScriptable mapScriptable = handleReceiveEvent(delegate, smcContext, event, data);
            if (mapScriptable != null) {
                return mapScriptable;
            }
        }

        return null;
    }

    @Override
    public void onNetWorkChange(final MapScriptable mapScriptable) {
        // A missing or non-Boolean flag returns early, so the delegates are not notified either.
        if (mapScriptable == null || !(mapScriptable.get("key_is_network_connection") instanceof Boolean)) {
            return;
        }

        boolean isConnected = (boolean) mapScriptable.get("key_is_network_connection");
        // A reconnect reloads only when the last load failed, because fromAccountChange is false
        // here.
        if (isConnected) {
            init(false);
        }

        for (ComponentDelegate delegate : mDelegates) {
            delegate.onNetWorkChange(mapScriptable);
        }
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        // Login forces a reload for the new account before the delegates are told.
        init(true);

        for (ComponentDelegate delegate : mDelegates) {
            delegate.loginEvent(mapScriptable);
        }
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        for (ComponentDelegate delegate : mDelegates) {
            delegate.logOutEvent(mapScriptable);
        }
    }

    @Override
    public void onSwitchAppAsync(Context context, MapScriptable mapScriptable) {
        for (ComponentDelegate delegate : mDelegates) {
            delegate.onSwitchAppAsync(context, mapScriptable);
        }
    }

    @Nullable
    private ComponentDelegate getDelegateByName(String name) {
        try {
            Class<ComponentDelegate> componentDelegateClass = ComponentDelegate.class;
            // The class must implement ComponentDelegate and expose a public constructor taking a
            // ComponentBase, which receives this component; any reflection error is logged and
            // gives null.
            Class<?> delegateClass = Class.forName(name);
            if (componentDelegateClass.isAssignableFrom(delegateClass)) {
                Constructor<?> constructor = delegateClass.getConstructor(ComponentBase.class);
                return  (ComponentDelegate) constructor.newInstance(this);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    private MapScriptable handleReceiveEvent(ComponentDelegate delegate, Context context, String event, MapScriptable data) {
        // Looks for a method named after the event, such as foo(Context, MapScriptable) for event
        // "foo"; if the delegate has none, it tries foo(MapScriptable) on this component.
        Method method = ReflectHelper.getMethod(delegate.getClass(),
                event,
                Context.class,
                MapScriptable.class);
        Object result = null;
        if (method != null) {
            // The Method comes from the delegate class and is invoked with that delegate as the
            // receiver.
            result = ReflectHelper.invoke(method, delegate, context, data);
        } else {
            method = ReflectHelper.getMethod(this.getClass(),
                    event,
                    MapScriptable.class);
            if (method != null) {
                result = ReflectHelper.invoke(method, this, data);
            }
        }

        // Results that are not a MapScriptable are treated as not handled.
        return result instanceof MapScriptable ? (MapScriptable) result : null;
    }

    @Nullable
    private MapScriptable handleReceiveEvent(ComponentDelegate delegate, SmcContext smcContext, String event, MapScriptable data) {
        // Unlike the Context version, this version has no fallback to a method on the component
        // itself.
        Method method = ReflectHelper.getMethod(delegate.getClass(),
                event,
                SmcContext.class,
                MapScriptable.class);
        Object result = null;
        if (method != null) {
            result = ReflectHelper.invoke(method, delegate, smcContext, data);
        }

        return result instanceof MapScriptable ? (MapScriptable) result : null;
    }
}
