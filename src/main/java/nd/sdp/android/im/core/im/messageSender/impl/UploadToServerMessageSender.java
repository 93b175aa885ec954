/*
 * Sends a message only when the user is also logged in on a PC client whose version string
 * contains no space, and hands the actual send to DefaultMessageSender. The login details are
 * fetched on the io scheduler and examined on the main thread. When the fetch fails or no matching
 * PC login is found, the conversation receives a ControlMessage_UploadToServerResponse with error
 * code -1 instead.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadToServerMessageSender extends DefaultMessageSender {

    @Override
    public void sendMessage(@NonNull final SDPMessageImpl msg, @NonNull final ConversationImpl conversationImpl) {
        // Login details are fetched on io and handled on the main thread, where the response is
        // delivered to the conversation; the callbacks unsubscribe their own subscriber.
        _IMManager.instance.getLoginDetailObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LoginDetailInfo>>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ControlMessage_UploadToServerResponse message = new ControlMessage_UploadToServerResponse();
                        message.setErrorCode(-1);
                        message.setConversationId(conversationImpl.getConversationId());
                        conversationImpl.onMessageReceived(message);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(List<LoginDetailInfo> loginDetailInfos) {
                        // Only the first PC entry with a space-free version counts: the message is
                        // sent once and the subscriber completes. An empty list, or a list with no
                        // such entry, falls through to onError, which answers with the -1
                        // response.
                        if (!ArrayUtils.isEmpty(loginDetailInfos)) {
                            for (LoginDetailInfo info : loginDetailInfos) {
                                if (info.platform == Platform.PC) {
                                    if (hasNoSpace(info.version)) {
                                        UploadToServerMessageSender.super.sendMessage(msg, conversationImpl);
                                        onCompleted();
                                        return;
                                    }
                                }
                            }
                        }
                        onError(new Exception(""));
                    }
                });
    }

    /**
     * True when the string has no space character; for example, a version of 1.2.3 passes and
     * 1.2.3 beta does not. A null input throws NullPointerException.
     */
    final boolean hasNoSpace(String input) {
        return !input.contains(" ");
    }
}
