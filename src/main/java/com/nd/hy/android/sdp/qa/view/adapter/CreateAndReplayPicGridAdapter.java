/*
 * Feeds a grid with square thumbnails of local image files, given as path strings, followed by one
 * extra cell that shows an add icon. Image cells show a delete button that removes that path from
 * the list and refreshes the grid. The list is kept by reference, so removals change the caller's
 * list too. Once the last path is removed, the list becomes null and the count drops to zero.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;

import java.io.File;
import java.util.List;

@SuppressWarnings({"PrivateMemberAccessBetweenOuterAndInnerClass", "deprecation"})
public class CreateAndReplayPicGridAdapter extends BaseAdapter {

	private List<String> mDatas;
	private Context mContext;
	private int itemWidth;

	public CreateAndReplayPicGridAdapter(Context context, List<String> datas,
	        int width) {
		this.mDatas = datas;
		this.mContext = context;
		// Three cells per row after 40 dp of spacing: if the width is 1080 px and 40 dp converts
		// to 120 px, each cell is (1080 - 120) / 3 = 320 px square.
		itemWidth = (width - ViewUtil.dpToPx(context, 40)) / 3;
	}

	@Override
	public int getCount() {
		// One more than the number of paths, for the trailing add cell; a null list yields no
		// cells at all, not even the add cell.
		return mDatas == null ? 0 : mDatas.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// ==============加载图片===============
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_qa_pic_item, parent, false);

			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_image_delete);
			holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_image_add);

			// Forces each cell to a square of itemWidth by itemWidth inside the grid.
			convertView.setLayoutParams(new android.widget.AbsListView.LayoutParams(itemWidth, itemWidth));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions below the list size are images; the position equal to the size is the add
		// cell.
		if (position < mDatas.size()) {
			Glide.with(mContext).load(new File(mDatas.get(position))).centerCrop().crossFade()
			        .into(holder.imageView);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.iv_delete.setVisibility(View.VISIBLE);
			holder.iv_add.setVisibility(View.INVISIBLE);
		} else {
			holder.imageView.setVisibility(View.INVISIBLE);
			holder.iv_add.setVisibility(View.VISIBLE);
			holder.iv_delete.setVisibility(View.INVISIBLE);
		}

		// The listener is set again on every bind so that it captures the position of the row it
		// is now showing, since recycled views carry an older listener.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDatas.remove(position);
				// Removing the last path nulls the list, so getCount returns 0 and the add cell
				// also disappears until setDatas supplies a new list.
				if (mDatas.size() == 0) {
					mDatas = null;
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public void setDatas(List<String> files) {
		mDatas = files;
	}

	public List<String> getDatas() {
		return mDatas;
	}

	static class ViewHolder {
		public ImageView imageView;
		public ImageView iv_delete;
		public ImageView iv_add;
	}

}
