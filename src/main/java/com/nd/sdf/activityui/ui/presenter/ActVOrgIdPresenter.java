/*
 * Caches one process-wide organisation ID in a static field and refreshes it in the background.
 * getVOrgId returns whatever is cached at once. When the feature is available and the value is
 * unset or a refresh is forced, it also starts asyncGetVOrgId, which writes the field from an IO
 * thread. The first call therefore returns -1, and the fetched ID shows up only in later calls.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 获取未缓存的伪组织ID
 */
public class ActVOrgIdPresenter {

    /**
     * -1 means not fetched yet; it is also what callers get back while the feature is off.
     */
    private static long sVOrgId = -1;

    public ActVOrgIdPresenter() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    /**
     * 提供一个封装的组织ID的接口
     *
     * @param forceUpdated 是否强制刷新组织ID
     * @return 返回组织ID 未开启部门分权则返回-1
     */
    public static long getVOrgId(boolean forceUpdated) {
        if (ActivityUiUtil.isVOrgAvailable() && (sVOrgId == -1 || forceUpdated)) {
            asyncGetVOrgId();
        }
        return sVOrgId;
    }

    /**
     * 异步获取伪组织ID
     */

    private static void asyncGetVOrgId() {
        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    // The result is stored straight into the field rather than emitted, so onNext
                    // is never called.
                    sVOrgId = VORGManager.getInstance().getVOrganizationId();
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

}
