/*
 * Presenter–view contract for the group assistant's unhandled requests and invitations: the
 * presenter loads, approves or denies RelatedGroup entries and reports back through the view's
 * list, toast and pending calls.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手未处理的申请/邀请
 */
public interface GroupAssistanceApprovalPresenter {

    void loadData();

    void approveRequest(RelatedGroup relatedGroup);

    void deniedRequest(RelatedGroup relatedGroup);

    void onDestroy();

    interface View {

        void setRelatedGroups(List<RelatedGroup> relatedGroups);

        void toast(String msg);

        void clearPending();

        void pending(String msg);



    }
}
