/*
 * Decides the permission flag for the group meeting flow on the io thread and pairs it with the
 * unchanged names list.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class MeetingUrlMapper implements Func1<List<CharSequence>, Pair<List<CharSequence>, Boolean>> {
    final GroupMeetingHandler handler;
    final String url;
    final String chatterUri;
    MeetingUrlMapper(final GroupMeetingHandler handler, final String url, final String chatterUri) {
        this.handler = handler;
        this.url = url;
        this.chatterUri = chatterUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Pair<List<CharSequence>, Boolean> call(List<CharSequence> t) {
        return mapWithPermission(t);
    }
    /**
     * Only URLs containing the video-conference create address trigger the capacity check through
     * GroupMeetingHandler.hasMeetingCapacity. Any other URL is marked permitted, so those links
     * skip the group lookup.
     */
    public Pair<List<CharSequence>, Boolean> mapWithPermission(List<CharSequence> t) {
        if (!url.contains("cmp://com.nd.social.videoconference/create")) {
            return new Pair<>(t, true);
        }
        return new Pair<>(t, handler.hasMeetingCapacity(chatterUri));
    }
}
