/*
 * Handles a tap on a group meeting menu entry. It looks up the current user's and the group's
 * display names, checks the group's meeting capacity off the main thread when the URL is a
 * meeting-creation link, and hands both results to MeetingPermissionAction on the main thread.
 * MeetingUrlMapper calls back into hasMeetingCapacity, so the mapper depends on this handler.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.util.Log;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupMeetingHandler implements DynamicMenuItem.ItemClickHandler{
    public GroupMeetingHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Context context, String url, IConversation conversation){
        String selfUid = IMGlobalVariable.getCurrentUri();
        String id = conversation.getChatterURI();
        Log.e("level", "selfUid:"+selfUid+" url:"+url+" id:"+id);
        // concat keeps source order, so the collected list holds the user's name at index 0 and
        // the group's at index 1, which MeetingPermissionAction relies on. The switch to the io
        // scheduler comes before map because the capacity check blocks on a local group lookup.
        Observable.concat(
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                        ContactCacheType.USER, selfUid
                ),
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                        ContactCacheType.GROUP, id
                )
        )
        .toList().observeOn(Schedulers.io()).map(new MeetingUrlMapper(this, url, id)).observeOn(AndroidSchedulers.mainThread()).subscribe(new MeetingPermissionAction(this, context, selfUid, id, url, conversation));
    }

    /**
     * Checks the locally cached group for a non-zero meeting limit. The id must parse as a long,
     * or parseLong throws. No cached group or no capacity record gives false, while a missing
     * level record gives true. A limit of 5 gives true and a limit of 0 gives false.
     */
    final boolean hasMeetingCapacity(String id) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(id));
        if (group == null) {
            return false;
        }
        // toBlocking().first() waits for the first level record and throws if the observable
        // completes empty, so this must not run on the main thread.
        GroupLevelInfo levelInfo = group.getCurrentLevelInfo().toBlocking().first();
        if (levelInfo == null) {
            Log.e("level", "level info null");
            return true;
        }
        if (levelInfo.getPriviledgeMeetingCapacity() == null) {
            Log.e("level", "getPriviledgeMeetingCapacity null");
            return false;
        }
        int num = levelInfo.getPriviledgeMeetingCapacity().getLimit();
        Log.e("level", "level limit"+num+" bound:"+levelInfo.getPriviledgeMeetingCapacity().getBound());
        return num != 0;

    }
}
