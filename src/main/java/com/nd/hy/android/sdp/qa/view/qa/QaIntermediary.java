/*
 * Turns a list of QaItem entries into RecyclerView rows for the header/footer adapter, which asks
 * getItemViewType for a row's type, then getViewHolder, then populateViewHolder. Each item carries
 * its own type: type 0 rows are month group headers holding a QaItemGroup, and type 1 rows are
 * questions holding a QuestionList.QuestionItem. That type decides which layout is inflated, which
 * child views the holder looks up and which cast populateViewHolder makes. The isFromCourse flag,
 * fixed at construction, changes how header dividers and the question module label show.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class QaIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaIntermediary.ViewHolder> {

    private static final String TAG = QaIntermediary.class.getSimpleName();

    /**
     * Private copy of the rows, so list index i is adapter position i and changes to the caller's
     * list are not seen here.
     */
    private List<QaItem> mDatas;
    /**
     * Read only while a ViewHolder is being built, so holders created before this is set never get
     * a click listener.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * When true, question rows always hide the module label and every header, including the first,
     * shows its divider.
     */
    private boolean isFromCourse;

    public QaIntermediary(List<QaItem> datas,boolean isFromCourse) {
        // new ArrayList throws NullPointerException on a null argument, so callers must pass a
        // list, which may be empty.
        this.mDatas = new ArrayList<>(datas);
        this.isFromCourse = isFromCourse;
    }

    public void setDatas(List<QaItem> datas) {
        // Only swaps the list; nothing here notifies the RecyclerView, so the caller has to
        // trigger the refresh.
        this.mDatas = new ArrayList<>(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int itemType) {
        final LayoutInflater inflater = LayoutInflater.from(AppContextUtil.getContext());
        View view = null;

        // 0: month group header, 1: question item
        if (itemType == 0) {
            view = inflater.inflate(R.layout.ele_qa_list_item_group_qa, null);
        } else if (1 == itemType) {
            view = inflater.inflate(R.layout.ele_qa_list_item_qa, null);
        }

        // The type is passed on so findViews looks up only the views that exist in the layout just
        // inflated.
        return new ViewHolder(view, itemType);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int i) {
        // The holder's type must match the type of mDatas.get(i), or the cast of getData() below
        // fails.
        int type = viewHolder.getItemViewType();
        if (type == 0) {
            final QaItemGroup itemGroup = (QaItemGroup) mDatas.get(i).getData();
            viewHolder.tvGroupTime.setText(itemGroup.getDate());
            // The month's question count from getCnt() is put into the placeholder of the
            // localized format string.
            viewHolder.tvGroupCnt.setText(String.format(AppContextUtil.getString(R.string.ele_qa_question_month_cnt_x),itemGroup.getCnt()));
            // Only the first header outside course view hides its divider: i=0 with isFromCourse
            // false gives GONE, while i=0 with isFromCourse true, or any i>0, gives VISIBLE. Both
            // branches set visibility because holders are recycled.
            if (i == 0 && !isFromCourse){
                viewHolder.rlDivider.setVisibility(View.GONE);
            }else {
                viewHolder.rlDivider.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            final QuestionList.QuestionItem questionItem = (QuestionList.QuestionItem) mDatas.get(i).getData();
            LayoutDirectionUtil.setTextDirection(viewHolder.tvContent);
            viewHolder.tvContent.setText(questionItem.getContent());
            viewHolder.tvDate.setText(DateUtil.transferDate(questionItem.getLastAnswerTime()));
            if (!isFromCourse){
                // Reset first so a recycled holder does not keep an earlier row's label when both
                // sources below are empty.
                viewHolder.tvModule.setVisibility(View.GONE);

                // getFrom() wins over getFirstModuleName(); for example, an empty from and a
                // module name "Math" shows "Math".
                if (!TextUtils.isEmpty(questionItem.getFrom())){
                    viewHolder.tvModule.setText(questionItem.getFrom());
                    viewHolder.tvModule.setVisibility(View.VISIBLE);
                }else if (!TextUtils.isEmpty(questionItem.getFirstModuleName())){
                    viewHolder.tvModule.setText(questionItem.getFirstModuleName());
                    viewHolder.tvModule.setVisibility(View.VISIBLE);
                }

            }else {
                viewHolder.tvModule.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }


    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGroupTime;
        private TextView tvGroupCnt;

        private TextView tvDate;
        private TextView tvModule;
        private TextView tvContent;

        private RelativeLayout rlDivider;

        public ViewHolder(View itemView, int type) {
            super(itemView);

            findViews(itemView, type);

            if (onItemClickListener != null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it stays right after rows move;
                        // it can be RecyclerView.NO_POSITION (-1) while the holder is detached.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        /**
         * Header holders fill only the three header fields and question holders only the other
         * three; the rest stay null, so callers must touch only the views that match the type.
         */
        private void findViews(View view, int viewType) {
            if (viewType == 0) {
                tvGroupTime = (TextView) view.findViewById(R.id.ele_qa_tv_group_time);
                tvGroupCnt = (TextView) view.findViewById(R.id.ele_qa_tv_child_qa_count);
                rlDivider = (RelativeLayout)view.findViewById(R.id.rl_divider);
            } else {
                tvDate = (TextView) view.findViewById(R.id.tv_date);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvModule = (TextView) view.findViewById(R.id.tv_module);
            }
        }
    }
}
