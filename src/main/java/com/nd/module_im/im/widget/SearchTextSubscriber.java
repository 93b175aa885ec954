package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Shows the display name of a found message's sender (the uid until it is known).
 */
class SearchTextSubscriber extends Subscriber<CharSequence> {
    final ChatHistoryMsgSearchItemView view;
    final String uri;

    SearchTextSubscriber(ChatHistoryMsgSearchItemView view, String uri) {
        this.view = view;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (view.nameView != null) {
            view.nameView.setText(uri);
        }
    }

    @Override
    public void onNext(CharSequence name) {
        if (view.nameView != null) {
            view.nameView.setText(name == null || name.length() == 0 ? uri : name);
        }
    }
}
