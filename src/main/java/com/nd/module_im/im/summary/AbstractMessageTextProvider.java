/*
 * Builds the reactive text shown for a chat message in summaries: short text, sender plus content,
 * the at-me summary, and a plain description. Each path except summarize first tries
 * getRecallNotice, which emits a notice pair only for recalled messages and otherwise completes
 * empty, so switchIfEmpty falls through to the content path. The content path starts from the
 * subclass's getRecallPair and runs it through MultiLanguageItemPresenter replacement via the
 * loader classes, then through emotion decoding. Sender and at-me parts come from
 * ContactCacheManagerProxy lookups and are joined with combineLatest; the Boolean in each pair is
 * a flag that is set true for recall notices and ANDed through replacement.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 描述：抽象消息文本提供者（提供发送者名称和消息文本）
 */

public abstract class AbstractMessageTextProvider implements SummaryRenderer {
    /**
     * Appended after a sender's display name by SenderNameFormatter and SenderSuffixFormatter to
     * form the sender label.
     */
    static final String SUFFIX = "：";

    public AbstractMessageTextProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 消息的简短文本，撤回的消息为撤回提示
     *
     * @param context Context
     * @param message 消息
     * @return 简短文本，小概率是空
     */
    @Override
    public Observable<CharSequence> getShortText(final Context context, final ISDPMessage message) {
        // A recalled message yields only the notice text. Otherwise getRecallNotice completes
        // empty and switchIfEmpty substitutes the subclass content after multilingual replacement,
        // with no sender or at-me prefix and no emotion decoding.
        return getRecallNotice(context, message)
                .map(new PairTextSelector(this))
                .switchIfEmpty(getRecallPair(context, message)
                        .flatMap(new ReplaceOnlyLoader(this, message))
                        .map(new PairTextExtractor(this)));
    }

    /**
     * 获得发送者名称和消息内容
     *
     * @param context Context
     * @param message 消息
     * @return 发送者和内容，小概率是空
     */
    @Override
    public Observable<CharSequence> summarize(@NonNull Context context, @NonNull final ISDPMessage message, final int emojiSize) {
        // The name is looked up in the cache kind chosen by getCacheType, and an empty name falls
        // back to the raw sender id. Unlike buildSummary, this path checks neither recall nor
        // group membership before adding the label.
        Observable<CharSequence> nameObservable = ContactCacheManagerProxy
                .getInstance()
                .getDisplayNameExceptKey(getCacheType(message), message.getSender())
                .map(new SenderSuffixFormatter(this, message));

        Observable<Pair<Boolean, CharSequence>> contentObservable = getContentPair(context, message, emojiSize);

        // combineLatest emits only after both sources have emitted, so if the content source
        // completes without a value the summary emits nothing.
        return Observable.combineLatest(nameObservable, contentObservable, new SpannableConcatenator(this));
    }

    /**
     * 构造消息摘要（@提示、发送者：消息内容）
     *
     * @param context   Context
     * @param message   消息
     * @param emojiSize 表情大小
     * @return 消息摘要
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> buildSummary(final Context context, final ISDPMessage message, final int emojiSize) {
        // A recalled message yields only the notice, with no at-me prefix. Otherwise the at-me
        // hint, the group sender label and the decorated content are merged by RecallTextCombiner,
        // which also decides the returned flag.
        return getRecallNotice(context, message)
                .switchIfEmpty(
                        Observable.combineLatest(getAtMeText(context, message), getSenderLabel(message), getContentPair(context, message, emojiSize),
                                new RecallTextCombiner(this)));
    }

    /**
     * Shared by summarize and buildSummary. The subclass pair goes through language replacement
     * with its original flag ANDed back by FlagAndMapper, then EmotionDecorator renders emotion
     * codes at emojiSize.
     */
    private Observable<Pair<Boolean, CharSequence>> getContentPair(final Context context, final ISDPMessage message, final int emojiSize) {
        return getRecallPair(context, message)
                .flatMap(new ReplaceTextLoader(this, message))
                .map(new EmotionDecorator(this, emojiSize));
    }

    /**
     * Subclasses supply the content text paired with a flag. Every caller here sends this output
     * through MultiLanguageItemPresenter replacement before using it.
     */
    protected abstract Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context, ISDPMessage message);

    @Override
    public Observable<CharSequence> getDescription(final Context context, final ISDPMessage message) {

        // A recalled message yields only the notice text. Otherwise the description joins the
        // at-me hint, a sender label for other people's person messages (in one-to-one chats too)
        // and the content. Pairs whose flag is false are filtered out, so no description is
        // emitted for them, and emotion codes are decoded to text rather than images.
        return getRecallNotice(context, message)
                .map(new PairTextReader(this))
                .switchIfEmpty(
                        Observable.combineLatest(getAtMeText(context, message),
                                getSenderLabelIfPerson(message),
                                getRecallPair(context, message).flatMap(new ReplaceMessageTextLoader(this, message))
                                        .filter(new PairFlagExtractor(this)).map(new PairContentExtractor(this)),
                                new TextConcatenator(this)
                        ).map(new EmotionTextDecoder(this, context))
                );
    }

    /**
     * 若有人@自己了，返回相应的提示，否则返回空文本
     *
     * @param context  context
     * @param itemBean 消息
     * @return 是否有人@自己，然后返回一个标示符
     */
    @NonNull
    public Observable<CharSequence> getAtMeText(@NonNull Context context, @NonNull ISDPMessage itemBean) {
        // Only unread group messages can carry an at-me hint. Every other case returns empty text
        // so that combineLatest still receives a value.
        if (!MessageUtils.isGroupMessage(itemBean) || itemBean.isRead()) {
            return emptyText();
        }
        // At-me records are read from the conversation's extension, not from the message, so the
        // hint covers all pending mentions in that conversation.
        IConversation conversation = _IMManager.instance.getConversation(itemBean.getConversationId());
        if (conversation == null) {
            return emptyText();
        }
        IConversationExt_At ext = conversation.getExtraInfo(IConversationExt_At.class);

        if (ext == null) {
            return emptyText();
        }

        ArrayList<AtMeInfo> atList = ext.getAtMsgList();

        if (atList.size() <= 0) {
            return emptyText();
        }

        String atMeText;
        boolean isSameUser = true;

        // Checks whether all mentions came from one sender: any uid not already in the list ends
        // the loop with isSameUser false. Example: senders A, A, B gives the list [A, A] when B
        // arrives, so the result is false.
        List<String> senderUid = new ArrayList<>();
        for (AtMeInfo info : atList) {
            if (senderUid.size() > 0) {
                if (!senderUid.contains(info.getSenderUid())) {
                    isSameUser = false;
                    break;
                }
            }
            senderUid.add(info.getSenderUid());
        }

        // Masks the color to its low 24 bits and formats it as six hex digits with '#', dropping
        // alpha; for example 0xFFFF8800 becomes "#FF8800".
        String colorStr = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.im_chat_someone_at_you)));
        // With a single sender the hint names that user, using the cached display name or the uid
        // when the name is empty.
        if (isSameUser) {
            final String senderUidTmp = atList.get(0).getSenderUid();
            return ContactCacheManagerProxy
                    .getInstance()
                    .getDisplayNameExceptKey(getCacheType(itemBean), senderUidTmp)
                    .map(new AtNameFormatter(this, senderUidTmp, context, colorStr));
        }

        // With several senders a generic hint is used, with only the color filled in.
        atMeText = context.getString(R.string.im_chat_someone_at_you, colorStr);
        return Observable.just(atMeText);
    }

    /**
     * 群消息的“发送者：”
     */
    private Observable<CharSequence> getSenderLabel(ISDPMessage itemBean) {
        // In buildSummary only group messages get a sender label; one-to-one chats get empty text.
        return MessageUtils.isGroupMessage(itemBean) ? getSenderLabelIfPerson(itemBean) : emptyText();
    }

    /**
     * 他人发来的未撤回消息的“发送者：”
     */
    private Observable<CharSequence> getSenderLabelIfPerson(ISDPMessage message) {
        // Each early return gives empty text rather than an empty Observable, which keeps the
        // combineLatest in getDescription emitting.
        if (message == null) {
            return emptyText();
        }

        if (message.isFromSelf()) {
            return emptyText();
        }

        if (MessageUtils.isRecalled(message)) {
            return emptyText();
        }

        String sender = message.getSender();
        // Only senders classified as PERSON get a label; agents, public numbers and other kinds do
        // not.
        if (MessageEntity.getType(sender) != MessageEntity.PERSON) {
            return emptyText();
        }

        ContactCacheType type = getCacheType(message);
        return ContactCacheManagerProxy
                .getInstance()
                .getDisplayNameExceptKey(type, sender)
                .map(new SenderNameFormatter(this, sender));
    }

    /**
     * 撤回提示：他人、自己或管理员撤回；未撤回的消息返回空
     */
    @NonNull
    public static Observable<Pair<Boolean, CharSequence>> getRecallNotice(Context c, ISDPMessage message) {
        // Returning Observable.empty is what lets callers fall through with switchIfEmpty for
        // every message that was not recalled.
        if (!MessageUtils.isRecalled(message)) {
            return Observable.empty();
        }

        ContactCacheType type = getCacheType(message);
        // For AGENT or PSP senders the recall notice names the admin string instead of a sender.
        if (type == ContactCacheType.AGENT || type == ContactCacheType.PSP) {
            String admin = c.getString(R.string.im_chat_admin);
            String recallOther = c.getString(R.string.im_chat_recall_other, admin);
            return Observable.just(Pair.create(true, recallOther));
        }

        if (message.isFromSelf()) {
            return Observable.just(Pair.create(true, (CharSequence) c.getString(R.string.im_chat_recall_self)));
        }

        // When another user recalled the message, the notice names that sender; RecallOtherMapper
        // falls back to the sender id if the name is empty.
        return ContactCacheManagerProxy
                .getInstance()
                .getDisplayName(getCacheType(message), message.getSender())
                .map(new RecallOtherMapper(message, c));
    }

    /**
     * A group message maps to USER regardless of its sender. Otherwise the MessageEntity type of
     * the sender id picks the cache: the five agent-like types map to AGENT, PUBLIC_NUMBER to PSP,
     * ANONYMOUS to ANONYMOUS, and PERSON or anything else to USER.
     */
    public static ContactCacheType getCacheType(ISDPMessage message) {
        String fid = message.getSender();

        if (MessageUtils.isGroupMessage(message)) {
            return ContactCacheType.USER;
        }

        MessageEntity entity = MessageEntity.getType(fid);
        switch (entity) {
            case FRIEND_AGENT:
            case GROUP_AGENT:
            case PSP_AGENT:
            case FILE_ASSISTANT:
            case APP_AGENT:
                return ContactCacheType.AGENT;
            case PERSON:
                return ContactCacheType.USER;
            case ANONYMOUS:
                return ContactCacheType.ANONYMOUS;
            case PUBLIC_NUMBER:
                return ContactCacheType.PSP;
            default:
                return ContactCacheType.USER;
        }
    }

    /**
     * Emits one empty string, used where combineLatest needs a value for a part that should show
     * nothing.
     */
    private static Observable<CharSequence> emptyText() {
        return Observable.just("");
    }
}
