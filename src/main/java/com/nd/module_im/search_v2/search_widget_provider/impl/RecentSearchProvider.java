/*
 * Shows recent contacts in the search widget, rendering each row with the user info group view
 * component inside a ContainerViewHolder. Results come from a UsuallySearchTab matched by
 * PersonMatcher and are returned on the first request only. bindItem builds a group request for
 * the row's user, reuses the group view kept in the container's tag when the holder is recycled,
 * and attaches an ItemClickListener so taps go to openChat, which opens a one-to-one chat.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.ParamsBuilder;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.search_v2.conversation.PersonMatcher;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.search_widget_provider.holder.ContainerViewHolder;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.module_im.search_v2.tab.UsuallySearchTab;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;

public class RecentSearchProvider extends AbstractSearchProvider {

    public RecentSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Row taps are handled by the container's ItemClickListener instead, which calls openChat.
     */
    @Override
    void openItem(View view, SearchItem item) {
        // open no chat
    }

    @Override
    public int getItemViewType(Object item) {
        return resolveViewType((SearchItem) item);
    }

    /**
     * A single view type 0 means onCreateViewHolder inflates the same layout every time and
     * ignores viewType.
     */
    public int resolveViewType(SearchItem item) {
        return 0;
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition filter) {
        // Offsets past zero return an empty list, ending paging after the first batch.
        if (filter.getOffset() > 0) {
            return Observable.just(new ArrayList<SearchItem>());
        }

        return super.getSearchObservable(filter);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.im_chat_layout_searchwidget_item_userinfo, parent, false);
        return new ContainerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindItem(holder, (SearchItem) data);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, SearchItem data) {
        // Holders of any other type are left untouched.
        if (holder instanceof ContainerViewHolder) {
            ContainerViewHolder h = (ContainerViewHolder) holder;
            FrameLayout container = h.container;
            ParamsBuilder paramsBuilder = ParamsBuilder.createDefault();
            IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
            IGroupRequestFactory factory = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory();
            GroupRequestBuilder builder = factory.obtainGroupRequestBuilder();
            builder.setDefaultViewType(6);
            builder.setComponentId("A03");
            // The item key is parsed as the numeric user id; the same key is used below to look
            // the user up in the USER contact cache.
            builder.setUid(StringUtils.getLong(data.getKey()));
            builder.setExtraParam(paramsBuilder.getParams());
            builder.setContext(container.getContext());

            String nickname = null;
            if (data instanceof PersonSearchItem) {
                PersonSearchItem personSearchItem = (PersonSearchItem) data;
                nickname = personSearchItem.getDisplayName();
            }

            // A cached user's display name overrides the item's own, e.g. an item named Amy whose
            // cached user displays as Amy Li shows Amy Li; with no name from either source no
            // default nickname builder is set.
            User userInfo = (User) ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getFromCache(data.getKey());
            if (userInfo != null) {
                nickname = UserHelper.getUserDisplayName(userInfo);
            }

            if (!TextUtils.isEmpty(nickname)) {
                DefaultNicknameBuilder nicknameBuilder = factory.obtainNameBuilder();
                nicknameBuilder.setNickname(nickname);
                builder.setDefaultNicknameBuilder(nicknameBuilder);
            }

            IUserInfoGroupView uiv;

            // the container's tag holds the group view once created, so recycled holders rebind it
            if (container.getTag() == null) {
                uiv = groupViewManager.getGroupView(builder);
                container.addView(uiv.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setTag(uiv);
            } else {
                // Passing the stored view as the recycle target lets the component rebind it, so
                // the container keeps one child instead of gaining another on every bind.
                builder.setRecycleUIV((IUserInfoGroupView) container.getTag());
                groupViewManager.bindGroupView(builder);
            }
            // A new listener replaces the old one on each bind, so a recycled row opens the chat
            // for its current item.
            h.container.setOnClickListener(new ItemClickListener(this, data));

        }
    }


    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_usually;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_recent";
    }

    @Override
    protected SearchTab createSource() {
        return new UsuallySearchTab<>(new PersonMatcher(), null);
    }

    @Override
    void openChat(View view, SearchItem item) {
        // openChat expects a PersonSearchItem; the user id is passed as a string with the display
        // name, null as the second id and the flag false.
        PersonSearchItem result = (PersonSearchItem) item;
        ActivityUtil.goChatActivity(view.getContext(),
                result.getUserId() + "",
                null,
                result.getDisplayName(),
                false);
    }
}
