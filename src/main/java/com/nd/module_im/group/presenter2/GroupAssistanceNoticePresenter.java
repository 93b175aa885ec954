/*
 * Presenter–view contract for the group assistant's notice overlay: the presenter loads or reloads
 * RelatedGroup notices, accepts or rejects an invitation by group ID, and deletes notices. It
 * reports to the view the list and its loading, failed and empty states.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手通知,浮层data
 */
public interface GroupAssistanceNoticePresenter {

    void loadData();

    void reloadData();

    void approveInvitation(long groupId);

    void deniedInvitation(long groupId);

    void delete(RelatedGroup group);

    void onDestroy();

    interface View {

        void setRelatedGroups(List<RelatedGroup> relatedGroups);

        void toast(String msg);

        void clearPending();

        void pending(String msg);

        void emptyMessage(boolean isEmpty);

        void loadingMessage();

        void loadMessageFailed();

    }
}
