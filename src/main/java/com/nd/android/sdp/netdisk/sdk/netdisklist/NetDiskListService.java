package com.nd.android.sdp.netdisk.sdk.netdisklist;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import java.util.List;

/**
 * The folder tree of the user's net disk on the server.
 */
public interface NetDiskListService {

    /**
     * Builds the cached root; release drops it, and getRootDentry builds it again when needed.
     */
    void init();

    void release();

    NetDiskDentry getRootDentry();

    /**
     * Only the folder's direct children.
     */
    List<NetDiskDentry> getDentries(long parentId) throws ResourceException;

    NetDiskDentry createFolder(long parentId, String name) throws ResourceException, JSONException;

    /**
     * Returns the dentry the server reports as deleted.
     */
    NetDiskDentry delete(NetDiskDentry dentry) throws ResourceException;

    /**
     * The returned dentry has targetDirId as its parent.
     */
    NetDiskDentry move(NetDiskDentry dentry, long targetDirId) throws ResourceException, JSONException;

    NetDiskDentry rename(NetDiskDentry dentry, String newName) throws ResourceException, JSONException;

    /**
     * Puts a file that already lies in the content service (its dentry id) into the folder
     * dstDirId of the net disk, under the same name.
     */
    NetDiskDentry forwardDentry(String srcDirId, String dstDirId, NetDiskDentry dentry) throws Exception;
}
