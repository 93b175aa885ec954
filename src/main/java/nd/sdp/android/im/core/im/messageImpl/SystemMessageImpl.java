/*
 * System notification message whose values are parsed lazily from the JSON raw message and cached.
 * getSystemNotify maps "cmd" to a SystemNotify and stores "content" as an ext value, getCommand
 * caches the "cmd" string, getJSONObject caches the parsed object, and getGid reads a group id.
 * Each getter parses the message on its own, so they can be called in any order; a JSONException
 * is printed and leaves the cached value unchanged.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class SystemMessageImpl extends SDPMessageImpl implements ISystemMessage {

    @Transient
    private SystemNotify systemNotify;

    /**
     * -1 means not yet resolved; getGid parses again for as long as the value stays -1.
     */
    @Transient
    private long gid = -1;

    @Transient
    private transient JSONObject jsonObject = null;

    @Transient
    private String command = "";

    public SystemMessageImpl() {
        super();
        contentType = ContentType.SYSTEM.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取系统消息类型
     * 
     * @return 系统消息类型
     */
    @Override
    public SystemNotify getSystemNotify() {
        // Parses only while no type is cached; when getTypeByString yields null, the raw message
        // is parsed again on every call.
        if (systemNotify == null && rawMessage != null) {
            try {
                Log.d("chatLog", "getSystemNotify:"+rawMessage);
                JSONObject json = new JSONObject(rawMessage);
                String type = json.optString("cmd");
                String message = json.optString("content");
                // The content is stored under KEY_MESSAGE only after the command has been mapped
                // to a type.
                removeCachedExtraValue(type);
                if (message != null && systemNotify != null) {
                    addExtValue("KEY_MESSAGE", message, false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return systemNotify;
    }


    @Override
    public String getCommand() {
        if (TextUtils.isEmpty(rawMessage)) {
            return "";
        }

        // Cached only once non-empty; a raw message without "cmd" gives "" and is parsed again on
        // the next call.
        if (!TextUtils.isEmpty(command)) {
            return command;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(rawMessage);
            command = json.optString("cmd");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return command;
    }

    public JSONObject getJSONObject() {

        if (TextUtils.isEmpty(rawMessage)) {
            return null;
        }

        // Returns the cached object; invalid JSON leaves the field null, so null is returned.
        if (jsonObject != null) {
            return jsonObject;
        }

        try {
            jsonObject = new JSONObject(rawMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public long getGid() {
        if(this.gid == -1) {
            try {
                JSONObject jsonObject = new JSONObject(rawMessage);
                // The top-level gid is used first. info.gid is read only when a top-level gid was
                // present and equal to 0, so {"gid":0,"info":{"gid":12}} gives 12. Without a
                // top-level gid the value stays -1.
                if(jsonObject.has("gid")) {
                    this.gid = jsonObject.optLong("gid");
                }
                if(this.gid == 0 && jsonObject.has("info")) {//gid的处理位置不同
                    this.gid = jsonObject.optJSONObject("info")
                            .optLong("gid");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return gid;
    }
    /**
     * 根据命令字符串解析系统消息类型
     */
    private void removeCachedExtraValue(String type) {
        // SystemNotify.getTypeByString decides the type, and its result, even null, replaces the
        // cached one.
        systemNotify =SystemNotify.getTypeByString(type);

    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SystemMessageImpl)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }


}
