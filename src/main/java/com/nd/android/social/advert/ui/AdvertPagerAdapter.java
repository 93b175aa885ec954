/*
 * Supplies the pages of an advert image carousel to a ViewPager. When there is more than one ad,
 * the item list is padded with a copy of the last ad in front and the first ad behind, so that the
 * ends can wrap around when scrolling. One ImageView per position is built up front, then attached
 * and detached as pages come and go. Each page loads its picture through ImageLoader with display
 * options built once. Taps resolve a target address and go to the registered listener.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*****************************
 * 广告PageAdapter
 */
public class AdvertPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private Context context;
	private List<AdItem> mItemList;
	private List<ImageView> mImageViewList;
	private AdvertView.OnAdvertItemClickedListener mOnAdvertItemClickedListener; // AdvertView点击回调
	private String CACHE_DIR = "ads"; // 缓存目录
	private int DISC_CACHE_SIZE_128MB = (int) 128 * 1024 * 1024; // 128M文件缓存大小
	private DisplayImageOptions displayImageOptions; // 显示图片选项配置
	
	/** 构造方法 */
	public AdvertPagerAdapter(Context context) {
		// With this constructor both lists stay empty, so getCount is 0, because setItems is only
		// reachable from the other constructor.
		this.context = context;
		this.mItemList = new ArrayList<AdItem>(0);
		this.mImageViewList = new ArrayList<ImageView>(0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/** 构造方法 */
	public AdvertPagerAdapter(Context context, List<AdItem> itemList) {
		this.context = context;
		setItems(itemList);
	}
	
	/**
	 * 设置数据
	 * 
	 * @param itemList
	 */
	private void setItems(List<AdItem> itemList) {
		// 有多张图片则需要克隆首尾,便于循环滚动实现
		if (itemList != null && itemList.size() > 1) {
			// For example, ads A, B and C become C, A, B, C, A, which is five positions.
			mItemList = new ArrayList<AdItem>(itemList.size() + 2); // 需要多加上首尾共2个
			AdItem head = itemList.get(0);
			AdItem tail = itemList.get(itemList.size() - 1);
			mItemList.add(tail); // 集合首位添加一个虚拟尾项数据
			mItemList.addAll(itemList);
			mItemList.add(head); // 集合末位添加一个虚拟头项数据
			
			// 初始化控件集合
			mImageViewList = new ArrayList<ImageView>(mItemList.size());
			// Each position, the two copies included, gets its own view, so the same view is never
			// in the pager twice.
			for (int i = 0; i < mItemList.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mImageViewList.add(imageView);
			}
		} else { // 否则不需要克隆
			// With zero or one ad, the given list is kept as is and a single view is made, even
			// when the list is empty.
			mItemList = itemList != null ? itemList : new ArrayList<AdItem>(0);
			mImageViewList = new ArrayList<ImageView>(mItemList.size());
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageViewList.add(imageView);
		}
	}
	
	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}
	
	/** 获得实际真正的总数 */
	public int getActualCount() {
		// 只有一条广告的时候count=1
		if (getCount() == 1) {
			return 1;
		} else { // 多于一条广告的时候,实际上会多出2个
			// For example, five padded positions give 3 real ads. Math.max turns a count of 0 into
			// 0 rather than -2.
			return Math.max(getCount() - 2, 0);
		}
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity is enough
		// here.
		return view == object;
	}
	
	/**
	 * Only detaches the view. It stays in mImageViewList to be reused when this position is
	 * created again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 把第position页视图从容器移除
		container.removeView(mImageViewList.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position must be below mImageViewList's size, which matches getCount when there is more
		// than one ad.
		ImageView imageView = mImageViewList.get(position);
		
		String picUrl = CsManager.getDownCsUrlByRangeDen(mItemList.get(position).getDentryId(),CsManager.CS_FILE_SIZE.SIZE_320);
		// 调用ImageLoader加载网络图片
        ImageLoader.getInstance().displayImage(picUrl, imageView, getDisplayImageOptions());
		
        // 设置对应数据项
        AdItem item = mItemList.get(position);
        // The tag lets the one shared onClick handler know which ad was tapped.
        imageView.setTag(item);
        
        imageView.setOnClickListener(this);
		
		// 把控件添加到容器ViewPager
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		return imageView;
	}
	
	@Override
	public void onClick(View view) {
		// Taps are ignored until a listener is set.
		if (mOnAdvertItemClickedListener != null) {
			if (view.getTag() instanceof AdItem) {
				AdItem data = (AdItem) view.getTag();
				
				// Stays empty when neither field is non-blank.
				String destUrl = "";
				// 有cmp时优先使用cmp，否则使用url
				if (data.getUrl() != null && (!"".equals(data.getUrl().trim()))) {
					destUrl = data.getUrl();
				}
				// Checked after url, so a non-blank cmp overwrites it.
				if (data.getCmp() != null && (!"".equals(data.getCmp().trim()))) {
					destUrl = data.getCmp();
				}
				
				mOnAdvertItemClickedListener.onClicked(data, destUrl);
			}
		}
	}
	
	/** 设置点击回调 */
	public void setOnAdvertItemClickedListener(AdvertView.OnAdvertItemClickedListener listener) {
		this.mOnAdvertItemClickedListener = listener;
	}
	
	/** 获得显示图片选项 */
	public DisplayImageOptions getDisplayImageOptions() {
		// Built on first use and shared by every page, with placeholder images for loading, empty
		// URIs and failures.
		if (displayImageOptions == null) {
			File adImageCache = StorageUtils.getIndividualCacheDirectory(context, CACHE_DIR);
			
			displayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.advert_image_loading)
					.showImageForEmptyUri(R.drawable.advert_image_failed)
					.showImageOnFail(R.drawable.advert_image_failed).cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE_SAFE).considerExifParams(true)
					.build();
		}
		
		return displayImageOptions;
	}
}
