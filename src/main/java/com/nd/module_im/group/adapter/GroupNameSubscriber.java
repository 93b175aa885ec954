/*
 * Rx subscriber that writes each combined name text it receives into the name view of the
 * GroupViewHolder it was built with; every emission replaces the previous text.
 */
package com.nd.module_im.group.adapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class GroupNameSubscriber extends Subscriber<CharSequence> {
    private final GroupPinnedAdapter.GroupViewHolder holder;

    GroupNameSubscriber(GroupPinnedAdapter.GroupViewHolder holder) {
        this.holder = holder;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    public void onError(Throwable e) {
        // On error the name view keeps whatever text it had; the failure is only printed.
        e.printStackTrace();
    }

    @Override
    public void onNext(CharSequence nameSpannable) {
        showName(nameSpannable);
    }

    public void showName(CharSequence nameSpannable) {
        // setText with the combined CharSequence keeps the spans of both the name and the level
        // label.
        holder.nameView.setText(nameSpannable);
    }
}
