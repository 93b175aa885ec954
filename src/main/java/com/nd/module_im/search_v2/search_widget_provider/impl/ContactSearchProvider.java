/*
 * Supplies the contact section of the search widget as a local search, showing three rows by
 * default. The search itself comes from AbstractSearchProvider, and getSearchObservable narrows
 * each result list with ResultFilter. Each row is an inflated container whose FrameLayout holds a
 * user info view. That view is built on the first bind, kept in the layout's tag and rebound on
 * later binds. A click goes through ContactClickListener to openChat, which runs
 * ConversationOnSubscribe on the io scheduler and delivers the result to ConversationSubscriber on
 * the main thread.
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
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.search_widget_provider.holder.ContainerViewHolder;
import com.nd.module_im.search_v2.tab.ContactSearchTab;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactSearchProvider extends AbstractSearchProvider implements ISearchProviderConfig {

    public ContactSearchProvider() {
        // Never runs; only keeps a class reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every item gets the same view type, so one row layout serves all contacts. The cast assumes
     * the widget passes SearchItem objects.
     */
    @Override
    public int getItemViewType(Object item) {
        return itemViewTypeOf((SearchItem) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem(holder, (SearchItem) item);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_contact;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_contact;
    }

    /**
     * Identifies this provider as the source of its results, in the same way im_org_node
     * identifies the organisation node provider.
     */
    @Override
    public String getSearchSourceCode() {
        return "im_contact";
    }

    @Override
    public int getDefaultSectionItemCount() {
        return 3;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    /**
     * Gives AbstractSearchProvider a ContactSearchTab built with a null argument.
     */
    @Override
    protected SearchTab createSource() {
        return new ContactSearchTab(null);
    }

    /**
     * Always 0, which matches onCreateViewHolder: it ignores viewType and always inflates the same
     * layout.
     */
    public int itemViewTypeOf(SearchItem item) {
        return 0;
    }

    /**
     * The inflated view is not attached yet (false), so the RecyclerView can add it itself. The
     * ContainerViewHolder exposes the FrameLayout that bindItem fills.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_item_userinfo, parent, false);
        return new ContainerViewHolder(view);
    }

    /**
     * Builds a fresh user info request for the item's uid on every bind. Holders of any other type
     * are left untouched.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, SearchItem item) {
        if (holder instanceof ContainerViewHolder) {
            ContainerViewHolder containerViewHolder = (ContainerViewHolder) holder;
            FrameLayout view = containerViewHolder.container;
            //渲染ui
            ParamsBuilder builder = ParamsBuilder.createDefault();
            // The view manager and the request factory come from the same component. The factory
            // hands out both the request builder and the nickname builder used below.
            IGroupViewManager vm = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
            final IGroupRequestFactory factory = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory();
            final GroupRequestBuilder paramsBuilder = factory.obtainGroupRequestBuilder();
            // Sets bits 1 and 2, so the default view type passed is 6.
            paramsBuilder.setDefaultViewType(1 << 1 | 1 << 2);
            paramsBuilder.setComponentId("A03");                   //给个默认ID
            // The item key is read as the uid, so a contact key is expected to be numeric. The
            // same key is also used for the cache lookup below.
            paramsBuilder.setUid(StringUtils.getLong(item.getKey()));             //设置uid
            paramsBuilder.setExtraParam(builder.getParams());                                 //设置附加参数
            paramsBuilder.setContext(view.getContext());             //设置合理的context
            // 设置昵称
            String nickname = null;
            // The PersonSearchItem display name is only a fallback, because a cached user
            // overwrites it. For example, an item named "A" whose cached user is named "B" shows
            // "B".
            if (item instanceof PersonSearchItem) {
                nickname = ((PersonSearchItem) item).getDisplayName();
            }
            // The cast assumes the USER cache stores User objects for these keys.
            User user = (User) ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getFromCache(item.getKey());
            if (user != null) {
                nickname = UserHelper.getUserDisplayName(user);
            }
            // When neither source gives a name, no nickname builder is set on the request.
            if (!TextUtils.isEmpty(nickname)) {
                DefaultNicknameBuilder nameBuilder = factory.obtainNameBuilder();
                nameBuilder.setNickname(nickname);
                paramsBuilder.setDefaultNicknameBuilder(nameBuilder);
            }
            // The FrameLayout tag tells whether this recycled row already holds a view. If the tag
            // is null, the view is built, attached and stored in the tag. Otherwise the stored
            // view is rebound with the new request, so no second child is added.
            if (view.getTag() == null) {
                //第一次构建uiv
                IUserInfoGroupView uiv = vm.getGroupView(paramsBuilder);
                view.addView(uiv.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setTag(uiv);
            } else {
                //复用uiv
                paramsBuilder.setRecycleUIV((IUserInfoGroupView) view.getTag());
                vm.bindGroupView(paramsBuilder);
            }

            // A new listener on every bind ties the click to the item shown now, so a recycled row
            // does not open the contact it showed before.
            containerViewHolder.container.setOnClickListener(new ContactClickListener(this, item));
        }
    }

    @Override
    void openItem(View view, SearchItem item) {
    }

    /**
     * Each list from the base search is mapped through ResultFilter, which receives this provider
     * and the same condition.
     */
    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        return super.getSearchObservable(condition).map(new ResultFilter(this, condition));
    }

    /**
     * The cast assumes contact results are PersonSearchItem; any other SearchItem throws
     * ClassCastException here. The clicked view is passed on so the subscriber can use it when the
     * result arrives on the main thread.
     */
    @Override
    void openChat(final View view, SearchItem item) {
        final PersonSearchItem pItem = (PersonSearchItem) item;
        Observable.create(new ConversationOnSubscribe(this, pItem))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConversationSubscriber(this, view, pItem));
    }
}
