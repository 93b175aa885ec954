/*
 * Performs the blocking fetch of a chat's official-account menus for PspChatPresenterImpl's menu
 * Observable. It reads the presenter's mContactId at subscription time, not at construction. On
 * success it emits the fetched list. On any exception it prints the stack, logs, and emits an
 * error carrying no message.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

import rx.Observable;
import rx.Subscriber;

class MenuOnSubscribe implements Observable.OnSubscribe <List<OfficialAccountMenu>> {
    final PspChatPresenterImpl presenter;

    MenuOnSubscribe(PspChatPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
        loadMenus(subscriber);
    }

    public void loadMenus(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
        try {
            List<OfficialAccountMenu> Menus = OfficialAccountWrapper.getMenuByPspUri(presenter.mContactId);
            subscriber.onNext(Menus);
        } catch (Exception e) {
            e.printStackTrace();
            // The error has no message, so MenuSubscriber shows a fixed string instead of reading
            // one.
            subscriber.onError(new Throwable());
            Logger.e("ChatFragment_PspPresent", "initMenuSync exception");
        } finally {
            // Runs after onError as well. RxJava's safe subscriber wrapper ignores events that
            // follow a terminal one, so the subscriber sees at most one terminal call.
            subscriber.onCompleted();
        }
    }
}
