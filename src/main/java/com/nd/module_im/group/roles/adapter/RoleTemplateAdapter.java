/*
 * RecyclerView adapter that lists role templates by name and tracks a single selected position,
 * with -1 meaning none. Each setter calls notifyDataSetChanged, so every row is rebound and the
 * highlight follows selectedPosition. Rows get an ItemClickHandler only while a listener is set.
 * Clicks reach that listener with the row position, and the owner decides whether to change the
 * selection.
 */
package com.nd.module_im.group.roles.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.group.roles.view.RoleTemplateViewHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;

/**
 * 角色模板适配器
 */

public class RoleTemplateAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty rather than null; setTemplates may replace it with null, which getItemCount
     * treats as zero rows.
     */
    private List<RoleTemplate> templates = new ArrayList();
    private int selectedPosition = -1;
    ItemClickListener clickListener;

    public RoleTemplateAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTemplates(List<RoleTemplate> templates) {
        this.templates = templates;
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
        // Rebinding here lets rows already on screen receive click handlers, since handlers are
        // attached only during binding.
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Returns "" when the list is null or the position is past its end. With -1 it also returns
     * "".
     */
    public String getSelectedId() {
        return templates != null && this.selectedPosition >= 0 && this.templates.size() > this.selectedPosition ? ((RoleTemplate) this.templates.get(this.selectedPosition)).getId() : "";
    }

    public RoleTemplateViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_group_role_template, parent, false);
        RoleTemplateViewHolder itemHolder = new RoleTemplateViewHolder(view);
        return itemHolder;
    }

    public void bindItemViewHolder(RoleTemplateViewHolder viewHolder, int position) {
        // A row is drawn as selected when its position equals selectedPosition, so at most one row
        // is highlighted.
        viewHolder.bind(this.templates.get(position).getName(), position == this.selectedPosition);
        if (this.clickListener != null) {
            // A new handler is made on each bind, so the captured position matches the row's
            // current position.
            viewHolder.getClickView().setOnClickListener(new ItemClickHandler(this,position));
        }

    }

    public int getItemCount() {
        return this.templates == null ? 0 : this.templates.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders for this
        // adapter.
        this.bindItemViewHolder((RoleTemplateViewHolder) holder, position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
