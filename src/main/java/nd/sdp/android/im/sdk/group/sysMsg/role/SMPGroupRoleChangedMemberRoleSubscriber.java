/*
 * Takes a role id through onNext, finds the matching RoleInfo in the role list fixed at
 * construction, and if found tells every group member change listener both the new role hierarchy
 * and that the current user now holds that role. Nothing is stored between calls besides the
 * constructor values.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;

/**
 * Main-thread subscriber that tells group member listeners about the new role hierarchy and the
 * current user's role.
 */
class SMPGroupRoleChangedMemberRoleSubscriber
        extends Subscriber<Integer>
{
    final SMPGroupRoleChanged owner;
    /**
     * Raw list expected to hold RoleInfo entries; it is searched for the role and also passed
     * whole to each listener.
     */
    final List roleInfos;
    /**
     * Group id reported to every listener callback.
     */
    final long groupId;

    /**
     * Completion is ignored; all work happens in onNext.
     */
    public void onCompleted() {}

    /**
     * Errors are dropped, so an upstream failure reaches no listener and is not logged.
     */
    public void onError(Throwable throwable) {}

    /**
     * With roles of ids 1, 2 and 3 and a value of 2, the entry with id 2 goes to listeners; with a
     * value of 9, nothing is delivered.
     */
    public void onNext(Integer integer)
    {
        try
        {
            Object obj = null;
            // The loop does not break, so if several entries share the id, the last match wins.
            Iterator iterator = roleInfos.iterator();
            for(;iterator.hasNext();){
                RoleInfo roleinfo1 = (RoleInfo)iterator.next();
                if(roleinfo1.getId() == integer.intValue())
                    obj = roleinfo1;
            }
            // When the user's role is absent from the list, no listener is called, not even for
            // the hierarchy change.
            if(obj != null)
            {
                ArrayList arraylist = new ArrayList();
                // The member list holds only the current user, so listeners read this as the
                // user's own role change.
                arraylist.add(IMSDKGlobalVariable.getCurrentUri());
                // Listeners are read from MyGroups' shared groupMemberChangedListeners at delivery
                // time, not captured at construction.
                Iterator iterator1 = MyGroups.getInstance().groupMemberChangedListeners.iterator();
                do
                {
                    if(!iterator1.hasNext())
                        return;
                    IGroupMemberChangedObserver igroupmemberchangedobserver = (IGroupMemberChangedObserver)iterator1.next();
                    igroupmemberchangedobserver.onGroupRoleHierarchyChange(groupId, roleInfos);
                    // Each listener gets both callbacks in turn before the next listener is
                    // reached.
                    igroupmemberchangedobserver.onGroupMemberRoleChange(groupId, arraylist, ((RoleInfo) (obj)));
                } while(true);
            }
        }
        catch(Exception exception)
        {
            // Any exception, such as a ClassCastException from a non-RoleInfo entry or one thrown
            // by a listener, stops delivery to the remaining listeners and is only printed.
            exception.printStackTrace();
        }
    }

    SMPGroupRoleChangedMemberRoleSubscriber(SMPGroupRoleChanged smpgrouprolechanged, List list, long l)
    {
        owner = smpgrouprolechanged;
        roleInfos = list;
        groupId = l;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
