/*
 * One tracked event kept in the local ORMLite table dataCollectionTable until it is uploaded.
 * Setters fill the event before it is saved, and the database assigns saveId on insert. toString
 * renders the event as one tab-separated line, so an upload can write one line per stored event.
 */
package com.nd.smartcan.content.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <b>说明：</b>保存在本地等待上传的一条打点事件（表 dataCollectionTable），按 traceName 分批上传到内容服务
 */
@DatabaseTable(tableName = "dataCollectionTable")
public class EventBean {

    /**
     * generatedId lets ORMLite assign this value on insert. There is no setter, so callers cannot
     * choose it, and it reads 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int saveId;
    @DatabaseField
    private String eventName;
    /**
     * Indexed so lookups by trace name, the key that events are batched by, need not scan the
     * whole table.
     */
    @DatabaseField(index = true)
    private String traceName;
    @DatabaseField
    private String type;
    @DatabaseField
    private String extendInfo;
    @DatabaseField
    private long currentTimeMillis;

    public EventBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getSaveId() {
        return saveId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    /**
     * 上传文件中的一行
     */
    @Override
    public String toString() {
        // Fields go in the order time, traceName, eventName, type, extendInfo, and a null field
        // prints as "null". For example, 1000, "t", "e", "x" and a null extendInfo give
        // "1000\tt\te\tx\tnull".
        return currentTimeMillis + "\t" + traceName + "\t" + eventName + "\t" + type + "\t" + extendInfo;
    }
}
