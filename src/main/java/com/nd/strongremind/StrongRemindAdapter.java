/*
 * Backs a list of phone-number entries that the user can tick for a strong reminder. Each row
 * shows a nickname and avatar looked up by uid, plus a button whose background reflects the
 * entry's state. One shared click listener flips isCheck on the PhoneNumber stored as the button's
 * tag, then redraws the rows. getChoosedMembers gathers the ticked entries. Entries with a null or
 * empty mobile cannot be ticked and show their own icon.
 */
package com.nd.strongremind;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.AvatarManger;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.StrongRemindActivity;
import com.nd.conference.bean.PhoneNumber;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class StrongRemindAdapter extends BaseAdapter {
	private StrongRemindActivity mActivity;
	private ArrayList<PhoneNumber> mPhoneDatas;
	private int mCellViewWidth;

	/**
	 * A single listener serves every row; it finds its entry through the tag that setData puts on
	 * the button.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof PhoneNumber) {
				PhoneNumber model = (PhoneNumber) v.getTag();
				// An entry without a mobile shows a message and keeps its isCheck value unchanged.
				if (model.mobile == null || "".equals(model.mobile)) { // 没有手机号码
					RemindUtils.instance.showMessage(mActivity, R.string.strong_remind_no_people_tel);
					return;
				}
				((PhoneNumber) v.getTag()).isCheck = !(((PhoneNumber) v
						.getTag()).isCheck);
				// Redraws the rows so that setData picks the icon that matches the new isCheck.
				notifyDataSetChanged();
			}
		}
	};

	/**
	 * The list is stored as given, so toggling changes the caller's PhoneNumber objects.
	 */
	public StrongRemindAdapter(StrongRemindActivity activity, ArrayList<PhoneNumber> models) {
		mActivity = activity;
		this.mPhoneDatas = models;
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		// For example, a 1080-pixel-wide screen gives 1080 / 5 = 216.
		mCellViewWidth = dm.widthPixels / 5;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return mPhoneDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns a new list of the ticked entries, in list order; it is empty when none are ticked.
	 */
	public ArrayList<PhoneNumber> getChoosedMembers() {
		ArrayList<PhoneNumber> models = new ArrayList<PhoneNumber>();
		for (int i = 0; i < mPhoneDatas.size(); i++) {
			if (mPhoneDatas.get(i).isCheck) {
				models.add(mPhoneDatas.get(i));
			}
		}
		return models;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Inflates and caches the holder only for a new row; a recycled row reuses its holder from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.conf_member_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.setData(mPhoneDatas.get(position), onClickListener);
		return convertView;
	}

	private class ViewHolder {
		private TextView mNameTextView;
		private ImageView mHeadImageView;
		private ImageButton mFuncImageView;

		public ViewHolder(View view) {
			mNameTextView = (TextView) view.findViewById(R.id.name_view);
			mHeadImageView = (ImageView) view.findViewById(R.id.head_view);
			mFuncImageView = (ImageButton) view.findViewById(R.id.func_view);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public void setData(PhoneNumber model, View.OnClickListener onclick) {
			mFuncImageView.setTag(model);
			mNameTextView.setText(NameCache.instance.getUserNickName(model.uid));
			// Clears any image left from a recycled row before the avatar for this uid is
			// displayed.
			mHeadImageView.setImageDrawable(null);
			AvatarManger.instance.displayAvatar(model.uid, mHeadImageView,
					true);
			mFuncImageView.setOnClickListener(onclick);
			// With no mobile, the disabled icon is shown whatever isCheck holds.
			if (model.mobile == null || "".equals(model.mobile)) { // 没有手机号码
				mFuncImageView.setBackgroundResource(R.drawable.conf_strong_iocn_false);
				return;
			}
			if (model.isCheck) { // 已选
				mFuncImageView.setBackgroundResource(R.drawable.conf_strong_icon_check);
			} else { // 未选
				mFuncImageView.setBackgroundResource(R.drawable.conf_strong_icon_true);
			}
		}
	}
}
