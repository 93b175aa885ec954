/*
 * Lays out a microblog's attachments in a GridView and binds each cell through views built by
 * AttachViewFactory. The constructor derives a square cell size from the screen width.
 * bindAttachments or bindTwoColumnAttachments then sets the column count, grid width and cell size
 * kept in columnWidth and height, and installs this adapter on first use. getView passes those
 * sizes to each cell through createConfig. Lock checkbox changes write back into the AttachInfo
 * and are reported to secretLockListener, while updateAttachInfos copies secret-cover and
 * visibility state in from another list matched by URI.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.MicroblogAttachUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionable;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.MicroblogAttachTarget;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class AttachGridAdapter extends BaseAdapter {

	private final Context context;
	private final boolean editMode;
	/**
	 * Held by reference, not copied, so updateAttachInfos and the lock listener change these
	 * entries in place.
	 */
	private ArrayList<AttachInfo> attachInfos;

	private int itemWidth;
	/**
	 * Cell width and height handed to each cell by createConfig. The bind methods and
	 * setAttachInfos set them, so they describe the last layout chosen.
	 */
	private int columnWidth;
	private int height;
	private int fullWidth;
	private int twoColumnWidth;
	private final GridView gridView;
	private final int smallMargin;
	private boolean local;
	private AttachViewFactory.AttachActionListener listener;
	
	private boolean inDetail;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

	/** 锁状态改变的监听 */
	private AttachAdapter.SecretLockListener secretLockListener;
	
	private final String className = AttachGridAdapter.class.getName();	
	private MicroblogInfoExt microblogInfo;
	
	/**
	 * Swaps the list and resets the cell to an itemWidth square. It leaves the grid's columns and
	 * width untouched and does not call notifyDataSetChanged, so the caller must refresh the grid.
	 */
	public void setAttachInfos(ArrayList<AttachInfo> uploadAttachInfos){
		this.attachInfos=uploadAttachInfos;		

        columnWidth = itemWidth;
        height = itemWidth;
	}
	
	public void setMicroblogInfo(MicroblogInfoExt  microblogInfo){
		this.microblogInfo=microblogInfo;
	}
	
	public AttachGridAdapter(Context context, GridView gridView, boolean editMode, AttachViewFactory.AttachActionListener listener, boolean wideModel) {
		this.context = context;
		this.gridView = gridView;
		this.editMode = editMode;
		this.listener = listener;
		fullWidth = TimeFormatter.getWidthWithMargin(context, R.dimen.weibo_margin_large);
		Resources res = context.getResources();
		smallMargin = res.getDimensionPixelOffset(R.dimen.weibo_margin_small);
		// Cell size for two columns (wide) or three, with smallMargin between cells. For example,
		// fullWidth 1000 and smallMargin 10 give (1000 - 20) / 3 = 326 normally, or (1000 - 10) /
		// 2 = 495 wide.
		if (wideModel) {
			itemWidth = (fullWidth - smallMargin) / 2;
		} else {
			itemWidth = (fullWidth - smallMargin * 2) / 3;
		}
        // Two cells plus one gap: 326 * 2 + 10 = 662 in the narrow example, or the whole 1000 in
        // the wide one.
        twoColumnWidth = itemWidth * 2 + smallMargin;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void bindAttachments(MicroblogInfoExt microblogInfo, ArrayList<AttachInfo> attachInfos, boolean local, boolean inDetail) {
		this.microblogInfo=microblogInfo;
		// A null microblog or list hides the grid and keeps the previous list and layout;
		// microblogInfo has already been replaced by this point.
		if (microblogInfo == null || attachInfos == null) {
			gridView.setVisibility(View.GONE);
			return;
		}
		
		gridView.setVisibility(View.VISIBLE);
		this.local = local;
		gridView.setVisibility(View.VISIBLE);
		this.attachInfos = attachInfos;
		this.inDetail = inDetail;

		final int size = attachInfos.size();
		// Layout depends on the count. One item is sized by its type, 2 or 4 items use a
		// two-column grid, and any other count (including 0, 3, and 5 or more) uses three columns
		// across the full width.
		if (size == 1) {
			int type = attachInfos.get(0).type;
			if (type == 1) {
				gridView.getLayoutParams().width = itemWidth;
				gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gridView.setNumColumns(1);
				gridView.setColumnWidth(itemWidth);
				columnWidth = itemWidth;
				height = itemWidth;
			} else if (type == 0 || type == 2) {
				gridView.setNumColumns(1);
				gridView.setGravity(Gravity.LEFT);
				AttachInfo itemInfo = attachInfos.get(0);

				int normalWidth = inDetail ? fullWidth : twoColumnWidth;
				int[] normalSize;
				if(type == 0){
					normalSize = MicroblogAttachUtils.getListImageSize(itemInfo, this.inDetail);
				} else {
					normalSize = MicroblogAttachUtils.getImageDisplaySize(itemInfo, this.inDetail);
				}
				gridView.getLayoutParams().width = normalSize[0];
				gridView.setColumnWidth(normalSize[0]);
				columnWidth = normalSize[0];
				height = normalSize[1];
			}
		} else if( size == 2 || size == 4){
			gridView.getLayoutParams().width = twoColumnWidth;
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setNumColumns(2);
			gridView.setColumnWidth(itemWidth);
			columnWidth = itemWidth;
			height = itemWidth;
		} else {
			gridView.getLayoutParams().width = fullWidth;
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setNumColumns(3);
			gridView.setColumnWidth(itemWidth);
			columnWidth = itemWidth;
			height = itemWidth;
		}

		
		// The adapter is attached only on the first bind; later binds reuse it and just trigger a
		// redraw with the new sizes.
		if(gridView.getAdapter() == null){
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(this);
		} else {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Same as bindAttachments but forces the two-column layout whatever the count. For example,
	 * three items fill one row of two cells and a second row with one cell.
	 */
	public void bindTwoColumnAttachments(MicroblogInfoExt microblogInfo, ArrayList<AttachInfo> attachInfos, boolean local, boolean inDetail) {
		if (microblogInfo == null || attachInfos == null) {
			gridView.setVisibility(View.GONE);
			return;
		}
		
		gridView.setVisibility(View.VISIBLE);
		this.local = local;
		gridView.setVisibility(View.VISIBLE);
		this.attachInfos = attachInfos;
		this.inDetail = inDetail;

		gridView.getLayoutParams().width = twoColumnWidth;
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setNumColumns(2);
		gridView.setColumnWidth(itemWidth);
		columnWidth = itemWidth;
		height = itemWidth;

		
		if(gridView.getAdapter() == null){
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(this);
		} else {
			notifyDataSetChanged();
		}
	}
	
	public ArrayList<AttachInfo> getAttachInfos() {
		return attachInfos;
	}
	
	@Override
	public int getCount() {
		return attachInfos != null ? attachInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getAttachInfo(position);
	}

	public AttachInfo getAttachInfo(int position) {
		// Only guards against a null or empty list; an out-of-range position still throws from
		// ArrayList.get.
		return (attachInfos != null && !attachInfos.isEmpty()) ? attachInfos.get(position) : null;
	}

	@Override
	public int getItemViewType(int position) {
		AttachInfo attachInfo = getAttachInfo(position);
		// The attachment type is the view type, so it must lie in 0..3 to fit getViewTypeCount. A
		// recycled view is then only reused for an item of the same type.
		return attachInfo != null ? attachInfo.type : super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AttachInfo attachInfo = getAttachInfo(position);
		// The index is rewritten on every bind, so it tracks the item's current position in the
		// list.
		attachInfo.setIndex(position);
		
		// In the compose screen with the hide-visible property on, each attachment is marked
		// secret-visible before its view is built.
		if(context instanceof MicroblogComposeActivity && WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE){
			 attachInfo.setSecretVisible(true);
		}
		
		// A view is created only when none is recycled. Recycled views are rebound below, which
		// works because getItemViewType groups them by attachment type.
		if (convertView == null) {
			convertView = AttachViewFactory.createAttachView(context, attachInfo, this.listener);
		}		
		
		if(convertView instanceof MicroblogAttachTarget){
			MicroblogAttachTarget onSecretActionListener=(MicroblogAttachTarget)convertView;
			onSecretActionListener.setMicroblogInfo(microblogInfo);
			
			// Registered on every bind so the listener captures this position's attachInfo, not
			// the one the recycled view showed before.
			onSecretActionListener.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checked means locked: a checked box sets unlock to false and turns the
					// secret cover on, and unchecking reverses both.
					attachInfo.setUnlock(!isChecked);

                    if (!attachInfo.isUnlock()) {
                        attachInfo.setNeedSecretCover(true);
                    } else {
                        attachInfo.setNeedSecretCover(false);
                    }

                    // 通知锁状态改变
                    if (secretLockListener != null) {
                        secretLockListener.onSecretLockChanged();
                    }
				}
			});
		}
				
		if (convertView instanceof AttachActionable) {
			((AttachActionable) convertView).setAttachInfo(attachInfo, createConfig());
		}
		
		return convertView;
	}

	/**
	 * Built fresh for each getView call from the current layout fields. useOriginal is true only
	 * when the adapter holds exactly one attachment, and preferThumb follows inDetail.
	 */
	public AttachViewConfig createConfig() {
		AttachViewConfig config = new AttachViewConfig();
		config.deletable = editMode;
		config.scaleType = scaleType;
		config.width = columnWidth;
		config.height = height;
		config.preferThumb = inDetail;
		config.useOriginal = getCount() == 1;
		config.isLocal = this.local;
		return config;
	}

	

	/**
	 * Compares each own entry with each incoming entry by URI, so the cost is n × m. Entries with
	 * a null URI never match, and if several incoming entries share a URI the last one wins. If
	 * either list is null it returns without redrawing.
	 */
	public void updateAttachInfos(List<AttachInfo> attachInfos) {
		if(attachInfos==null || this.attachInfos==null) {
			return;
		}
		
		for(AttachInfo tarInfo:this.attachInfos){
			for(AttachInfo soInfo: attachInfos){
				if(tarInfo.getUri()!=null & soInfo.getUri()!=null && tarInfo.getUri().equals(soInfo.getUri())){
					tarInfo.setNeedSecretCover(soInfo.isNeedSecretCover());
					tarInfo.setMicroblogVisibility(soInfo.getMicroblogVisibility());
				}
			}
		}
		
		notifyDataSetChanged();
	}
	
	public void setSecretLockListener(AttachAdapter.SecretLockListener secretLockChangedListener){
		this.secretLockListener = secretLockChangedListener;
	}
}
