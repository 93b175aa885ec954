/*
 * Shows a dropdown popup listing EleHeaderMenuItem rows. initPop or initCompPop must run first,
 * because they inflate the content and set the list and adapter that showPopupWindow and the
 * add/remove methods use. The item methods change the caller's list in place, since only its
 * reference is stored, and then refresh the adapter. Selected state is kept per item type rather
 * than per row, so every row of one type shows the same state.
 */
package com.nd.ele.android.exp.wq.widget;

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

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.utils.LayoutDirectionUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单列表
 */
public class EleHeaderMenuPopWindows extends PopupWindow{
    private View contentView;

    private Context context;

    public MenuAdapter adapter;

    public ListView  listView;

    private List<EleHeaderMenuItem> dataList;

    /**
     * Missing keys count as not selected.
     */
    private Map<Integer, Boolean> selectStatus = new HashMap<>();

    /**
     * Leaves context null, so initPop and initCompPop need the Context constructor instead.
     */
    public EleHeaderMenuPopWindows(){

    }

    public EleHeaderMenuPopWindows(Context context){
        super(context);
        this.context = context;
    }

    public List<EleHeaderMenuItem> getDataList() {
        return dataList;
    }

    /**
     * Sets the popup up as focusable and dismissible by outside touches, sized to its content, on
     * a fully transparent background. The row click listener goes straight to the ListView.
     */
    public void initPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener ,int width_HeaderRightView){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.ele_exp_wq_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);

        this.dataList = dataList;

        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置点击其他地方的时候，使菜单关闭

        setOutsideTouchable(true);
        update();
        // 实例化一个透明的ColorDrawable

        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景

        this.setBackgroundDrawable(dw);

        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        RelativeLayout main = (RelativeLayout)contentView.findViewById(R.id.llmenu);

        // Padding values are raw pixels: 20 on the right and 2 on top.
        int right = 20;//菜单右侧的距离

        int left = 0;

        main.setPadding(left, 2, right, 0);
    }

    /**
     * Runs the same setup steps as initPop.
     */
    public void initCompPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener ,int width_HeaderRightView){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.ele_exp_wq_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);

        this.dataList = dataList;

        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置点击其他地方的时候，使菜单关闭

        setOutsideTouchable(true);
        update();
        // 实例化一个透明的ColorDrawable

        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景

        this.setBackgroundDrawable(dw);

        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        RelativeLayout main = (RelativeLayout)contentView.findViewById(R.id.llmenu);

        int right = 20;//菜单右侧的距离

        int left = 0;

        main.setPadding(left, 2, right, 0);
    }


    /**
     * Acts as a toggle: a second call while showing dismisses the popup. The x offset lines up the
     * popup's right edge with the anchor's right edge, or its left edge under RTL. With width
     * WRAP_CONTENT, the measured width of the content is used.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            int popupWidth = getWidth();
            // WRAP_CONTENT is negative, so the content is measured unconstrained. For example, an
            // anchor 100 wide and a popup 160 wide give an x offset of -60 in LTR and +60 in RTL.
            if (popupWidth < 0 && getContentView() != null) {
                getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                popupWidth = getContentView().getMeasuredWidth();
            }
            // 以下拉方式显示popwindow
            this.showAsDropDown(parent,
                    (LayoutDirectionUtil.isLayoutDirectionRtl(context)) ? (popupWidth - parent.getWidth()
                            ) : (parent.getWidth() - popupWidth),
                    0);
        }else {
            this.dismiss();
        }
    }

    /**
     * indexOf relies on equals, which EleHeaderMenuItem does not override, so the same instance
     * must be passed. Unknown items are ignored.
     */
    public void removeItem(EleHeaderMenuItem item){
        int i = dataList.indexOf(item);
        if(i != -1){
            dataList.remove(i);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * i must lie between 0 and the list size, or List.add throws. An item already present is not
     * added twice.
     */
    public void addPositionItem(int i, EleHeaderMenuItem item){
        int index = dataList.indexOf(item);
        if(index == -1){
            dataList.add(i, item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends only when this exact instance is not in the list yet.
     */
    public void addItem(EleHeaderMenuItem item){
        int i = dataList.indexOf(item);
        if(i == -1){
            dataList.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Can be called before initialisation because of the adapter null check, and the stored state
     * is applied once rows are drawn.
     */
    public void setSelectStatu(int type, boolean status){
        selectStatus.put(type, status);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * An unknown type returns false.
     */
    public boolean getSelectStatu(int type){
        Boolean obj = selectStatus.get(type);
        return obj == null ? false : obj;
    }


    /**
     * Reads dataList directly, so it is only usable after an init method has set the list.
     */
    class MenuAdapter extends BaseAdapter {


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
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            EleHeaderMenuItem item = dataList.get(i);
            ViewHolder viewHolder;
            // A row view is inflated and given a ViewHolder only once, and recycled rows reuse the
            // cached holder.
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.ele_exp_wq_header_menu_item, null);
                viewHolder = new ViewHolder(view);

                view.setTag(viewHolder);
            }else {
                viewHolder =  (ViewHolder) view.getTag();
            }
            viewHolder.imageView.setImageDrawable(CommonSkinUtils.getDrawable(context, item.getImgResId()));
            Boolean obj = selectStatus.get(item.getType());
            boolean flag = obj == null ? false : obj;
            // The selected flag on the icon lets a state-list drawable show the marked or noted
            // look.
            viewHolder.imageView.setSelected(flag);
            viewHolder.textView.setText(item.getItemName());
            return view;
        }
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder{
        private TextView textView;
        private ImageView imageView;
        public ViewHolder (View convertView){
                    textView = (TextView) convertView.findViewById(R.id.textView);
             imageView = (ImageView) convertView.findViewById(R.id.image);

        }
    }
}
