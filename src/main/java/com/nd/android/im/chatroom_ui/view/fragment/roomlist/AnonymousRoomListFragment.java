/*
 * A room-list tab that shows only anonymous chat rooms. It reuses all of the base fragment's
 * loading and display logic. It supplies the anonymous room type and an anonymous-room presenter.
 * The category comes in through the fragment arguments set by the factory method.
 */
package com.nd.android.im.chatroom_ui.view.fragment.roomlist;

import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.presenter.contract.RoomListPresenter;
import com.nd.android.im.chatroom_ui.presenter.contract.impl.AnonymousRoomListPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 匿名房间列表Fragment
 *
 */
public class AnonymousRoomListFragment extends BaseRoomListFragment {

    public AnonymousRoomListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the category under the same "chatroom_category" key that the base onCreateView reads
     * back, so fragments must be built this way rather than with a bare constructor.
     */
    public static AnonymousRoomListFragment newInstance(ChatRoomCategory category) {
        AnonymousRoomListFragment fragment = new AnonymousRoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatroom_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before the super call, which runs initViews, initData and onViewsReady, so the type
        // is already in place when the first load begins.
        roomType = ChatRoomType.ANONYMOUS;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected RoomListPresenter createLoader() {
        // Handing the shared loadCallback to the presenter is what routes its results back into
        // this fragment's showRooms, showMoreRooms and error handling.
        return new AnonymousRoomListPresenter(loadCallback);
    }
}
