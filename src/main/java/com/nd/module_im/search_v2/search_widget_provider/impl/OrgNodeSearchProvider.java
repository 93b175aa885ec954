/*
 * Supplies the organisation node section of the search widget as a local search.
 * getSearchObservable wraps OrgNodeSubscribe, which asks the organisation found by
 * getCurrentOrganization for matching nodes. Each result row is a TitleViewHolder showing the
 * node's name. A click opens the organisation tree at that node through OrgNodeClickListener.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.search_widget_provider.holder.TitleViewHolder;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

import rx.Observable;

public class OrgNodeSearchProvider implements ISearchProvider {
    public OrgNodeSearchProvider() {
        // Never runs; only keeps a class reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All nodes share one view type, which matches onCreateViewHolder because it ignores viewType.
     */
    @Override
    public int getItemViewType(Object item) {
        return itemViewTypeOf((OrgNode) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindOrgNodeView(holder, (OrgNode) item);
    }

    @Override
    public String getSearchSourceCode() {
        return "im_org_node";
    }

    /**
     * Nothing is searched until something subscribes. Each subscription runs a new search on the
     * subscribing thread, since no scheduler is set here.
     */
    @Override
    public Observable<List<OrgNode>> getSearchObservable(ISearchCondition condition) {
        return Observable.create(new OrgNodeSubscribe(this, condition));
    }

    /**
     * Tries the current user's organisation first and falls back to the organisation in the user
     * info. An exception in either chain, such as when there is no current user, is printed and
     * treated as null, so the result may be null.
     */
    final Organization getCurrentOrganization() {
        Organization organization = null;
        try {
            organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (organization == null) {
            try {
                organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return organization;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_org;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_org_node;
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }

    public int itemViewTypeOf(OrgNode item) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached, for the RecyclerView to add. The TitleViewHolder exposes the title
        // view that bindOrgNodeView fills.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_org_item, parent, false);
        return new TitleViewHolder(view);
    }

    /**
     * Only TitleViewHolder rows are filled. The click listener is replaced on every bind, so a
     * recycled row opens the node it shows now.
     */
    public void bindOrgNodeView(RecyclerView.ViewHolder holder, OrgNode item) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            String nodeName = item.getNodeName();
            titleViewHolder.title.setText(nodeName);
            titleViewHolder.itemView.setOnClickListener(new OrgNodeClickListener(this, item));
        }
    }
}
