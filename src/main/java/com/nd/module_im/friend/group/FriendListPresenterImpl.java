/*
 * Builds the flat friend list shown by the view on top of the group loading in the base class.
 * During a load, onLoadStart clears the per-group map and onGroupLoaded stores each non-empty
 * group's friends under its group ID. When loading ends, onLoadError (called with null on success)
 * runs a second background pipeline over the groups that collects friends and shows them on
 * completion. With observation on, any friend change calls refresh, which starts a group load
 * unless one is already running.
 */
package com.nd.module_im.friend.group;

import android.content.res.Resources;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.nd.module_im.friend.presenter.FriendListPresenter;

/**
 * 通讯录
 *
 */
public class FriendListPresenterImpl extends FriendGroupPresenterBase
        implements IFriendChangedObserver, FriendListPresenter {
    FriendListView view;
    /**
     * Keyed by friend group ID. Only groups with at least one friend get an entry, and the map is
     * cleared at the start of every load.
     */
    LongSparseArray<List<Friend>> friendsByGroup;
    /**
     * The pipeline started by the latest load completion; the previous one is unsubscribed first,
     * so only the newest run reaches the view.
     */
    private Subscription searchSubscription;


    public FriendListPresenterImpl(FriendListView view, Resources resources, boolean isObserver) {
        super(resources, isObserver);
        if (isObserver) {
            _IMManager.instance.getMyFriends().addFriendChangedObserver(this);
        }

        this.view = view;
        friendsByGroup = new LongSparseArray<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Removed even when the constructor skipped registration because isObserver was false.
        _IMManager.instance.getMyFriends().removeFriendChangedObserver(this);
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }

    @Override
    protected void onLoadError(Throwable e) {
        if (view == null) {
            return;
        }
        // The Throwable argument is not examined: any call rebuilds the list from the current
        // friendGroups and friendsByGroup.
        view.showLoading(true);
        // Filled by FriendsToContactsFunc as each group's friends pass through, then shown by
        // FriendLoadCompleteAction.
        final ArrayList allFriends = new ArrayList<Friend>();
        // friendGroups is null when the IM manager returned no group list; in that case the view
        // gets an empty list and loading is turned off.
        if (friendGroups == null || friendsByGroup == null) {
            view.showLoading(false);
            view.showFriends(new ArrayList<Friend>());
            return;
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Each group goes through GroupFriendsLoader, FriendListFilter and then
        // FriendsToContactsFunc on the io scheduler. Items, errors and completion are delivered on
        // the main thread.
        searchSubscription = Observable.from(friendGroups)
                .map(new GroupFriendsLoader(this))
                .filter(new FriendListFilter(this))
                .flatMap(new FriendsToContactsFunc(this, allFriends))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendConsumeAction(this), new FriendLoadErrorAction(this), new FriendLoadCompleteAction(this, allFriends));
    }

    String toPinyin(String name) {
        // Only names whose first character is Chinese are converted, without tones or separators;
        // for example, 张三 becomes zhangsan. Other names, and empty or null names, are returned
        // unchanged.
        if (!TextUtils.isEmpty(name) && ChineseHelper.isChinese(name.charAt(0))) {
            return PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
        }
        return name;
    }

    public void refresh() {
        load();
    }

    @Override
    public void onFriendDataInit() {
        refresh();
    }

    @Override
    public void onAddFriend(Friend friend) {
        refresh();
    }

    @Override
    public void onRemoveFriend(String strFriendId) {
        refresh();
    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        refresh();
    }

    @Override
    protected void onGroupLoaded(FriendGroup group) {
        MyFriends myFriends = _IMManager.instance.getMyFriends();
        long groupId = group.getFriendGroupId();
        List<Friend> temp = myFriends.getFriendListByPage(groupId, 0, -1).getList();
        // Groups whose list is null or empty are skipped and get no map entry.
        if (temp != null && temp.size() > 0) {
            friendsByGroup.put(groupId, temp);
        }
    }

    @Override
    protected void onLoadStart() {
        friendsByGroup.clear();
    }
}
