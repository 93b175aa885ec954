/*
 * Jackson-bound log entry for one item transfer: the item and its type, the log type, text or
 * voice message, source system, source and target uids, amount, note and time. Identity rests on
 * logId alone, because equals, hashCode and compareTo all read only that field. A sorted list
 * therefore runs from highest id to lowest, and a HashSet keeps one entry per id. The class
 * implements ItemTypeIdentifiable, so code typed against that interface can read its item type id.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemLog implements ItemTypeIdentifiable, Comparable<ItemLog> {

    @JsonProperty("log_id")
    private int logId;

    /**
     * uid arrives as a String, unlike the long sourceUid and targetUid.
     */
    @JsonProperty("uid")
    private String uid;

    @JsonProperty("item_id")
    private int itemId;

    @JsonProperty("item_type_id")
    private int itemTypeId;

    @JsonProperty("log_type")
    private int logType;

    @JsonProperty("text_message")
    private String textMessage;

    @JsonProperty("voice_message")
    private String voiceMessage;

    @JsonProperty("source_sys_id")
    private int sourceSysId;

    @JsonProperty("source_uid")
    private long sourceUid;

    @JsonProperty("target_uid")
    private long targetUid;

    @JsonProperty("amount")
    private int amount;

    @JsonProperty("note")
    private String note;

    /**
     * Boxed Long, so an absent log_time leaves null rather than 0. Check getLogTime for null
     * before unboxing it.
     */
    @JsonProperty("log_time")
    private Long logTime;

    /**
     * Has no JsonProperty, unlike every other field here. It is meant to be filled through
     * setFromUserName rather than from the listed keys.
     */
    private String fromUserName;

    public ItemLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public String getVoiceMessage() {
        return voiceMessage;
    }

    public void setVoiceMessage(String voiceMessage) {
        this.voiceMessage = voiceMessage;
    }

    public int getSourceSysId() {
        return sourceSysId;
    }

    public void setSourceSysId(int sourceSysId) {
        this.sourceSysId = sourceSysId;
    }

    public long getSourceUid() {
        return sourceUid;
    }

    public void setSourceUid(long sourceUid) {
        this.sourceUid = sourceUid;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getLogTime() {
        return logTime;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }

    @Override
    public int compareTo(ItemLog another) {
         if (another != null) {
             return getLogId() - another.getLogId() > 0 ? -1 : (getLogId() - another.getLogId() < 0 ? 1 : 0);
         } else {
             return 1;
         }
    }

    @Override
    public boolean equals(Object o) {
        // Needs the exact same class, so a subclass instance never equals an ItemLog. Two entries
        // with the same logId are equal even if every other field differs.
        if ((o == null) || (o.getClass() != getClass())) {
            return false;
        }

        return this.logId == ((ItemLog) o).logId;
    }

    @Override
    public int hashCode() {
        // consistent with equals(), which compares logId only
        return logId;
    }

    /**
     * The one method required by ItemTypeIdentifiable.
     */
    @Override
    public int getItemTypeId() {

        return itemTypeId;
    }

    public void setItemTypeId(int itemTypeId) {
        this.itemTypeId = itemTypeId;
    }
}
