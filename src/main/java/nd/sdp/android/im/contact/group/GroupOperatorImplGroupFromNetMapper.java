/*
 * Adapts GroupOperatorImpl.getGroupFromNet to an Rx Func1, so a stream of group ids can be mapped
 * to Group objects; each fetch runs synchronously on the thread that calls the function.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.functions.Func1;

/**
 * Mapping function from a group id to the group fetched from the network.
 */
class GroupOperatorImplGroupFromNetMapper implements Func1<Long, Group> {
    /**
     * All fetches go through this one operator.
     */
    final GroupOperatorImpl groupOperator;

    GroupOperatorImplGroupFromNetMapper(GroupOperatorImpl groupOperator) {
        this.groupOperator = groupOperator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Group call(Long groupId) {
        // Unboxes groupId, so a null id throws NullPointerException.
        return groupOperator.getGroupFromNet(groupId);
    }
}
