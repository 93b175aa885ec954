/*
 * Turns a contact-cache name lookup into the self-sent shake summary, as the map step
 * ControlSummary uses: call passes the NameValue to formatShakeMessage, which formats the name
 * into im_chat_shake_me.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ShakeNameFunc implements Func1<NameValue,Pair<Boolean, CharSequence>> {
    final ControlSummary parent;
    final Context          context;

    ShakeNameFunc(ControlSummary parent, Context context){
        this.parent = parent;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return formatShakeMessage(nameValue);
    }

    public Pair<Boolean, CharSequence> formatShakeMessage(NameValue nameValue) {
        String name = nameValue.second.toString();
        String str = context.getString(R.string.im_chat_shake_me, name);
        // The Boolean flag is copied from the lookup result, not forced to true; nameValue.second
        // must be non-null or toString throws.
        return Pair.create(nameValue.first, (CharSequence) str);
    }
}
