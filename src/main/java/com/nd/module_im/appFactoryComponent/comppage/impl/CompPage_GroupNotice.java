/*
 * Opens the group notice screen for a gid given in the page URI, but only after the group itself
 * can be resolved. The lookup runs on an IO thread, and the result is delivered on the Android
 * main thread, where the activity is started. If no group is found, nothing is shown.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompPage_GroupNotice extends CompPage_Base {
    private static final String PAGE_GROUP_NOTICE = "groupNotice";
    private static final String KEY_GID = "gid";

    @Override
    public String getPageName() {
        return PAGE_GROUP_NOTICE;
    }

    @Override
    public void goPage(final Context context, final PageUri pageUri) {

        Map<String, String> params = pageUri.getParam();
        if (null == params) {
            Logger.e("CompPage_ChoseGroups", "param is null");
            return;
        }
        // A missing or unparsable gid becomes 0 through the default value, so the single check
        // below rejects both cases.
        final long gid = StringUtils.parseStringToLong(params.get(KEY_GID), 0L);
        if (gid == 0) {
            Logger.e("CompPage_GroupNotice", "gid is empty");
            return;
        }

        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // The local group store is tried first. getGroup is only consulted when the
                    // local lookup returns null.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);

                    if (group == null) {
                        group = _IMManager.instance.getMyGroups().getGroup(gid);
                    }

                    // When neither lookup finds the group, the stream completes without an item,
                    // so the notice screen is silently skipped.
                    if (group != null) {
                        subscriber.onNext(group);
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception inside the lookup is turned into a null item rather than an
                    // error, so the onError toast is not reached from here.
                    subscriber.onNext(null);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs only when the stream itself reports an error, and then shows the
                        // "failed to enter notice" message.
                        ToastUtils.display(context,R.string.im_chat_enter_group_notice_faild);
                    }

                    @Override
                    public void onNext(Group group) {
                        // Filters out the null item emitted by the catch branch above.
                        if (group != null) {
                            GroupShowNoticeActivity.start(context, gid, true);
                        }
                    }
                });

    }
}
