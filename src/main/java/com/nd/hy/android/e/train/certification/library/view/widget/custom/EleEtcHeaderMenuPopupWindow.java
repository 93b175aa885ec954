/*
 * Shows a drop-down menu of EleEtcHeaderMenuItem rows, each an icon and a name, in a transparent,
 * focusable PopupWindow that closes on outside touches. A caller builds it with the Context
 * constructor, then calls initPop or initCompPop to inflate the layout, keep the given list and
 * attach a MenuAdapter; showPopupWindow then opens or closes it next to an anchor view. The
 * adapter reads dataList on every call, so removeItem, addItem and addPositionItem edit that
 * shared list and call notifyDataSetChanged to redraw. Depending on which init method ran, clicks
 * reach either PopMenuListener with the item's type or the ListView's OnItemClickListener.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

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

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.LayoutDirectionUtil;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleEtcHeaderMenuPopupWindow extends PopupWindow {
    private View contentView;
    public MenuAdapter adapter;
    /**
     * The caller's list is stored by reference, not copied, so the add and remove methods here
     * change the caller's list too.
     */
    private List<EleEtcHeaderMenuItem> dataList;
    private Context context;
    private PopMenuListener itemClickListener;
    public ListView listView;

    public EleEtcHeaderMenuPopupWindow() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This is the only constructor that sets context, and initPop, initCompPop and the adapter's
     * row inflation all read it.
     */
    public EleEtcHeaderMenuPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public List<EleEtcHeaderMenuItem> getDataList() {
        return dataList;
    }

    /**
     * Must run before showPopupWindow or any item change, because it creates contentView, listView
     * and adapter; row clicks then report item types through itemClickListener.
     */
    public void initPop(List<EleEtcHeaderMenuItem> dataList, PopMenuListener itemClickListener, int width_HeaderRightView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ele_etc_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);
        this.dataList = dataList;
        setContentView(contentView);

        // 设置PopupWindow的大小
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup, or the back key,
        // dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为完全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        this.itemClickListener = itemClickListener;
        RelativeLayout llMenu = (RelativeLayout) contentView.findViewById(R.id.llmenu);
        // Pads the menu container 2 px at the top and 20 px on the right, in raw pixels rather
        // than dp.
        llMenu.setPadding(0, 2, 20, 0);

    }

    /**
     * Same setup as initPop with a different layout, but clicks go through the ListView's
     * OnItemClickListener with position and id. Rows get their own click listener in getView
     * only when itemClickListener is set.
     */
    public void initCompPop(List<EleEtcHeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener, int width_HeaderRightView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ele_etc_comp_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);
        this.dataList = dataList;
        setContentView(contentView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置PopupWindow的大小
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为完全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        RelativeLayout llMenu = (RelativeLayout) contentView.findViewById(R.id.llmenu);
        llMenu.setPadding(0, 2, 20, 0);

    }

    /**
     * Acts as a toggle: calling it while the popup is showing dismisses it instead of showing it
     * again.
     */
    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            // Shifts the popup so its edge lines up with the anchor's far edge. In left-to-right,
            // an anchor 100 wide and a popup 300 wide give x = -200, so the popup ends at the
            // anchor's right edge. With WRAP_CONTENT the popup width is measured from its content.
            int popWidth = this.getWidth();
            if (popWidth < 0) {
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                popWidth = contentView.getMeasuredWidth();
            }
            // In right-to-left layouts the sign flips, so an anchor 100 wide and a popup 300 wide
            // give x = 200, which places the popup's edge on the anchor's far side.
            this.showAsDropDown(anchor, LayoutDirectionUtil.isLayoutDirectionRtl(context) ? popWidth - anchor.getWidth() : anchor.getWidth() - popWidth, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Looks the item up with equals through indexOf and removes only the first match; an item not
     * in the list changes nothing and triggers no redraw.
     */
    public void removeItem(EleEtcHeaderMenuItem item) {
        int index = dataList.indexOf(item);
        if (index != -1) {
            dataList.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts only when the item is absent, which keeps the menu free of duplicates; position must
     * be between 0 and the list size, or List.add throws IndexOutOfBoundsException.
     */
    public void addPositionItem(int position, EleEtcHeaderMenuItem item) {
        int index = dataList.indexOf(item);
        if (index == -1) {
            dataList.add(position, item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends at the end only when the item is not already in the list, so repeated calls add it
     * once.
     */
    public void addItem(EleEtcHeaderMenuItem item) {
        int index = dataList.indexOf(item);
        if (index == -1) {
            dataList.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the outer dataList on every call, so one of the init methods must have set the list
     * before the ListView asks for rows.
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
            // The id is simply the row position, which is also the id handed to the
            // OnItemClickListener that initCompPop installs.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final EleEtcHeaderMenuItem item = (EleEtcHeaderMenuItem) getItem(i);
            ViewHolder viewHolder = null;
            // A null view means no recycled row is available, so a new one is inflated and its
            // ViewHolder is stored as the tag; recycled rows reuse that holder and skip the
            // findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.ele_etc_header_menu_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.imageView.setImageResource(item.getImgResId());
            viewHolder.textView.setText(item.getItemName());
            // When itemClickListener is set, a new listener is set on every bind, so a recycled
            // row always reports the item it shows now.
            if (itemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        itemClickListener.onClick(item.getType());
                    }
                });
            }
            return view;
        }
    }


    class ViewHolder {
        private TextView textView;
        private ImageView imageView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.textView);
            imageView = (ImageView) view.findViewById(R.id.image);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * Receives the clicked item's getType() value rather than its position, so callers keep
     * working when items are added or removed.
     */
    public interface PopMenuListener {
        void onClick(int menuType);
    }

}
