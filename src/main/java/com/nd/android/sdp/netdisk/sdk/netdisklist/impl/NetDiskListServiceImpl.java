/*
 * Implements the net disk folder service by passing each call to NetDiskDaoManager, and caches the
 * root dentry between init and release. Listing uses update time descending; move stamps the new
 * parent on its result, and forward falls back to the root when no folder is given.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.impl;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.netdisklist.NetDiskListService;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import java.util.List;

/**
 * Lists and changes the folder tree through the net disk REST API (NetDiskDaoManager).
 */
class NetDiskListServiceImpl implements NetDiskListService {

    private static final int PAGE_SIZE = 200;

    private NetDiskDentry root;

    @Override
    public void init() {
        root = NetDiskDaoManager.createRootDentry();
    }

    @Override
    public void release() {
        root = null;
    }

    @Override
    public NetDiskDentry getRootDentry() {
        // The root is rebuilt on demand, so calling this after release or without init still
        // returns one.
        if (root == null) {
            init();
        }
        return root;
    }

    @Override
    public List<NetDiskDentry> getDentries(long parentId) throws ResourceException {
        // Newest update first, with a page size of 200 handed to the manager.
        return NetDiskDaoManager.listDentries(parentId, GetFilesOrder.UPDATE_TIME, GetFilesSort.DESC, PAGE_SIZE);
    }

    @Override
    public NetDiskDentry createFolder(long parentId, String name) throws ResourceException, JSONException {
        return NetDiskDaoManager.createDir(parentId, name);
    }

    @Override
    public NetDiskDentry delete(NetDiskDentry dentry) throws ResourceException {
        return NetDiskDaoManager.deleteDentry(dentry);
    }

    @Override
    public NetDiskDentry move(NetDiskDentry dentry, long targetDirId) throws ResourceException, JSONException {
        NetDiskDentry moved = NetDiskDaoManager.moveDentry(dentry, targetDirId);
        if (moved != null) {
            // Setting the parent here makes the result name the target folder whatever the manager
            // filled in; a null result is passed through.
            moved.setParentId(targetDirId);
        }
        return moved;
    }

    @Override
    public NetDiskDentry rename(NetDiskDentry dentry, String newName) throws ResourceException, JSONException {
        return NetDiskDaoManager.renameDentry(dentry, newName);
    }

    @Override
    public NetDiskDentry forwardDentry(String srcDirId, String dstDirId, NetDiskDentry dentry) throws Exception {
        if (dentry == null) {
            return null;
        }
        // A null or empty folder id means the root, so "" gives getRootDentry().getId(); "42"
        // gives 42, and non-numeric text throws NumberFormatException.
        long target = dstDirId == null || dstDirId.isEmpty() ? getRootDentry().getId() : Long.parseLong(dstDirId);
        return NetDiskDaoManager.createFile(dentry.getDentryId(), target, dentry.getName());
    }
}
