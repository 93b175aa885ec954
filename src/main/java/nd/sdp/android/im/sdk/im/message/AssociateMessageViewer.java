/*
 * Turns an associate message's stored forward-message list into an Observable of lists, fetching
 * from the server when nothing is stored. A subscriber may receive two lists: the stored or empty
 * list first, then the fetched one.
 */
package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.core.im.conversation.IMSDKConversationUtils;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Helper for reading the forward messages carried by an associate message.
 */
public class AssociateMessageViewer {
    public AssociateMessageViewer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gets forward message list.
     *
     * @param message the IAssociateMessage.
     * @return Observable list of ForwardMessage.
     */
    public static Observable<List<ForwardMessage>> getFrowardMessageObservable(@NonNull final IAssociateMessage message) {
        // The message must be an AssociateMessageImpl. Any other implementation fails the cast
        // with a ClassCastException.
        Observable<List<ForwardMessage>> observable;
        observable = ((AssociateMessageImpl) message).getMessageListObservable()
                .flatMap(new Func1<ForwardMessageList, Observable<List<ForwardMessage>>>() {
                    @Override
                    public Observable<List<ForwardMessage>> call(ForwardMessageList forwardMessageList) {
                        Observable<List<ForwardMessage>> observable;
                        // When the stored list already has entries, it is emitted alone and no
                        // network request is made.
                        if (forwardMessageList != null && !ParamUtils.isListEmpty(forwardMessageList.messages)) {
                            observable = Observable.just(forwardMessageList.messages);
                        } else {
                            // This placeholder is emitted before any fetch. It is an empty list
                            // when the message had no ForwardMessageList at all.
                            Observable<List<ForwardMessage>> firstPart = Observable.just((forwardMessageList == null) ? new ArrayList<ForwardMessage>() : forwardMessageList.messages);
                            final String rid = ((AssociateMessageImpl) message).getRid();
                            // Without an rid there is nothing to look up, so only the placeholder
                            // is emitted.
                            if (TextUtils.isEmpty(rid)) {
                                observable = firstPart;
                            } else {
                                // The request runs when this source is subscribed, on the
                                // subscribing thread unless a scheduler is applied. The message's
                                // entity group type value selects how the server data is converted
                                // into ForwardMessage objects.
                                Observable<List<ForwardMessage>> secondPart = Observable.create(new Observable.OnSubscribe<List<ForwardMessage>>() {

                                    @Override
                                    public void call(Subscriber<? super List<ForwardMessage>> subscriber) {
                                        try {
                                            List<ForwardMessage> list = IMSDKConversationUtils.getForwardMessages(
                                                    EntityGroupCom.queryMultiForwardMessageResource(rid)
                                                    , ((AssociateMessageImpl) message).getEntityGroupType().getValue());
                                            ForwardMessageList forwardMessageList = new ForwardMessageList();
                                            forwardMessageList.messages = list;
                                            ((AssociateMessageImpl) message).setMessageList(forwardMessageList);
                                            subscriber.onNext(list);
                                            subscriber.onCompleted();
                                        } catch (ResourceException e) {
                                            e.printStackTrace();
                                            subscriber.onError(e);
                                        }
                                    }
                                });
                                // merge subscribes to firstPart first, and Observable.just emits
                                // synchronously, so the placeholder always arrives before the
                                // fetched list.
                                observable = Observable.merge(firstPart, secondPart);
                            }
                        }
                        return observable;
                    }
                });
        return observable;
    }
}
