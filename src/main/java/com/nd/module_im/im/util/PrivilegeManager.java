/*
 * Singleton that keeps the phone number privilege flag in PrivilegeSettings current. refresh
 * checks the last save time and, at most once a day, fetches the privilege from the local DAO. The
 * fetch runs on an IO thread through PrivilegeFetcher, and the result is delivered on the main
 * thread to PrivilegeSubscriber; both are given this manager. savePrivilege writes the flag and
 * the fetch time, isPhonePrivilegeEnabled reads the stored flag, and cancel unsubscribes the
 * pending request and drops the callback.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.singleton.PrivilegeSettings;
import com.nd.module_im.im.dao.PrivilegeDao;
import com.nd.module_im.im.bean.Privilege;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 权限管理器
 */
public final class PrivilegeManager {
    /**
     * 权限获取回调
     */
    public interface PrivilegeCallback {
        void onSuccess(Privilege newPrivilege);
        void onError(Exception ex);
    }

    /**
     * 单例
     */
    private static volatile PrivilegeManager instance;

    /**
     * Package-visible; cancel sets it to null.
     */
    PrivilegeCallback callback;
    /**
     * The single pending request, if any; refresh replaces it and cancel sets it to null.
     */
    Subscription subscription;

    /**
     * 获得单例
     * @return PrivilegeManager 实例
     */
    public static PrivilegeManager getInstance() {
        // Double-checked locking; volatile on instance makes the published object visible to other
        // threads.
        if (instance == null) {
            synchronized (PrivilegeManager.class) {
                if (instance == null) {
                    // Construction happens once; every later call returns this same instance.
                    instance = new PrivilegeManager();
                }
            }
        }

        return instance;
    }

    private PrivilegeManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取权限
     * @return 权限对象
     * @throws DaoException 获取失败
     */
    final Privilege fetchPrivilege() throws DaoException {
        // Reads from the local DAO and may return null.
        return new PrivilegeDao().get(null);
    }

    /**
     * 保存权限并更新更新时间
     * @param privilege 权限对象
     */
    final void savePrivilege(Privilege privilege) {
        // A null result is not saved, so lastFetchTime is unchanged and the next refresh tries
        // again.
        if (privilege == null) {
            return;
        }

        // Only the phone privilege field of the fetched object is stored.
        PrivilegeSettings.getInstance().setPhonePrivilege(privilege.isPhonePrivilege());
        // refresh compares against this time, so it moves only on a non-null result. For example,
        // a save at time T blocks refreshes until T plus 86,400,000 ms.
        PrivilegeSettings.getInstance().setLastFetchTime(System.currentTimeMillis());
    }

    /**
     * 刷新权限,一天或以上时间未刷新权限才触发
     */
    public void refresh() {
        // 一天刷新一次
        if (System.currentTimeMillis() - PrivilegeSettings.getInstance().getLastFetchTime() < 24*60*60*1000) {
            // Skips unless at least 86,400,000 ms, one day, have passed since the last successful
            // save.
            return;
        }

        // Drops any request still running so only one subscription is live.
        if (subscription != null) {
            // After unsubscribing, the earlier PrivilegeSubscriber receives nothing further, so
            // only the newest request's result is delivered.
            subscription.unsubscribe();
        }

        // Fetching runs on the IO scheduler; results and callback reach the main thread.
        subscription = Observable.create(new PrivilegeFetcher(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new PrivilegeSubscriber(this));
    }

    /**
     * 取消请求,释放资源
     */
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Nulling the field lets a later refresh start without unsubscribing a second time.
            subscription = null;
        }

        // Nothing in this class sets callback, so it only reaches the subscriber if set from
        // within the package.
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * 判断当前是否拥有手机号权限.
     *
     * @return true或false表示是否允许使用.
     */
    public boolean isPhonePrivilegeEnabled() {
        // Reads the stored value only and never triggers a refresh, so the flag stays as last
        // saved until refresh runs.
        return PrivilegeSettings.getInstance().isPhonePrivilegeEnabled();
    }
}
