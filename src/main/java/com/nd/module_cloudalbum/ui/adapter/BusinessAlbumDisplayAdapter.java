/*
 * Shows Catalog entries in a RecyclerView, one row per catalog with its title and a cover image.
 * The host passes a list at construction or replaces it through setCatalogs, which copies it and
 * redraws every row. Each bind picks the cover from local synced files before falling back to a
 * remote URL. If a click listener is set before binding, taps report the row position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

// 云相册业务Catalog适配器
public class BusinessAlbumDisplayAdapter extends RecyclerView.Adapter
{
	private final AlbumOwner owner;
	/**
	 * Rows are read directly from this list. A null list is allowed and makes the adapter empty.
	 */
	private List<Catalog> catalogs;
	private final Context context;

	private OnItemClickListener2 itemClickListener;

	public BusinessAlbumDisplayAdapter(Context context, List<Catalog> catalogs, AlbumOwner owner) {
		this.context = context;
		this.catalogs = catalogs;
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The cast holds only when the stored list is an ArrayList. setCatalogs always stores one, but
	 * the constructor stores whatever list the caller passed.
	 */
	public ArrayList<Catalog> getCatalogs() {
		return (ArrayList<Catalog>) catalogs;
	}

	public void setItemClickListener(OnItemClickListener2 itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Copies the entries into a fresh list, so later changes to the caller's list do not alter the
	 * rows until setCatalogs is called again. A null argument fails in addAll.
	 */
	public void setCatalogs(List<Catalog> catalogs) {
		List<Catalog> tmp = new ArrayList<>();
		tmp.clear();
		tmp.addAll(catalogs);
		this.catalogs = tmp;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return catalogs==null ? 0 : catalogs.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		CatalogViewHolder viewHolder = (CatalogViewHolder) holder;
		Catalog catalog = catalogs.get(position);
		if(catalog != null)
		{

			// 设置title
			viewHolder.title.setText(catalog.getTitle());

			// 设置cover
			String coverUrl = null;
			// The cover source is chosen in this order: the synced local thumbnail, then the
			// synced local full image, each only when SyncFileUtil.isFileNonEmpty accepts its
			// path. Otherwise a remote URL is built from the image's src at
			// TimeFormatUtil.defaultSize. Local paths are wrapped into file-scheme URIs for the
			// image loader.
			if(catalog.getImage() != null)
			{
				if (SyncFileUtil.isFileNonEmpty(catalog.getImage().getSyncThumbLocalPath())) { // 本地缩略图
					coverUrl = ImageDownloader.Scheme.FILE.wrap(catalog.getImage().getSyncThumbLocalPath());
				} else if (SyncFileUtil.isFileNonEmpty(catalog.getImage().getSyncLocalPath())) { // 本地大图
					coverUrl = ImageDownloader.Scheme.FILE.wrap(catalog.getImage().getSyncLocalPath());
				} else {
					// 远程图片
					coverUrl = TimeFormatUtil.getImageUrl(catalog.getImage().getSrc(), TimeFormatUtil.defaultSize);
				}
			}
			// When the catalog has no image, coverUrl stays null and is still handed to the
			// loader.
			ImageLoader2.displayImage(viewHolder.cover, coverUrl);
		}

		// 设置点击事件
		if (itemClickListener != null) {
			// The position is captured at bind time. setCatalogs calls notifyDataSetChanged, which
			// rebinds every row so the captured positions match the new list.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// There is only one row type, so every holder inflates the business item layout.
		return new CatalogViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_business, parent, false));
	}

	class CatalogViewHolder extends RecyclerView.ViewHolder
	{
		public TextView title;
		public ImageView cover;
		public LinearLayout operateLayout;
		public TextView deleteView;
		public TextView renameView;
		public TextView pilotLogo;//总教官logo




		public CatalogViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Finds all of the row's child views once per holder. onBindViewHolder writes only title
		 * and cover.
		 */
		private void bindViews(View v) {
			title = (TextView) v.findViewById(R.id.tv);
			cover = (ImageView) v.findViewById(R.id.iv_photo);
			operateLayout = (LinearLayout) v.findViewById(R.id.rl_operate_album);
			deleteView = (TextView) v.findViewById(R.id.tv_delete_album);
			renameView = (TextView) v.findViewById(R.id.tv_rename_album);
			pilotLogo = (TextView) v.findViewById(R.id.tv_pilot_recommendation_logo);
		}
	}

	public interface OnItemClickListener2 {

		void onItemClick(View v, int position);
	}
}
