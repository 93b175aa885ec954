/*
 * Final step of the read-member name lookup. It sets the resolved, possibly spannable, name on the
 * holder's name view, and it is reached on the main thread through observeOn in ReadMemberAdapter.
 */
package com.nd.module_im.group.adapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ReadMemberNameAction implements Action1<CharSequence> {
    final ReadMemberAdapter adapter;
    final ReadMemberAdapter.ReadMemberViewHolder holder;

    ReadMemberNameAction(ReadMemberAdapter adapter1, ReadMemberAdapter.ReadMemberViewHolder holder1) {
        this.adapter = adapter1;
        this.holder = holder1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(CharSequence charSequence) {
        setName(charSequence);
    }

    public void setName(CharSequence s) {
        holder.nameView.setText(s);
    }
}
