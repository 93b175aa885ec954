package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;

import java.io.Serializable;

/**
 * An emotion group (an emotion package): its id and the strategy that finds its files.
 */
public class Group implements Serializable {

    /**
     * Serializing a group also serializes this strategy, since the field is not transient, so the
     * strategy object must be Serializable as well.
     */
    private final IFileStragedy mFileStragedy;
    private String id;

    public Group(IFileStragedy fileStragedy) {
        mFileStragedy = fileStragedy;
    }

    public IFileStragedy getFileStragedy() {
        return mFileStragedy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
