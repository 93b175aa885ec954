/*
 * Holds a resource-center session string and path, and serializes both; the UUID parsed from the
 * session is transient, so after deserialization getUUID rebuilds it lazily.
 */
package com.nd.hy.android.cs.wrap;

import java.io.Serializable;
import java.util.UUID;

/**
 * 资源中心上下文
 */
public class CsContext implements Serializable {

    private transient UUID mUUID;

    private String mSession;
    private String mPath;

    public CsContext(String session, String path) {
        this.mSession = session;
        this.mPath = path;
    }

    public UUID getUUID() {
        // UUID.fromString throws IllegalArgumentException when the session is not in UUID form.
        if (mUUID == null) {
            mUUID = UUID.fromString(mSession);
        }
        return mUUID;
    }

    public String getSession() {
        return mSession;
    }

    public void setSession(String session) {
        this.mSession = session;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    private static final long serialVersionUID = 1L;

}
