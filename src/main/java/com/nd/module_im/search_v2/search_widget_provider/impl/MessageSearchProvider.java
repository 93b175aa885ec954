/*
 * Widget provider for chat history, built on the IM SDK's message search. getSearchObservable
 * keeps the latest condition and chains three steps: MessageSearchFunc maps the condition to a
 * search builder, MessageSearchFlatMapper runs that builder, and MessageResultMapper adjusts and
 * returns the messages. The stored condition is read later by the section header and by every row
 * bind, so both reflect the most recent search request. Rows are SearchMessageItemView layouts
 * whose own holders do the binding and clearing.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.search_widget_provider.view.SearchMessageItemView;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;

public class MessageSearchProvider implements ISearchProvider, ISearchProviderConfig {
    /**
     * Condition from the most recent getSearchObservable call. It is null before the first search.
     */
    private ISearchCondition condition;

    public MessageSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<ISearchedMessage>> getSearchObservable(ISearchCondition condition) {
        // Stored at once, before the returned stream is subscribed.
        this.condition = condition;
        return Observable.just(condition).map(new MessageSearchFunc(this, condition))
                .flatMap(new MessageSearchFlatMapper(this, condition))
                .map(new MessageResultMapper(this, condition));
    }

    @Override
    public int getDefaultSectionItemCount() {
        return 0;
    }

    @Override
    public CharSequence getSectionHeaderString(Context context) {
        ParamUtils.checkNotNull(context, "context == null.");
        String headStr = context.getString(R.string.im_chat_hisory_message);
        Bundle extras = condition != null ? condition.getExtraParams() : null;
        CharSequence result = headStr;
        // A headTip extra in the condition replaces the default history header. With no condition
        // or no such key, the string resource is used.
        if (null != extras && extras.containsKey("headTip")) {
            result = extras.getCharSequence("headTip");
        }
        return result;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public CharSequence getSectionFooterString(Context context) {
        // Returns whatever footerText gives, which is null in this class.
        // getSectionFooterStringResId supplies a resource id separately.
        String result = footerText(context);
        return result;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_hisory_message;
    }

    @Override
    public int getItemViewType(Object object) {
        return viewTypeOf((ISearchedMessage) object);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.ALL;
    }

    public String footerText(Context context) {
        return null;
    }

    /**
     * 现在是所有类型的消息都做这样的处理
     */
    public int viewTypeOf(ISearchedMessage item) {
        return 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemWidget = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_hismg_item,
                        parent,
                        false);
        // The inflated root must be a SearchMessageItemView. It creates its own holder, and that
        // holder is returned.
        SearchMessageItemView itemView = (SearchMessageItemView) itemWidget;
        RecyclerView.ViewHolder viewHolder = itemView.getHolder();
        return viewHolder;
    }

    public void bindMessage(RecyclerView.ViewHolder holder, ISearchedMessage item) {
        // The stored condition goes with each message, so every bind uses the latest search's
        // settings.
        if (holder instanceof SearchMessageItemView.SearchMessageViewHolder) {
            ((SearchMessageItemView.SearchMessageViewHolder) holder).bind(item, condition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindMessage( holder, (ISearchedMessage) item);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Lets the holder release what bind set up before the row is reused.
        if (holder instanceof SearchMessageItemView.SearchMessageViewHolder) {
            ((SearchMessageItemView.SearchMessageViewHolder) holder).clear();
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyWord) {
        return null;
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public String getSearchSourceCode() {
        return "im_chat";
    }

}
