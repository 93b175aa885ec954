/*
 * Final map of the multi-member chain: it turns the resolved display names into the Pair shown for
 * the system message, always flagged true. The presenter supplies the comma-joined names, and
 * isSelf, fixed when the chain is built, chooses between the self text and the names text.
 */
package com.nd.module_im.group.rolechange;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class RoleChangeMultiMessageFunc implements Func1<List<NameValue>, Pair<Boolean, CharSequence>>{

    final boolean isSelf;
    final RoleChangeMultiPresenter presenter;
    final Context context;

    RoleChangeMultiMessageFunc(RoleChangeMultiPresenter presenter, boolean isSelf, Context context){
        this.presenter = presenter;
        this.isSelf = isSelf;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<NameValue> values){
        return buildMessage(values);
    }

    /**
     * 自己处理掉该类消息
     */
    public Pair<Boolean, CharSequence> buildMessage(List<NameValue> values){
        CharSequence join = presenter.joinNames(values);
        // When isSelf is false, the joined names fill the format argument of im_chat_role_changed;
        // for example, one resolved name "Ann" is inserted as "Ann".
        String text = isSelf ? context.getString(R.string.im_chat_role_changed_self) : context.getString(R.string.im_chat_role_changed, join);
        return Pair.create(true, text);
    }
}
