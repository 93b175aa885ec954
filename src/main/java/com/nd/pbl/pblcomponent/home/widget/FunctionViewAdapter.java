/*
 * Lays out a flat function array as a ViewPager of grid pages, split into pages of rows of columns
 * and built from nested LinearLayouts. init does the splitting, using the column and row counts
 * from the layout info when positive and the defaults of 4 and 2 otherwise. setData re-runs init
 * and forces every page to be rebuilt. Pages the pager removes are kept in a map by position and
 * reused only while their grid shape still matches. An item click opens the function's URL, or the
 * login page for a guest when the function requires login, after a short double-tap guard.
 */
package com.nd.pbl.pblcomponent.home.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.DataAnalytics;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能区ViewPager
 *
 */
public class FunctionViewAdapter extends PagerAdapter implements View.OnClickListener {

	/**
	 * Indexed as page, row, column.
	 */
	private List<List<List<FunctionInfo.Function>>> functionList = new ArrayList<>();//所有的功能数据（多个page对应的功能list）
	private int colNum = 4;//列数
	private int rowNum = 2;//行数
	/**
	 * Detached page views keyed by position, waiting to be reused in instantiateItem.
	 */
	private Map<Integer, View> viewMap = new HashMap<>();
	private final DataAnalytics dataAnalytics;

	public FunctionViewAdapter(FunctionInfo functionInfo, DataAnalytics dataAnalytics) {
		init(functionInfo);
		this.dataAnalytics = dataAnalytics;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setData(FunctionInfo functionInfo) {
		init(functionInfo);
		this.notifyDataSetChanged();
	}
	
	//需要用于高度
	public int getHeight(Context context) {
		// Height is the first page's row count times the item height, plus dip2px of (rows / 2 -
		// 0.5). For example, 2 rows of 80px give 160px plus dip2px(0.5), and 3 rows add
		// dip2px(1.0). With no functions the result is 0.
		int pageHeight = 0;
		if (functionList != null && !functionList.isEmpty() && !functionList.get(0).isEmpty()) {
			pageHeight = functionList.get(0).size();
			int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.starapp_life_home_func_fragment_func_height);
			pageHeight = pageHeight * itemHeight + DisplayUtil.dip2px(context, pageHeight / 2f - 0.5f);
		}
		return pageHeight;
	}
	
	private void init(FunctionInfo functionInfo) {
		int itemColNum = colNum;
		int itemRowNum = rowNum;
		List<List<List<FunctionInfo.Function>>> datas = new ArrayList<>();
		if (functionInfo != null && functionInfo.getFuncs() != null) {
			if (functionInfo.getLayoutInfo() != null) {
				if (functionInfo.getLayoutInfo().getFuncColNum() > 0) {
					itemColNum = functionInfo.getLayoutInfo().getFuncColNum();
				}
				if (functionInfo.getLayoutInfo().getFuncRowNum() > 0) {
					itemRowNum = functionInfo.getLayoutInfo().getFuncRowNum();
				}
			}
			// With 4 columns and 2 rows, 10 functions give page 0 with rows [0..3] and [4..7], and
			// page 1 with a single row [8, 9].
			for (int i = 0; i * itemColNum * itemRowNum < functionInfo.getFuncs().length; i++) {
				List<List<FunctionInfo.Function>> rows = new ArrayList<>();
				datas.add(rows);
				int index = i * itemColNum * itemRowNum;
				for (int j = 0; j < itemRowNum && j * itemColNum + index < functionInfo.getFuncs().length; j++) {
					List<FunctionInfo.Function> cols = new ArrayList<>();
					rows.add(cols);
					int index2 = index + j * itemColNum;
					for (int k = 0; k < itemColNum && k + index2 < functionInfo.getFuncs().length; k++) {
						cols.add(functionInfo.getFuncs()[k + index2]);
					}
				}
			}
			// A single page is sized to its real rows, so 3 functions in a 4x2 grid give rowNum 1
			// and no empty row is built. With several pages, the last page keeps the full row
			// count.
			if (datas.size() == 1) {
				itemRowNum = datas.get(0).size(); //只有一页时按实际行数
			}
		}
		colNum = itemColNum;
		rowNum = itemRowNum;
		functionList = datas;
	}
	
	@Override
	public int getCount() {
		return functionList == null ? 0 : functionList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
		// so setData always redraws.
		return POSITION_NONE;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
		// The view is kept rather than dropped, so a later instantiateItem at the same position
		// can pick it up.
		viewMap.put(position, (View)object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = viewMap.remove(position);
		FunctionViewHolder holder = null;
		if (v != null) holder = (FunctionViewHolder)v.getTag();
		// A cached page built for a different grid shape, for example before setData changed the
		// row count, is discarded and a new one is created.
		if (holder == null || holder.rowNum != rowNum || holder.colNum != colNum) {
			v = createView(container.getContext(), rowNum, colNum);
			holder = (FunctionViewHolder)v.getTag();
		}
		setViewData(holder, functionList.get(position));
		container.addView(v, 0);
		return v;
	}
	
	private View createView(Context context, int rowNum, int colNum) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		FunctionViewHolder holder = new FunctionViewHolder();
		holder.rowNum = rowNum;
		holder.colNum = colNum;
		holder.funcHolders = new FunctionViewHolder.FuncHolder[rowNum][colNum];
		// One divider goes between each pair of rows, so there are rowNum - 1 of them, and a
		// divider follows every row but the last.
		holder.lines = new View[rowNum - 1];
		linearLayout.setTag(holder);
		
		LayoutInflater inflater = DisplayUtil.getLayoutInflater(context);
		for (int i = 0; i < rowNum; i++) {
			LinearLayout linearLayout2 = new LinearLayout(context);
			linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.addView(linearLayout2);
			for (int j = 0; j < colNum; j++) {
				View view = inflater.inflate(R.layout.starapp_life_fragment_func_item, linearLayout2, false);
				// All item views share this adapter as their click listener; onClick reads the
				// bound Function back from the view tag.
				view.setOnClickListener(this);
				linearLayout2.addView(view);
				FunctionViewHolder.FuncHolder funcHolder = new FunctionViewHolder.FuncHolder();
				funcHolder.view = view;
				funcHolder.leftLine = view.findViewById(R.id.leftLine);
				funcHolder.imageLarge = (ImageView)view.findViewById(R.id.imageLarge);
				funcHolder.imageSmall = (ImageView)view.findViewById(R.id.imageSmall);
				funcHolder.text = (TextView)view.findViewById(R.id.text);
				funcHolder.budgeLoader = new FunctionViewHolder.BudgeLoaderImpl(view);
				holder.funcHolders[i][j] = funcHolder;
			}
			if (i < holder.lines.length) {
				ImageView iv = new ImageView(context);
				iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				iv.setBackgroundDrawable(DisplayUtil.getDrawable(iv.getContext(), R.drawable.starapp_life_mine_middle_pic_dotted_cross));
				linearLayout.addView(iv);
				holder.lines[i] = iv;
			}
		}
		
		return linearLayout;
	}
	
	private void setViewData(FunctionViewHolder holder, List<List<FunctionInfo.Function>> datas) {
		for (int i = 0; i < holder.funcHolders.length; i++) {
			for (int j = 0; j < holder.funcHolders[i].length; j++) {
				FunctionViewHolder.FuncHolder funcHolder = holder.funcHolders[i][j];
				// Real functions fill their cells. The first cell after a short row's last
				// function gets an empty placeholder. Later cells, and every cell of an absent
				// row, are hidden but still take space. For example, row [8, 9] in a 4-column grid
				// gives 8, 9, a placeholder and a hidden cell.
				if (i < datas.size() && j < datas.get(i).size()) {//正常情况
					FunctionInfo.Function function = datas.get(i).get(j);
					setItemViewData(funcHolder, function);
				} else if (i < datas.size() && j == datas.get(i).size()) {//填充假的horizontal的高度
					setItemViewData(funcHolder, null);
				} else {//不显示
					funcHolder.view.setTag(null);
					funcHolder.view.setVisibility(View.INVISIBLE);
					funcHolder.budgeLoader.loadBudge();
				}
			}
		}
		// Divider i sits below row i and is shown only when that row holds data.
		for (int i = 0; i < holder.lines.length; i++) {
			if (i < datas.size()) {
				holder.lines[i].setVisibility(View.VISIBLE);
			} else {
				holder.lines[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void setItemViewData(FunctionViewHolder.FuncHolder funcHolder, FunctionInfo.Function function) {
		if (function != null) {
			funcHolder.view.setTag(function);
			funcHolder.view.setVisibility(View.VISIBLE);
			funcHolder.view.setBackgroundResource(R.drawable.starapp_life_card_press_background);
			funcHolder.budgeLoader.loadBudge();
			funcHolder.leftLine.setVisibility(View.VISIBLE);
			String icon = function.getFuncIcon();
			String title = function.getFuncTitle();
			// Icon and title give a small icon with text, an icon alone uses the large image, and
			// a title alone shows only text. With neither, the cell stays blank but can still be
			// clicked.
			if (icon != null && icon.length() > 0 && title != null && title.length() > 0) {
				funcHolder.imageLarge.setVisibility(View.GONE);
				funcHolder.imageSmall.setVisibility(View.VISIBLE);
				funcHolder.text.setVisibility(View.VISIBLE);
				GlideImageLoader.with(funcHolder.view.getContext()).loadImage(icon, funcHolder.imageSmall);
				funcHolder.text.setText(title);
			} else if (icon != null && icon.length() > 0) {
				funcHolder.imageLarge.setVisibility(View.VISIBLE);
				funcHolder.imageSmall.setVisibility(View.GONE);
				funcHolder.text.setVisibility(View.GONE);
				GlideImageLoader.with(funcHolder.view.getContext()).loadImage(icon, funcHolder.imageLarge);
			} else if (title != null && title.length() > 0) {
				funcHolder.imageLarge.setVisibility(View.GONE);
				funcHolder.imageSmall.setVisibility(View.GONE);
				funcHolder.text.setVisibility(View.VISIBLE);
				funcHolder.text.setText(title);
			} else {
				funcHolder.imageLarge.setVisibility(View.GONE);
				funcHolder.imageSmall.setVisibility(View.GONE);
				funcHolder.text.setVisibility(View.GONE);
			}
		} else {
			// A null tag makes onClick ignore the placeholder, and the cleared background removes
			// the press effect.
			funcHolder.view.setTag(null);
			funcHolder.view.setVisibility(View.VISIBLE);
			funcHolder.view.setBackgroundDrawable(null);
			funcHolder.budgeLoader.loadBudge();
			funcHolder.leftLine.setVisibility(View.VISIBLE);
			funcHolder.imageLarge.setVisibility(View.GONE);
			funcHolder.imageSmall.setVisibility(View.GONE);
			funcHolder.text.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(final View v) {
		if (v.getTag() instanceof FunctionInfo.Function) {
			// The item is disabled for 500 ms, so a quick second tap does not open the page twice.
			v.setEnabled(false);
			v.postDelayed(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					v.setEnabled(true);
				}
			}, 500);
			// A guest tapping a function whose isLogin is "1" is sent to login instead, and no
			// analytics event is sent.
			if (UCManager.getInstance().isGuest() && "1".equals(((FunctionInfo.Function)v.getTag()).getIsLogin())) {
				URLParam.goPage(v.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
			}  else {
				FunctionInfo.Function function = (FunctionInfo.Function)v.getTag();
				dataAnalytics.sendLinkOpenEvent(function.getFuncTitle(), function.getFuncUrl());
				URLParam.goPage(v.getContext(), function.getFuncUrl());
			}
		}
	}
}
