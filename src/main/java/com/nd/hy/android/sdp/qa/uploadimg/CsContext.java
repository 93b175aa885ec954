/*
 * Holds an upload session string and a remote folder path, and turns the session into a UUID that
 * is parsed on first request and cached.
 */
package com.nd.hy.android.sdp.qa.uploadimg;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.UUID;

/**
 * Carries the upload session and remote folder; only these two strings are serialized.
 */
public class CsContext implements Serializable {

    /**
     * Fixed so the serialized form is not tied to a computed class hash.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is null after deserialization and rebuilt on demand from mSession.
     */
    private transient UUID mUUID;

    private String mSession;

    private String mPath;

    public CsContext(String session, String path) {
        this.mSession = session;
        this.mPath = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parses lazily and caches; UUID.fromString throws IllegalArgumentException if mSession is not
     * UUID text, and throws NullPointerException if it is null.
     */
    public UUID getUUID() {
        if (mUUID == null) {
            mUUID = UUID.fromString(mSession);
        }
        return mUUID;
    }

    public String getSession() {
        return mSession;
    }

    /**
     * The cached UUID is not cleared here, so a session changed after getUUID still reports the
     * old UUID.
     */
    public void setSession(String session) {
        this.mSession = session;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * UploadAsyncTask reads the path only while building its entries in its constructor, so a
     * change made later does not alter a task that already exists.
     */
    public void setPath(String path) {
        this.mPath = path;
    }
}
