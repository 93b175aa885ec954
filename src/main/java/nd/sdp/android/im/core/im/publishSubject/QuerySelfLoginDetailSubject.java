/*
 * Relays this account's own login-session list and caches the latest copy so one session can be
 * dropped locally. removeLoginInfo edits a copy of the cache and feeds it back through
 * onQuerySelfLoginInfoResult, keeping cache and subscribers in step.
 */
package nd.sdp.android.im.core.im.publishSubject;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 查询自身在线状态详细信息的subject
 */

public enum QuerySelfLoginDetailSubject {
    INSTANCE;

    private PublishSubject<List<LoginDetailInfo>> loginInfoSubject = PublishSubject.create();
    private List<LoginDetailInfo> loginInfos;

    QuerySelfLoginDetailSubject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onQuerySelfLoginInfoResult(List<LoginDetailInfo> loginDetailInfos) {

        // A null result clears the cache; otherwise the cache is refilled with a copy while
        // subscribers receive the caller's list itself.
        if (loginDetailInfos == null) {
            loginInfos = null;
        } else {
            if (loginInfos == null) {
                loginInfos = new ArrayList<>();
            } else {
                loginInfos.clear();
            }
            loginInfos.addAll(loginDetailInfos);
        }

        loginInfoSubject.onNext(loginDetailInfos);
    }

    public Observable<List<LoginDetailInfo>> getQueryObservable() {
        return loginInfoSubject.asObservable();
    }

    /**
     * Drops the first cached entry whose platform description equals deviceName and whose pointId
     * equals platform, then re-emits; e.g. cache [A("android", 3), B] with ("android", 3) emits
     * [B]. A null deviceName re-emits the unchanged list; an empty cache emits nothing.
     */
    public void removeLoginInfo(@Nullable String deviceName, long platform) {
        if (loginInfos == null || loginInfos.isEmpty()) {
            return;
        }
        List<LoginDetailInfo> curSelfLoginInfos = new ArrayList<>(loginInfos);
        if (deviceName != null) {
            for (LoginDetailInfo loginInfo : curSelfLoginInfos) {
                if (loginInfo.platform.getDesc().equals(deviceName)) {
                    if (loginInfo.pointId == platform) {
                        curSelfLoginInfos.remove(loginInfo);
                        // Leaving the loop right after removing keeps the for-each iterator from
                        // throwing ConcurrentModificationException.
                        break;
                    }
                }
            }
        }

        onQuerySelfLoginInfoResult(curSelfLoginInfos);
    }

}
