/*
 * Shows up to three search-history keywords, each with a close button that removes its entry. The
 * close button's tag holds the row position; onClick removes that index and tells the listener
 * which index went and whether the list is now empty. setItems stores the given list itself, so
 * removals here change the caller's list too.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<String> items = new ArrayList<String>();
    private SearchHistoryListener listener;

    public SearchHistoryAdapter(Context context, SearchHistoryListener listener){
        this.listener = listener;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItems(List<String> items){
         this.items  = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows are capped at three: five items show three, two items show two, and a null list
        // shows none.
        return items == null ? 0 : (items.size() < 3 ?items.size() : 3);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an index past the end rather than throwing.
        return items !=null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        SearchHistoryViewHolder holder = null;

        // Each newly inflated row registers the adapter as its close-button listener once;
        // recycled rows keep that listener.
        if(convertView == null){
            holder = new SearchHistoryViewHolder();
            convertView = View.inflate(context, R.layout.store_search_item, null);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.iv_store_search_close);
            holder.closeButton.setOnClickListener(this);
            holder.keywordView = (TextView) convertView.findViewById(R.id.tv_store_search_keyword);
            convertView.setTag(holder);
        }else{
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }

        // The position is rewritten on every bind because a recycled row may now show a different
        // index.
        holder.closeButton.setTag(position);
        holder.keywordView.setText(items.get(position));

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The click is reported before removal is attempted, so it is logged even when removal
        // fails.
        EventReporter.getInstance().reportEvent(context, "social_shop_goodsSearch_itemClear_click");
        // A missing tag or an out-of-range index throws before anything is removed. The exception
        // is swallowed, and the list is neither changed nor refreshed.
        try {
            // The tag is unboxed to an int, so remove(int) removes by index rather than looking
            // for an equal object.
            int index = (Integer) v.getTag();

            items.remove(index);
            if(listener !=null){
                listener.onItemRemoved(index);

                // onHistoryCleared fires only when the last entry is removed, and only if a
                // listener was given.
                if(items.size() == 0){
                    listener.onHistoryCleared();
                }
            }

            notifyDataSetChanged();
        } catch (Exception ignore) {
        }
    }

    private static class SearchHistoryViewHolder {
        ImageView closeButton;
        TextView keywordView;

        private SearchHistoryViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface SearchHistoryListener{
        void onHistoryCleared();
        void onItemRemoved(int index);
    }
}
