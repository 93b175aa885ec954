/*
 * Callbacks for a textbook chapter screen: chapter trees, their question counts, user action info,
 * and several commit outcomes.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.TreeNode;
import com.nd.android.homework.model.dto.UserActionInfo;

import java.util.List;

public interface TextbookChapterActivityView extends BaseView {
    void setChapterList(List<TreeNode> treeNodeList);

    void setChapterQuestionNumList(List<TreeNode> treeNodeList);

    void commitSuccess();

    void getUserActionSuccess(UserActionInfo userActionInfo);

    void commitSuitUserActionSuccess();

    void commitReachStandardSuccess();

    /**
     * Only getting and committing the user action have failure callbacks; the other commits report
     * success only.
     */
    void getUserActionFailed();

    void commitUserActionFailed();
}
