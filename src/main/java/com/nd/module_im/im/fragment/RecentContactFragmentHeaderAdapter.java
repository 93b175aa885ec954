/*
 * Wraps the recent-contact list adapter in a header/footer adapter so the list starts with a
 * contact tab header. Creating the header view inflates the tab layout and lets the fragment fill
 * its LinearLayout through addContacTopList. Binding does nothing, so header content is set only
 * once per created holder. Recycled conversation rows are handed back to the fragment's own
 * adapter.
 */
package com.nd.module_im.im.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.ConversationViewHolder;
import com.nd.module_im.im.widget.headerfooter.HeaderFooterAdapter;
import com.nd.module_im.im.widget.headerfooter.WrapperAdapter;
import com.nd.sdp.imapp.fix.Hack;

class RecentContactFragmentHeaderAdapter extends HeaderFooterAdapter {
	final RecentContactFragment fragment;
	   RecentContactFragmentHeaderAdapter(RecentContactFragment fragment,RecyclerView.Adapter adapter, int headerCount, int footerCount) {
            super(adapter, headerCount, footerCount);
            this.fragment = fragment;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
          View v = inflater.inflate(R.layout.im_chat_layout_header_contact_tab, parent, false);
            LinearLayout llContactTab = (LinearLayout) v.findViewById(R.id.llContactTab);

            // The fragment fills the tab row at holder creation, so a holder the list creates
            // again gets a freshly filled layout.
            fragment.addContacTopList(llContactTab);
            // SimpleViewHolder only wraps the inflated view; the header keeps no per-position
            // state.
            return new WrapperAdapter.SimpleViewHolder(v);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // The instanceof test is false for null, so only conversation holders reach the
            // fragment adapter's recycleViewHolder.
            if (holder != null && holder instanceof ConversationViewHolder) {
                fragment.mAdapter.recycleViewHolder((ConversationViewHolder) holder);
            }
        }
    }
