/*
 * Turns a name from the contact cache into a formatted person title. When the value's first flag
 * is set, it also stores the name on the item, so later buildTitle calls skip the lookup.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;

import com.nd.im.contactscache.NameValue;

import rx.functions.Func1;

class DisplayNameMapper implements Func1<NameValue, CharSequence> {
    final PersonSearchItem item;
    final Context context;

    DisplayNameMapper(PersonSearchItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public CharSequence call(NameValue nameValue) {
        return mapName(nameValue);
    }

    public CharSequence mapName(NameValue nameValue) {
        if (nameValue.first) {
            // 将从联系人或者用户信息中获取的DisplayName进行保存
            item.displayName = nameValue.second.toString();
        }
        // Formatting may add the org code or org full name, following
        // PersonSearchItem.buildDisplayName.
        return item.buildDisplayName(context, nameValue.second.toString());
    }

}
