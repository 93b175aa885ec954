/*
 * Shows a list of strings in a RecyclerView, one text row each, and passes row clicks to an
 * optional listener along with the row's position. The constructor copies the given list, so later
 * changes by the caller are not seen, and no method replaces the data. The listener must be set
 * before the row holders are created.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QaAdapter extends RecyclerView.Adapter<QaAdapter.QaViewHolder> {

	private List<String> mDatas;
	private OnItemClickListener onItemClickListener;

	public QaAdapter(List<String> datas) {
		// The ArrayList copy throws NullPointerException for a null list, so the adapter always
		// holds a list after construction.
		this.mDatas = new ArrayList<>(datas);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent without attaching lets the row's layout size attributes apply inside
		// the RecyclerView.
		View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.ele_qa_list_item_module, parent,
		        false);
		return new QaViewHolder(view);
	}

	@Override
	public void onBindViewHolder(QaViewHolder holder, int position) {
		holder.tvObjectName.setText(mDatas.get(position));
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

			// Checked only when the holder is built, so setting the listener after the rows exist
			// has no effect on them.
			if (onItemClickListener != null) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at click time, so it follows insertions and
						// removals; it can be NO_POSITION (-1) during a pending update.
						onItemClickListener.onItemClick(v, getAdapterPosition());
					}
				});
			}

		}

		private void findView(View view) {
			tvObjectName = (TextView) view.findViewById(R.id.tv_object_name);
		}

	}

}
