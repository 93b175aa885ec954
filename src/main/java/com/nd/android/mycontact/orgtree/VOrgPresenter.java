/*
 * Sets the contract between the virtual-organization tree screen and its presenter: load the root
 * organizations, expand one into its sub-organizations, search organizations by keyword, and
 * release pending work.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

/**
 * 虚拟组织（组织下的子组织树）的Presenter
 */
public interface VOrgPresenter {

    /**
     * 虚拟组织树的视图
     */
    interface VOrgView {

        void showProgress();

        void dismissProgress();

        /**
         * resId is an Android string resource holding the message to show.
         */
        void toast(int resId);

        /** 根层组织加载完成 */
        void onInitVOrgComplete(List<OrganizationNode> nodes);

        /** 组织 node 的子组织加载完成；没有子组织时 children 为 null */
        void onExpandVOrgNode(int position, OrganizationNode node, List<OrganizationNode> children);

        /**
         * Passes the query together with the organizations found.
         */
        void onSearchVOrg(VOrgSearchParams params);
    }

    /**
     * 一次组织搜索的请求与结果
     */
    class VOrgSearchParams {
        public String keyword;
        public int pageIndex;
        public boolean exactMatch;
        public List<Organization> organizations;
    }

    /** 加载根层组织 */
    void loadRoot();

    void expand(int position, OrganizationNode node);

    void search(String keyword, int pageIndex, int pageSize, boolean exactMatch);

    /**
     * BaseOrgPresenter unsubscribes every pending request here, so call this when the view goes
     * away.
     */
    void release();
}
