/*
 * Declares five call-state notifications: incoming, outgoing, talking with a volume, connecting
 * and terminated.
 */
package com.nd.android.video.agora.util;

public interface Callback {
	void callDelegateIncoming(String de, boolean isVideo, String uid);
	void callDelegateOutgoing(String uid);
	void callDelegateTalking(int volume);
	void callDelegateConnecting();
	void callDelegateTermed();
	
}
