/*
 * Backs a drag-sortable grid of entries, each a map read by key ("text", "image", "is_new",
 * "_stick"), and draws one cell per entry with an icon decoded from an asset path. The drag view
 * works through the interface methods: setHideItem blanks the cell being dragged, reorderItems
 * moves an entry to a new slot, and removeItem or addOneItem take entries out of or append them to
 * the list. Every structural change sets a flag that callers read through getIsChange. The add and
 * remove paths also resize an optional grid registered with setChangeHeightView, and they ask a
 * hosting DragGridViewActivity to recompute its ranges.
 */
package com.nd.component.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.component.DragGridViewActivity;
import com.nd.component.R;
import com.nd.component.utils.MainComponentGlobalToast;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拖动adapter
 */
public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter {
	private static final String TAG = DragAdapter.class.getSimpleName();

	{
		if (false) {System.out.println(Hack.class);}
	}

	/** 放置DragGridView容器集合 */
	private List<Map<String, Object>> list = new ArrayList<>();
	/** 布局加载器 */
	private LayoutInflater mInflater;
	/** 上下文 */
	private Context mContext;
	/** 要隐藏的Item索引 */
	private int mHidePosition = -1;
	/** 限制的最大长度 */
	private int mMaxItemNum = Integer.MAX_VALUE;
	/** 默认显示高度(用于删除修改高度的gridview) */
	private int mChangeHeigh = 0;
	/** 修改高度的gridview */
	private GridView mChangeHeighGridView;
	/** 本地保存有插件的前缀目录 */
	private String mPrePath = "";
	/** 是否发生更改 */
	private boolean mIsChange = false;
	/** 判断该填加规则是否是用于"我使用的栏目库" */
	private boolean mIsShow = false;

	/**
	 *
	 * 构造函数
	 *
	 * @param context
	 * @param list
	 */
	public DragAdapter(Context context, List<HashMap<String, Object>> list) {
		// Entries are copied into the adapter's own list, so later adds, removals and reorders
		// leave the caller's list structure alone, though the map objects themselves are shared.
		this.list.addAll(list);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		// The asset folder prefix for icons is resolved once here from the current local
		// configuration environment; getView prepends it to each entry's "image" value.
		String currentEnv = ProtocolUtils.getLocalConfig();
	    mPrePath = ProtocolUtils.getConfigPrePath(mContext, currentEnv);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh cell on every call. Each map must hold a non-null Boolean under "is_new",
	 * because the cast unboxes it. "text" goes on the label, and "image" is opened under the asset
	 * prefix.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.maincomponent_drag_grid_item, null);
		TextView mTextView = (TextView) view.findViewById(R.id.item_text);

		ImageView mIvNew = (ImageView) view.findViewById(R.id.iv_new_tag);
		boolean isNewTag = (boolean) list.get(position).get("is_new");
		//是新栏目，展示new标签
		if (isNewTag) {
			mIvNew.setVisibility(View.VISIBLE);
		}

		mTextView.setText((CharSequence)list.get(position).get("text"));
		String imagePath = (String)list.get(position).get("image");
		AssetManager amMgr = mContext.getAssets();
        //ict_media_foundation_default_icon_post.png
        InputStream ims = null;
        try {
	        // For example, a prefix "cfg" and image "a.png" open the asset "cfg/a.png". A missing
	        // asset throws here; the error is logged and the cell keeps its text with no top icon.
	        ims = amMgr.open(mPrePath + File.separator + imagePath);

	        //获取AssetManager(本地插件)的图片
            Bitmap bmp = BitmapFactory.decodeStream(ims);
            BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
            // The icon is bounded to a square whose side is the skin dimension converted to whole
            // pixels, and is placed above the text.
            int dp = (int)mContext.getResources().getDimension(R.dimen.skin_maincomponent_dp25);
            bmpDraw.setBounds(0, 0, dp, dp);
            mTextView.setCompoundDrawables(null, bmpDraw, null, null);
        } catch (Exception e) {
        	Logger.e(TAG, e.getMessage());
        } finally {
        	if (ims != null) {
        		try {
					ims.close();
				} catch (IOException e) {
					Logger.e(TAG, e.getMessage());
				}
        	}
        }

		// The dragged entry's cell is still returned, so it keeps its slot in the grid, but it is
		// drawn invisible; with the initial -1 no position matches and every cell shows.
		if (position == mHidePosition) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Bubbles the entry along by adjacent swaps. For example, [A,B,C,D] with old 1 and new 3
	 * becomes [A,C,B,D] and then [A,C,D,B], so B lands at index 3 and the entries between shift
	 * back by one.
	 */
	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		// 重新排序未置顶的栏目
		// 取出原始数据
		Map<String, Object> temp = list.get(oldPosition);
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(list, i, i + 1);
			}
		}
		else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(list, i, i - 1);
			}
		}
		// When both positions are equal, neither loop runs and the entry is written back in place;
		// the change flag is still set.
		list.set(newPosition, temp);
		mIsChange = true;
	}

	@Override
	public void setHideItem(int hidePosition) {
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	/**
	 * Emptying the list shrinks the registered grid back to its default height, and addOneItem
	 * restores wrap-content once an entry exists again. The host activity, if it is a
	 * DragGridViewActivity, recomputes its grid ranges after the data change notice.
	 */
	@Override
	public void removeItem(int position) {
		list.remove(position);
		if (getCount() == 0 && mChangeHeighGridView != null) {
			mChangeHeighGridView.getLayoutParams().height = mChangeHeigh;
		}
		notifyDataSetChanged();
		if (mContext instanceof DragGridViewActivity) {
			((DragGridViewActivity)mContext).setGridViewRange();
		}
		mIsChange = true;
	}

	/*
	 * <p>Description: 依次添加</p>
	 * @param item
	 */
	@Override
	public boolean addOneItem(Object item) {
		// The cap is inclusive. With a max of 5 and 5 entries present, 5 <= 5 rejects the add with
		// a toast and returns false without marking a change.
		if (mMaxItemNum <= getCount()) {
			// 超过填加个数，不能在进行填加了
			MainComponentGlobalToast.showToast(mContext, R.string.maincomponent_last_tag_must_to_keep, Toast.LENGTH_SHORT);
			return false;
		}
		if (item != null && item instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>)item;
			// “我的使用栏目”中有置顶栏目规则
			if (!mIsShow && TextUtils.equals((String)map.get("_stick"), "true")) {
				MainComponentGlobalToast.showToast(mContext, R.string.maincomponent_can_not_move_to_more, Toast.LENGTH_SHORT);
				return false;
			}
			list.add(map);
			notifyDataSetChanged();
		}
		// A null or non-map item adds nothing but still reaches these steps: the height reset, the
		// change flag and the range update all run, and true is returned.
		if (getCount() > 0 && mChangeHeighGridView != null) {
			mChangeHeighGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		mIsChange = true;
		if (mContext instanceof DragGridViewActivity) {
			((DragGridViewActivity)mContext).setGridViewRange();
		}
		return true;
	}

	@Override
	public Object getOneItem(int position) {
		// Positions at or past the end give null rather than throwing.
		if (position >= getCount()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public void setMaxItemNum(int num) {
		// Lowering the cap below the current count removes nothing; it only blocks further adds.
		mMaxItemNum = num;
	}

	@Override
	public void setIsMovingMode(boolean isMovingMode) {}

	/**
	 * 设置默认显示高度
	 *
	 * @param gridView
	 */
	public void setChangeHeightView(GridView gridView, int defaultHeigh) {
		// This height is applied to the grid when the last entry is removed.
		this.mChangeHeighGridView = gridView;
		this.mChangeHeigh = defaultHeigh;
	}

	public boolean getIsChange() {
		return mIsChange;
	}

	/**
	 * Releases the entries and references. The adapter must not render afterwards, because getView
	 * uses the nulled inflater and context.
	 */
	public void destroy() {
		list.clear();
		mInflater = null;
		mContext = null;
		mChangeHeighGridView = null;
		mPrePath = null;
	}

	public void setIsShow(boolean isShow) {
		this.mIsShow = isShow;
	}
}
