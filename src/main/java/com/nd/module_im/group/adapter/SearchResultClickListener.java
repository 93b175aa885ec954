/*
 * Opens SearchGroupDetailActivity for a tapped search result, passing the group's gid under the
 * extra "KEY_GID" and starting the activity from the row's context.
 */
package com.nd.module_im.group.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.sdp.imapp.fix.Hack;

class SearchResultClickListener implements View.OnClickListener {
    final SearchGroupAdapter.SearchResultViewHolder holder;
    final int position;
    final SearchGroupAdapter adapter;

    SearchResultClickListener(SearchGroupAdapter adapter, SearchGroupAdapter.SearchResultViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.itemView.getContext(), SearchGroupDetailActivity.class);
        // The group is read from the adapter's list at click time using the position captured at
        // bind time; each list change calls notifyDataSetChanged, which rebinds rows with fresh
        // positions.
        i.putExtra("KEY_GID", adapter.groups.get(position).getGid());
        holder.itemView.getContext().startActivity(i);
    }
}
