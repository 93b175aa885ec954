/*
 * Renders a chapter tree for question-set assembly, reusing the parent adapter's visible node
 * list, arrow icons and expandOrCollapse while supplying its own row binding. For each position,
 * getView picks a top-level row or a nested row by node level. It shows an expand/collapse arrow
 * where the node has children and a shadow image on the first child of nodes deeper than level 1.
 * Tapping an arrow toggles the node at that position. Tapping the row body hands the node to the
 * callback set with setSuitQuestionChapterClickCallback, or does nothing while none is set.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Description: 组卷 单元选择 chapter适配器<p>
 */
public class SuitQuestionChapterAdapter extends TextbookChapterAdapter {


    /**
     * Nodes go straight to the parent adapter; the click callback starts null, so row taps do
     * nothing until the setter is called.
     */
    public SuitQuestionChapterAdapter(Context context, List<TreeNode> nodes) {
        super(context, nodes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces any earlier callback; passing null turns row taps back into no-ops.
     */
    public void setSuitQuestionChapterClickCallback(SuitQuestionChapterClickCallback suitQuestionChapterClickCallback) {
        mSuitQuestionChapterClickCallback = suitQuestionChapterClickCallback;
    }

    // 章节点击回调
    public interface SuitQuestionChapterClickCallback {
        /**
         * Receives the node bound to the tapped row at the moment of the tap, whether it is
         * top-level or nested.
         */
        void clickCallback(TreeNode treeNode);
    }

    /**
     * Read inside the click listeners at tap time, not at bind time, so a callback set after rows
     * are shown still takes effect.
     */
    private SuitQuestionChapterClickCallback mSuitQuestionChapterClickCallback;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflation and cached in the tag, so recycled views skip
            // the findViewById calls in the else branch.
            convertView = mLayoutInflater.inflate(R.layout.hkc_item_text_book_chapter, null);
            holder = new ViewHolder();
            holder.mFirstLevelTr = (TableRow) convertView.findViewById(R.id.tr_level_1);
            holder.mFirstLevelTitleTv = (TextView) convertView.findViewById(R.id.tv_first_level_title);
            holder.mSecondLevelFl = (FrameLayout) convertView.findViewById(R.id.fl_level_2);
            holder.mSecondLevelTitleTv = (TextView) convertView.findViewById(R.id.tv_level_2_title);
            holder.mArrowIv = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.mShadowIv = (ImageView) convertView.findViewById(R.id.iv_shadow);
            holder.mLv2ArrowIv = (ImageView) convertView.findViewById(R.id.iv_lv_2_arrow);

            holder.mLv1QuestionNumTr = (TableRow) convertView.findViewById(R.id.tr_question_num);
            holder.mLv1MinusQuestionNumIbt = (ImageButton) convertView.findViewById(R.id.ibt_minus);
            holder.mLv1PlusQuestionNumIbt = (ImageButton) convertView.findViewById(R.id.ibt_plus);
            holder.mLv1QuestionNumTv = (TextView) convertView.findViewById(R.id.tv_question_num);
            holder.mLv2QuestionNumTr = (TableRow) convertView.findViewById(R.id.tr_lv_2_question_num);
            holder.mLv2MinusQuestionNumIbt = (ImageButton) convertView.findViewById(R.id.ibt_lv_2_minus);
            holder.mLv2PlusQuestionNumIbt = (ImageButton) convertView.findViewById(R.id.ibt_lv_2_plus);
            holder.mLv2QuestionNumTv = (TextView) convertView.findViewById(R.id.tv_lv_2_question_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind the data with view
        final TreeNode node = alls.get(position);
        // A null entry skips all title, arrow and shadow binding, so a recycled view keeps
        // whatever it showed before; the row click listeners set further down still pass that null
        // node to the callback.
        if (node != null) {
            // A node is treated as childless when its child list is null or empty, or when isLeaf
            // reports true; nested rows still decide on the arrow through hasChildren, not through
            // this test.
            if (node.getChildren() == null || node.getChildren().size() == 0 || node.isLeaf()) {
                // no children situation
                if (node.getLevel() != 0) {
                    // second level
                    holder.mFirstLevelTr.setVisibility(View.GONE);
                    holder.mSecondLevelFl.setVisibility(View.VISIBLE);
                    holder.mSecondLevelTitleTv.setText(node.itemTitle);

                    // The nested-row arrow depends only on hasChildren, and its icon reflects the
                    // expanded flag, e.g. an expanded node shows mExpandedIcon.
                    if (node.hasChildren()) {
                        holder.mLv2ArrowIv.setVisibility(View.VISIBLE);
                        if (node.isExpanded()) {
                            holder.mLv2ArrowIv.setImageResource(mExpandedIcon);
                        } else {
                            holder.mLv2ArrowIv.setImageResource(mCollapsedIcon);
                        }
                    } else {
                        // 叶子节点无箭头
                        holder.mLv2ArrowIv.setVisibility(View.GONE);
                    }
                } else {
                    // first level
                    holder.mFirstLevelTr.setVisibility(View.VISIBLE);
                    holder.mSecondLevelFl.setVisibility(View.GONE);
                    holder.mFirstLevelTitleTv.setText(node.itemTitle);
                    // A childless top-level node gets no arrow, so the only action left on that
                    // row is the row tap that reaches the callback.
                    holder.mArrowIv.setVisibility(View.GONE);
                }
            } else {
                // has children
                if (node.getLevel() != 0) {
                    // second level
                    holder.mFirstLevelTr.setVisibility(View.GONE);
                    holder.mSecondLevelFl.setVisibility(View.VISIBLE);
                    holder.mSecondLevelTitleTv.setText(node.itemTitle);
                    if (node.hasChildren()) {
                        holder.mLv2ArrowIv.setVisibility(View.VISIBLE);
                        if (node.isExpanded()) {
                            holder.mLv2ArrowIv.setImageResource(mExpandedIcon);
                        } else {
                            holder.mLv2ArrowIv.setImageResource(mCollapsedIcon);
                        }
                    } else {
                        // 叶子节点无箭头
                        holder.mLv2ArrowIv.setVisibility(View.GONE);
                    }
                } else {
                    // first level
                    holder.mFirstLevelTr.setVisibility(View.VISIBLE);
                    holder.mSecondLevelFl.setVisibility(View.GONE);
                    holder.mFirstLevelTitleTv.setText(node.itemTitle);
                    // A top-level node with children always shows its arrow, and its icon is
                    // swapped on every bind so recycled views don't keep a stale state.
                    holder.mArrowIv.setVisibility(View.VISIBLE);
                    if (node.isExpanded()) {
                        holder.mArrowIv.setImageResource(mExpandedIcon);
                    } else {
                        holder.mArrowIv.setImageResource(mCollapsedIcon);
                    }
                }
            }
            // The shadow appears only from level 2 down, and only on a node that is the first
            // child of its parent; e.g. a level-2 node at index 0 of its parent's children shows
            // it, one at index 1 hides it, and levels 0 and 1 always hide it.
            if (node.getLevel() > 1) {
                if (node.getParentNode().getChildren().indexOf(node) == 0) {
                    holder.mShadowIv.setVisibility(View.VISIBLE);
                } else {
                    holder.mShadowIv.setVisibility(View.GONE);
                }
            } else {
                holder.mShadowIv.setVisibility(View.GONE);
            }

            // The position is copied into a final local for the listeners; because the listeners
            // are replaced on every bind, a recycled view always toggles the row it currently
            // shows.
            final int nPos = position;
            holder.mArrowIv.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Both arrow listeners call the same inherited toggle; only one arrow is
                    // visible for a given node, depending on its level.
                    expandOrCollapse(nPos);
                }
            });
            holder.mLv2ArrowIv.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    expandOrCollapse(nPos);
                }
            });
        }

        // 设置随堂练习人机交互逻辑
        if (node != null && node.questionNum > 0) {
            // 最顶层展示一套页，第二层展示另一套页
            if (node.getLevel() == 0) {
                // Level 0 uses the Lv1 controls and deeper levels use the Lv2 set. The plus button
                // shows whenever questionNum > 0, while the count and minus button need
                // publishQuestionNum > 0; e.g. questionNum 5 with publishQuestionNum 0 shows only
                // plus, and with 2 it shows "2" and minus.
                holder.mLv1QuestionNumTr.setVisibility(View.VISIBLE);
                holder.mLv2QuestionNumTr.setVisibility(View.GONE);

                holder.mLv1PlusQuestionNumIbt.setVisibility(View.VISIBLE);
                if (node.publishQuestionNum > 0) {
                    // Concatenating with an empty string turns the int count into text for
                    // setText.
                    holder.mLv1QuestionNumTv.setText("" + node.publishQuestionNum);
                    holder.mLv1QuestionNumTv.setVisibility(View.VISIBLE);
                    holder.mLv1MinusQuestionNumIbt.setVisibility(View.VISIBLE);
                } else {
                    holder.mLv1QuestionNumTv.setVisibility(View.GONE);
                    holder.mLv1MinusQuestionNumIbt.setVisibility(View.GONE);
                }

            } else {
                holder.mLv1QuestionNumTr.setVisibility(View.GONE);
                holder.mLv2QuestionNumTr.setVisibility(View.VISIBLE);

                holder.mLv2PlusQuestionNumIbt.setVisibility(View.VISIBLE);
                if (node.publishQuestionNum > 0) {
                    holder.mLv2QuestionNumTv.setText("" + node.publishQuestionNum);
                    holder.mLv2QuestionNumTv.setVisibility(View.VISIBLE);
                    holder.mLv2MinusQuestionNumIbt.setVisibility(View.VISIBLE);
                } else {
                    holder.mLv2QuestionNumTv.setVisibility(View.GONE);
                    holder.mLv2MinusQuestionNumIbt.setVisibility(View.GONE);
                }
            }
        } else {
            // 无小题的节点
            holder.mLv1QuestionNumTr.setVisibility(View.GONE);
            // A node with no questions hides both count rows and both plus buttons, so a recycled
            // view doesn't keep controls from a node that had questions.
            holder.mLv2QuestionNumTr.setVisibility(View.GONE);
            holder.mLv1PlusQuestionNumIbt.setVisibility(View.GONE);
            holder.mLv2PlusQuestionNumIbt.setVisibility(View.GONE);
        }

        // 题数行始终隐藏
        holder.mLv2QuestionNumTr.setVisibility(View.GONE);
        // Because this runs after the branch above, both count rows end up GONE for every node;
        // only the buttons and count text inside them keep the states set there.
        holder.mLv1QuestionNumTr.setVisibility(View.GONE);

        // 处理点击 item 事件
        holder.mFirstLevelTr.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // 传递 item 点击回调
                if (mSuitQuestionChapterClickCallback != null) {
                    // A new listener is created on each bind and captures the node being bound, so
                    // the callback gets the node this view shows now, not the one it showed before
                    // recycling.
                    mSuitQuestionChapterClickCallback.clickCallback(node);
                }
            }
        });

        // The nested row reports taps through the same callback as the top-level row; which of the
        // two is visible depends on the node's level.
        holder.mSecondLevelFl.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // 传递 item 点击回调
                if (mSuitQuestionChapterClickCallback != null) {
                    mSuitQuestionChapterClickCallback.clickCallback(node);
                }
            }
        });

        return convertView;
    }

}
