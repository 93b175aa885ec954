/*
 * Per-message timing operations keyed by message id string. Callers can check the burning state,
 * read or observe the remaining time, start or stop timing, and fetch the message.
 */
package nd.sdp.android.im.sdk.im.conversation;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface IMessageBurner {
	boolean isBurning(String mId);

	int getRemainTime(String mId);

	Observable<Integer> getRemainTimeObservable(String mId);

	void startTiming(String mId);

	boolean stopTiming(String mId);

	ISDPMessage getMessage(String mId);
}
