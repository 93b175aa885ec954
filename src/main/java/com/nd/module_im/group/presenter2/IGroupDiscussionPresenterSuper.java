/*
 * Base presenter–view contract that IDiscussionDetailPresenter extends: quitting, transfer, info
 * changes, renaming, removal, refreshing, clearing messages and cancelling work, with the view
 * supplying its group ID and pending, toast and close calls.
 */
package com.nd.module_im.group.presenter2;

import java.util.Map;

public interface IGroupDiscussionPresenterSuper {
    void quit();
    void onGroupTransfer(String groupMember);
    void onGroupInfoChange(Map<String, Object> data);
    void fresh();
    void cancelAll();
    void modifyName(String newName);
    void onRemoveGroup();
    void deleteAllMessage();
    interface SuperView {
        void pending(String msg);
        void clearPending();
        void toast(String msg);
        void closeView();
        void setName(String name);
        void setNumber(String number);
        void disableAllClick();
        long getGroupId();
    }
}
