/*
 * Consumes the (isLocal, detail) pair from the loader and opens a page. A locally known account
 * goes straight to its chat screen; any other account goes to its info page, marked as not
 * followed. An error shows a generic chat-failed toast.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

/**
 * 订阅者
 *  * 已关注的公众号跳转至聊天页, 未关注的跳转至公众号详情
 *  * 最终触发页面跳转
 *  */
final class PspOpenSubscriber extends Subscriber<Pair<Boolean, OfficialAccountDetail>> {

    final Context context;

    PspOpenSubscriber(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Pair<Boolean, OfficialAccountDetail> pair) {
        openPsp(pair);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(context, R.string.im_chat_failed);
    }

    public void openPsp(Pair<Boolean, OfficialAccountDetail> pair) {
        // pair.first is unboxed, so a null flag would throw. PspLoadOnSubscribe only emits true or
        // false.
        if (pair.first) {
            OfficialAccountDetail psp = pair.second;
            // The chat intent is built from the account's uri (turned into a string), conversation
            // id and name, with ChatFragment_Psp as the screen.
            Intent intent = ActivityUtil.getChatIntent(context, String.valueOf(psp.getUri()), psp.getConv_id(), psp.getPsp_name(), ChatFragment_Psp.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PspInfoActivity.class);
            // The info page receives the detail under psp_info_data and PSP_HAS_FOLLOWED set to
            // false, since the account was not in the local followed list.
            intent.putExtra("psp_info_data", pair.second);
            intent.putExtra("PSP_HAS_FOLLOWED", false);
            context.startActivity(intent);
        }
    }
}
