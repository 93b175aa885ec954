/*
 * Static helpers for chat messages with no shared mutable state. They read URIs from
 * system-message JSON, format and group send times, delete cached and remote files, convert
 * @-mention spans to and from markup, split long text into ordered pieces, and decide how a
 * message is shown. toMarkup and parseAtMarkup are inverses over LabelHolder spans, so text stored
 * with one can be restored with the other. splitTextMessage, splitByRange and findUrlRange recurse
 * together so that no piece cuts through a URL. processMessageTime expects messages in time order,
 * with each call's result fed back as the next call's lastMsgTime.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.UrlUtils;
import com.nd.module_im.im.summary.SummaryRegistry;
import com.nd.module_im.im.summary.SummaryRenderer;
import com.nd.module_im.im.widget.LabelHolder;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.texteffect.bean.EffectType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.Observable;

public class MessageUtils {
    public static String extractUri(ISystemMessage systemMessage) {
        String uri = null;
        if (systemMessage.getRawMessage() == null) {
            return null;
        }
        // Looks up a top-level "uri", then "uid", then the "uid" of the first object in
        // "jsonArray". optString yields an empty string for a missing key, so a present but empty
        // "uri" is returned as empty rather than falling through.
        try {
            JSONObject json = new JSONObject(systemMessage.getRawMessage());
            if (json.has("uri")) {
                uri = json.optString("uri");
            } else {
                uri = json.optString("uid");
                if (TextUtils.isEmpty(uri)) {
                    // Yields null if "jsonArray" is absent or its first element is not an object.
                    JSONArray jsonArray = json.optJSONArray("jsonArray");
                    JSONObject first = jsonArray == null ? null : jsonArray.optJSONObject(0);
                    uri = first == null ? null : first.optString("uid");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            uri = null;
        }
        return uri;
    }

    public static String formatTime(long sendtime) {
        // Values above 10^10 are taken to carry seconds in the upper 32 bits and are shifted down;
        // smaller values are used as seconds directly, then scaled by 1000 to milliseconds for
        // Date.
        if (sendtime > 10000000000L) {
            sendtime >>= 32;
        }
        // Each call builds its own formatter, so no SimpleDateFormat instance is shared across
        // threads; the output uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1000 * sendtime));
    }

    public static Observable<String> getContentObservable(Context context, ISDPMessage message) {
        // With no registered renderer the raw message body is emitted as is; otherwise the
        // renderer's short text is mapped to String, keeping a null result as null.
        SummaryRenderer summaryRender = SummaryRegistry.INSTANCE.getRenderer(message);
        if (summaryRender == null) {
            return Observable.just(message.getRawMessage());
        }
        return summaryRender.getShortText(context, message).map(new CharSequenceToString());
    }

    public static boolean isGroupMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        return ConversationUtils.isGroupConversation(message.getConversationId());
    }

    public static MessageEntity getEntityType(ISDPMessage message) {
        if (message == null) {
            return null;
        }
        return MessageEntity.getType(message.getSender());
    }

    public static void showAvatar(ISDPMessage message, ImageView ivHead, ImageView portrait) {
        // The user's own messages draw a person avatar into ivHead; everyone else's go into
        // portrait with the entity type derived from the sender. An empty sender only shows a
        // toast with the raw body.
        String sender = message.getSender();
        if (TextUtils.isEmpty(sender)) {
            ToastUtils.display(ivHead.getContext(), "show avatar fail for no sender:" + message.getRawMessage());
        } else if (sender.equals(IMGlobalVariable.getCurrentUri())) {
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, sender, ivHead, true);
        } else {
            AvatarManger.instance.displayAvatar(getEntityType(message), sender, portrait, true);
        }
    }

    public static boolean isRecalled(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        IRecallMessage rm = (IRecallMessage) message;
        // Only RECALL_SUCCESS and RECALL_RECEIVED count as recalled; any other recall state
        // returns false.
        RecallFlag flag = RecallFlag.getType(rm.getRecallFlag());
        return flag == RecallFlag.RECALL_SUCCESS || flag == RecallFlag.RECALL_RECEIVED;
    }

    public static boolean hasExtraValue(ISDPMessage message, String key) {
        // An empty extra value counts as absent, the same as a missing key or a null message.
        return message != null && !TextUtils.isEmpty(message.getExtraValue(key));
    }

    public static void deleteMediaFiles(ISDPMessage message) {
        // Files of the user's own messages are kept; only received media is cleared.
        if (message == null || message.isFromSelf()) {
            return;
        }
        // Pictures are handled through the image loader's disk cache instead: the medium and large
        // renditions of the original picture are removed, then the method returns without looking
        // for a transmit file.
        if (message instanceof IPictureMessage) {
            IPictureMessage picureMsg = (IPictureMessage) message;
            ISDPFile oriPic = picureMsg.getOriPicture();
            deleteCachedPicture(oriPic.getUrl(), FileSizeLimits.MEDIUM_SIZE);
            deleteCachedPicture(oriPic.getUrl(), FileSizeLimits.LARGE_SIZE);
            return;
        }
        ISDPFile file = null;
        if (message instanceof IAudioMessage) {
            file = ((IAudioMessage) message).getAudioFile();
        } else if (message instanceof IFileMessage) {
            file = ((IFileMessage) message).getFile();
        } else if (message instanceof IVideoMessage) {
            file = ((IVideoMessage) message).getVideoFile();
        }
        if (file != null) {
            // getTransmitFile can throw IMException, which is printed and ignored, so this cleanup
            // never fails the caller.
            try {
                File local = file.getTransmitFile();
                if (local != null && local.exists()) {
                    local.delete();
                }
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
    }

    private static void deleteCachedPicture(String mid, int sizeDescription) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        // The disk cache is keyed by the full image URL for one size, so the same mid has to be
        // expanded once per size to find each cached rendition.
        String imageUrl = IMStringUtils.getFullImageUrl(mid, sizeDescription);
        File cachedFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (cachedFile == null) {
            return;
        }
        File localFile = cachedFile;
        if (localFile.exists()) {
            // A failed delete is only logged; the method does not retry or report it.
            boolean ret = localFile.delete();
            if (!ret) {
                Logger.w("deleteLocalPicture", "mkdirs failed!");
            }
        }
    }

    public static void deleteRemoteFile(ISDPMessage message) {
        ISDPFile file;
        // Only file messages that carry a file are deleted remotely; pictures, audio and video
        // messages return here untouched.
        if (message == null || !(message instanceof IFileMessage) || (file = ((IFileMessage) message).getFile()) == null) {
            return;
        }
        String url = file.getUrl();
        boolean isBOF = !message.isFromSelf();
        // The deletion runs inside FileDeleteSubscriber on the default schedulers, so this method
        // returns before the delete happens.
        RxJavaUtils.safeSubscribe(Observable.create(new FileDeleteSubscriber(file, message, url)).compose(RxJavaUtils.applyDefaultSchedulers()));
    }

    public static String getOnlineDescription(Context context, IMOnlineInfo info) {
        if (info == null) {
            return null;
        }
        StringBuffer description = new StringBuffer();
        int[] platforms = info.platforms;
        // Platform 3 always counts as Mobile, and platform 2 counts as Mobile only when
        // isIOsPushing is false; 1 adds PC and 4 adds Web. Platform 2 with isIOsPushing true adds
        // nothing, and Mobile is added at most once. For example, {1, 3, 2} with isIOsPushing
        // false gives "PC|Mobile|".
        if (platforms != null && platforms.length > 0) {
            for (int i : platforms) {
                if (i != 3 && (i != 2 || info.isIOsPushing)) {
                    if (i == 1) {
                        description.append("PC").append("|");
                    } else if (i == 4) {
                        description.append("Web").append("|");
                    }
                } else if (description.indexOf("Mobile") < 0) {
                    description.append("Mobile").append("|");
                }
            }
        }
        String value = description.toString();
        // The trailing separator is stripped, so the example becomes "PC|Mobile". An empty
        // description means offline: the literal "Offline" without a context, or the localized
        // string with one.
        return value.endsWith("|") ? value.substring(0, value.length() - 1) : context == null ? "Offline" : context.getString(R.string.im_chat_offline);
    }

    public static boolean isShaking(ISDPMessage msg) {
        return msg != null && (msg instanceof IControlMessage) && ((IControlMessage) msg).getControlType() == ControlType.SHAKING;
    }

    public static boolean isStreamOrSystemMessage(ISDPMessage message) {
        // A null message returns true here, unlike the other predicates in this class.
        if (message == null) {
            return true;
        }
        // The master type comes from the chat item view factory, not from a field of the message.
        int masterType = ChatItemViewFactory.instance.getMasterType(message);
        return masterType == ContentType.STREAM.getValue() || masterType == ContentType.SYSTEM.getValue();
    }

    public static long processMessageTime(ISDPMessage msg, long lastMsgTime) {
        long msgTime = msg.getTime();
        if (msgTime > 10000000000L) {
            msgTime >>= 32;
        }
        // Any old label is removed first, so running this again over a list leaves no stale "time"
        // extra on a message that now falls inside a section.
        msg.removeExtraValue("time", false);
        long sectionTime = msgTime;
        // The gap is measured from the section's first message, not from the previous message.
        // With lastMsgTime 1000, a message at 1200 is 200 seconds later: it gets no label and 1000
        // is returned. A message at 1400 is 400 later: it gets a formatted "time" extra and
        // becomes the new section start. Messages 200 seconds apart therefore get a label on every
        // second one.
        long diff = msgTime - lastMsgTime;
        if (diff > 300L) {
            msg.addExtValue("time", formatTime(sectionTime), false);
        } else {
            sectionTime = lastMsgTime;
        }
        return sectionTime;
    }

    public static String getPlainText(ISDPMessage message) {
        // Carriage-return entities and newlines become <br> so that line breaks survive
        // Jsoup.clean, which with this whitelist keeps only br tags. Html.fromHtml then turns them
        // back into newlines and decodes entities, so "a", newline, "<b>b</b>" ends as "a",
        // newline, "b".
        String msg = message.getRawMessage().replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");
        Whitelist whitelist = new Whitelist();
        whitelist.addTags("br");
        String result = Jsoup.clean(msg, whitelist);
        String r = Html.fromHtml(result).toString();
        return r;
    }

    public static String toMarkup(Editable editable) {
        // Works on a copy, so the editor's own text and spans are left untouched.
        SpannableStringBuilder builder = new SpannableStringBuilder(editable);
        LabelHolder[] spans = builder.getSpans(0, builder.length(), LabelHolder.class);
        // Start and end are read again for each label because each replace lengthens the text and
        // shifts the spans after it. Example: "hi @Bob" with a label of value u1 over "@Bob"
        // becomes "hi <at uid="u1">@Bob</at>".
        for (int i = 0; i < spans.length; i++) {
            LabelHolder label = spans[i];
            int start = builder.getSpanStart(label);
            int end = builder.getSpanEnd(label);
            CharSequence text = builder.subSequence(start, end);
            builder.replace(start, end, String.format("<at uid=\"%s\">%s</at>", label.value, text));
        }
        return builder.toString();
    }

    public static Spannable parseAtMarkup(String msg) {
        // Matches each <at ...>@name</at> tag; the replacement keeps only the text from "@" up to
        // the closing tag, so "<at uid="u1">@Bob</at> hi" becomes "@Bob hi".
        Pattern pattern = Pattern.compile("<at.*?>@.*?</at>");
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String group = matcher.group();
            int nameStart = group.indexOf("@");
            int labelEnd = group.indexOf("<", nameStart);
            String replaceText = group.substring(nameStart, labelEnd);
            builder.replace(start, end, replaceText);
            // The uid is read from the original match text, not from the builder, using a
            // lookbehind and lookahead on the quotes. A tag without a uid keeps its plain text but
            // gets no LabelHolder.
            Pattern pattern2 = Pattern.compile("(?<=uid=\").*?(?=\")");
            Matcher matcher2 = pattern2.matcher(group);
            if (matcher2.find()) {
                String uri = matcher2.group();
                LabelHolder holder = new LabelHolder(uri);
                // The span covers exactly the replacement text, which is labelEnd - nameStart
                // characters long from start. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
                // typing at either edge does not extend the mention.
                builder.setSpan(holder, start, (start + labelEnd) - nameStart, 33);
            }
            // The matcher is rebuilt after each replace because the builder changed. Converted
            // tags no longer match, so each pass finds the next remaining tag and the loop ends
            // when none are left.
            matcher = pattern.matcher(builder);
        }
        return builder;
    }

    public static boolean isSmileyPicture(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        if (message instanceof PictureMessageImpl) {
            ISDPFile file = ((PictureMessageImpl) message).getOriPicture();
            String uri = file.getUrl();
            if (!TextUtils.isEmpty(uri) && uri.startsWith("smiley://")) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isNotificationHidden(ISDPMessage msg) {
        String conversationId = msg.getConversationId();
        // Notifications are hidden for messages whose conversation is unknown and for every
        // incoming group message.
        if (_IMManager.instance.getConversation(conversationId) == null) {
            return true;
        }
        if (!msg.isFromSelf() && isGroupMessage(msg)) {
            return true;
        }
        return false;
    }

    public static Observable<CharSequence> getTimeLabelObservable(ISDPMessage msg) {
        // Emits the label once right away, then a recomputed one on every TimeTicker tick via
        // MessageTimeFunc. Here the time is always shifted by 32 bits, without the threshold check
        // formatTime applies.
        return Observable.just((CharSequence) TimeUtils.getVTLastTime(1000 * (msg.getTime() >> 32), false)).mergeWith(TimeTicker.INSTANCE.ticks().map(new MessageTimeFunc(msg)));
    }

    public static List<ISDPMessage> splitTextMessage(ISDPMessage message, int maxLength) {
        ITextMessage txtMsg;
        String rawMsg;
        String text;
        String text2;
        List<ISDPMessage> mergedMsgs = new ArrayList<>();
        // Non-text messages, empty text and a maxLength below 1 come back unchanged as a
        // one-element list, as does text that already fits.
        if ((message instanceof ITextMessage) && !TextUtils.isEmpty(rawMsg = (txtMsg = (ITextMessage) message).getText()) && maxLength >= 1) {
            if (rawMsg.length() > maxLength) {
                // The cut is placed so that it never lands inside a URL, using the range
                // findUrlRange reports around position maxLength.
                int[] urlPos = findUrlRange(rawMsg, maxLength);
                // A URL longer than maxLength cannot fit in any piece, so splitByRange sends it as
                // a piece of its own.
                if (urlPos[1] - urlPos[0] > maxLength) {
                    List<ISDPMessage> list = splitByRange(maxLength, rawMsg, urlPos);
                    mergedMsgs.addAll(list);
                } else {
                    // A URL that starts at or before maxLength decides the cut. If it ends exactly
                    // at maxLength the cut is right after it; if it crosses maxLength the cut is
                    // right before it, so maxLength 100 with a URL at [90,130] cuts at 90. If it
                    // ends earlier, the emotion search starts no earlier than its end.
                    if (urlPos[1] > 0 && urlPos[0] <= maxLength) {
                        int start = urlPos[0];
                        int end = urlPos[1];
                        if (end == maxLength) {
                            text = rawMsg.substring(0, end);
                            text2 = rawMsg.substring(end);
                        } else if (end > maxLength) {
                            text = rawMsg.substring(0, start);
                            text2 = rawMsg.substring(start);
                        } else {
                            // The cut moves to the first emotion found within 20 characters either
                            // side of maxLength, so a piece can run up to 20 characters short or
                            // less than 20 over. With no emotion in that window the cut is exactly
                            // maxLength.
                            int searchStart = Math.max(end, maxLength - 20);
                            int searchEnd = Math.min(maxLength + 20, rawMsg.length());
                            String search = rawMsg.substring(searchStart, searchEnd);
                            int emotionPos = EmotionManager.getInstance().getFirstEmotionPosition(search);
                            if (emotionPos == -1) {
                                text = rawMsg.substring(0, maxLength);
                            } else {
                                text = rawMsg.substring(0, searchStart + emotionPos);
                            }
                            text2 = rawMsg.substring(text.length());
                        }
                    } else {
                        // Same emotion-aware cut when no URL has to be respected, with the window
                        // starting at maxLength - 20 but never below 0.
                        int searchStart2 = Math.max(0, maxLength - 20);
                        int searchEnd2 = Math.min(maxLength + 20, rawMsg.length());
                        String search2 = rawMsg.substring(searchStart2, searchEnd2);
                        int emotionPos2 = EmotionManager.getInstance().getFirstEmotionPosition(search2);
                        if (emotionPos2 == -1) {
                            text = rawMsg.substring(0, maxLength);
                        } else {
                            text = rawMsg.substring(0, searchStart2 + emotionPos2);
                        }
                        text2 = rawMsg.substring(text.length());
                    }
                    // The first piece is final and the remainder is split again recursively.
                    // Example: 250 characters with maxLength 100, no URL and no emotion near the
                    // cuts give pieces of 100, 100 and 50.
                    ISDPMessage mergedMsg = MessageFactory.createTextMessage(text).create();
                    mergedMsgs.add(mergedMsg);
                    ISDPMessage half = MessageFactory.createTextMessage(text2).create();
                    List<ISDPMessage> splits = splitTextMessage(half, maxLength);
                    mergedMsgs.addAll(splits);
                }
            } else {
                mergedMsgs.add(message);
            }
        } else {
            mergedMsgs.add(message);
        }
        return mergedMsgs;
    }

    protected static List<ISDPMessage> splitByRange(int maxLength, String rawMsg, int[] annotation) {
        List<ISDPMessage> mergedMsgs = new ArrayList<>();
        // annotation holds the start and end of a URL longer than maxLength; that URL always
        // becomes one whole piece even though it exceeds maxLength.
        if (annotation[0] == 0) {
            String text1 = rawMsg.substring(0, annotation[1]);
            String text2 = rawMsg.substring(annotation[1]);
            // Every piece built here is marked to be sent in order, unlike the pieces built
            // directly in splitTextMessage.
            ISDPMessage msg1 = MessageFactory.createTextMessage(text1).setIsSendInOrder(true).create();
            mergedMsgs.add(msg1);
            ISDPMessage half = MessageFactory.createTextMessage(text2).setIsSendInOrder(true).create();
            List<ISDPMessage> splits = splitTextMessage(half, maxLength);
            mergedMsgs.addAll(splits);
        } else {
            // Text before the URL is split on its own, so its pieces come first, then the URL
            // alone, then the split remainder.
            String text1 = rawMsg.substring(0, annotation[0]);
            String annotated = rawMsg.substring(annotation[0], annotation[1]);
            String text3 = rawMsg.substring(annotation[1]);
            List<ISDPMessage> list1 = splitTextMessage(MessageFactory.createTextMessage(text1).setIsSendInOrder(true).create(), maxLength);
            mergedMsgs.addAll(list1);
            mergedMsgs.add(MessageFactory.createTextMessage(annotated).setIsSendInOrder(true).create());
            ISDPMessage half2 = MessageFactory.createTextMessage(text3).setIsSendInOrder(true).create();
            List<ISDPMessage> splits2 = splitTextMessage(half2, maxLength);
            mergedMsgs.addAll(splits2);
        }
        return mergedMsgs;
    }

    // Finds the range of a URL around the split position so it is not cut apart; [0, 0] if none.
    private static int[] findUrlRange(String msg, int position) {
        if (TextUtils.isEmpty(msg) || position <= 0) {
            return new int[2];
        }
        // Scans URLs left to right, with ai holding the last one kept and ai[1] == 0 meaning none
        // is kept yet. A first URL that reaches position by crossing it, ending on it or starting
        // at or after it is returned at once. A first URL that ends before position is kept and
        // the scan goes on.
        Matcher matcher = UrlUtils.WEB_URL.matcher(msg);
        int[] ai = new int[2];
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            if (ai[1] == 0) {
                ai[0] = matchStart;
                ai[1] = matchEnd;
                if (matchStart < position && matchEnd != position && (matchStart >= position || matchEnd <= position)) {
                    continue;
                }
                return ai;
            } else {
                // For later URLs, one starting at or after position ends the scan and the previous
                // URL, which ends before position, is returned; one that reaches position is
                // returned itself. Example: position 100 with URLs [10,30] and [90,130] gives
                // [90,130]; with [10,30] and [150,170] it gives [10,30].
                if (matchStart >= position) {
                    return ai;
                }
                ai[0] = matchStart;
                ai[1] = matchEnd;
                if (matchStart < position && matchEnd >= position) {
                    return ai;
                }
            }
        }
        return ai;
    }

    public static boolean isAtMe(ISDPMessage msgEntity) {
        if (msgEntity != null) {
            // Mentions are judged only from the At header; a message without one is never an @-me
            // message.
            MessageHeader_At atHeader = msgEntity.getHeader(MessageHeader_At.class);
            if (atHeader != null) {
                return atHeader.isAtMe();
            }
            return false;
        }
        return false;
    }

    public static boolean isStatusDisplayable(ISDPMessage message) {
        // Status shows for system, box, recalled and incoming messages, and for the user's own
        // messages only while sending or after a send failure.
        return message != null && ((message instanceof ISystemMessage) || (message instanceof IBoxMessage) || isRecalled(message)
                || !message.isFromSelf() || message.getStatus() == MessageStatus.SEND_SENDING
                || message.getStatus() == MessageStatus.SEND_FAIL);
    }

    public static void addStatusIcon(Context context, Map<String, Object> map) {
        ImageSpan imageSpan;
        // The map must hold the message under "msg" and the display text under "content"; the
        // "content" entry is replaced in the same map.
        ISDPMessage msg = (ISDPMessage) map.get("msg");
        if (msg == null) {
            return;
        }
        MessageStatus status = msg.getStatus();
        // Failed and forbidden sends share the failed icon, sending gets the sending icon, and
        // every other status leaves the content unchanged.
        switch (status) {
            case SEND_FAIL:
                imageSpan = new ImageSpan(context, R.drawable.chat_msg_send_failed, 0);
                break;
            case SEND_FORBIDDEN:
                imageSpan = new ImageSpan(context, R.drawable.chat_msg_send_failed, 0);
                break;
            case SEND_SENDING:
                imageSpan = new ImageSpan(context, R.drawable.chat_msg_sending, 0);
                break;
            default:
                imageSpan = null;
                break;
        }
        if (imageSpan == null) {
            return;
        }
        CharSequence oldContent = (CharSequence) map.get("content");
        if (TextUtils.isEmpty(oldContent)) {
            return;
        }
        String statusPlaceholder = "status";
        // The placeholder check stops a second call from prepending a second icon; any content
        // that already contains the word "status" is left as is.
        if (oldContent.toString().contains(statusPlaceholder)) {
            return;
        }
        SpannableString ss = new SpannableString(statusPlaceholder);
        // The icon is drawn over the placeholder word with flag 17,
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE. For example, "hello" with SEND_FAIL becomes "status
        // hello", with "status" shown as the failed icon.
        ss.setSpan(imageSpan, 0, "status".length(), 17);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ss).append(" ").append(oldContent);
        map.put("content", builder);
    }

    public static boolean isBlinkMessage(ISDPMessage message) {
        if (!(message instanceof ITextMessage)) {
            return false;
        }
        MessageHeader_Blink blinkHeader = message.getHeader(MessageHeader_Blink.class);
        // Only text messages with a valid blink header whose code differs from EffectType.NORMAL
        // count as blink messages.
        return (blinkHeader == null || !blinkHeader.isValid() || blinkHeader.getCode() == EffectType.NORMAL.getValue()) ? false : true;
    }

    /**
     * Whether a message has a row in the chat: control messages have none, except a shake.
     */
    public static boolean isShowMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        if (message instanceof IControlMessage) {
            return isShaking(message);
        }
        return true;
    }

    /**
     * 标记合并转发消息（不写入数据库）
     */
    public static void setCombinedMessageForward(ISDPMessage message, boolean forward) {
        if (message == null) {
            return;
        }
        // Clearing removes the extra instead of storing "false", so hasExtraValue reports it
        // absent afterwards.
        if (forward) {
            message.addExtValue("COMBINED_FORWARD", "true", false);
        } else {
            message.removeExtraValue("COMBINED_FORWARD", false);
        }
    }
}
