/*
 * Row view for one message search result, filled by bind and torn down by clearSubscriptions
 * through SearchMessageViewHolder. bind sets the time, the avatar, a display name streamed from
 * the contact cache, and either a match-count summary or the single match's highlighted text. The
 * helper classes in this package do the streaming and reset the subscription fields when their
 * streams end. Clicking a multi-match row opens a scoped stateless search. Clicking a single match
 * runs an agent lookup off the main thread, then navigates.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索消息结果项，用于展示符合条件的消息列表
 */
public class SearchMessageItemView extends RelativeLayout {

    private ImageView avatarView;
    TextView nameView;
    private TextView timeView;
    TextView contentView;

    public SearchMessageItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up only after inflation, so bind must not run before this, or
        // these fields are still null.
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * 获得视图对应的ViewHolder
     */
    public RecyclerView.ViewHolder getHolder() {
        return new SearchMessageViewHolder(this);
    }

    /**
     * 取消订阅
     */
    public void clearSubscriptions() {
        // Stops pending name, content and agent streams so their results no longer reach this row,
        // for example when the holder is recycled.
        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }
        if (matchSubscription != null) {
            matchSubscription.unsubscribe();
        }
        if (agentSubscription != null) {
            agentSubscription.unsubscribe();
        }
    }

    /**
     * Package-private so the subscriber classes can null them when their streams end;
     * subscribeAgentUser treats a non-null agentSubscription as a lookup in progress.
     */
    Subscription nameSubscription;
    Subscription matchSubscription;
    Subscription agentSubscription;

    /**
     * 绑定数据
     */
    public void bind(final ISearchedMessage message, final ISearchCondition condition) {
        // Clears any listener from an earlier binding; for a single match the new listener is set
        // only once the message loads.
        setOnClickListener(null);
        String chatterUri = message.getChatterUri();
        // Group entities use the group cache; any other chatter's cache type is derived from its
        // URI.
        ContactCacheType type = message.getEntityGroupType() == EntityGroupType.GROUP ? ContactCacheType.GROUP : CommonUtils.getContactCacheTypeFromUri(chatterUri);

        Bundle extra = condition.getExtraParams();
        // A convId key in the condition's extras marks a search inside one conversation, as
        // openSearchResult sets up.
        boolean inConv = extra != null && extra.containsKey("convId");
        if (inConv) {
            //会话内搜索，显示时间
            String time = TimeUtils.getVTLastTime((message.getLastTime() >> 32) * 1000L, false);
            timeView.setText(time);
            timeView.setVisibility(View.VISIBLE);
        } else {
            //全局搜索，不显示时间
            timeView.setVisibility(View.GONE);
        }
        AvatarManger.instance.displayAvatar(message.getEntityGroupType(), chatterUri, avatarView, true);

        //绑定名字
        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }
        nameSubscription = ContactCacheManagerProxy.getInstance().getDisplayName(type, chatterUri).subscribe(new DisplayNameSubscriber(this));
        //绑定匹配内容
        if (matchSubscription != null) {
            matchSubscription.unsubscribe();
        }
        // With more than one match the row shows a count and opens all matches on click; with one
        // match it loads the message, binds its click, resolves its text and highlights it.
        if (message.getMatchCount() > 1) {
            //绑定多条匹配信息
            contentView.setText(getContext().getString(R.string.im_chat_relative_message, message.getMatchCount() + ""));
            setOnClickListener(new MatchCountClickListener(this, message, condition));
        } else {
            //绑定单条匹配信息
            matchSubscription = message.getMessage().doOnNext(new MessageClickBinder(this, message)).flatMap(new MessageTextFunc(this)).subscribe(new ContentSubscriber(this, condition));
        }
    }

    void subscribeAgentUser(ISearchedMessage message, ISDPMessage sdpMessage) {
        // Only one lookup runs at a time; clicks while agentSubscription is set are dropped until
        // AgentUserSubscriber clears it. Loading runs on the IO scheduler, navigation on the main
        // thread.
        if (agentSubscription == null) {
            agentSubscription = Observable.create(new ConversationLoader(this, message)).flatMap(new ConversationToAgentFunc(this, message)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AgentUserSubscriber(this, message, sdpMessage));
        }
    }

    /**
     * Colours only the keyword: for count "3" and keyword "abc", start is the formatted first
     * string's length, end is start + 3, and the second string follows uncoloured.
     */
    private CharSequence buildRelativeTip(String count, String word) {
        StringBuilder builder = new StringBuilder(getContext().getString(R.string.im_chat_relative_message_tip1, count));
        int start = builder.length();
        builder.append(word);
        int end = builder.length();
        builder.append(getContext().getString(R.string.im_chat_relative_message_tip2));
        SpannableString spannable = new SpannableString(builder.toString());
        int color = getContext().getResources().getColor(R.color.im_chat_history_msg_search_hightlight_text);

        ForegroundColorSpan span = new ForegroundColorSpan(color);

        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    //启动新页面展示关联消息
    final void openSearchResult(ISearchedMessage message, ISearchCondition condition) {
        List<String> channelIds = new ArrayList<>();
        channelIds.add("im_chat");
        Bundle extra = new Bundle();
        extra.putString("convId", message.getConversationId());
        // The title is the name view's text at click time, whatever the name stream has shown so
        // far.
        String title = nameView.getText().toString();
        extra.putCharSequence("headTip", buildRelativeTip("" + message.getMatchCount(), condition.getKeyword()));
        extra.putString("chatterUri", message.getChatterUri());
        SearchManager.INSTANCE.startStateLessSearchActivity(getContext(), channelIds, new StateLessSearchCondition(this, condition, message, extra, title));
    }

    final void goChat(String convId, String chatterUri, EntityGroupType type, long sendTime) {
        boolean isGroup = type == EntityGroupType.GROUP;
        // Hides the soft keyboard before leaving the search page; isGroup selects group or single
        // chat.
        ActivityUtil.hideSoftInput(getContext());
        ActivityUtil.goChatActivity(getContext(), chatterUri, convId, null, isGroup, sendTime);
    }

    void openChatHistory(String convId, long msgId) {
        // The history page needs an activity, so the context is converted from a possible theme
        // wrapper.
        ChatHistoryMsgActivity.startAtMessage(StyleUtils.contextThemeWrapperToActivity(getContext()), convId, msgId);
    }

    public static class SearchMessageViewHolder extends RecyclerView.ViewHolder {

        private SearchMessageItemView messageView;

        public SearchMessageViewHolder(SearchMessageItemView itemView) {
            super(itemView);
            this.messageView = itemView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bind(ISearchedMessage msg, ISearchCondition condition) {
            messageView.bind(msg, condition);
        }

        public void clear() {
            messageView.clearSubscriptions();
        }

    }
}
