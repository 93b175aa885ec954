package com.nd.android.sdp.netdisk.sdk.netdisklist;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.util.List;

/**
 * The folder tree of the user's net disk on the server.
 */
public interface NetDiskListService {

    void init();

    void release();

    NetDiskDentry getRootDentry();

    List<NetDiskDentry> getDentries(long parentId) throws Exception;

    NetDiskDentry createFolder(long parentId, String name) throws Exception;

    NetDiskDentry delete(NetDiskDentry dentry) throws Exception;

    NetDiskDentry move(NetDiskDentry dentry, long targetDirId) throws Exception;

    NetDiskDentry rename(NetDiskDentry dentry, String newName) throws Exception;

    /**
     * Puts a file that already lies in the content service (its dentry id) into the folder
     * dstDirId of the net disk, under the same name.
     */
    NetDiskDentry forwardDentry(String srcDirId, String dstDirId, NetDiskDentry dentry) throws Exception;
}
