/*
 * PopupWindow that shows a list of EleHeaderMenuItem rows as a drop-down under an anchor view.
 * initPop or initCompPop has to be called first: they inflate the content, keep the given list and
 * create the adapter that showPopupWindow, addItem and removeItem rely on. showPopupWindow toggles
 * the popup and offsets it so one of its edges lines up with the anchor's. Selection flags live in
 * a map that the adapter reads with each item's type as the key, marking that row's icon as
 * selected.
 */
package com.nd.ele.android.measure.problem.view.widget.ppw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.utils.LayoutDirectionUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EleHeaderMenuPopWindows extends PopupWindow {

    private Context context;
    private View contentView;

    public MenuAdapter adapter;
    public ListView listView;
    private List<EleHeaderMenuItem> dataList;
    /**
     * The map's keys are the values passed to setSelectStatu, and a missing key means not
     * selected.
     */
    private Map<Integer, Boolean> selectStatus = new HashMap<Integer, Boolean>();

    public EleHeaderMenuPopWindows() {
    }

    public EleHeaderMenuPopWindows(Context context) {
        super(context);
        this.context = context;
    }

    public List<EleHeaderMenuItem> getDataList() {
        return dataList;
    }

    public void initPop(List<EleHeaderMenuItem> items, AdapterView.OnItemClickListener onItemClickListener, int width_HeaderRightView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.hyee_header_menu_popwindow, null);
        listView = ((ListView) contentView.findViewById(R.id.menu_list));
        // The list is held by reference, so addItem, addPositionItem and removeItem also change
        // the caller's list.
        this.dataList = items;
        setContentView(contentView);

        setFocusable(true) ;
        setOutsideTouchable(true) ;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // An ARGB value of zero is fully transparent, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0x0000);
        this.setBackgroundDrawable(dw);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        ((RelativeLayout) contentView.findViewById(R.id.llmenu)).setPadding(0, 2, 20, 0);
    }

    /**
     * This runs the same steps as initPop.
     */
    public void initCompPop(List<EleHeaderMenuItem> items, AdapterView.OnItemClickListener onItemClickListener, int width_HeaderRightView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.hyee_header_menu_popwindow, null);
        listView = ((ListView) contentView.findViewById(R.id.menu_list));
        this.dataList = items;
        setContentView(contentView);

        setFocusable(true) ;
        setOutsideTouchable(true) ;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x0000);
        this.setBackgroundDrawable(dw);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        ((RelativeLayout) contentView.findViewById(R.id.llmenu)).setPadding(0, 2, 20, 0);
    }

    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            int popupWidth = this.getWidth();
            // After init the width is WRAP_CONTENT, which is negative, so the content is measured
            // without limits to get its real pixel width.
            if (popupWidth < 0) {
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                popupWidth = contentView.getMeasuredWidth();
            }
            // Example: with an anchor 100 px wide and a popup 160 px wide, left-to-right gives 100
            // - 160 = -60, which moves the popup left so the right edges meet. Right-to-left gives
            // +60.
            int margin = LayoutDirectionUtil.isLayoutDirectionRtl(context) ? popupWidth - v.getWidth() : v.getWidth() - popupWidth;
            this.showAsDropDown(v, margin, 0);
        } else {
            // A call while the popup is showing closes it, so repeated taps on the anchor open and
            // close it in turn.
            this.dismiss();
        }
    }


    public void removeItem(EleHeaderMenuItem item) {
        // indexOf uses equals, which matches only the same item instance, so an equal-looking new
        // item is not found.
        int ix = dataList.indexOf(item);
        if(ix != -1) {
            dataList.remove(ix);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * position must be in the range 0 to size, or List.add throws. An item already in the list is
     * ignored.
     */
    public void addPositionItem(int position,EleHeaderMenuItem item){
        int ix = dataList.indexOf(item);
        if(ix == -1) {
            dataList.add(position,item);
            adapter.notifyDataSetChanged();
        }
    }

    public void addItem(EleHeaderMenuItem item) {
        int ix = dataList.indexOf(item);
        if(ix == -1) {
            dataList.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * getView looks flags up by item.getType(), so this flag affects only rows whose type equals
     * the key passed here. Before init, adapter is null and the refresh is skipped.
     */
    public void setSelectStatu(int position, boolean selected) {
        selectStatus.put(position, selected);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public boolean getSelectStatu(int position) {
        Boolean sel = selectStatus.get(position);
        return sel == null ? false : sel.booleanValue();
    }

    /**
     * Reads dataList directly, so list changes show only after notifyDataSetChanged.
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EleHeaderMenuItem item = dataList.get(position);
            ViewHolder viewHolder = null;
            // Row views are recycled: a new view is inflated only when none is passed in, and its
            // ViewHolder travels in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hyee_header_menu_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) convertView.getTag());
            }
            viewHolder.imageView.setImageDrawable(CommonSkinUtils.getDrawable(context,item.getImgResId()));
            Boolean sel = selectStatus.get(item.getType());
            boolean selected = sel == null ? false : sel.booleanValue();
            viewHolder.imageView.setSelected(selected);
            viewHolder.textView.setText(item.getItemName());
            return convertView;
        }

    }

    /**
     * Caches a row's image and text views, so they are looked up once per inflated row rather than
     * on every bind.
     */
    class ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View convertView) {
            this.textView = (TextView) convertView.findViewById(R.id.textView);
            this.imageView = (ImageView) convertView.findViewById(R.id.image);
        }
    }

}
