/*
 * Builds the entry list for forwarding several chat messages as one merged message, plus its tip,
 * title and summaries. buildForwardMessages filters and sorts the user's selection against the
 * chat's messages, trims unforwardable messages from both ends, then walks the chat between the
 * first and last kept messages and adds placeholders for skipped ones. tagForwardMessages then
 * merges each run of placeholders into one counted entry. The tip status it returns feeds
 * getForwardTipResId. The search listeners open a stored merged message from a Bundle, the group
 * one after loading that group's roles.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.summary.SummaryRegistry;
import com.nd.module_im.im.summary.SummaryRenderer;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

import rx.Observable;

public class MultiForwardUtils {

    private MultiForwardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when either list is empty, sdpMessages is null, or no forwardable selected
     * message survives trimming; messages itself must not be null. Otherwise the pair holds the
     * tagged entries and a pair of tip status and forwarded-message count.
     */
    public static Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> buildForwardMessages(List<ISDPMessage> messages, List<ISDPMessage> sdpMessages) {
        List<ForwardMessage> originForwardList = new ArrayList<>();
        if (messages.isEmpty() || sdpMessages == null || sdpMessages.isEmpty()) {
            return null;
        } else {
            boolean needTipUnChoseForward = false;
            boolean containsUnForwardMsg = false;
            // Works on a copy so the caller's sdpMessages is neither filtered nor reordered.
            List<ISDPMessage> messageList = new ArrayList<>();
            messageList.addAll(sdpMessages);
            //去掉不在当前转发列表里的消息，再排序
            Iterator<ISDPMessage> messageIterator = messageList.iterator();
            // Keeps only selected messages that also appear in messages, matched by equals, since
            // their positions are looked up there later.
            while (messageIterator.hasNext()) {
                if (!messages.contains(messageIterator.next())) {
                    messageIterator.remove();
                }
            }
            Collections.sort(messageList);
            List<ISDPMessage> sendingFailedMsgList = new ArrayList<>();
            // Trims unforwardable messages from the front of the sorted selection up to the first
            // forwardable one; the next loop does the same from the back. Example: [A failed, B,
            // C, D sending] is trimmed to [B, C]. If all are unforwardable, removeAll leaves the
            // list empty.
            for (int i = 0; i < messageList.size(); i++) {
                ISDPMessage message = messageList.get(i);
                if (isUnforwardable(message)) {
                    containsUnForwardMsg = true;
                    sendingFailedMsgList.add(message);
                } else {
                    break;
                }
            }
            for (int i = messageList.size() - 1; i >= 0; i--) {
                ISDPMessage message = messageList.get(i);
                if (isUnforwardable(message)) {
                    containsUnForwardMsg = true;
                    sendingFailedMsgList.add(message);
                } else {
                    break;
                }
            }
            messageList.removeAll(sendingFailedMsgList);
            if (messageList.isEmpty()) {
                return null;
            } else if (messageList.size() == 1) {
                ArrayList<ForwardMessage> messageList1 = new ArrayList<>();
                ForwardMessage forwardMessage = new ForwardMessage();
                forwardMessage.setMessage(messageList.get(0));
                messageList1.add(forwardMessage);
                return new Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>>(messageList1, new Pair<>(0, 0));
            } else {
                ISDPMessage firstMessage = messageList.get(0);
                ISDPMessage lastMessage = messageList.get(messageList.size() - 1);
                String cid = firstMessage.getConversationId();
                // Positions in messages bound the walk, so unselected messages lying between the
                // first and last kept ones also get an entry; if firstPos exceeds lastPos nothing
                // is added.
                int firstPos = messages.indexOf(firstMessage);
                int lastPos = messages.indexOf(lastMessage);
                int forwardPiece = 0;

                for (int i = firstPos; i <= lastPos; i++) {
                    ISDPMessage message = messages.get(i);
                    // Recalled messages are left out entirely, with no placeholder.
                    if (!MessageUtils.isRecalled(message)) {
                        ForwardMessage forwardMessage = new ForwardMessage();
                        // Unselected message: a placeholder sent as the current user with id and
                        // time 0. It is UN_CHOSE_FORWARD if it could have been forwarded, which
                        // sets needTipUnChoseForward; otherwise it is UN_FORWARD, which leaves
                        // containsUnForwardMsg unchanged.
                        if (!messageList.contains(message)) {
                            forwardMessage.setSender(IMSDKGlobalVariable.getCurrentUri());
                            forwardMessage.setMsgId(0L);
                            forwardMessage.setTime(0L);
                            if (!isUnforwardable(message)) {
                                forwardMessage.setCustomType("UN_CHOSE_FORWARD");
                                needTipUnChoseForward = true;
                            } else {
                                forwardMessage.setCustomType("UN_FORWARD");
                            }
                            originForwardList.add(forwardMessage);
                        } else if (isUnforwardable(message)) {
                            containsUnForwardMsg = true;
                            forwardMessage.setSender(IMSDKGlobalVariable.getCurrentUri());
                            forwardMessage.setMsgId(0L);
                            forwardMessage.setTime(0L);
                            forwardMessage.setCustomType("UN_FORWARD");
                            originForwardList.add(forwardMessage);
                        } else {
                            // forwardPiece counts only real messages placed in the list.
                            forwardPiece++;
                            forwardMessage.setMessage(message);
                            originForwardList.add(forwardMessage);
                        }
                    }
                }

                // Tip status: 0 when nothing was skipped, 1 for only unforwardable messages, 2 for
                // only unselected ones, 3 for both.
                int forwardTipStatusType = 0;
                if (needTipUnChoseForward && containsUnForwardMsg) {
                    forwardTipStatusType = 3;
                } else if (containsUnForwardMsg) {
                    forwardTipStatusType = 1;
                } else if (needTipUnChoseForward) {
                    forwardTipStatusType = 2;
                }

                // Every entry gets the conversation id of the first kept message.
                ArrayList<ForwardMessage> fowardMsgList = tagForwardMessages(cid, originForwardList);

                return new Pair<>(fowardMsgList, new Pair<>(forwardTipStatusType, forwardPiece));
            }
        }
    }

    public static boolean isUnforwardable(ISDPMessage message) {
        return message == null ||
                message.getStatus() == MessageStatus.SEND_FAIL
                || message.getStatus() == MessageStatus.SEND_SENDING
                || message instanceof IControlMessage || message instanceof IBoxMessage
                || message instanceof IStreamMessage || message.isBurn() || message instanceof IAssociateMessage
                || message instanceof ISmileyMessage
                || message instanceof IArticleMessage
                || (message instanceof IPictureMessage && ((IPictureMessage) message).getOriPicture().getUrl() != null && ((IPictureMessage) message).getOriPicture().getUrl().startsWith("smiley://"));
    }

    /**
     * Maps 1 to the unforwardable tip and 3 to the combined tip. Every other value, 0 and 2
     * included, maps to the unselected tip.
     */
    @StringRes
    public static int getForwardTipResId(int forwardTipStatusType) {
        return forwardTipStatusType == 1
                ? R.string.im_chat_multi_forward_un_forward_tip
                : forwardTipStatusType == 3
                ? R.string.im_chat_multi_forward_both_tip
                : R.string.im_chat_multi_forward_un_choose_tip;
    }

    /**
     * For a ConversationImpl_GRP the title starts with targetName alone; any other conversation,
     * null included, gets the combined form with the current user's name.
     */
    public static String buildForwardTitle(Context context, String targetName, int size, IConversation conversation) {
        return buildForwardTitleText(context, targetName, size, conversation instanceof ConversationImpl_GRP);
    }

    @NonNull
    private static String buildForwardTitleText(Context context, String targetName, int size, boolean first) {
        StringBuilder builder = new StringBuilder();
        if (first) {
            builder.append(targetName);
        } else {
            String myName = "";
            // A failure reading the nickname and an empty nickname both fall back to the current
            // user's URI.
            try {
                myName = UCManager.getInstance().getCurrentUser().getUserInfo().getNickName();
            } catch (Exception e) {
                e.printStackTrace();
                myName = IMGlobalVariable.getCurrentUri();
            }
            if (TextUtils.isEmpty(myName)) {
                myName = IMGlobalVariable.getCurrentUri();
            }
            builder.append(context.getString(R.string.im_chat_multi_forward_and, myName, targetName));
        }
        // Both forms end with the suffix string formatted with size.
        builder.append(context.getString(R.string.im_chat_multi_forward_title_suffix, size));
        return builder.toString();
    }

    /**
     * Collapses each run of consecutive placeholders of one type into its first entry, whose type
     * gets a |count suffix, and drops the rest of the run; entries are changed in place. Example:
     * [M1, UN_CHOSE_FORWARD, UN_CHOSE_FORWARD, UN_FORWARD, M2] becomes [M1, UN_CHOSE_FORWARD|2,
     * UN_FORWARD|1, M2].
     */
    private static ArrayList<ForwardMessage> tagForwardMessages(String conversationId, List<ForwardMessage> originForwardList) {
        ArrayList<ForwardMessage> fowardMsgList = new ArrayList<>();

        for (int i = 0; i < originForwardList.size(); i++) {
            ForwardMessage tmpPair;
            ForwardMessage message = originForwardList.get(i);
            if ("UN_CHOSE_FORWARD".equals(message.getCustomType())) {
                Pair<Integer, Integer> indexCountPair = countConsecutiveForwards("UN_CHOSE_FORWARD", originForwardList, i);
                tmpPair = message;
                tmpPair.setCustomType("UN_CHOSE_FORWARD|" + indexCountPair.first);
                // Jumps to the run's last index so that i++ moves past it; in the example the run
                // at index 1 returns (2, 2), so index 3 is read next.
                i = indexCountPair.second;
            } else if ("UN_FORWARD".equals(message.getCustomType())) {
                Pair<Integer, Integer> indexCountPair = countConsecutiveForwards("UN_FORWARD", originForwardList, i);
                tmpPair = message;
                tmpPair.setCustomType("UN_FORWARD|" + indexCountPair.first);
                i = indexCountPair.second;
            }
            message.setConversationId(conversationId);
            fowardMsgList.add(message);
        }

        return fowardMsgList;
    }


    /**
     * endIndex is where counting starts; the result is the run length and, when an entry of
     * another type ends the run, the run's last index.
     */
    private static Pair<Integer, Integer> countConsecutiveForwards(String type, List<ForwardMessage> originForwardMessageList, int endIndex) {
        int count = 0;
        for (int j = endIndex; j < originForwardMessageList.size(); j++) {
            if (type.equals(originForwardMessageList.get(j).getCustomType())) {
                count++;
            } else {
                endIndex = j - 1;
                break;
            }
        }
        return new Pair<>(count, endIndex);
    }

    /**
     * Only entries whose wrapped message is an IFileMessage count; a null list returns false.
     */
    public static boolean containsFileMessage(List<ForwardMessage> forwardMessages) {
        if (forwardMessages != null) {
            Iterator iterator = forwardMessages.iterator();

            while (iterator.hasNext()) {
                ForwardMessage forwardMessage = (ForwardMessage) iterator.next();
                if (forwardMessage.getMessage() instanceof IFileMessage) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Opens the merged message stored in the click's Bundle for a person result, passing the user
     * id as cid with P2P type.
     */
    public static class P2PSearchClickListener implements ItemClickListener<SearchItem> {

        public P2PSearchClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, SearchItem searchItem, Bundle args) {
            // The cast throws ClassCastException if this listener receives anything but a
            // PersonSearchItem.
            P2PSearchClickListener.this.openP2PSearchResult(view, (PersonSearchItem) searchItem, args);
        }

        public void openP2PSearchResult(View view, PersonSearchItem item, Bundle args) {

            MultiForwardUtils.showMultiMessage(view, args, item.getUserId(), EntityGroupType.P2P, item.getTitle(), item.getDisplayName());
        }
    }

    /**
     * Group variant: loads the group's roles before handing the item and Bundle to
     * RoleInfoHandler.
     */
    public static class GroupSearchClickListener implements ItemClickListener<SearchItem> {
        public GroupSearchClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, SearchItem searchItem, Bundle args) {
            GroupSearchClickListener.this.openGroupSearchResult(view, (GroupSearchItem) searchItem, args);
        }

        public void openGroupSearchResult(View view, GroupSearchItem item, final Bundle args) {
            // The group id must be numeric, or parseLong throws NumberFormatException before any
            // request starts.
            final long gid = Long.parseLong(item.getGroupId());
            // Role results pass through GroupRoleFinder on the default schedulers; errors go to
            // ConversationErrorHandler.
            GroupRoleManager.INSTANCE.getGroupRolesObservable(view.getContext(), gid + "")
                    .map(new GroupRoleFinder(this, gid)).compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new RoleInfoHandler(this, view, args, gid, item), new ConversationErrorHandler(this));
        }
    }

    /**
     * Loads the forwarded list from args, drops results that NonEmptyListFilter rejects, and gives
     * the rest to ForwardConfirmDialogHandler with the target details.
     */
    static void showMultiMessage(View ancher, Bundle args, String cid, EntityGroupType type, String targetName, String groupName) {
        MultiForwardUtils.getMultiMessageObservable(args).filter(new NonEmptyListFilter())
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new ForwardConfirmDialogHandler(ancher, args, type, cid, targetName, groupName));
    }

    static Observable<List<ForwardMessage>> getMultiMessageObservable(Bundle args) {
        // The multi_msg extra must be an AssociateMessageImpl or the cast throws; when it is
        // absent, one empty list is emitted.
        IAssociateMessage associateMessage = (AssociateMessageImpl) args.getSerializable("multi_msg");
        return associateMessage == null
                ? Observable.just(new ArrayList())
                : associateMessage.getMessageListObservable().
                map(new MessageListExtractor());
    }

    private static String getPictureUrl(IPictureFile oriPicture) {
        String showPicUrl;
        if (!TextUtils.isEmpty(oriPicture.getUrl())) {
            showPicUrl = IMStringUtils.getFullImageUrl(oriPicture.getUrl(), FileSizeLimits.MEDIUM_SIZE);
        } else {
            showPicUrl = "file://" + oriPicture.getPath();
        }

        return showPicUrl;
    }

    /**
     * Summarizes at most three entries that carry a message, skipping the rest. Example: [no
     * message, A, B, no message, C, D] summarizes A, B and C.
     */
    @NonNull
    public static Observable<CharSequence> buildForwardSummaries(Context context, int maxLines, List<ForwardMessage> messages) {
        List<Observable<CharSequence>> summaryOBs = new ArrayList<>();

        // 最多取前三条有内容的消息生成摘要
        int count = 0;
        for (int i = 0; count < 3 && i <= messages.size() - 1; i++) {
            ISDPMessage message = messages.get(i).getMessage();
            if (message != null) {
                SummaryRenderer summaryRenderer = SummaryRegistry.INSTANCE.getRenderer(message);
                // The assert runs only with assertions enabled; otherwise a missing renderer fails
                // with NullPointerException on the next line.
                assert summaryRenderer != null;
                summaryOBs.add(summaryRenderer.summarize(context, message, maxLines));
                count++;
            }
        }

        // combineLatest emits only after every summary has emitted once; an empty source list
        // completes without emitting.
        return Observable.combineLatest(summaryOBs, new TextJoiner());
    }

}
