/*
 * Shows a scrollable list with one row per document page, highlights the player's current page,
 * and moves the player to a tapped page. The list scrolls to the current page each time the plugin
 * resumes. The plugin hides itself after a selection or any mode change. Rows are numbered from
 * their position, so row index plus one serves as the page number for both labels and navigation.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;

public class VideoDocPageListPlugin extends VideoPlugin implements AdapterView.OnItemClickListener {

    private ListView mLvPage;
    private PageAdapter mAdapter;
    private LayoutInflater mLayoutInflater;

    public VideoDocPageListPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        // The inflater is stored for PageAdapter's row holders, so it must be set before the
        // adapter builds any view.
        mLayoutInflater = LayoutInflater.from(getContext());
        mLvPage = (ListView) getView().findViewById(R.id.lv_page);
        mAdapter = new PageAdapter();
        mLvPage.setAdapter(mAdapter);
        mLvPage.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        int pageNumber = VideoDocPlayer.get(getAppId()).getPageNumber();
        // Page numbers are 1-based while list positions are 0-based, so page 3 selects row 2.
        mLvPage.setSelection(pageNumber - 1);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        hide();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to page 1, and hiding afterwards closes the list once a page is picked.
        VideoDocPlayer.get(getAppId()).gotoPageNumber(position + 1);
        hide();
    }

    // Read from the player on each use, so a document loaded after onCreated is seen.
    private Document currentDocument() {
        return VideoDocPlayer.get(getAppId()).getDocument();
    }

    class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes from the player's page count while rows read from the document's
            // page list, so both must agree in size.
            return VideoDocPlayer.get(
                    getAppId()).getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return currentDocument().getPageList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the page's own number rather than its position.
            return currentDocument().getPageList().get(position).getNumber();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its holder as a tag; otherwise a new holder inflates a fresh
            // row. Either way the holder's view is tagged again and is the view returned, so the
            // tag always travels with the row.
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
            }
            holder.getContentView().setTag(holder);

            return holder.populateView(currentDocument().getPageList().get(position), position);
        }

        class ViewHolder {
            private View contentView;
            private TextView tvPage;

            public ViewHolder() {
                contentView = mLayoutInflater.inflate(R.layout.plt_vd_item_page, null);
                tvPage = (TextView) contentView.findViewById(R.id.tv_page);
            }

            public View getContentView() {
                return contentView;
            }

            public View populateView(Page data, int position) {
                // The label is built from position plus one; the Page argument itself is not read
                // here.
                String text = String.format(getContext().getResources().getString(R.string.plt_vd_page_at), position + 1);
                tvPage.setText(text);

                // The selected state marks the row whose 1-based position equals the player's page
                // number.
                if (VideoDocPlayer.get(getAppId()).getPageNumber() == position + 1) {
                    tvPage.setSelected(true);
                } else {
                    tvPage.setSelected(false);
                }

                return getContentView();
            }
        }
    }
}
