package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的列表Adapter基类
 * <p></p>
 * 演示Demo：
 *
 * <pre><code>
 * class NationAdapter extends BaseListAdapter<String> {
 *     public NationAdapter(Context context) {
 *         super(context);
 *     }
 *     public View getView(int position, View convertView, ViewGroup parent) {
 *         ViewHolder holder;
 *         if (convertView == null) {
 *             holder = new ViewHolder();
 *             convertView = inflater.inflate(R.layout.nation_item, parent, false);
 *             holder.tvName = (TextView)convertView.findViewById(R.id.nation_name);
 *             holder.tvDesc = (TextView)convertView.findViewById(R.id.nation_desc);
 *             convertView.setTag(holder);
 *         } else {
 *             holder = (ViewHolder)convertView.getTag();
 *         }
 *         String lg = getItem(position);
 *         holder.tvName.setText(lg);
 *         holder.tvDesc.setText(lg+position);
 *         return convertView;
 *     }
 *     static class ViewHolder {
 *         TextView tvName;
 *         TextView tvDesc;
 *     }
 * }
 * </code></pre>
 * Usage Demo：
 * <pre><code>
 * final String[] pops = getResources().getStringArray(R.array.populations);
 * NationAdapter nationAdapter = new NationAdapter(this);
 * nationAdapter.setItems(Arrays.asList(pops));
 * listContainer.setAdapter(nationAdapter);
 * </code></pre>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    public BaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Negative positions and empty lists give null; positions past the end still throw.
        return items != null && items.size() > 0 && position >= 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items != null ? position : 0;
    }

    /**
     * 设置列表数据源
     *
     * @param items 列表数据源
     */
    public void setItems(List<T> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            // 拷贝元素
            this.items = new ArrayList<>(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Notifies only when something was actually removed.
        if (items != null && !items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }

}
