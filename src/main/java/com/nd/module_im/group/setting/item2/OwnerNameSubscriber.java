/*
 * Writes the owner's display name into the GroupOwnerItem text view, falling back to the owner URI
 * it was created with; completion and errors are ignored.
 */
package com.nd.module_im.group.setting.item2;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class OwnerNameSubscriber extends Subscriber {
    final GroupOwnerItem item;
    final String ownerUri;

    OwnerNameSubscriber(GroupOwnerItem item, String ownerUri) {
        this.item = item;
        this.ownerUri = ownerUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        showOwnerName((CharSequence) o);
    }

    public void showOwnerName(CharSequence name) {
        String uri = ownerUri;
        // TextUtils.isEmpty covers both null and empty text, so either case shows the URI instead
        // of a blank.
        if (!TextUtils.isEmpty(name)) {
            uri = name.toString();
        }

        item.textView.setText(uri);
    }
}
