/*
 * Flattens a tree of TreeNode chapters into rows for an Android list view, with expandable headers
 * and per-row question-count controls. Two lists are kept: allsCache holds every added node in
 * depth-first pre-order, and alls holds the visible subset that getCount, getItem and getView
 * read. setExpandLevel, expandOrCollapse and locateNode rebuild alls from allsCache and then call
 * notifyDataSetChanged. getView draws level-0 nodes in a first-level layout and deeper nodes in a
 * second-level layout. Tapping a row toggles its node, and the plus and minus buttons change
 * publishQuestionNum in steps of 5, with changes reported through the two callback interfaces.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TextbookChapterAdapter extends BaseAdapter {
	private Context mContext;
	protected LayoutInflater mLayoutInflater;
	/**
	 * Every node in tree pre-order, whether visible or not. It is the source from which alls is
	 * rebuilt, so its order fixes the row order.
	 */
	protected List<TreeNode> allsCache = new ArrayList<TreeNode>();
	/**
	 * Visible rows; the positions passed to getItem, getView and expandOrCollapse index into this
	 * list.
	 */
	protected List<TreeNode> alls = new ArrayList<TreeNode>();
	protected int mExpandedIcon = R.drawable.hkc_ic_arrow_up;
	protected int mCollapsedIcon = R.drawable.hkc_ic_arrow_down;

	private DataCallback mDataCallback;
	/**
	 * Value of the most recently tapped or located node. It starts as the first row's value.
	 */
	private String mCurrentItemId;
	private QuestionNumCallBack mQuestionNumCallBack;

	public TextbookChapterAdapter(Context context, List<TreeNode> treeNodes) {
		super();

		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		allsCache = new ArrayList<TreeNode>();
		alls = new ArrayList<TreeNode>();
		// Each top-level node is added with its whole subtree, so at first every node is visible,
		// whatever its expanded flag says.
		if (treeNodes != null && treeNodes.size() > 0) {
			for (TreeNode n : treeNodes) {
				addNode(n);
			}
		}

		if (alls.size() > 0 && getItem(0) != null)
			mCurrentItemId = getItem(0).getValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setQuestionNumCallBack(QuestionNumCallBack questionNumCallBack) {
		mQuestionNumCallBack = questionNumCallBack;
	}

	public void setDataCallback(DataCallback dataCallback) {
		mDataCallback = dataCallback;
	}

	/**
	 * Adds the node and then its children recursively in order. For example, chapter A with
	 * sections A1 and A2, followed by chapter B, yields A, A1, A2, B. A leaf ends the recursion.
	 */
	private void addNode(TreeNode n) {
		if (n == null) {
			return;
		}

		alls.add(n);
		allsCache.add(n);

		if (n.isLeaf())
			return;

		for (int i = 0; i < n.getChildren().size(); i++) {
			addNode(n.getChildren().get(i));
		}
	}

	/**
	 * Removes only this node from both lists; its descendants stay.
	 */
	public void delNode(TreeNode n) {
		if (n == null) {
			return;
		}
		alls.remove(n);
		allsCache.remove(n);
		notifyDataSetChanged();
	}

	/**
	 * Keeps roots and nodes whose parent is not collapsed, in allsCache order. The list is cleared
	 * first, so hidden rows drop out.
	 */
	private void filterNode() {
		alls.clear();

		for (int i = 0; i < allsCache.size(); i++) {
			TreeNode n = allsCache.get(i);
			if (!n.isParentCollapsed() || n.isRoot()) {
				alls.add(n);
			}
		}
	}

	/**
	 * When pos is a visible row, n becomes a child of that row's node. In both branches n and its
	 * subtree are appended at the end of both lists, not next to the parent.
	 */
	public void add(int pos, TreeNode n) {
		if (pos >= 0 && pos < alls.size()) {
			TreeNode p = alls.get(pos);
			n.setParentNode(p);
			if (p != null) {
				p.add(n);
				addNode(n);
			}

		} else {
			addNode(n);
		}
		notifyDataSetChanged();
	}

	/**
	 * Shows nodes with level ≤ lv and marks shallower ones expanded and level-lv ones collapsed.
	 * With lv = 1, level-0 nodes show expanded, level-1 nodes show collapsed, and level 2 and
	 * deeper are hidden.
	 */
	public void setExpandLevel(int lv) {
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			TreeNode n = allsCache.get(i);
			if (n.getLevel() <= lv) {
				if (n.getLevel() < lv) {
					n.setExpanded(true);
				} else {
					n.setExpanded(false);
				}
				alls.add(n);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Records the tapped node as current, then toggles only non-leaf nodes. The list is refreshed
	 * even for a leaf so that the new current item is redrawn.
	 */
	public void expandOrCollapse(int pos) {
		mCurrentItemId = getItem(pos).getValue();
		TreeNode n = alls.get(pos);
		if (n != null) {
			if (!n.isLeaf()) {
				n.setExpanded(!n.isExpanded());
				filterNode();
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Makes every node visible without changing any expanded flag. mCurrentItemId changes only if
	 * a node's value equals a non-empty value.
	 */
	public void locateNode(String value) {
		alls.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			TreeNode n = allsCache.get(i);
			alls.add(n);
			if (!TextUtils.isEmpty(value) && value.equals(n.getValue())) {
				mCurrentItemId = value;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Scans allsCache, so checked nodes inside collapsed branches are included too. When
	 * checkedNodeOneTime is true, only checked leaves are returned.
	 */
	public List<TreeNode> getCheckedNodes(boolean checkedNodeOneTime) {
		List<TreeNode> nodes = new ArrayList<TreeNode>();

		for (int i = 0; i < allsCache.size(); i++) {
			TreeNode n = allsCache.get(i);
			if (n.isChecked()) {
				if (checkedNodeOneTime) {
					if (n.isLeaf())
						nodes.add(n);
				} else {
					nodes.add(n);
				}
			}
		}

		return nodes;
	}

	public int getCount() {
		return alls.size();
	}

	/**
	 * Returns null only when no rows are visible; with rows present, an out-of-range index throws
	 * from ArrayList.get.
	 */
	public TreeNode getItem(int i) {
		TreeNode node = null;
		if (alls.size() > 0) {
			node = alls.get(i);
		}
		return node;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View v, ViewGroup vg) {
		ViewHolder viewHolder;
		// Recycled rows reuse the ViewHolder stored in the tag, so the view lookups happen once
		// per inflated row.
		if (v == null) {
			v = mLayoutInflater.inflate(
					R.layout.hkc_item_text_book_chapter, null);
			viewHolder = new ViewHolder();

			viewHolder.mFirstLevelTr = (TableRow) v.findViewById(R.id.tr_level_1);
			viewHolder.mFirstLevelTitleTv = (TextView) v.findViewById(R.id.tv_first_level_title);
			viewHolder.mSecondLevelFl = (FrameLayout) v.findViewById(R.id.fl_level_2);
			viewHolder.mSecondLevelTitleTv = (TextView) v.findViewById(R.id.tv_level_2_title);
			viewHolder.mArrowIv = (ImageView) v.findViewById(R.id.iv_arrow);
			viewHolder.mShadowIv = (ImageView) v.findViewById(R.id.iv_shadow);
			viewHolder.mLv2ArrowIv = (ImageView) v.findViewById(R.id.iv_lv_2_arrow);
			viewHolder.mLv1QuestionNumTr = (TableRow) v.findViewById(R.id.tr_question_num);
			viewHolder.mLv1MinusQuestionNumIbt = (ImageButton) v.findViewById(R.id.ibt_minus);
			viewHolder.mLv1PlusQuestionNumIbt = (ImageButton) v.findViewById(R.id.ibt_plus);
			viewHolder.mLv1QuestionNumTv = (TextView) v.findViewById(R.id.tv_question_num);
			viewHolder.mLv2QuestionNumTr = (TableRow) v.findViewById(R.id.tr_lv_2_question_num);
			viewHolder.mLv2MinusQuestionNumIbt = (ImageButton) v.findViewById(R.id.ibt_lv_2_minus);
			viewHolder.mLv2PlusQuestionNumIbt = (ImageButton) v.findViewById(R.id.ibt_lv_2_plus);
			viewHolder.mLv2QuestionNumTv = (TextView) v.findViewById(R.id.tv_lv_2_question_num);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		final TreeNode node = alls.get(i);
		if (node != null) {
			// Nodes without children: at level 0, the first-level row shows no arrow; deeper rows
			// show the arrow only if hasChildren reports true.
			if (node.getChildren() == null || node.getChildren().size() == 0 || node.isLeaf()) { // element
				if (node.getLevel() != 0) { // lower level
					viewHolder.mFirstLevelTr.setVisibility(View.GONE);
					viewHolder.mSecondLevelFl.setVisibility(View.VISIBLE);
					viewHolder.mSecondLevelTitleTv.setText(node.itemTitle);
					if (node.hasChildren()) {
						viewHolder.mLv2ArrowIv.setVisibility(View.VISIBLE);
						if (node.isExpanded()) {
							viewHolder.mLv2ArrowIv.setImageResource(mExpandedIcon);
						} else {
							viewHolder.mLv2ArrowIv.setImageResource(mCollapsedIcon);
						}
					} else {
						viewHolder.mLv2ArrowIv.setVisibility(View.GONE);
					}
				} else {
					viewHolder.mFirstLevelTr.setVisibility(View.VISIBLE);
					viewHolder.mSecondLevelFl.setVisibility(View.GONE);
					viewHolder.mFirstLevelTitleTv.setText(node.itemTitle);
					viewHolder.mArrowIv.setVisibility(View.GONE);
				}
			} else {
				if (node.getLevel() != 0) { // lower level
					viewHolder.mFirstLevelTr.setVisibility(View.GONE);
					viewHolder.mSecondLevelFl.setVisibility(View.VISIBLE);
					viewHolder.mSecondLevelTitleTv.setText(node.itemTitle);
					if (node.hasChildren()) {
						viewHolder.mLv2ArrowIv.setVisibility(View.VISIBLE);
						if (node.isExpanded()) {
							viewHolder.mLv2ArrowIv.setImageResource(mExpandedIcon);
						} else {
							viewHolder.mLv2ArrowIv.setImageResource(mCollapsedIcon);
						}
					} else {
						viewHolder.mLv2ArrowIv.setVisibility(View.GONE);
					}
				} else {
					viewHolder.mFirstLevelTr.setVisibility(View.VISIBLE);
					viewHolder.mSecondLevelFl.setVisibility(View.GONE);
					viewHolder.mFirstLevelTitleTv.setText(node.itemTitle);
					viewHolder.mArrowIv.setVisibility(View.VISIBLE);
					if (node.isExpanded()) {
						viewHolder.mArrowIv.setImageResource(mExpandedIcon);
					} else {
						viewHolder.mArrowIv.setImageResource(mCollapsedIcon);
					}
				}
			}

			// The shadow appears only on the first child of a parent, and only at level 2 or
			// deeper. A level-2 node at index 0 of its parent's children shows it; the one at
			// index 1 does not.
			if (node.getLevel() > 1) {
				if (node.getParentNode().getChildren().indexOf(node) == 0) {
					viewHolder.mShadowIv.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mShadowIv.setVisibility(View.GONE);
				}
			} else {
				viewHolder.mShadowIv.setVisibility(View.GONE);
			}

			// Listeners are set again on every bind because recycled rows would otherwise keep the
			// previous node's handlers.
			final int nPos = i;
			// The callback receives the parent and the tapped node before the toggle, so it sees
			// the node's state from before the tap.
			viewHolder.mFirstLevelTr.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
                    if (mDataCallback != null) {
                    	mDataCallback.callback(node.getParentNode(), node);
                    }
					expandOrCollapse(nPos);
				}
			});
			// Second-level taps notify the callback only for nodes with children, but always go
			// through expandOrCollapse, so a leaf still becomes the current item.
			viewHolder.mSecondLevelFl.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
                    if (node.hasChildren()) {
						if (mDataCallback != null) {
							mDataCallback.callback(node.getParentNode(), node);
						}
                    }
					expandOrCollapse(nPos);
				}
			});
			final ViewHolder finalHolder = viewHolder;
			// The arrows forward to their row's click so both follow the same callback and toggle
			// path.
			viewHolder.mArrowIv.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					finalHolder.mFirstLevelTr.performClick();
				}
			});
			viewHolder.mLv2ArrowIv.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					finalHolder.mSecondLevelFl.performClick();
				}
			});
		}

		// Count controls appear only when questionNum > 0. Level 0 uses the Lv1 row and all deeper
		// levels the Lv2 row. The count text and minus button appear only once publishQuestionNum
		// > 0.
		if (node != null && node.questionNum > 0) {// question num is bigger than zero
			// first level
			if (node.getLevel() == 0) {
				viewHolder.mLv1QuestionNumTr.setVisibility(View.VISIBLE);
				viewHolder.mLv2QuestionNumTr.setVisibility(View.GONE);
				viewHolder.mLv1PlusQuestionNumIbt.setVisibility(View.VISIBLE);
				if (node.publishQuestionNum > 0) {
					viewHolder.mLv1QuestionNumTv
							.setText("" + node.publishQuestionNum);
					viewHolder.mLv1QuestionNumTv.setVisibility(View.VISIBLE);
					viewHolder.mLv1MinusQuestionNumIbt.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mLv1QuestionNumTv.setVisibility(View.GONE);
					viewHolder.mLv1MinusQuestionNumIbt.setVisibility(View.GONE);
				}
			} else { // second level
				viewHolder.mLv1QuestionNumTr.setVisibility(View.GONE);
				viewHolder.mLv2QuestionNumTr.setVisibility(View.VISIBLE);
				viewHolder.mLv2PlusQuestionNumIbt.setVisibility(View.VISIBLE);
				if (node.publishQuestionNum > 0) {
					viewHolder.mLv2QuestionNumTv
							.setText("" + node.publishQuestionNum);
					viewHolder.mLv2QuestionNumTv.setVisibility(View.VISIBLE);
					viewHolder.mLv2MinusQuestionNumIbt.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mLv2QuestionNumTv.setVisibility(View.GONE);
					viewHolder.mLv2MinusQuestionNumIbt.setVisibility(View.GONE);
				}
			}
		} else { // question num is zero
			viewHolder.mLv1QuestionNumTr.setVisibility(View.GONE);
			viewHolder.mLv2QuestionNumTr.setVisibility(View.GONE);
			viewHolder.mLv1PlusQuestionNumIbt.setVisibility(View.GONE);
			viewHolder.mLv2PlusQuestionNumIbt.setVisibility(View.GONE);
		}

		// Plus and minus handlers are bound even when their rows are hidden, always targeting this
		// row's node.
		viewHolder.mLv1PlusQuestionNumIbt
				.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						addQuestion(node);
					}
				});
		viewHolder.mLv2PlusQuestionNumIbt
				.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						addQuestion(node);
					}
				});
		viewHolder.mLv1MinusQuestionNumIbt
				.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						minusQuestion(node);
					}
				});
		viewHolder.mLv2MinusQuestionNumIbt
				.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						minusQuestion(node);
					}
				});

		return v;
	}

	/**
	 * Raises the count by 5, capped at questionNum. With questionNum 12: 5 becomes 10; 10 would
	 * become 15, so it is set to 12 and the limit toast is shown.
	 */
	private void addQuestion(TreeNode node) {
		int currenPublishtNum = node.publishQuestionNum;
		currenPublishtNum += 5;
		if (currenPublishtNum <= node.questionNum) {
			node.publishQuestionNum = currenPublishtNum;
		} else {
			node.publishQuestionNum = node.questionNum;
			showQuestionNumMaxTips();
		}
		// The refresh comes before the callback, so the listener runs after the new count is
		// queued for display.
		notifyDataSetChanged();

		if (mQuestionNumCallBack != null) {
			mQuestionNumCallBack.onQuestionNumChange();
		}
	}

	/**
	 * Lowers the count by 5 with a floor of 0: 12 becomes 7, and 3 becomes 0.
	 */
	private void minusQuestion(TreeNode node) {
		int currenPublishtNum = node.publishQuestionNum;
		currenPublishtNum -= 5;
		if (currenPublishtNum >= 0) {
			node.publishQuestionNum = currenPublishtNum;
		} else {
			node.publishQuestionNum = 0;
		}
		notifyDataSetChanged();

		if (mQuestionNumCallBack != null) {
			mQuestionNumCallBack.onQuestionNumChange();
		}
	}

	private void showQuestionNumMaxTips() {
		Toast.makeText(mContext, R.string.hkc_smart_question_num_max, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Holds the row's views found at inflation; getView toggles their visibility per node.
	 */
	public class ViewHolder {
		ImageView mShadowIv;
		ImageView mArrowIv;
		TextView mFirstLevelTitleTv;
		TextView mSecondLevelTitleTv;
		TableRow mFirstLevelTr;
		FrameLayout mSecondLevelFl;
		ImageView mLv2ArrowIv;
		TableRow mLv1QuestionNumTr;
		ImageButton mLv1MinusQuestionNumIbt;
		ImageButton mLv1PlusQuestionNumIbt;
		TextView mLv1QuestionNumTv;

		TableRow mLv2QuestionNumTr;
		ImageButton mLv2MinusQuestionNumIbt;
		ImageButton mLv2PlusQuestionNumIbt;
		TextView mLv2QuestionNumTv;

		public ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Fired after every plus or minus change, including one that is clamped at a limit.
	 */
	public interface QuestionNumCallBack {
		void onQuestionNumChange();
	}

	/**
	 * Called on row taps with the tapped node and its parent.
	 */
	public interface DataCallback {
		void callback(TreeNode parentNode, TreeNode itemNode);
	}
}
