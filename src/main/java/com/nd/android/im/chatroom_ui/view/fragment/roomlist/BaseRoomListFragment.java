/*
 * A base fragment for a tab of chat rooms, shown as a two-column grid with a full-width first row
 * and footer, or as an empty placeholder. On activity creation it finds the views and starts a
 * load through the presenter that the subclass creates. Results come back through
 * RoomListLoadCallback, which calls showRooms, showEmpty and updateScrollState. The scroll
 * listener is attached only while the footer is in the NORMAL state, and it asks the presenter for
 * more rooms. The grid and adapter are built lazily on the first non-empty result, so adapter and
 * recyclerView may be null until then.
 */
package com.nd.android.im.chatroom_ui.view.fragment.roomlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.contract.RoomListPresenter;
import com.nd.android.im.chatroom_ui.state.LoadStateHolder;
import com.nd.android.im.chatroom_ui.view.activity.hall.callback.HallCallback;
import com.nd.android.im.chatroom_ui.view.adapter.hall.ChatroomRoomListAdapter;
import com.nd.android.im.chatroom_ui.view.widget.hall.GridSpacingDecoration;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 房间列表Fragment基类
 *
 */
public abstract class BaseRoomListFragment extends CommonBaseFragment {

    /** 根视图 */
    protected View rootView;
    /** 无房间时的占位视图 */
    protected ViewStub emptyStub;
    /** 空数据view */
    protected ViewGroup emptyView;
    /** RecyclerView */
    protected RecyclerView recyclerView;
    /** 房间列表RecyclerView适配器 */
    protected ChatroomRoomListAdapter adapter;
    /** 房间加载器 */
    protected RoomListPresenter loader;
    /** 是否显示聊天室hall */
    protected HallCallback hallListener;
    /** 分类 */
    protected ChatRoomCategory category;

    protected ChatRoomType roomType;

    /** RecyclerView滚动监听器 */
    private RecyclerView.OnScrollListener scrollListener = new RoomListScrollListener(this);
    /** 数据加载回调 */
    protected RoomListPresenter.RoomListView loadCallback = new RoomListLoadCallback(this);

    public BaseRoomListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null when no arguments were set, so the fragment must be created with
        // a Bundle holding this key.
        category = (ChatRoomCategory) getArguments().getSerializable("chatroom_category");
        rootView = inflater.inflate(R.layout.chatroom_hall_tab_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views must be found before loading, because an offline load calls showError at once, and
        // that inflates emptyStub through showEmpty.
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
        onViewsReady();
    }

    /**
     * 初始化视图.
     */
    protected void initViews() {
        emptyStub = (ViewStub) rootView.findViewById(R.id.vs_empty_data);
    }

    /**
     * 首次需显示数据时才初始化RecyclerView
     */
    private void initRecyclerView() {
        // Only the first call builds the list; later calls keep the existing adapter and its
        // items.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chatroom_list);

            adapter = new ChatroomRoomListAdapter(getContext());
            RoomListSpanSizeLookup spanSizeLookup = new RoomListSpanSizeLookup(this);
            // Two spans per row; RoomListSpanSizeLookup widens position 0 and the footer to both
            // spans.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setRecycleChildrenOnDetach(true);
            layoutManager.setSpanSizeLookup(spanSizeLookup);

            // The decoration gets the same lookup so it can tell full-width items from half-width
            // ones when spacing them.
            recyclerView.addItemDecoration(new GridSpacingDecoration(spanSizeLookup, getResources().getDimensionPixelSize(R.dimen.chatroom_list_item_space)));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 视图组装完毕.
     */
    protected void onViewsReady() {
    }

    /**
     * 更新滚动数据显示状态
     */
    void updateScrollState(LoadStateHolder.LoadState loadState) {
        /* 列表尚未初始化时无需更新 */
        if (adapter == null) {
            return;
        }
        adapter.setFooterState(loadState);
        // The state is read back from the adapter instead of using loadState directly. NORMAL
        // registers the scroll listener so that reaching the bottom loads more. NO_MORE
        // unregisters it so no further loadMore calls happen.
        switch (adapter.getFooterState()) {
            case NORMAL:
                recyclerView.addOnScrollListener(scrollListener);
                break;
            case NO_MORE:
                recyclerView.removeOnScrollListener(scrollListener);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据.
     */
    protected void initData() {
        loadData();
    }

    public void setHallListener(HallCallback listener) {
        hallListener = listener;
    }

    /**
     * 加载房间数据
     */
    public synchronized void loadData() {
        // The presenter is created once, on the first load, and reused for later refreshes;
        // synchronized keeps two concurrent calls from creating two presenters.
        if (loader == null) {
            loader = createLoader();
        }

        /* 显示空数据视图  */
        if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
            // With no network, no request is made and the empty view is shown through the same
            // path as a load error.
            loadCallback.showError(null);
        } else {
            if (hallListener != null) {
                // The hall is hidden while refreshing; the callback shows it again on success or
                // error.
                hallListener.onHallHidden();
            }
            loader.refresh(category);
        }
    }

    /**
     * 创建ChatRoomLoader
     *
     * @return RoomListPresenter
     */
    protected abstract RoomListPresenter createLoader();

    /**
     * 显示空数据视图
     */
    final void showEmpty() {
        // A ViewStub can only be inflated once, so the inflated view is cached and reused on later
        // calls.
        if (emptyView == null) {
            emptyView = (ViewGroup) emptyStub.inflate();
        }

        // The grid does not exist if no rooms have ever been shown.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示房间列表
     *
     * @param rooms
     *            房间
     */
    void showRooms(List<IChatRoom> rooms) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // Builds the grid on the first non-empty result; later calls reuse it.
        initRecyclerView();

        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(rooms);
    }

    /**
     * 获取已显示房间数量.
     *
     * @return 已显示房间数量.
     */
    public int getLoadedCount() {
        // This is the adapter's current item count as reported by the callback, and 0 before the
        // list exists.
        return loadCallback == null ? 0 : loadCallback.getOffset();
    }

    /**
     * 当前是否有刷新请求正在执行.
     *
     * @return true,当前有刷新请求正在执行; false,当前无刷新请求
     */
    public boolean isLoading() {
        return loader != null && loader.isLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter, asks the presenter to cancel its work, and drops the hall listener
        // so that the host is no longer referenced after destruction.
        if (adapter != null) {
            adapter.release();
        }
        if (loader != null) {
            loader.cancel();
        }
        hallListener = null;
    }
}
