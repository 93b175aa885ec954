/*
 * Predicate for the join-accept stream. It passes any non-null Group and drops null, and checks
 * nothing else.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.functions.Func1;

class SdkContactGroupChangedListenerJoinGroupAcceptFilter implements Func1<Group, Boolean> {
    final SdkContactGroupChangedListener listener;

    SdkContactGroupChangedListenerJoinGroupAcceptFilter(SdkContactGroupChangedListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Group group) {
        // Keeps observers from being told about a group that failed to load.
        return group != null;
    }
}
