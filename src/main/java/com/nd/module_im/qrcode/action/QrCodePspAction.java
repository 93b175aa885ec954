/*
 * Opens an official account from a scanned official-account link. The numeric id after the prefix
 * is looked up first in the local followed-accounts store. If it is absent there and the network
 * is up, it is fetched from the server instead. The lookup runs on an io thread and emits a pair
 * of a followed flag and the account detail. That pair is handled on the main thread, which opens
 * the account's chat when followed and its info page otherwise. Not finding the account, or having
 * no network, surfaces as a toast through two nested exception types.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QrCodePspAction implements IQrCodeAction {

    public QrCodePspAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String result) {
        processPspActionAsync(context, result);
    }

    private static void processPspActionAsync(final Context context, String result) {
        // replace strips every occurrence of the prefix, so ".../s/official/42" leaves "42". A
        // bare prefix leaves "" and is skipped. Text like "42?x" fails to parse and leaves
        // pspIdLong at 0, which the check below turns into a silent no-op.
        String pspIdStr = result.replace("http://im.qrcode.example/s/official/", "");
        long pspIdLong = 0;
        if (!TextUtils.isEmpty(pspIdStr)) {
            try {
                pspIdLong = Long.parseLong(pspIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Copied into a final local because the anonymous OnSubscribe below captures it.
            final long pspId = pspIdLong;
            if (pspId > 0) {
                Observable.create(new Observable.OnSubscribe<Pair<Boolean, OfficialAccountDetail>>() {
                    @Override
                    public void call(Subscriber<? super Pair<Boolean, OfficialAccountDetail>> subscriber) {
                        // Skips all work if the subscriber unsubscribed before the io thread got
                        // to run.
                        if (!subscriber.isUnsubscribed()) {
                            OfficialAccountDetail detail = MyOfficialAccounts.INSTANCE.getOfficialAccount(pspId);
                            try {
                                if (detail != null) {

                                    // Only an "ENT" account (any case) with is_visible 0 counts as
                                    // not followed. For example, type "ent" with visible 0 gives
                                    // false and the info page, while any other type gives true and
                                    // the chat.
                                    boolean hasFollowed = !"ENT".equalsIgnoreCase(detail.getType()) ||
                                            detail.getIs_visible() != 0;

                                    subscriber.onNext(new Pair<>(hasFollowed, detail));
                                } else {
                                    // This branch means the account is not stored locally. Without
                                    // a network it fails with NetWorkNotAvaliableException.
                                    // Otherwise a server result is emitted with false, so such
                                    // accounts always land on the info page. A null server result
                                    // becomes PspNotFoundException.
                                    if (NetWorkUtils.isNetworkAvaiable(context)) {
                                        OfficialAccountDetail d = OfficialAccountWrapper.getPspInfoFromNet(pspId);
                                        if (d == null) {
                                            subscriber.onError(new PspNotFoundException());
                                        } else {
                                            subscriber.onNext(new Pair<>(false, d));
                                        }
                                    } else {
                                        subscriber.onError(new NetWorkNotAvaliableException());
                                    }
                                }
                            } catch (Exception e) {
                                // Any other exception is only printed: nothing is emitted, so the
                                // scan ends with no screen and no toast.
                                e.printStackTrace();
                            } finally {
                                subscriber.onCompleted();
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Pair<Boolean, OfficialAccountDetail>>() {
                                       @Override
                                       public void call(Pair<Boolean, OfficialAccountDetail> booleanOfficialAccountDetailPair) {
                                           if (booleanOfficialAccountDetailPair != null) {
                                               // The chat needs both the followed flag and a
                                               // detail. Every other pair goes to the info page,
                                               // which receives the flag as is.
                                               if (booleanOfficialAccountDetailPair.first && booleanOfficialAccountDetailPair.second != null) {
                                                   gotoPspChatActivity(context, "" + booleanOfficialAccountDetailPair.second.getUri(), booleanOfficialAccountDetailPair.second.getConv_id(), booleanOfficialAccountDetailPair.second.getPsp_name());
                                               } else {
                                                   gotoPspInfoActivity(context, booleanOfficialAccountDetailPair.first, booleanOfficialAccountDetailPair.second);
                                               }
                                           }
                                       }
                                   }
                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Only the two nested exception types produce a toast;
                                        // every other throwable is just printed.
                                        if (throwable instanceof PspNotFoundException) {
                                            ToastUtils.display(context, R.string.im_psp_not_exist_in_db);
                                        } else if (throwable instanceof NetWorkNotAvaliableException) {
                                            ToastUtils.display(context, R.string.im_chat_network_invalid);
                                        }
                                        throwable.printStackTrace();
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
     * Sent to onError when neither the local store nor the server returns the account.
     */
    static class PspNotFoundException extends Exception {
        PspNotFoundException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Sent to onError when the account must come from the server but no network is available. It
     * is a separate class from the group action's same-named one, so the instanceof check here
     * matches only this type.
     */
    static class NetWorkNotAvaliableException extends Exception {
        NetWorkNotAvaliableException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * The info page reads the detail from "psp_info_data" and the followed flag from
     * "PSP_HAS_FOLLOWED".
     */
    static void gotoPspInfoActivity(Context context, boolean hasFollowed, OfficialAccountDetail info) {
        Intent intent = new Intent(context, PspInfoActivity.class);
        intent.putExtra("psp_info_data", info);
        intent.putExtra("PSP_HAS_FOLLOWED", hasFollowed);
        context.startActivity(intent);
    }

    static void gotoPspChatActivity(Context context, String pspUri, String pspConversationId, String pspName) {
        Intent intent = ActivityUtil.getChatIntent(context, pspUri + "", pspConversationId, pspName, ChatFragment_Psp.class);
        // NEW_TASK lets this start from a non-Activity context. CLEAR_TOP reuses an existing chat
        // instance by finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
