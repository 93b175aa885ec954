/*
 * Sets the contract between a department-only tree screen and its presenter. The presenter loads
 * the root departments, expands one node, searches by keyword and releases its work. The view
 * answers each request through a success or failure callback and has progress show and dismiss
 * hooks.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

/**
 * 部门树（只有部门，没有人员）的Presenter
 */
public interface OrgTreePresenter {

    /**
     * 部门树的视图
     */
    interface OrgTreeView {

        /** 树所属的组织 */
        Organization getOrganization();

        /** 提供部门别名的 kv 数据提供者名称，可为空 */
        String getOrgNodeAliasNameProviderName();

        void showProgress();

        void dismissProgress();

        void onLoadSuccess(List<DepartNode> nodes);

        void onLoadFaild(Throwable e);

        /**
         * Gives back the expanded row's position and node together with the children to insert
         * under it.
         */
        void onExpandSuccess(int position, DepartNode node, List<DepartNode> children);

        void onExpandFaild(Throwable e);

        void onSearchNode(OrgSearchParams params);

        void onSearchFaild(Throwable e);
    }

    /**
     * 一次部门搜索的请求与结果
     */
    class OrgSearchParams {
        /**
         * keyword, pageIndex, pageSize and exactMatch describe the query, and nodes carries the
         * departments found.
         */
        public String keyword;
        public int pageIndex;
        public int pageSize;
        public boolean exactMatch;
        public List<OrgNode> nodes;
    }

    /** 停止所有进行中的请求 */
    void loadTree();

    /** 加载根层部门 */
    void refresh();

    /**
     * position identifies the row in the view, and it comes back through onExpandSuccess together
     * with the node.
     */
    void expandNode(int position, DepartNode node);

    /**
     * Results arrive through onSearchNode and errors through onSearchFaild.
     */
    void searchNodes(String keyword, int pageIndex, int pageSize, boolean exactMatch);

    void release();
}
