/*
 * Shows a friend's nickname once the observable delivers it, and clears the activity's
 * nickNameSubscription when the stream ends, whether it completes or fails.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FriendNickNameSubscriber extends Subscriber<Object> {
    final FriendDetailActivity activity;

    FriendNickNameSubscriber(FriendDetailActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        activity.nickNameSubscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.nickNameSubscription = null;
    }

    @Override
    public void onNext(Object obj) {
    	setNickName((CharSequence) obj);
    }

    public void setNickName(CharSequence charSequence) {
        // Each item must be a non-null CharSequence. It is rendered as a business nickname span
        // using 10 and the view's text size rounded to whole pixels, so 14.6 becomes 15.
        activity.nickNameView.setText(BusinessNickNameHelper.getBusinessNickNameSpannableString(activity, charSequence.toString(), 10, Math.round(activity.nickNameView.getTextSize() * 1.0F)));
    }
}
