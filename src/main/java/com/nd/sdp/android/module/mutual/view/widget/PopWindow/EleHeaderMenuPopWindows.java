/*
 * Builds a drop-down popup menu whose rows come from a caller-owned list of EleHeaderMenuItem,
 * each row showing an icon, a name and an optional dot. One of the two init methods must run
 * first: it inflates either the plain or the comp layout, sizes the window to wrap its content,
 * and creates the inner adapter that reads the shared dataList directly. The add and remove
 * methods edit that same list in place and refresh the adapter, ignoring duplicates found by
 * equals. showPopupWindow toggles the window, aligning it to the anchor's trailing edge and
 * mirroring the offset for right-to-left layouts.
 */
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.util.LayoutDirectionUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleHeaderMenuPopWindows extends PopupWindow {

    /**
     * Used to inflate layouts and resolve drawables; the no-argument constructor leaves it null,
     * so the init methods and getView need the Context constructor.
     */
    private Context context;
    public ListView listView;
    public MenuAdapter adapter;
    private View contentView;

    /**
     * Held by reference and not copied, so the caller's list and the menu rows are one list; it
     * must support add and remove.
     */
    private List<EleHeaderMenuItem> dataList;

    public EleHeaderMenuPopWindows() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleHeaderMenuPopWindows(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 更新 data set
     */
    public void notifyDataSetChanged() {
        // Does nothing until an init method has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前 menu 中的信息
     * @return 信息集合
     */
    public List<EleHeaderMenuItem> getDataList() {
        return dataList;
    }


    /**
     * 初始化
     * @param dataList 数据
     * @param onItemClickListener itemListener
     * @param width_HeaderRightView  宽度
     */
    public void initPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener, int width_HeaderRightView) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(
                R.layout.ele_mf_header_menu_popwindow, null);

        listView = (ListView) contentView.findViewById(R.id.menu_list);
        // Replaces any list from an earlier init call; later edits go to this list.
        this.dataList = dataList;

        setContentView(contentView);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // WRAP_CONTENT is negative, and showPopupWindow uses that to detect that it must measure
        // the content itself.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.update();

        // A fully transparent background, so only the layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x0);
        this.setBackgroundDrawable(dw);

        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        RelativeLayout llmenu = (RelativeLayout) contentView.findViewById(R.id.llmenu);

        // Padding is in pixels: 2 at the top and 20 at the right edge.
        llmenu.setPadding(0, 2, 20, 0);
    }

    /**
     * 初始化 comp 样式的 PopWindow
     * @param dataList 数据
     * @param onItemClickListener itemListener
     * @param width_HeaderRightView  宽度
     */
    public void initCompPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener, int width_HeaderRightView) {

        // Same steps as initPop, differing only in the inflated layout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(
                R.layout.ele_mf_comp_header_menu_popwindow, null);

        listView = (ListView) contentView.findViewById(R.id.menu_list);
        this.dataList = dataList;

        setContentView(contentView);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.update();

        ColorDrawable dw = new ColorDrawable(0x0);
        this.setBackgroundDrawable(dw);

        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        RelativeLayout llmenu = (RelativeLayout) contentView.findViewById(R.id.llmenu);

        llmenu.setPadding(0, 2, 20, 0);
    }


    public void showPopupWindow(View parent) {
        //rtl需要特殊处理x偏移, parent.getWidth() - getWidth()
        if (!this.isShowing()) {
            // With WRAP_CONTENT, the measured width of the content is used.
            int popupWidth = this.getWidth();
            // getWidth still returns WRAP_CONTENT (-2) here, so the content is measured without
            // constraints to get its real width.
            if (popupWidth < 0 && contentView != null) {
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                popupWidth = contentView.getMeasuredWidth();
            }
            // For left-to-right layouts, the x offset of parent width minus popup width lines up
            // the popup's right edge with the anchor's. For example, an anchor of 100 px and a
            // popup of 160 px give -60. For right-to-left layouts the sign is flipped, giving 60.
            showAsDropDown(parent, LayoutDirectionUtil.isLayoutDirectionRtl(context) ? popupWidth - parent.getWidth() : parent.getWidth() - popupWidth, 0);
        } else {
            // A second call while the menu is showing closes it, so one button can toggle the
            // menu.
            dismiss();
        }
    }


    /**
     * 移除一个 item
     * @param item  EleHeaderItem
     */
    public void removeItem(final EleHeaderMenuItem item) {
        // Matching uses equals, and an item not in the list is ignored; an init method must have
        // run so that dataList and adapter are set.
        int index = dataList.indexOf(item);
        if (index != -1) {
            dataList.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加一个item 在指定Position
     * @param position Int
     * @param item EleHeaderItem
     */
    public void addPositionItem(final int position, final EleHeaderMenuItem item) {
        int index = dataList.indexOf(item);
        if (index == -1) {
            // position must be between 0 and the list size, otherwise List.add throws
            // IndexOutOfBoundsException; an item already present is neither added again nor moved.
            dataList.add(position, item);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * 添加一个 item
     * @param item EleHeaderItem
     */
    public void addItem(final EleHeaderMenuItem item) {
        int index = dataList.indexOf(item);
        if (index == -1) {
            // Appended at the end, only if no equal item is present.
            dataList.add(item);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private ImageView itemDot;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.textView);
            imageView = (ImageView) view.findViewById(R.id.image);
            itemDot = (ImageView) view.findViewById(R.id.ele_mf_item_dot);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Reads the outer dataList on every call, so it reflects edits made through the add and remove
     * methods once notifyDataSetChanged runs.
     */
    class MenuAdapter extends BaseAdapter {
        MenuAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids shift when items are inserted or removed.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            EleHeaderMenuItem item = dataList.get(i);
            // New rows are inflated and tagged with a holder; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.ele_mf_header_menu_item, viewGroup, false);

                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Drawable drawable = CommonSkinUtils.getDrawable(context, item.getImgResId());

            viewHolder.imageView.setImageDrawable(drawable);
            viewHolder.textView.setText(item.getItemName());

            // Both branches set visibility because a recycled row may still show the dot from the
            // item it displayed before.
            if (item.isShowDot()) {
                viewHolder.itemDot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemDot.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
