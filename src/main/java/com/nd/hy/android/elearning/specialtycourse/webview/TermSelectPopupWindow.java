/*
 * Shows a dropdown list of terms under an anchor view and reports which term was picked. initPop
 * must run before showPopupWindow: it inflates the content, stores the data list and listener, and
 * attaches the adapter. The inner adapter reads the stored list for its count and row texts. A row
 * click calls the listener with the position and term, then closes the window. showPopupWindow
 * toggles the window between shown and dismissed.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.TermVo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TermSelectPopupWindow extends PopupWindow {

    private View contentView;
    private List<TermVo> dataList;
    private ListView mLvCondition;
    private Context mContext;
    private TermSelectListener itemClickListener;
    private SearchPopupMenuAdapter mAdapter;

    public TermSelectPopupWindow(Context context) {
        super(context);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initPop(List<TermVo> dataList, TermSelectListener listener) {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.el_spec_term_select_popup_window, null, false);
        mLvCondition = (ListView) contentView.findViewById(R.id.lv_spec_term_select_popup_menu);
        // Stored by reference; the adapter reads this list each time it binds a row.
        this.dataList = dataList;
        // 设置弹出窗口的View
        this.setContentView(contentView);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A transparent background together with outside touchability lets a touch outside the
        // window dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        itemClickListener = listener;

        initView();

    }

    private void initView() {
        mAdapter = new SearchPopupMenuAdapter();
        mLvCondition.setAdapter(mAdapter);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Centers a 170dp-wide window under the anchor. At density 3, dip2px gives 510px, and
            // a 1080px anchor gives an x offset of (1080-510)/2 = 285.
            this.showAsDropDown(parent, (parent.getWidth() - dip2px(mContext, 170)) / 2, 0);
        } else {
            // A second call while the window is showing closes it instead.
            this.dismiss();
        }
    }

    class SearchPopupMenuAdapter extends BaseAdapter {

        SearchPopupMenuAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.el_spec_term_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(dataList.get(i).getTermName());
            // A fresh listener is set on each bind so that it captures this row's current
            // position, even when the view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, with the same index the row was bound
                    // with.
                    itemClickListener.onTermSelectClick(i, dataList.get(i));
                    dismiss();
                }
            });
            return convertView;
        }

    }

    class ViewHolder {
        private TextView textView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.textView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Converts dp to pixels and rounds to the nearest pixel: at density 2.75, 170dp gives
        // 467.5 + 0.5, truncated to 468.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Implemented by the caller and passed to initPop; receives the clicked row's index and its
     * TermVo.
     */
    public interface TermSelectListener {
        void onTermSelectClick(int position , TermVo term);
    }
}
