/*
 * Lists, searches and deletes one group's shared files through GroupFileDao, turning each
 * GroupFile into a DentryEntity stamped with the caller's contact type and id. Every public method
 * builds a new dao for the group id given to the constructor; the long groupId argument is only
 * written into the results. Sort text is reduced to DESC or ASC, and a missing time becomes an
 * updateAt lt filter with a far-future bound.
 */
package com.nd.module_im.chatfilelist.groupShare.service;

import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.groupShare.bean.GroupFile;
import com.nd.module_im.chatfilelist.groupShare.bean.GroupFileList;
import com.nd.module_im.chatfilelist.groupShare.remote.GroupFileDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.List;

/**
 * 群文件管理类
 */

public class GroupFileManager {

    private String groupId;

    public GroupFileManager(String groupId) {
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<DentryEntity> fetchFiles(int contactType, long groupId, String time, int count, String orderBy)
            throws Exception {
        // A count of -1 requests every file in pages of 200; any other count is sent as the $limit
        // of a single request.
        if (count == -1) {
            return fetchAllFiles(contactType, groupId, time, count, orderBy);
        } else {
            String order = toSortOrder(orderBy);
            String filter = toTimeFilter(time);

            GroupFileDao dao = new GroupFileDao(this.groupId);
            GroupFileList list = dao.listFiles(count, order, filter);

            return toChatFiles(list, contactType, groupId);
        }
    }

    private List<DentryEntity> fetchAllFiles(int contactType, long groupId, String time, int count, String orderBy)
            throws Exception {
        String time_param_prefix = "";
        String first_bound = String.valueOf(DateUtil.parseTime("2222-01-01T00:00:00.000+0800"));
        // The prefix must match the sort direction: descending pages move downward with lt,
        // ascending ones upward with gt. Any other orderBy is forced to descending so both stay in
        // step.
        if ("updateAt desc".equals(orderBy)) {
            time_param_prefix = "updateAt lt ";
        } else if ("updateAt asc".equals(orderBy)) {
            time_param_prefix = "updateAt gt ";
            first_bound = "0";
        } else {
            orderBy = "updateAt desc";
            time_param_prefix = "updateAt lt ";
        }
        String order = toSortOrder(orderBy);
        GroupFileDao dao = new GroupFileDao(this.groupId);
        // The first page starts from a far-future time under "lt" and from the epoch under "gt",
        // so in either direction it covers every file.
        GroupFileList list = dao.listFiles(200, order, (time_param_prefix + first_bound));
        List<DentryEntity> files = toChatFiles(list, contactType, groupId);
        List<DentryEntity> fileList = new LinkedList<>();

        if (files != null) {
            fileList.addAll(files);

            // A full page of 200 means more may follow. The next request uses the last item's
            // updateAt as the strict bound, so a descending page ending at 5000 is followed by
            // updateAt lt 5000. A shorter or null page ends the loop, keeping what was gathered.
            while (files.size() >= 200) {
                list = dao.listFiles(200, order, (time_param_prefix + files.get(files.size() - 1).getUpdateAt().longValue()));
                files = toChatFiles(list, contactType, groupId);

                if (files != null) {
                    fileList.addAll(files);
                } else {
                    break;
                }
            }

            return fileList;
        } else {
            // A null first page gives null, not an empty list.
            return null;
        }
    }

    public List<DentryEntity> searchFiles(String name, String time, String orderBy, int count, int contactType, long groupId)
            throws Exception {
        String order = toSortOrder(orderBy);
        String filter = toTimeFilter(time);

        GroupFileDao dao = new GroupFileDao(this.groupId);
        GroupFileList list = dao.searchFiles(name, count, order, filter);
        return toChatFiles(list, contactType, groupId);
    }

    public void deleteFile(DentryEntity file, int contactType, long groupId)
            throws Exception {
        GroupFileDao dao = new GroupFileDao(this.groupId);
        // Only the dentry id is used; contactType and groupId are not read.
        dao.deleteFile(file.getDentryId());
    }

    private String toSortOrder(String orderBy) {
        String order;
        if ("updateAt desc".equals(orderBy)) {
            order = "DESC";
        } else if ("updateAt asc".equals(orderBy)) {
            order = "ASC";
        } else {
            order = "DESC";  // default order
        }
        return order;
    }

    private String toTimeFilter(String time) {
        // A given time is used verbatim as the $filter, so callers pass a whole expression such as
        // updateAt lt <millis>, not a bare timestamp.
        return time == null ? ("updateAt lt " + DateUtil.parseTime("2222-01-01T00:00:00.000+0800")) : time;
    }

    private List<DentryEntity> toChatFiles(GroupFileList list, int contactType, long groupId) {
        List<DentryEntity> dentryList = null;
        // An empty items array yields an empty list, but a missing response or items yields null,
        // which fetchAllFiles passes on as null.
        if (list != null && list.getItems() != null) {
            dentryList = new LinkedList<>();
            for (GroupFile item : list.getItems()) {
                DentryEntity chatFile = toChatFile(item);
                chatFile.setContactType(contactType);
                chatFile.setContactId(groupId);
                dentryList.add(chatFile);
            }
        }
        return dentryList;
    }

    private DentryEntity toChatFile(GroupFile file) {
        DentryEntity chatFile = new DentryEntity();

        chatFile.setDentryId(file.getDentryId());
        chatFile.setName(file.getName());
        // A non-numeric or null uid throws here and aborts the whole fetch or search.
        chatFile.setUid(Long.valueOf(file.getUid()));
        chatFile.setSize(file.getSize());
        chatFile.setMime(file.getMime());
        chatFile.setMd5(file.getMd5());
        // If a timestamp can't be parsed it becomes 0, by the rule in DateUtil.parseTime.
        chatFile.setCreateAt(DateUtil.parseTime(file.getCreateTime()));
        chatFile.setUpdateAt(DateUtil.parseTime(file.getUpdateTime()));

        return chatFile;
    }

}
