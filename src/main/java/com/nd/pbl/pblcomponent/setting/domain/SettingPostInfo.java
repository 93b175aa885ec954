/*
 * Builds the body sent when one setting is changed, along with local editing limits that Jackson
 * never writes. The create methods pick the length cap, whether empty text is allowed and how
 * characters are counted, all from the item's code. The caller fills change_property_val before
 * posting. The limit fields are public and marked @JsonIgnore, so only event_target and
 * change_property_val reach the JSON.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.regex.Pattern;

/**
 * 修改一个设置项时提交的内容 {"event_target":"nickname","change_property_val":"..."}，
 * 以及编辑该项文字时的限制（不提交）：
 * 昵称最长 20（汉字等全角字符算 2），不可为空；签名最长 50，可为空；其它项最长 30，不可为空。
 * 换行符会被过滤掉。
 */
public class SettingPostInfo {

    /** 文字长度的算法 */
    public interface SettingTextCounter {
        int getLength(CharSequence text);
    }

    /** 全角字符算 2 个长度 */
    private static final SettingTextCounter WIDE_COUNTER = new SettingTextCounter() {
        @Override
        public int getLength(CharSequence text) {
            // Each char above 0xFF counts 2 and the rest count 1, so "ab中" gives 1 + 1 + 2 = 4. A
            // character stored as a surrogate pair counts 4, since both of its chars are above
            // 0xFF.
            int length = 0;
            for (int i = 0; i < text.length(); i++) {
                length += text.charAt(i) > 0xFF ? 2 : 1;
            }
            return length;
        }
    };

    @JsonProperty("event_target")
    private String event_target;
    @JsonProperty("change_property_val")
    private String change_property_val;

    @JsonIgnore
    public int settingTextLengthMax;
    @JsonIgnore
    public boolean settingAllowEmpty;
    @JsonIgnore
    public SettingTextCounter settingTextCounter;
    @JsonIgnore
    public Pattern settingTextFilter = Pattern.compile("[\\r\\n]+");

    public static SettingPostInfo create(Context context, SettingInfo.Item item) {
        // Both overloads reduce to the item's code, and the context argument plays no part. A null
        // item gives a null code.
        return create(item == null ? null : item.getCode());
    }

    public static SettingPostInfo create(Context context, NewSettingInfo.Item item) {
        return create(item == null ? null : item.getCode());
    }

    /**
     * Codes are compared case-sensitively, with two accepted spellings each for nickname and
     * signature. Null or any other code lands in the last branch; for example, code "email" gets a
     * cap of 30 and must not be empty.
     */
    private static SettingPostInfo create(String code) {
        SettingPostInfo info = new SettingPostInfo();
        info.event_target = code;
        if ("nickname".equals(code) || "nickName".equals(code)) {
            info.settingTextLengthMax = 20;
            info.settingTextCounter = WIDE_COUNTER;
            info.settingAllowEmpty = false;
        } else if ("signature".equals(code) || "sign".equals(code)) {
            info.settingTextLengthMax = 50;
            info.settingAllowEmpty = true;
        } else {
            info.settingTextLengthMax = 30;
            info.settingAllowEmpty = false;
        }
        return info;
    }

    public String getEvent_target() {
        return event_target;
    }

    public void setEvent_target(String event_target) {
        this.event_target = event_target;
    }

    public String getChange_property_val() {
        return change_property_val;
    }

    public void setChange_property_val(String change_property_val) {
        this.change_property_val = change_property_val;
    }
}
