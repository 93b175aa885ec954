/*
 * A drop-down popup listing integers, each shown through a year-suffix string resource, that
 * reports the tapped value to a PopMenuListener. initPop must be called first: it inflates the
 * content, sizes the window to wrap its content, attaches the adapter and stores the list and the
 * listener. showPopupWindow and the adapter both rely on those fields. showPopupWindow toggles the
 * popup: when hidden it shows it right-aligned under the anchor, and when showing it dismisses it.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ElSpecHeaderMenuPopupWindow extends PopupWindow {

	private View contentView;
	private List<Integer> dataList;
	public MenuAdapter adapter;
	public ListView listView;
	private Context context;

	private PopMenuListener itemClickListener;

	public ElSpecHeaderMenuPopupWindow(Context context)
	{
		super(context);
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}



	public void initPop(List<Integer> dataList,PopMenuListener itemClickListener)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.el_spec_header_menu_popwindow, null);

		listView = (ListView) contentView.findViewById(R.id.menu_list);  // 获取menu_list


		this.dataList = dataList;
		setContentView(contentView);  // 设置layout到View
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的宽度/高度
		setFocusable(true);
		setOutsideTouchable(true);  // 设置相关属性
		update();

		// ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);  // 设置背景


		adapter = new MenuAdapter(); // 实例化adapter
		listView.setAdapter(adapter); // 设置adapter到listView


		this.itemClickListener = itemClickListener;
		// 设置padding
		RelativeLayout llmenu = (RelativeLayout) contentView.findViewById(R.id.llmenu);
		// Padding is given in pixels: 2 on the top and 20 on the right.
		llmenu.setPadding(0,2,20,0);
	}

	public void showPopupWindow(final View parent)
	{
		if (!isShowing()) {
			// 以下拉方式显示popWindow(根据x,y偏移调整位置)
			int popWidth = this.getWidth();
			// With WRAP_CONTENT, the stored width is the negative constant -2 rather than a size,
			// so the content is measured to get its real width.
			if (popWidth < 0) {
				contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				popWidth = contentView.getMeasuredWidth();
			}
			// This x offset right-aligns the popup with the anchor. For example, an anchor 300 px
			// wide and a popup 120 px wide give an offset of 180, so both right edges line up.
			showAsDropDown(parent,parent.getWidth() - popWidth,0);
		}else {
			this.dismiss();
		}
	}

	public interface PopMenuListener{
		void onPopMenuClick(Integer year);

	}

	class MenuAdapter extends BaseAdapter{

		MenuAdapter()
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount()
		{
			// dataList comes from initPop and must be non-null.
			return dataList.size();
		}

		@Override
		public Object getItem(int i)
		{
			return dataList.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup)
		{
			ViewHolder convertHolder;
			if(view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.el_spec_header_menu_item,null);
				convertHolder = new ViewHolder(view);
				view.setTag(convertHolder);

			}else {
				convertHolder = (ViewHolder) view.getTag();
			}

			// The Integer is turned into a String and passed into the year-suffix format.
			convertHolder.textView.setText(String.format(context.getString(R.string.el_spec_user_start_year_suffix),
					String.valueOf(dataList.get(i))));
			// A tap reports the raw Integer at this position; the popup does not dismiss itself
			// here.
			view.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v)
				{
					itemClickListener.onPopMenuClick(dataList.get(i));
				}
			});

			return view;
		}
	}

	class ViewHolder{
		private TextView textView;

		public ViewHolder(View view){
			textView = (TextView)view.findViewById(R.id.textView);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
