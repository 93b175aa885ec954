/*
 * Adapter for the avatar strip of a location share: each UserStatus becomes a square cell showing
 * that user's avatar. Entries live in mData inherited from LBSBaseAdapter. addDataToFooter appends
 * to mData and refreshes the list, and getView binds the cells, printing and swallowing any
 * exception raised while binding.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social.lbs.R;
import com.nd.social.sblssdk.bean.UserStatus;

import java.util.ArrayList;
import java.util.List;

public class LocationShareAdapter extends LBSBaseAdapter<UserStatus> {
	

	public LocationShareAdapter(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void addDataToFooter(List<UserStatus> data) {
		// Null input is ignored. Otherwise the list is created on first use and the new entries
		// are appended after the existing ones, with duplicates kept.
		if(data != null) {
			if(mData == null) {
				mData = new ArrayList<UserStatus>();
			}
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		try {
			ViewHolder mHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.lbs_location_share_adapter_item, null);
				// Width and height both come from the lbs_share_avatar_bg dimension, so every new
				// cell is the same fixed square and not sized to its content.
				AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT );
				mLayoutParams.height = (int) mContext.getResources().getDimension( R.dimen.lbs_share_avatar_bg);
				mLayoutParams.width = (int) mContext.getResources().getDimension( R.dimen.lbs_share_avatar_bg);
				convertView.setLayoutParams(mLayoutParams);

				mHolder = new ViewHolder();
				mHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_avatar);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			
			UserStatus status = (UserStatus)getItem(position);
			mHolder.position = position;
			// The user id string is parsed to a long with -1L given as the fallback value, and
			// that number selects the avatar displayed.
			ContentServiceAvatarManager.displayAvatar(StringUtils.parseStringToLong(status.getUserId(), -1L), mHolder.imgIcon);


		} catch (Exception e) {
			// Any exception during inflation or binding is only printed; the method still returns
			// convertView as far as it was prepared.
			e.printStackTrace();
		}
		return convertView;
	}

	protected static class ViewHolder {
		public int position;
		public ImageView imgIcon;

		protected ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
