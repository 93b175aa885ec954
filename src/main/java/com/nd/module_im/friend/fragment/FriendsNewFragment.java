/*
 * Shows the user's friends in a list with pinned section headers, as the view that a
 * FriendListPresenterImpl drives. The presenter is built in onCreate, the list views in
 * onCreateView and the adapter in onActivityCreated, which then calls presenter.refresh(). The
 * presenter answers through showLoading, showFriends and showError. showFriends attaches the
 * adapter on its first call, adds the file-assistant header at most once per view, sorts the
 * friends into the adapter and forwards them to the hosting activity. onDestroyView stops the
 * presenter, releases the adapter and clears the header flag.
 */
package com.nd.module_im.friend.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.friend.adapter.FriendListAdapter;
import com.nd.module_im.friend.presenter.FriendListPresenter;
import com.nd.module_im.friend.group.FriendListPresenterImpl;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 新的好友列表Fragment
 */
public class FriendsNewFragment extends Fragment implements AdapterView.OnItemClickListener,
        FriendListPresenter.FriendListView {
    protected View rootView;

    protected FriendListAdapter adapter;
    protected FriendListPresenter presenter;

    private FriendsHost host;
    private FriendsDataListener dataListener;
    /**
     * Makes repeated showFriends calls add the file-assistant header only once. It is reset in
     * onDestroyView so that the next list view gets its own header.
     */
    private boolean fileAideAdded = false;
    private TextView emptyView;
    private PinnedHeaderListView listView;
    protected ProgressBar progressBar;

    public FriendsNewFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the presenter exists before any list view does.
        // isHeaderEnabled is read only here, once.
        this.presenter = new FriendListPresenterImpl(this, getResources(), isHeaderEnabled());
    }

    /**
     * Subclasses may override this; the value is handed to the presenter once, in onCreate.
     */
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 在inflater中获取对应的Theme
        inflater = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme);

        // The themed inflater is also used for the pinned header below, so both views get the IM
        // module style.
        rootView = inflater.inflate(R.layout.im_chat_fragment_friends_new, container, false);
        this.listView = (PinnedHeaderListView) rootView.findViewById(R.id.friendlist_friend_list_new);
        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb);


        // 设置titlePinnedHeader
        View pinnedHeader = inflater.inflate(R.layout.im_chat_pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(pinnedHeader);

        return rootView;
    }

    /**
     * 第一个头部header，文件小助手
     */
    public void addFileAideHeader() {
        final Activity activity = getActivity();
        if (null != activity && !activity.isFinishing()) {

            //初始化view和数据
            View view = LayoutInflater.from(activity).inflate(R.layout.im_chat_friendlist_fileaide_item, this.listView, false);
            ImageView ivFileAideAvatar = (ImageView) view.findViewById(R.id.user_item_img_face);

            //设置头像
            AvatarManger.instance.displayAvatar(
                    MessageEntity.APP_AGENT,
                    "281474976720003",
                    ivFileAideAvatar,
                    true
            );
            ((TextView) view.findViewById(R.id.user_item_tx_name)).setText(R.string.im_chat_file_assistant);

            //设置点击事件
            View.OnClickListener onClickListener = new FileAssistantClickListener(this);

            // The same listener goes on the inner item layout and on the row itself, so a tap on
            // either one opens the chat.
            view.findViewById(R.id.ll_fileaide_item).setOnClickListener(onClickListener);
            view.setOnClickListener(onClickListener);
            this.listView.addHeaderView(view);
        }
    }

    protected FriendListAdapter createAdapter() {
        return new FriendListAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here but is attached to the list only on the first showFriends
        // call.
        this.adapter = createAdapter();
        this.adapter.setHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        this.adapter.setHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));

        this.listView.setOnItemClickListener(this);
        // Starts loading. Results come back through showLoading, showFriends and showError.
        this.presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.stop();
        this.adapter.release();
        // Without this reset, a recreated view would never get the file-assistant header, because
        // showFriends would still see it as added.
        this.fileAideAdded = false;
    }

    @Override
    public void showFriends(List<Friend> friends) {
        Activity activity = getActivity();

        // Returns early when detached or finishing, because inflating the header and using the
        // host callback both need a live activity.
        if (null == activity || activity.isFinishing()) {
            return;
        }

        // A null list and an empty list both show the empty text. The method then goes on as usual
        // and passes the same value to sortFriends and to the host.
        if (null == friends || friends.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }

        //当文件小助手列表可见，而当前还没有添加到列表中的时候，添加文件小助手在第一个位置
        if (CompPage_ChatList.isFileAideVisible() && !this.fileAideAdded) {
            this.fileAideAdded = true;
            addFileAideHeader();
        }

        // Attaches the adapter only once and also installs it as the list's scroll listener.
        if (this.listView.getAdapter() == null) {
            this.listView.setAdapter(this.adapter);
            this.listView.setOnScrollListener(this.adapter);
        }

        this.adapter.sortFriends(friends);
        // dataListener is the host activity, cast in onAttach. It receives the list after the
        // adapter has sorted it.
        if (null != this.dataListener) {
            this.dataListener.onFriendsChanged(friends);
        }

    }


    @Override
    public void showError(Throwable e) {
        Toast.makeText(getActivity(), ExceptionUtils.getDisplayMessage(getActivity(), e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        EventAspect.triggerEvent("IM_fren_search", "列表选择");
        // The friend is read from the tag on the row's container view, not from the position
        // argument. Header rows placed ahead of the friends therefore don't shift it. A row whose
        // tag isn't a Friend is only logged.
        if (null != view && null != view.findViewById(R.id.container)) {
            Object object = view.findViewById(R.id.container).getTag();
            if (null != object && object instanceof Friend) {
                ActivityUtil.goChatActivity(getActivity(), ((Friend) object).getUserId(), ((Friend) object).getConvId(), "", false);
            } else {
                Logger.e("chat", "friend tag set error");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement FriendsHost, or attaching throws IllegalArgumentException.
        // It is also cast to FriendsDataListener, so it must implement that interface too.
        if (!(activity instanceof FriendsHost)) {
            throw new IllegalArgumentException();
        }
        this.host = (FriendsHost) activity;
        this.dataListener = (FriendsDataListener) activity;
    }


    @NonNull
    public PinnedHeaderListView getListView() {
        return listView;
    }

    public interface FriendsDataListener {
        void onFriendsChanged(List<Friend> friends);
    }

    /**
     * Marker interface with no methods; onAttach only checks that the activity implements it.
     */
    public interface FriendsHost {

    }
}
