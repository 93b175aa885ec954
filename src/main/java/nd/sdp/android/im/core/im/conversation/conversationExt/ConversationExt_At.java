/*
 * Holds the list of messages in one conversation that mention the current user, under the key
 * "AT". Messages are added and removed one at a time. The manager serializes the list under the
 * JSON name "data", while initFromJson fills it from a JSON object with another layout. An empty
 * list makes the item invalid, so ConversationExtManager.saveOrUpdate deletes it, and each update
 * triggers a refresh of the conversation list.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话中@我的消息项及相关操作
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_At extends AbstractConversationExt implements IConversationExt_At {

    @SerializedName("data")
    private final ArrayList<AtMeInfo> atMeInfos = new ArrayList<>();//注意:数据库里面的key为data

    public ConversationExt_At() {
        mKey = "AT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addAtMessage(SDPMessageImpl message) {
        if (message != null && message.getSender() != null) {
            AtMeInfo atMeInfo = new AtMeInfo();
            atMeInfo.setMessageId(message.getMsgId());
            atMeInfo.setSenderUid(message.getSender());
            // An entry already present by AtMeInfo.equals is skipped, so adding the same message
            // twice keeps one entry. Messages with a null sender are ignored.
            if (!atMeInfos.contains(atMeInfo)) {
                atMeInfos.add(atMeInfo);
            }
        }
    }

    public boolean removeAtMsg(SDPMessageImpl message) {
        if (message != null) {
            for (AtMeInfo atMeInfo : atMeInfos) {
                // Returns right after removing the first match, so the loop never continues over
                // the modified list.
                if (atMeInfo.getMessageId() == message.getMsgId()) {
                    atMeInfos.remove(atMeInfo);
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    @Override
    public ArrayList<AtMeInfo> getAtMsgList() {
        // Returns the live list, so changes made by the caller alter this item directly and appear
        // in its next save.
        return atMeInfos;
    }


    @Override
    public boolean isValid() {
        return !atMeInfos.isEmpty();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof ConversationExt_At)) {
            return false;
        }
        // Both items must be bound to the same non-null conversation id before their contents are
        // compared.
        if (!isSaveConversationIdTo(object)) {
            return false;
        }
        if (atMeInfos == null && ((ConversationExt_At) object).atMeInfos == null) {
            return true;
        }
        if (atMeInfos == null || ((ConversationExt_At) object).atMeInfos == null) {
            return false;
        }
        // For lists of equal size, a copy of this list keeps only the entries the other list
        // contains; if all are kept, the items are equal. Example: [a, b] against [b, a] keeps 2
        // of 2 and is equal, while [a, b] against [a, c] keeps 1 and is not. Order is ignored.
        int size = atMeInfos.size();
        if (size != ((ConversationExt_At) object).atMeInfos.size()) {
            return false;
        } else if (size == 0) {
            return true;
        } else {
            ArrayList<AtMeInfo> dupList = new ArrayList<>(atMeInfos);
            dupList.retainAll(((ConversationExt_At) object).atMeInfos);
            return dupList.size() == size;
        }
    }

    @Override
    public int hashCode() {
        // Equal items share a conversation id and the fixed key, so the inherited hash stays
        // consistent with equals.
        return super.hashCode();
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (AtMeInfo atMeInfo : atMeInfos) {
            builder.append(atMeInfo.toString());
        }
        return "ConversationExt_At:id=" + mConversationId + ",data=" + builder.toString();
    }

    @Override
    protected void doAfterUpdate() {
        IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
    }

    public void initFromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reads the "mAtMsgList" array, whose entries carry "mMessageId" and "mSenderUid". A
            // missing array leaves the list unchanged. Entries are appended after any existing
            // ones without the duplicate check of addAtMessage. Malformed JSON stops parsing,
            // keeps the entries already added, and prints the error.
            JSONArray array = jsonObject.optJSONArray("mAtMsgList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject atObject = new JSONObject(array.get(i).toString());
                    long id = atObject.optLong("mMessageId");
                    String uid = atObject.optString("mSenderUid");
                    AtMeInfo atMeInfo = new AtMeInfo();
                    atMeInfo.setMessageId(id);
                    atMeInfo.setSenderUid(uid);
                    atMeInfos.add(atMeInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
