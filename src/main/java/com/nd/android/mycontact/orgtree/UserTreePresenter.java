/*
 * Defines the contract between an organization tree screen and its presenter. The presenter loads,
 * expands and searches the tree and reports each outcome back through UserTreeView. A search
 * request and its result travel together in one UserSearchParams, so the view gets back the
 * keyword and page it asked for along with the users.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * 组织机构人员树的Presenter：加载部门与人员组成的树，展开部门，按关键字搜索人员，同步通讯录
 */
public interface UserTreePresenter {

    /**
     * 人员树的视图
     */
    interface UserTreeView {

        void onLoadTreeSucs(TreeModel tree);

        void onLoadTreeFaild();

        void onSearchFinish(UserSearchParams params);

        /**
         * 通讯录同步结束；isTriggered 为 true 时数据已变，树需要重新加载
         */
        void onSynOrg(boolean isTriggered);

        void onError(Exception e);

        void toast(int resourceId);

        void dismissProgress();

        void dismissSearchProgress();

        /**
         * 部门展开的结果；成功时 parent 的子节点已加入 tree
         */
        void onExpandOrgNode(boolean success, TreeModel tree, TreeNode parent);
    }

    /**
     * 一次人员搜索的请求与结果；exactMatch 为 true 表示结果追加在已有结果之后（翻页）
     */
    class UserSearchParams {
        /**
         * The presenter fills these fields before passing the object to onSearchFinish. The users
         * field holds the single page that the search returned.
         */
        public String keyword;
        public int pageSize;
        public int pageIndex;
        public boolean exactMatch;
        public List<User> users;
    }

    /** 加载整棵树（根层部门与人员） */
    void loadTree();

    /** 重新加载整棵树 */
    void refresh();

    /** 加载部门 node（在可见列表中的位置 position）的子部门与人员 */
    void expandNode(TreeNode node, int position);

    /** 同 expandNode */
    void loadSubNodes(TreeNode node, int position);

    /**
     * 搜索人员
     *
     * @param isAppend 结果是否追加（翻页）
     */
    void searchUsers(String keyword, int pageSize, int pageIndex, boolean isAppend);

    /** 同 searchUsers */
    void search(String keyword, int pageSize, int pageIndex, boolean isAppend);

    /** 退出搜索：停止正在进行的搜索 */
    void loadMore();

    /** 同步通讯录，结束后通知 onSynOrg */
    void release();
}
