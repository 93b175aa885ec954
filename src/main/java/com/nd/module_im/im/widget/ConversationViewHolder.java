/*
 * Binds one recent-conversation row. bindConversation sets the avatar directly and subscribes the
 * name stream on its own. It then builds one Observable of Action0 for each other row element: up
 * time, latest message, title, unread count, unread dot, mute state, last-message read status and
 * chat level. Each stream gets an error fallback and all are merged, subscribed on the io
 * scheduler and observed on the main thread. Every subscription goes into one
 * CompositeSubscription, which is replaced on each bind and unsubscribed in reset, so a recycled
 * holder stops receiving updates for its old conversation.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.draggabletip.GooViewListener;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.android.skin.loader.SkinManager;
import com.nd.module_im.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.P2PConversation;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 最近对话列表item view holder.<br>
 */
public class ConversationViewHolder extends RecyclerView.ViewHolder implements MultiLanguageItemPresenter.View
{
    protected ImageView avatarView;

    protected TextView timeView;

    protected TextView nameView;

    protected TextView messageView;

    protected TextView unreadCountView;

    protected ImageView unreadDotView;

    FrameLayout unreadCountLayout;

    TextView unreadTipView;

    /**
     * Cleared at the start of each bind in buildUpTimeObservable and read through isUpTimeVisible.
     */
    boolean upTimeVisible;

    protected MultiLanguageItemPresenter itemPresenter;

    protected GooViewListener dragTipListener;

    TextView extraTextView;

    ViewStub chatLevelStub;
    /**
     * 会话列表中，聊天等级icon
     */
    ImageView chatLevelIconView;

    /**
     * A CompositeSubscription cannot be reused once unsubscribed, because anything added later is
     * unsubscribed at once; that is why bindConversation creates a fresh one on every bind.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ConversationViewHolder(View itemView)
    {
        super(itemView);
        // View lookups run once per holder here in the constructor, not on every bind.
        this.initViews(itemView.getContext());
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    private void initViews(Context context)
    {
        // 初始化表情资源
        EmotionManager.getInstance().initData(context);

        // Each id must exist in the inflated item layout; otherwise the field stays null and the
        // first bind that touches it throws.
        this.avatarView = (ImageView) this.itemView
                .findViewById(R.id.imgLogo);
        this.timeView = (TextView) this.itemView
                .findViewById(R.id.tvTime);
        this.nameView = (TextView) this.itemView.findViewById(R.id.tvName);
        this.messageView = (TextView) this.itemView
                .findViewById(R.id.tvMsg);
        this.unreadCountView = (TextView) this.itemView
                .findViewById(R.id.tvUnreadCount);
        this.unreadDotView = (ImageView) this.itemView
                .findViewById(R.id.iv_unread_point);
        this.unreadCountLayout = (FrameLayout) this.itemView
                .findViewById(R.id.fl_UnreadCount);
        this.unreadTipView = (TextView) this.itemView
                .findViewById(R.id.tv_unread_tip);
        // The presenter gets this holder as its View; setRealContent below is the callback it
        // implements.
        this.itemPresenter = new MultiLanguageItemPresenter(this);
        this.chatLevelIconView = (ImageView) this.itemView
                .findViewById(R.id.chatLevelIcon);
    }

    public void bindConversation(@NonNull IRecentConversation conversation)
    {
        // The avatar is set synchronously, before any stream exists.
        conversation.showAvatar(this.avatarView);
        // The previous bind's streams are stopped first so late emissions for the old conversation
        // cannot overwrite this row.
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed())
        {
            this.subscriptions.unsubscribe();
        }
        this.subscriptions = new CompositeSubscription();

        // The name stream is subscribed separately from the merged stream, so its errors go to
        // NameErrorHandler and it gets no io/main scheduler switch here.
        bindName(conversation);

        // Several build methods also reset their view to a default synchronously on this thread
        // (unread count INVISIBLE, unread tip GONE, chat level GONE) before anything is emitted.
        Observable<Action0> upTime = buildUpTimeObservable(conversation);
        Observable<Action0> latestMsg = buildLatestMsgObservable(conversation);
        Observable<Action0> avatar = buildTitleObservable(conversation);
        Observable<Action0> unreadCount = buildUnreadCountObservable(conversation);
        Observable<Action0> unreadDot = buildUnreadDotObservable(conversation);
        Observable<Action0> removeMute = buildUnDisturbObservable(conversation);
        Observable<Action0> lastMsg = buildLastMessageObservable(conversation);
        Observable<Action0> chatLevel = buildChatLevelObservable(conversation);

        // The list order does not set delivery order, because merge passes items on as each source
        // emits them.
        ArrayList<Observable<Action0>> observableArray = new ArrayList<>();
        observableArray.add(upTime);
        observableArray.add(latestMsg);
        observableArray.add(avatar);
        observableArray.add(unreadCount);
        observableArray.add(unreadDot);
        observableArray.add(removeMute);
        observableArray.add(lastMsg);
        observableArray.add(chatLevel);

        ArrayList<Observable<Action0>> safeObArray = new ArrayList<>();
        Observable<Action0> subOb;
        for (Observable<Action0> action0Observable : observableArray) {
            // ReportingErrorFallback swaps a failed source for a single null item, so one failing
            // source does not end the merge; the merged stream can therefore carry null actions,
            // as can the chat-level stream.
            subOb = action0Observable
                    .onErrorResumeNext(new ReportingErrorFallback(this));
            safeObArray.add(subOb);
        }

        // subscribeOn makes the sources subscribe on io, and observeOn delivers every action on
        // the main thread, where view changes are allowed.
        Observable<Action0> combineOb = Observable.merge(safeObArray)
                                                  .subscribeOn(Schedulers.io())
                                                  .observeOn(AndroidSchedulers.mainThread());

        // The merged subscription sits in the same composite as the name subscription, so reset or
        // the next bind stops both together.
        this.subscriptions.add(combineOb.subscribe(new ActionSubscriber(this)));

        // Listeners are rebuilt with the current conversation on every bind, replacing those of
        // the previous one.
        this.itemView.setOnClickListener(new ConversationClickListener(this, conversation));
        this.avatarView.setOnClickListener(new AvatarClickListener(this, conversation));
        this.itemView.setOnLongClickListener(new ConversationLongClickListener(this, conversation));
    }

    /**
     * 聊天等级icon
     */
    private Observable<Action0> buildChatLevelObservable(IRecentConversation conversation) {
        // Starts hidden on every bind so a recycled row does not keep another conversation's icon.
        chatLevelIconView.setVisibility(View.GONE);
        Observable<Action0> chatLevelObservable;
        // Only P2P conversations ask the intimacy plugin for a level icon; without the plugin, or
        // for other conversation types, Observable.just(null) emits one null item and completes.
        if (conversation instanceof P2PConversation) {
            IChatIntimacyFunction chatIntimacyFunction = PluginFunctions.getChatIntimacyFunction();
            if (chatIntimacyFunction != null) {
                chatLevelObservable = chatIntimacyFunction.getChatLevelIcon(conversation.getConversationId()).map(new AvatarLoadFunc(this));
            } else {
                chatLevelObservable = Observable.just(null);
            }
        } else { // 群聊/公众号 不显示聊天等级
            chatLevelObservable =Observable.just(null);
        }
        return chatLevelObservable;
    }

    /**
     * 标题观察
     */
    private Observable<Action0> buildTitleObservable(IRecentConversation conversation)
    {
        // debounce keeps only the last title of a burst: titles emitted 20 ms apart yield one
        // action 100 ms after the last. By default debounce emits on the computation scheduler,
        // and the later observeOn moves the result to the main thread.
        return conversation.getBigTitle().debounce(100, TimeUnit.MILLISECONDS).map(new ImageTitleFunc(this,conversation));
    }

    /**
     * 创建最后一条消息已读状态观察者
     */
    private Observable<Action0> buildLastMessageObservable(IRecentConversation conversation)
    {
        // The cast truncates the text size in pixels, for example 42.7 becomes 42.
        int textSize = (int) this.messageView.getTextSize();
        // 初始化成不显示
        this.unreadTipView.setVisibility(View.GONE);
        // Uses the item view's context, while the name and latest-message streams use the
        // application context.
        Observable<Boolean> dot = conversation.getLastMessageReadStatus(this.itemView.getContext(),textSize);
        return dot.map(new VisibilityFunc(this));
    }

    /**
     * 未读小红点
     */
    private Observable<Action0> buildUnreadDotObservable(IRecentConversation conversation)
    {
        Observable<Boolean> dot = conversation.getUnreadDot();
        // Each unread-dot Boolean becomes an action through GroupVisibilityFunc.
        return dot.map(new GroupVisibilityFunc(this));
    }

    /**
     * 免打扰开关
     */
    private Observable<Action0> buildUnDisturbObservable( IRecentConversation conversation)
    {
        Observable<Boolean> unDisturb = conversation.getUnDisturb();
        // Each mute Boolean becomes an UnreadDotBackgroundAction that picks the unread badge
        // background.
        return unDisturb.map(new UnreadDotFunc(this));
    }

    private void bindName(IRecentConversation conversation)
    {
        // Math.round rounds the text size (the 1.f factor leaves it unchanged), so 42.7 gives 43,
        // where the message streams truncate it to 42.
        Observable<CharSequence> nameStream = conversation.getName(this.itemView.getContext().getApplicationContext(), Math.round(this.nameView.getTextSize() * 1.f));
        this.subscriptions.add(nameStream.subscribe(new NameTextSetter(this), new NameErrorHandler(this)));
    }

    /**
     * 创建最后一条消息观察者
     */
    private Observable<Action0> buildLatestMsgObservable(IRecentConversation conversation)
    {
        int textSize = (int) this.messageView.getTextSize();
        Observable<ArrayMap<String, Object>> msgStream = conversation.getLatestMsgInfo(this.itemView.getContext().getApplicationContext(), textSize);
        // LatestMsgFilter drops maps first, and LatestMsgFunc wraps each map that passes into a
        // LatestMsgAction.
        return msgStream.filter(new LatestMsgFilter(this)).map(new LatestMsgFunc(this));
    }

    private Observable<Action0> buildUpTimeObservable(IRecentConversation conversation)
    {
        //初始化成标记为已读
        this.upTimeVisible = false;
        Observable<Long> timeStream = conversation.getUpTime();
        // doOnNext runs UnreadFlagAction for each time value before UpTimeFunc maps that value
        // into an action.
        return timeStream.doOnNext(new UnreadFlagAction(this)).map(new UpTimeFunc(this));
    }

    /**
     * 应用背景
     */
    private void applySkinBackground(@DrawableRes int val)
    {
        // Registers the row's "background" attribute with SkinManager, together with the given
        // drawable id.
        SkinManager.getInstance().addSkinChangeableView(this.itemView.getContext(),
                this.itemView, "background", val);
    }

    /**
     * 未读消息条数.
     */
    private Observable<Action0> buildUnreadCountObservable(IRecentConversation conversation)
    {
        // 初始化未读默认是不可见的
        this.unreadCountView.setVisibility(View.INVISIBLE);

        Observable<Integer> unreadCountStream = conversation.getUnreadCount();
        return unreadCountStream.map(new UnreadBadgeFunc(this, conversation));
    }

    @Override
    public void setRealContent(CharSequence val)
    {
        // Null or empty text is ignored, so the message already shown stays.
        if (!TextUtils.isEmpty(val))
        {
            messageView.setText(val);
        }
    }

    public boolean isUpTimeVisible()
    {
        return upTimeVisible;
    }

    /**
     * Resets the drag tip listener if one is set and stops all current streams; the composite is
     * then unusable, so the next bindConversation must create a new one, as it does.
     */
    public void reset()
    {
        if (dragTipListener != null)
        {
            dragTipListener.reset(false);
        }
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed())
        {
            this.subscriptions.unsubscribe();
        }
    }

}
