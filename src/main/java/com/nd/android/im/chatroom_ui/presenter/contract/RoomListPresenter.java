/*
 * Contract for paging through chat rooms by category: refresh reloads the list, and loadMore
 * appends further rooms at the view's offset. The view reports its current rooms and offset and
 * shows either results or errors for each kind of load.
 */
package com.nd.android.im.chatroom_ui.presenter.contract;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

public interface RoomListPresenter {

    interface RoomListView {
        List<IChatRoom> getCurrentRooms();
        /**
         * Used as the paging offset for loadMore.
         */
        int getOffset();
        void showError(Throwable throwable);
        void showRooms(List<IChatRoom> roomList);
        void showLoadMoreError(Throwable throwable);
        void showMoreRooms(List<IChatRoom> roomList);
    }

    void refresh(ChatRoomCategory category);

    boolean isLoading();

    void cancel();

    void loadMore(ChatRoomCategory category);
}
