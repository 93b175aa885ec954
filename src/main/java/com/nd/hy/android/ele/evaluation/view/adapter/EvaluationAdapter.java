/*
 * Shows a list of strings in a RecyclerView, one name per row of the
 * ele_evaluation_list_item_module layout. The constructor copies the given list into a new
 * ArrayList, so later changes to the caller's list do not reach the adapter. Each view holder
 * looks up its TextView once, and it forwards clicks with the row's adapter position if a listener
 * is set when the holder is built.
 */
package com.nd.hy.android.ele.evaluation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.QaViewHolder> {


    private List<String> mDatas;
    private OnItemClickListener onItemClickListener;

    /**
     * Set this before rows are created, because a holder attaches its click handler only if this
     * listener is non-null when the holder is built.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public EvaluationAdapter(List<String> mData) {
        this.mDatas = new ArrayList<>(mData);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, and the inflater
        // uses the context from AppContextUtil rather than the parent's.
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.ele_evaluation_list_item_module, parent, false);
        return new QaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position) {
        // position indexes the copied list, and getItemCount bounds it by that list's size.
        holder.tvObjectName.setText(mDatas.get(position)); // 对象名称


    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    class QaViewHolder extends RecyclerView.ViewHolder {


        private TextView tvObjectName;


        public QaViewHolder(View itemView) {
            super(itemView);
            findView(itemView);

            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's current position, which can be
                        // RecyclerView.NO_POSITION while the row is being removed or before the
                        // next layout.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findView(View view) {
            tvObjectName = (TextView) view.findViewById(R.id.tv_object_name);

        }

    }
}
