/*
 * Reports the Boolean result of an avatar change to the presenter's view and clears the
 * presenter's avatar subscription in every callback, so the next change is not blocked.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_ui.event.RefreshBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AvatarModifySubscriber extends Subscriber<Boolean> {

    final AnonymousProfilePresenter presenter;

    AvatarModifySubscriber(AnonymousProfilePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean aBoolean) {
        onAvatarModified(aBoolean);
    }

    @Override
    public void onCompleted() {
        presenter.unsubscribeAvatar();
    }

    @Override
    public void onError(Throwable e) {
        presenter.unsubscribeAvatar();
        presenter.view.onLoadError(e);
    }

    /**
     * True shows loading and asks RefreshBus to refresh, while false reports an error with a null
     * throwable, so onLoadError must accept null. A null Boolean throws NullPointerException when
     * unboxed by the if.
     */
    public void onAvatarModified(Boolean aBoolean) {
        presenter.unsubscribeAvatar();
        if(aBoolean) {
            presenter.view.showLoading();
            RefreshBus.INSTANCE.refresh();
        }else{
            presenter.view.onLoadError(null);
        }
    }

}
