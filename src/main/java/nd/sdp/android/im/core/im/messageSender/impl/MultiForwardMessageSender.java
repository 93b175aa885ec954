/*
 * Sends associate (multi-forward) messages, which need a server resource id (rid) before delivery.
 * Without a rid, it either uploads the attached file through the inherited upload observable or
 * builds a forward resource from the bundled messages on an IO thread. On success the rid and an
 * "upload" extra are set and sendMessage runs again. Once a rid is present, the message goes
 * straight to the core operator, and failures mark it SEND_FAIL.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.entityGroup.ForwardMessageResource;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 消息发送器: 多条转发消息发送器<br>
 */
public class MultiForwardMessageSender extends TransmitMessageSender {
	public MultiForwardMessageSender() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	void sendWithUpload(@NonNull BaseTransmitMessageImpl msg, @NonNull ConversationImpl conversation
			, SDPFileImpl file) {
		// msg must be an AssociateMessageImpl, or this cast throws.
		if (TextUtils.isEmpty(((AssociateMessageImpl) msg).getRid())) {
			if(file!=null) {
				file.setMessage(msg);
				RxJavaUtils.safeSubscribe(createUploadObservable(msg, conversation, file)
						.subscribeOn(Schedulers.io()));
			}else{
				// With no file, the rid comes from creating a forward resource instead of from an
				// upload.
				createMultiForwardAndSend(msg,conversation);
			}
		} else {
			_IMManager.instance.getCoreOperator().sendMessage(msg);
		}
	}



	private void createMultiForwardAndSend(@NonNull final SDPMessageImpl msg,
										   @NonNull final ConversationImpl conversation) {
		RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				ForwardMessageBeanList list = new ForwardMessageBeanList();
				AssociateMessageImpl asso = (AssociateMessageImpl) msg;
				// Copies the bundled messages into a new list, which is passed to
				// createMultiForwardMessageResource.
				list.messages.addAll(asso.getMessageList().messages);
				try {
					ForwardMessageResource res =  EntityGroupCom.createMultiForwardMessageResource(list);
					onMultiForwardResourceReady(res,msg,conversation);
				} catch (ResourceException e) {
					e.printStackTrace();
					IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, msg, conversation);
				} finally {
					// Completes the stream after success or failure, so the subscription always
					// ends.
					subscriber.onCompleted();
				}
			}
		})
				.subscribeOn(Schedulers.io()));
	}

	private void onMultiForwardResourceReady(ForwardMessageResource res, @NonNull SDPMessageImpl msg, @NonNull ConversationImpl conversation) {
		// A null resource is handled like the exception case: with no rid the message becomes
		// SEND_FAIL.
		if (res != null) {
			AssociateMessageImpl asso = (AssociateMessageImpl) msg;
			asso.setRid(res.rid);
			msg.addExtValue("upload", "true",false);
			// With the rid now set, the next pass through sendWithUpload takes the direct-send
			// branch instead of creating another resource.
			sendMessage(msg,conversation);
		} else {
			IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, msg, conversation);
		}
	}

}
