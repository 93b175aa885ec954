/*
 * A full-width drop-down of search conditions in which only one item can be selected. initPop
 * stores the caller's list and listener, configures the window and attaches the adapter.
 * setSearchType may be called at any time before a tap; its value is passed back unchanged with
 * each click, or null if it was never set. A tap marks that item selected, clears every other
 * item's flag, redraws the rows, calls the listener with the position, the item's type id and the
 * search type, and then closes the popup. The selection flags live on the caller's objects, so
 * they last across shows.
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
import android.widget.TextView;

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.CommonSearchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ElSpecSearchConditionPopupWindow extends PopupWindow {

	private View contentView;
	/**
	 * Starts as an empty list so the field is never null before initPop. initPop then replaces it
	 * with the caller's list and uses that list directly.
	 */
	private List<CommonSearchType> dataList =new ArrayList<>();
	private SearchPopupMenuAdapter mAdapter;
	private Context mContext;
	/**
	 * 头部搜索列表
	 */
	private ListView mLvCondition;

	private SearchPopMenuListener itemClickListener;
	private String searchType;


	public ElSpecSearchConditionPopupWindow(Context context)
	{
		super(context);
		this.mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setSearchType(String searchType)
	{
		this.searchType = searchType;
	}

	private void initView()
	{
		// Called at the end of initPop because it needs the mLvCondition found there.
		mAdapter = new SearchPopupMenuAdapter();
		mLvCondition.setAdapter(mAdapter);
	}


	public void initPop(List<CommonSearchType> dataList,SearchPopMenuListener itemClickListener)
	{
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.el_spec_search_condition_popup_window, null);

		mLvCondition = (ListView) contentView.findViewById(R.id.lv_spec_search_popup_menu);  // 获取menu_list

		this.dataList = dataList;
		setContentView(contentView);  // 设置layout到View

		setFocusable(true);//设置是否获取焦点
		setTouchable(true);//设置PopupWindow可触摸
		//点击外部popueWindow消失
		setOutsideTouchable(true);

		// 设置弹出窗体的背景
		setBackgroundDrawable(new ColorDrawable(0));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的宽度/高度


		this.itemClickListener = itemClickListener;
		initView();
	}

	public void showPopupWindow(final View parent)
	{
		// A second call while the popup is showing closes it.
		if (!isShowing()) {
			// 以下拉方式显示popWindow
			showAsDropDown(parent);
		}else {
			this.dismiss();
		}
	}

	public interface SearchPopMenuListener{
		void onSearchPopMenuClick(int position,String year,String searchType);

	}

	class SearchPopupMenuAdapter extends BaseAdapter
	{

		SearchPopupMenuAdapter()
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount()
		{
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
				view = LayoutInflater.from(mContext).inflate(R.layout.el_spec_header_menu_item,null);
				convertHolder = new ViewHolder(view);
				view.setTag(convertHolder);

			}else {
				convertHolder = (ViewHolder) view.getTag();
			}

			//这是函数是用来判断是否选中状态的listview变色
			if(dataList.get(i).isSelected()){
				convertHolder.textView.setTextColor(mContext.getResources().getColor(R.color.el_spec_color_14));
			}else {
				// Both colors are set explicitly, because a recycled row would otherwise keep the
				// color of the item it showed before.
				convertHolder.textView.setTextColor(mContext.getResources().getColor(R.color.el_spec_color_1));
			}
			convertHolder.textView.setText(dataList.get(i).getName());
			view.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v)
				{
					// The tapped item is set, the rest are cleared, and only then is the listener
					// called, so it sees the updated flags. For example, tapping position 2 of 4
					// leaves only item 2 selected.
					dataList.get(i).setSelected(true);
					resetSelected(i);

					// The listener's second parameter receives the item's type id.
					itemClickListener.onSearchPopMenuClick(i,dataList.get(i).getTypeId(),searchType);
					dismiss();
				}
			});

			return view;
		}

		private void resetSelected(int position)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				if(position != i){
					dataList.get(i).setSelected(false);
				}
			}
			// Redraws the rows so the text colors follow the new flags.
			notifyDataSetChanged();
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
