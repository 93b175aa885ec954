package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;

/**
 * An installed emotion package as the emotion SDK records it: its place in the user's list, the
 * folder it was unpacked to, and the user and environment it was installed for.
 */
public class OrderedGroup extends Group {

    /**
     * These fields are plain values: they stay 0 or null until set, and the setters accept
     * anything, including null uid or env and negative order. They are serialized along with the
     * group.
     */
    private int order;
    private String filePath;
    private String uid;
    private String env;
    private long createTime;

    public OrderedGroup(IFileStragedy fileStragedy) {
        super(fileStragedy);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
