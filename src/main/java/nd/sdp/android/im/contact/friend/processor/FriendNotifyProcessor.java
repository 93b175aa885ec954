/*
 * Turns friend-related system notifications into calls on an IFriendAction callback.
 * processBusiness drops null messages, messages without a notify type and bodies that are not
 * valid JSON, then switches on the notify type to one private handler per kind of change. Each
 * handler reads a field of the JSON body and passes the result to the matching callback method.
 * The field is either a nested object string that Jackson maps to Friend, FriendGroup or Concern,
 * or a plain uri or tag_id value. A mapping failure inside a handler is printed, and that
 * notification is dropped without calling the callback.
 */
package nd.sdp.android.im.contact.friend.processor;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友系统通知消息处理器
 */
public class FriendNotifyProcessor implements IBusinessProcessor {
    /**
     * Receives every change decoded from a notification; callers must pass a non-null action,
     * since every handler calls it directly without checking.
     */
    private IFriendAction friendAction;

    /**
     * JSON keys read from the notification body; friend, friend_sender, friend_receiver, concern
     * and tag hold nested objects as strings, while uri holds a single user id.
     */
    public static final String FIELD_FRIEND = "friend";
    public static final String FIELD_FRIEND_SENDER = "friend_sender";
    public static final String FIELD_FRIEND_RECIEVER = "friend_receiver";
    public static final String FIELD_FRIEND_MESSAGE = "message";
    public static final String FIELD_CONCERN = "concern";
    public static final String FIELD_FRIEND_URI = "uri";
    public static final String FIELD_FRIEND_GROUP_TAG = "tag";

    /**
     * 构造方法
     * @param friendAction 好友操作回调
     */
    public FriendNotifyProcessor(IFriendAction friendAction) {
        this.friendAction = friendAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void processBusiness(SystemMessageImpl message) {
        if (message == null) {
            return;
        }
        // The notify type alone picks the handler below, so a message without one cannot be routed
        // and is ignored.
        SystemNotify notifyType = message.getSystemNotify();
        if (notifyType == null) {
            return;
        }

        JSONObject jsonBody;
        try {
            // The raw message must be a JSON object; the parsed body is built once here and shared
            // by whichever handler the switch selects.
            jsonBody = new JSONObject(message.getRawMessage());
        } catch (JSONException e) { //消息体抛出JSONException则不处理
            e.printStackTrace();
            return;
        }

        Log.d(getClass().getSimpleName(), "processBusiness: " + notifyType.name());
        // FRIEND_WITHOUT_APPROVAL and FRIEND_ACCEPTED both carry the new friend under friend, so
        // they share addFriend; any type not listed falls to default and is ignored.
        switch (notifyType) {
            case FRIEND_WITHOUT_APPROVAL:
            case FRIEND_ACCEPTED:
                addFriend(jsonBody);
                break;
            case BLACK_ADD:
                addBlacklist(jsonBody);
                break;
            case BLACK_REMOVE:
                removeBlacklist(jsonBody);
                break;
            case FRIEND_APPROVAL_CONVERSATION:
                addFriendFromReceiver(jsonBody);
                break;
            case FRIEND_EDIT:
                editFriend(jsonBody);
                break;
            case FRIEND_REMOVED:
                removeFriend(jsonBody);
                break;
            case FRIEND_GROUP_ADD:
                addFriendGroup(jsonBody);
                break;
            case FRIEND_GROUP_DEL:
                removeFriendGroup(jsonBody);
                break;
            case FRIEND_GROUP_MODIFY:
                editFriendGroup(jsonBody);
                break;
            case CONCERN_ADD:
                addConcern(jsonBody);
                break;
            case CONCERN_DELETE:
                deleteConcern(jsonBody);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isNeedShowInUI(SystemNotify systemNotify, JSONObject body) {
        // Visibility depends only on the notify type's own value; the body is never consulted.
        if (systemNotify == null) {
            return false;
        }
        return systemNotify.getValue();
    }

    /**
     * Maps the friend string to a Friend with a new ObjectMapper per call and reports it as added;
     * any mapping error is printed and nothing is reported.
     */
    private void addFriend(JSONObject jsonBody) {
        String jsonFriend = jsonBody.optString(FIELD_FRIEND);
        if (jsonFriend == null) {
            return;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            Friend friend = objectMapper.readValue(jsonFriend, Friend.class);
            this.friendAction.onAddFriend(friend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Approval conversations carry both parties. If the receiver's user id equals the current
     * user's uri, the sender becomes the new friend instead. Example: receiver id equals current
     * uri, so the sender's Friend goes to onAddFriend; receiver is someone else, so the receiver's
     * Friend goes.
     */
    private void addFriendFromReceiver(JSONObject jsonBody) {
        String jsonFriend = jsonBody.optString(FIELD_FRIEND_RECIEVER);
        if (jsonFriend == null) {
            return;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            Friend friend = objectMapper.readValue(jsonFriend, Friend.class);

            // 自己是接收者时，添加的好友为发送者
            if (friend.getUserId().equals(IMSDKGlobalVariable.getCurrentUri())) {
                String jsonFriendSender = jsonBody.optString(FIELD_FRIEND_SENDER);
                if (jsonFriendSender == null) {
                    return;
                }
                friend = objectMapper.readValue(jsonFriendSender, Friend.class);
            }

            this.friendAction.onAddFriend(friend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * optString yields an empty string for an absent key, so the isEmpty check skips the callback
     * both when uri is missing and when it is blank.
     */
    private void removeFriend(JSONObject jsonBody) {
        String uri = jsonBody.optString(FIELD_FRIEND_URI);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        this.friendAction.onRemoveFriend(uri);
    }

    /**
     * Same mapping as addFriend, but the full updated Friend is reported through onEditFriend.
     */
    private void editFriend(JSONObject jsonBody) {
        String jsonFriend = jsonBody.optString(FIELD_FRIEND);
        if (jsonFriend == null) {
            return;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            Friend friend = objectMapper.readValue(jsonFriend, Friend.class);
            this.friendAction.onEditFriend(friend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the group object under tag without a presence check; a missing or malformed tag fails
     * in readValue and is only printed.
     */
    private void editFriendGroup(JSONObject jsonBody) {
        String jsonFriendGroup = jsonBody.optString(FIELD_FRIEND_GROUP_TAG);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            FriendGroup friendGroup = objectMapper.readValue(jsonFriendGroup, FriendGroup.class);
            this.friendAction.onEditFriendGroup(friendGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeFriendGroup(JSONObject jsonBody) {
        // optLong returns 0 when tag_id is absent or not a number, and that 0 is still passed to
        // onRemoveFriendGroup.
        long tagId = jsonBody.optLong("tag_id");
        this.friendAction.onRemoveFriendGroup(tagId);
    }

    /**
     * Expects the same tag object format as editFriendGroup, reported through onAddFriendGroup.
     */
    private void addFriendGroup(JSONObject jsonBody) {
        String jsonFriendGroup = jsonBody.optString(FIELD_FRIEND_GROUP_TAG);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            FriendGroup friendGroup = objectMapper.readValue(jsonFriendGroup, FriendGroup.class);
            this.friendAction.onAddFriendGroup(friendGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeBlacklist(JSONObject jsonBody) {
        // The uri goes to the callback unchecked, so an absent key arrives there as an empty
        // string.
        String uri = jsonBody.optString(FIELD_FRIEND_URI);
        this.friendAction.onRemoveBlacklist(uri);
    }

    private void addBlacklist(JSONObject jsonBody) {
        // Same as removeBlacklist: an absent uri is passed on as an empty string.
        String uri = jsonBody.optString(FIELD_FRIEND_URI);
        this.friendAction.onAddBlacklist(uri);
    }

    private void addConcern(JSONObject jsonBody) {
        String jsonConcern = jsonBody.optString(FIELD_CONCERN);
        if (jsonConcern == null) {
            return;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            Concern concern = objectMapper.readValue(jsonConcern, Concern.class);
            // Every concern added by notification gets shake set to 1 before the callback,
            // replacing whatever value the body held.
            concern.setShake(1);
            this.friendAction.onAddConcern(concern);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteConcern(JSONObject jsonBody) {
        // A concern is removed by uri only; an empty or absent uri skips the callback.
        String uri = jsonBody.optString(FIELD_FRIEND_URI);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        this.friendAction.onDeleteConcern(uri);
    }
}
