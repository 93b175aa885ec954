/*
 * Hall panel variant whose pages come from a ChatroomHotNewPagerAdapter, built with the activity's
 * support fragment manager and the hall callback kept by the base class.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.view.activity.hall.callback.HallCallback;
import com.nd.android.im.chatroom_ui.view.adapter.hall.ChatroomHallPagerAdapter;
import com.nd.android.im.chatroom_ui.view.adapter.hall.ChatroomHotNewPagerAdapter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ChatroomHallContentView_Anonymous extends ChatroomHallContentBaseView {
    public ChatroomHallContentView_Anonymous(@NonNull Context context, @NonNull ChatRoomType roomType, @NonNull HallCallback hallCallback) {
        super(context, roomType, hallCallback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ChatroomHallPagerAdapter createAdapter() {
        // The view's context, possibly a theme wrapper, is unwrapped to its activity and cast to
        // FragmentActivity, so this panel must be created inside a FragmentActivity or
        // construction fails here.
        FragmentActivity activity = (FragmentActivity) StyleUtils.contextThemeWrapperToActivity(getContext());
        return new ChatroomHotNewPagerAdapter(getContext(), activity.getSupportFragmentManager(), hallCallback);
    }
}
