/*
 * Mapping step for the read-member list. It turns a name into a business-nickname spannable, sized
 * from the holder's name view text size and built with the adapter's context.
 */
package com.nd.module_im.group.adapter;

import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class BusinessNameFunc implements Func1<CharSequence, CharSequence> {
    final ReadMemberAdapter adapter;
    final ReadMemberAdapter.ReadMemberViewHolder holder;

    BusinessNameFunc(ReadMemberAdapter adapter1, ReadMemberAdapter.ReadMemberViewHolder holder1) {
        this.adapter = adapter1;
        this.holder = holder1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence charSequence) {
        return buildNickname(charSequence);
    }

    public CharSequence buildNickname(CharSequence name) {
        // getTextSize returns a float that is cut to an int here, e.g. 42.5f becomes 42. name must
        // be non-null because toString is called on it.
        return BusinessNickNameHelper.getBusinessNickNameSpannableString(adapter.context, name.toString(), 5, (int) holder.nameView.getTextSize());
    }
}
