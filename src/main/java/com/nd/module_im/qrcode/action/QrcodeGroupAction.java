/*
 * Opens a group from a scanned group link. The numeric gid after the prefix is checked against the
 * user's local groups on an io thread. Unless the user is a member and the network is down, the
 * group's extended info is then loaded. Back on the main thread, a member is sent straight into
 * the group chat. A non-member is sent to the search detail page when extended info exists, and
 * gets a not-found toast otherwise. Errors become toasts, using ExceptionUtils' display text when
 * it has one.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 扫描二维码  打开群
 */
public class QrcodeGroupAction implements IQrCodeAction {

    public QrcodeGroupAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String result) {
        processGroupActionAsync(context, result);
    }

    private void processGroupActionAsync(final Context context, final String result) {

        // replace removes every occurrence of the prefix: ".../s/group/5001" leaves "5001". A
        // non-numeric rest such as "5001?x" fails to parse, leaving gidLong at 0, and nothing
        // happens.
        String gid = result.replace("http://im.qrcode.example/s/group/", "");
        long gidLong = 0;
        if (!TextUtils.isEmpty(gid)) {
            try {
                gidLong = Long.parseLong(gid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Final copy so the anonymous OnSubscribe and the result handler can capture the
            // parsed id.
            final long gId = gidLong;
            if (gId > 0) {
                Observable.create(new Observable.OnSubscribe<Pair<Boolean, HashMap<String, Object>>>() {
                    @Override
                    public void call(Subscriber<? super Pair<Boolean, HashMap<String, Object>>> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            try {
                                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gId);

                                // Membership means a local group exists with a positive gid. A
                                // non-member with no network fails at once with
                                // NetWorkNotAvaliableException, before any remote request.
                                boolean isMyGroup = group != null && group.getGid() > 0;
                                if (!isMyGroup && !NetWorkUtils.isNetworkAvaiable(context)) {
                                    subscriber.onError(new NetWorkNotAvaliableException());
                                } else {

                                    // Extended info is read through a fresh Group built from the
                                    // id. This runs for members too, though the member branch
                                    // below ignores it.
                                    Group g = new Group(gId);
                                    Map<String, Object> extInfo = g.getGroupExtInfo();
                                    HashMap<String, Object> gdExtInfo = null;
                                    if (extInfo != null) {
                                        // Copied into a HashMap because the detail page takes it
                                        // as a Serializable intent extra, which the Map interface
                                        // is not. A null result stays null and leads to the
                                        // not-found toast.
                                        gdExtInfo = new HashMap<>();
                                        gdExtInfo.putAll(extInfo);
                                    }
                                    subscriber.onNext(new Pair<>(isMyGroup, gdExtInfo));
                                }
                            } catch (ResourceException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            } finally {
                                subscriber.onCompleted();
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Pair<Boolean, HashMap<String, Object>>>() {
                            @Override
                            public void call(Pair<Boolean, HashMap<String, Object>> booleanHashMapPair) {
                                // For members, goChatActivity receives the gid as a string, with
                                // the two middle arguments empty and the flag true.
                                if (booleanHashMapPair.first) {
                                    ActivityUtil.goChatActivity(context, String.valueOf(gId),
                                            "", "", true);

                                } else {
                                    if (booleanHashMapPair.second != null) {
                                        // This branch only runs when first is false, so the detail
                                        // page always receives false for KEY_IS_MY_GROUP from this
                                        // call.
                                        gotoSearchGroupDetailActivity(context, gId, booleanHashMapPair.first, booleanHashMapPair.second);
                                    } else {
                                        ToastUtils.display(context, R.string.IMG_GROUP_NOT_FOUND);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // No network shows a fixed message. Other errors show
                                // ExceptionUtils' text, and fall back to the not-found message
                                // when that text is empty.
                                if (throwable instanceof NetWorkNotAvaliableException) {
                                    ToastUtils.display(context, R.string.im_chat_network_unavailable);
                                } else {
                                    String showMsg = ExceptionUtils.getDisplayMessage(context, throwable);
                                    if (!TextUtils.isEmpty(showMsg)) {
                                        ToastUtils.display(context, showMsg);
                                    } else {
                                        ToastUtils.display(context, R.string.IMG_GROUP_NOT_FOUND);
                                    }
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {

                            }
                        });
            }
        }

    }

    /**
     * 进入搜索到的群详情页
     */
    final void gotoSearchGroupDetailActivity(Context context, long gid, Boolean myGroup, HashMap<String, Object> extInfo) {
        // The detail page reads the id from "KEY_GID", the copied extended info from "KEY_DETAIL"
        // and the membership flag from "KEY_IS_MY_GROUP".
        Intent intent = new Intent(context, SearchGroupDetailActivity.class);
        intent.putExtra("KEY_GID", gid);
        intent.putExtra("KEY_DETAIL", extInfo);
        intent.putExtra("KEY_IS_MY_GROUP", myGroup);

        context.startActivity(intent);
    }

    /**
     * Sent to onError when a non-member scans without a network; the error handler above maps it
     * to the network-unavailable toast.
     */
    static class NetWorkNotAvaliableException extends Exception {
        NetWorkNotAvaliableException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
