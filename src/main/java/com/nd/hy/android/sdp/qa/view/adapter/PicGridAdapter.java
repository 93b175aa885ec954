/*
 * Feeds a grid with image attachments plus one trailing add cell. An entry with an empty resource
 * id is a local file: its path is loaded as a File. Any other entry is loaded from its path
 * string, with a default placeholder shown while it loads. Helper methods split the list into
 * local paths and remote entries. They also rebuild the list by keeping the remote entries and
 * appending new local paths, so a new set of local picks replaces the earlier ones.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.utils.CheckUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"PrivateMemberAccessBetweenOuterAndInnerClass", "deprecation"})
public class PicGridAdapter extends BaseAdapter {

	private List<AttachImageUrl> mDatas;
	private Context mContext;
	private int itemWidth;

	public PicGridAdapter(Context context, List<AttachImageUrl> datas,
			int width) {
		this.mDatas = CheckUtil.checkAndCopyList(datas);
		this.mContext = context;
		itemWidth = (width - ViewUtil.dpToPx(context, 40)) / 3;
	}

	@Override
	public int getCount() {
		// One more than the number of entries, for the add cell; a null list gives zero cells.
		return mDatas == null ? 0 : mDatas.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only below the data size; the add cell at position size has no entry behind it.
		return mDatas.get(position);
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

			// Makes each cell a square of itemWidth, which is a third of the width after 40 dp of
			// spacing.
			convertView.setLayoutParams(new android.widget.AbsListView.LayoutParams(itemWidth, itemWidth));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (position < mDatas.size()) {
			// Local entries are decoded from the file directly; remote ones get a placeholder
			// because their load can take time.
			if(TextUtils.isEmpty(mDatas.get(position).getResourceId())){
				Glide.with(mContext).load(new File(mDatas.get(position).getResourcePath())).centerCrop().crossFade()
				        .into(holder.imageView);
			}else{
				Glide.with(mContext).load(mDatas.get(position).getResourcePath())
				.placeholder(R.drawable.ele_qa_ic_default)
		        .centerCrop().crossFade()
		        .into(holder.imageView);
			}
			holder.imageView.setVisibility(View.VISIBLE);
			holder.iv_delete.setVisibility(View.VISIBLE);
			holder.iv_add.setVisibility(View.INVISIBLE);
		} else {
			holder.imageView.setVisibility(View.INVISIBLE);
			holder.iv_add.setVisibility(View.VISIBLE);
			holder.iv_delete.setVisibility(View.INVISIBLE);
		}

		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the entry of this row; when none are left, the list is nulled, so the
				// grid shows nothing, not even the add cell.
				mDatas.remove(position);
				if (mDatas.size() == 0) {
					mDatas = null;
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public void setDatas(List<AttachImageUrl> files) {
		mDatas = CheckUtil.checkAndCopyList(files);
	}

	public List<AttachImageUrl> getDatas() {
		return mDatas;
	}
	
	// Collects the paths of local entries, meaning those with an empty resource id, in list order;
	// it returns an empty list when the data is null.
	public List<String> getNativePicUrls(){
		List<String> listPics= new ArrayList<String>();
		if(mDatas!=null){
			for(AttachImageUrl attachImageUrl:mDatas){
				if(TextUtils.isEmpty(attachImageUrl.getResourceId())){
					listPics.add(attachImageUrl.getResourcePath());
				}
			}
		}
		return listPics;
	}
	
	// Rebuilds the data as every remote entry, in its old order, followed by one local entry per
	// given path. For example, [remote A, local b, remote C] with paths [d, e] becomes [A, C, d,
	// e]. Old local entries are dropped, and nothing is refreshed until notifyDataSetChanged is
	// called.
	public void addNativePicUrls(List<String> nativePicUrls){
		List<AttachImageUrl> tempList= new ArrayList<AttachImageUrl>();
		if(mDatas!=null){
			for(AttachImageUrl attachImageUrl:mDatas){
				if(!TextUtils.isEmpty(attachImageUrl.getResourceId())){
					tempList.add(attachImageUrl);
				}
			}
		}
		if(nativePicUrls!=null){
			for(String picurl:nativePicUrls){
				tempList.add(new AttachImageUrl("",picurl));
			}
		}
		mDatas= tempList;
	}
	
	// Returns the remote entry objects themselves, in list order, in a new list.
	public List<AttachImageUrl> getNetWorkPicUrls(){
		List<AttachImageUrl> attachImageUrls= new ArrayList<AttachImageUrl>();
		if(mDatas!=null){
			for(AttachImageUrl attachImageUrl:mDatas){
				if(!TextUtils.isEmpty(attachImageUrl.getResourceId())){
					attachImageUrls.add(attachImageUrl);
				}
			}
		}
		return attachImageUrls;
	}

	static class ViewHolder {
		public ImageView imageView;
		public ImageView iv_delete;
		public ImageView iv_add;
	}

}
