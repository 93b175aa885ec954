/*
 * Builds REST requests for one group's shared files on top of RestDao. Every URL starts from the
 * transmit base URL plus /groups/{groupId}/files, and list, search and delete add a path or query
 * to it. List and search responses are mapped to GroupFileList.
 */
package com.nd.module_im.chatfilelist.groupShare.remote;

import android.net.Uri;

import com.nd.module_im.chatfilelist.groupShare.bean.GroupFile;
import com.nd.module_im.chatfilelist.groupShare.bean.GroupFileList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.URLEncoder;

import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;

/**
 * 存储空间相关的类
 */

public class GroupFileDao extends RestDao<GroupFile> {

    private String groupId = null;

    public GroupFileDao(String groupId) {
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return String.format(GroupFileTransmitConfig.getTransmitUrl() + "/groups/%s/files", groupId);
    }

    public GroupFileList listFiles(int top, String order, String query) throws DaoException {
        StringBuilder params = new StringBuilder();
        params.append("?");
        // Only the filter is encoded, so order must already be URL-safe; GroupFileManager passes
        // only DESC or ASC.
        params.append("$limit=" + top);
        params.append("&$orderby=" + order);
        params.append("&$filter=" + Uri.encode(query));

        return get(getResourceUri() + params.toString(), null, GroupFileList.class);
    }

    public GroupFileList searchFiles(String name, int top, String order, String query) throws Exception {
        StringBuilder params = new StringBuilder();
        params.append(getResourceUri() + "/actions/search?");
        // The name goes through URLEncoder, which turns a space into +, while the filter below
        // uses Uri.encode, which gives %20.
        params.append("name=" + URLEncoder.encode(name, "UTF-8"));
        params.append("&$limit=" + top);
        params.append("&$orderby=" + order);
        params.append("&$filter=" + Uri.encode(query));

        return get(params.toString(), null, GroupFileList.class);
    }

    public void deleteFile(String dentry) throws DaoException {
        // The dentry id is appended unencoded.
        delete(getResourceUri() + "/" + dentry, null, null);
    }

}
