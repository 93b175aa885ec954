/*
 * Rx action that hands each group a stream emits to
 * SdkContactGroupChangedListener.notifyAddGroupObservers.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.functions.Action1;

class SdkContactGroupChangedListenerAddGroupNotifier implements Action1<Group> {
    /**
     * Receives every group through its add-group observers, so it must not be null.
     */
    final SdkContactGroupChangedListener listener;

    /**
     * Forwards each emitted group to the listener's add-group observers.
     */
    SdkContactGroupChangedListenerAddGroupNotifier(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Group data) {
        // No null check here; a null group reaches the observers.
        listener.notifyAddGroupObservers(data);
    }
}
