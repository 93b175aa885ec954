/*
 * Shows a paged, three-column list of rebate flower records that can be pulled to refresh and
 * grows when the user scrolls to its end. Creating the view wires the refresh gesture to
 * loadFirstPage and the last-item callback to loadMore, then calls refresh once. Both loads call
 * FlowerService with an offset taken from loadedCount, a page size of 100 and a type derived from
 * the flower_level argument. Results go into the adapter, which the host then reads through the
 * public count and post-data getters. RebateSpacesItemDecoration spaces and paints the grid cells.
 */
package com.nd.android.flower.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.FlowerRebateTipActivity;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.android.flower.widget.FlowerRebateRecyclerView;

import java.util.List;

public class FlowerRebateFragment extends Fragment {
	private FlowerRebateRecyclerView recyclerView;// 花朵列表
	private TextView emptyView;// 空列表
	private SwipeRefreshLayout refreshLayout;// 列表刷新控件
	private RebateSpacesItemDecoration spacesItemDecoration;

	private com.nd.android.flower.adapter.FlowerRebateAdapter adapter;
	/**
	 * True while a first-page request is in flight; loadFirstPage returns early while it is set,
	 * and only its callbacks clear it.
	 */
	private boolean isLoading;
	/**
	 * Offset sent with the next loadMore request: reset to 0 by loadFirstPage and raised by each
	 * non-empty page, e.g. pages of 100 and 37 items make it 137.
	 */
	private int loadedCount;// 已加载的数据计数
	/**
	 * Separate from isLoading: only loadMore sets and clears it, so repeated last-item callbacks
	 * start one page request at a time.
	 */
	private boolean isLoadingMore;

	/**
	 * onCreateView and getRebateType read these arguments through getArguments() without a null
	 * check, so instances need this bundle.
	 */
	public static FlowerRebateFragment newInstance(int pFlowerLevel,
			boolean pShowTip) {
		FlowerRebateFragment fragment = new FlowerRebateFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_tip", pShowTip);
		bundle.putInt("flower_level", pFlowerLevel);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.flower_rebate_fragment,
				container, false);
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty_list);
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.srl_rebate);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						loadFirstPage();
					}
				});
		recyclerView = (FlowerRebateRecyclerView) rootView
				.findViewById(R.id.rve_flower_rebate);
		// Three columns; GAP_HANDLING_NONE keeps the layout manager from moving items between
		// spans to close gaps.
		StaggeredGridLayoutManager sgl = new StaggeredGridLayoutManager(
				3, StaggeredGridLayoutManager.VERTICAL);
		sgl.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		recyclerView.setLayoutManager(sgl);
		recyclerView
				.setOnLastItemVisibleListener(new FlowerRebateRecyclerView.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// The footer is shown first, then a 100 ms delay lets it be laid out
						// before scrolling to the last position and requesting the next page.
						adapter.showLoadingFooter();
						recyclerView.postDelayed(new Runnable() {
							@Override
							public void run() {
								recyclerView.scrollToPosition(adapter.getItemCount() - 1);
								loadMore();
							}
						},100);
					}
				});
		spacesItemDecoration = new RebateSpacesItemDecoration(
				getResources().getDimensionPixelSize(R.dimen.flower_rebate_item_divider_height));
		recyclerView.addItemDecoration(spacesItemDecoration);
		// The adapter starts with no data; loadFirstPage fills it.
		adapter = new com.nd.android.flower.adapter.FlowerRebateAdapter(
				getContext(), null);
		// show_tip is applied only when present; otherwise the adapter keeps its own default.
		if (getArguments().containsKey("show_tip")) {
			adapter.setShowTip(getArguments().getBoolean("show_tip",
					false));
		}
		// 头像点击监听器
		adapter.setOnAvatarClickListener(new com.nd.android.flower.adapter.FlowerRebateAdapter
                .OnAvatarClickListener() {
            @Override
            public void onAvatarClick(String pUserId) {
                // Long.parseLong throws NumberFormatException if the id passed in is not numeric.
                FlowerComponent.goAvatarPage(getContext(), Long.parseLong(pUserId));
            }
        });
		// 小贴士点击监听器
		adapter.setOnTipClickListener(new com.nd.android.flower.adapter.FlowerRebateAdapter
				.OnTipClickListener() {
            @Override
            public void onTipClick() {
                openRebateTip();
            }
        });
		recyclerView.setAdapter(adapter);

		// Declares one header row and one footer row to the list widget; the footer is the loading
		// row.
		recyclerView.setHeaderAmount(1);
		recyclerView.setFooterAmount(1);// 加载的loading。
		// Starts the first load as soon as the view exists, with the refresh spinner showing.
		refresh();

		return rootView;
	}

	private void openRebateTip() {
		Intent intent=new Intent(getActivity(),FlowerRebateTipActivity.class);
		startActivity(intent);
	}

	/**
	 * Maps flower_level to the type sent to the service: 0 gives 0, 1 gives 1, and any other
	 * level, e.g. 2 or -1, gives 2.
	 */
	public int getRebateType() {
		int flowerLevel = getArguments().getInt("flower_level");
		if (flowerLevel == 0) {
			return 0;
		} else if (1 == flowerLevel) {
			return 1;
		}

		return 2;
	}

	public void refresh() {
		setRefreshing(true);
		loadFirstPage();
	}

	private void loadFirstPage() {
		// A refresh during a first-page load only stops the spinner; the running request still
		// delivers its result.
		if (isLoading) {
			setRefreshing(false);
			return;
		}
		// Each refresh restarts from offset 0 and replaces the adapter data instead of appending.
		loadedCount = 0;
		isLoading = true;
		FlowerService.getRebateFlowerData2(loadedCount,
				100L, getRebateType(),
				new FlowerService.ListCallback() {
					@Override
					public void onSuccess(List<SendFlowerData> pResult) {
						// A null activity means the fragment was detached before the reply
						// arrived, so no views are touched.
						if (getActivity() == null) {
							return;
						}
						setRefreshing(false);
						isLoading = false;
						// A null or empty first page clears the adapter and swaps the list for the
						// empty text.
						if (pResult == null || pResult.isEmpty()) {
							showEmptyView();
						} else {
							loadedCount += pResult.size();
							adapter.setData(pResult);
							showList();
							// Back to the top, since the whole list was replaced.
							recyclerView.scrollToPosition(0);
						}
					}

					@Override
					public void onError(Throwable pE) {
						if (getActivity() == null) {
							return;
						}

						setRefreshing(false);
						isLoading = false;
						// On failure the shown list and loadedCount stay as they were.
						ToastUtils.showToastRes(getContext(),
								R.string.flower_load_list_error);
					}
				});
	}

	private void loadMore() {
		if (isLoadingMore) {
			return;
		}
		isLoadingMore = true;
		FlowerService.getRebateFlowerData2(
				loadedCount,
				100L,
				getRebateType(),
				new FlowerService.ListCallback() {
					@Override
					public void onSuccess(List<SendFlowerData> pResult) {
						if (getActivity() == null) {
							return;
						}
						adapter.hideLoadingFooter();
						isLoadingMore = false;

						// An empty page means the offset is past the end; loadedCount does not
						// change, so a later scroll asks for the same offset again.
						if (null == pResult || pResult.isEmpty()) {
							// 全部数据已经加载
							ToastUtils.showToastRes(getContext(),
									R.string.flower_rebate_load_all_data);
						} else {
							loadedCount += pResult.size();
							adapter.appendData(pResult);
						}
					}

					@Override
					public void onError(Throwable pE) {
						if (getActivity() == null) {
							return;
						}
						// The footer is hidden on every outcome; after an error the next last-item
						// callback retries the same offset.
						adapter.hideLoadingFooter();
						isLoadingMore = false;
						ToastUtils.showToastRes(getContext(),
								R.string.flower_load_list_error);
					}
				});
	}

	/**
	 * refresh is public and refreshLayout stays null until onCreateView runs, hence the check.
	 */
	private void setRefreshing(boolean pRefresh) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(pRefresh);
		}
	}

	public void showEmptyView() {
		if (adapter != null) {
			// Clears adapter data before hiding the list, so the public getters read from an empty
			// adapter.
			adapter.setData((List<SendFlowerData>) null);
		}
		emptyView.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
	}

	private void showList() {
		emptyView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	/**
	 * These getters delegate to the adapter and return 0 or null before onCreateView has created
	 * it.
	 */
	public int getRebateCount() {
		return adapter != null ? adapter.getDataCount() : 0;
	}

	public int getRewardCount() {
		return adapter != null ? adapter.getRewardCount() : 0;
	}

	public List<SendFlowerPostData> getRebatePostData(int pRebateFlowerAmount) {
		return adapter != null ? adapter.getRebatePostData(pRebateFlowerAmount) : null;
	}

	/**
	 * Insets each grid cell and paints the cell area, leaving the inset strips as dividers.
	 */
	private class RebateSpacesItemDecoration extends RecyclerView.ItemDecoration {
		private final int spacing;
		private final Paint dividerPaint;
		/**
		 * Scratch field, overwritten on every getItemOffsets call.
		 */
		private StaggeredGridLayoutManager.LayoutParams layoutParams;

		RebateSpacesItemDecoration(int pSpace) {
			spacing = pSpace;
			dividerPaint = new Paint();
			// getContext() is called here, so the decoration must be built while the fragment is
			// attached, as onCreateView does.
			dividerPaint.setColor(ContextCompat.getColor(getContext(),
					R.color.flower_rebate_activity_board_color));
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
				RecyclerView.State state) {
			int pos = parent.getChildAdapterPosition(view);
			outRect.left = spacing;
			outRect.top = spacing;// 留出spacing的空间来绘制分割线
			// Adapter position 0 gets the list top margin in place of spacing and skips the span
			// check.
			if (pos == 0) {// 跳过第一个Item的处理
				outRect.top = getContext().getResources().getDimensionPixelSize(
						R.dimen.flower_rebate_list_margin_top);
				return;
			}
			layoutParams = (StaggeredGridLayoutManager.LayoutParams) view
					.getLayoutParams();
			// The right inset is set to 0 only for span 0; no other right value is assigned here.
			if (layoutParams.getSpanIndex() == 0) {
				outRect.right = 0;
			}
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			final int childCount = parent.getChildCount();
			View child;
			int startX, startY, stopX, stopY;
			// Each child is painted minus its left and top spacing strips; the loop stops one
			// short of the last attached child, which is left unpainted.
			for (int index = 0; index < childCount - 1; index++) {
				// 绘制Item区域（除去间隔）的底色
				child = parent.getChildAt(index);
				startX = child.getLeft() + spacing;
				stopX = child.getRight();
				startY = child.getTop() + spacing;
				stopY = child.getBottom();
				c.drawRect(startX, startY, stopX, stopY, dividerPaint);
			}
		}
	}
}
