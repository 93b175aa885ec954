/*
 * Lets the user send an urgent reminder to a list of phone numbers passed in by the caller, by
 * either a voice call or a text message. The static starter packs the numbers, a source type and a
 * call type into the intent. initData reads them back before the layout is built, and
 * initComponent shows a selectable member grid for every type except point-to-point (type 1).
 * Tapping send checks the choices, then either sends one request per number directly or first
 * fetches the current conference's members and sends only to checked numbers not already among
 * them. doNetAction maps the chosen list row to the voice or text-message request.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.bean.StrongNetBean;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ViewMember;
import com.nd.strongremind.StrongRemindAdapter;

import java.util.ArrayList;
import java.util.List;

public class StrongRemindActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "StrongRemindActivity";
	public static final String MEMBERS_FLAG = "member";
	public static final String TYPE4P2P = "value";
	// 呼叫等待方式列表item
	private ListView mListView;
	// 呼叫等待方式列表adapter
	private MAdapter mAdapter;
	// 呼叫等待方式列表需显示数组
	private ArrayList<String> mDitchArray;
	// 选中的方式
	private int mChoose = 0;
	// 受邀请人列表
	private GridView mMemberGridView;
	// 前一页面传来的uids
	private ArrayList<PhoneNumber> mPhoneNumbers;
	// 受邀请人列表adapter
	private StrongRemindAdapter mMemberAdapter;
	// 发送按钮
	private TextView mTextViewSend;
	// 未选中任何方式
	public static final int VALUE_NO = -1;
	// 加急来源类型，默认类型为0，点对点为1，群体为2
	private int type;
	// 呼叫类型
	private int callType;

	/**
	 * Registered in initComponent only when the member grid is shown, and removed in onPause. Its
	 * callbacks are empty, so invite events are ignored here.
	 */
	private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {

		@Override
		public void onSendInvite(String uid) {

		}

		@Override
		public void onRcvInvite(String uid) {

		}

		@Override
		public void onResult(String uid, int result, final String strReason) {

		}
	};

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The extra keys must
	 * match those initData reads: the list under MEMBERS_FLAG, the source type under
	 * "StrongRemindDialog" and the call type under TYPE4P2P.
	 */
	public static void startIntent4StrongRemindActivity(Context context, ArrayList<PhoneNumber> datas, int type, int callType){
		Intent intent = new Intent(context, StrongRemindActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StrongRemindActivity.MEMBERS_FLAG, datas);
		intent.putExtra("StrongRemindDialog", type);
		intent.putExtra(StrongRemindActivity.TYPE4P2P, callType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!initData()) {
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conf_activity_strong_remind);
		// 给出标题
		TextView textViewTitle = (TextView) findViewById(R.id.tv_title);
		textViewTitle.setText(getResources().getString(
				R.string.conf_strong_activity_remind));
		mTextViewSend = (TextView) findViewById(R.id.btn_right);
		mTextViewSend.setOnClickListener(this);
		mTextViewSend.setText(getResources().getString(
				R.string.conf_strong_activity_send));
		mListView = (ListView) findViewById(R.id.list_method);
		mAdapter = new MAdapter();
		mDitchArray = new ArrayList<String>();
		// 添加呼叫等待方式
		mDitchArray.add(getString(R.string.strong_remind_method_phone));
		mDitchArray.add(getString(R.string.strong_remind_method_message));
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Tapping the row that is already selected does nothing. Tapping a new row updates
				// mChoose and redraws the list so the check icon moves.
				if (mChoose != position) {
					mChoose = position;
					mAdapter.notifyDataSetChanged();
					return;
				}
			}

		});
		mMemberGridView = (GridView) findViewById(R.id.member_girdview);
		initComponent();
	}

	/**
	 * Succeeds only when the intent carries a number list and a non-zero source type. A missing
	 * list shows a toast, while a missing or zero type fails without a message. The call type is
	 * read only on success and otherwise stays 0.
	 */
	private boolean initData() {
		boolean isSuccess = false;
		Intent intent = getIntent();
		if (intent != null) {
			this.mPhoneNumbers = intent
					.getParcelableArrayListExtra(MEMBERS_FLAG);
			if (mPhoneNumbers == null) {
				Toast.makeText(
						StrongRemindActivity.this,
						getResources().getString(
								R.string.conf_strong_activity_getnumber_false),
						Toast.LENGTH_SHORT).show();
			} else {
				type = intent
						.getIntExtra("StrongRemindDialog", 0);
				if(type != 0) {
					callType = intent.getIntExtra(TYPE4P2P, 0);
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 根据来源类型初始化受邀请人列表
	 */
	private void initComponent() {
		// Point-to-point hides the grid and its label, so no member can be unchecked. Every other
		// type shows the grid backed by the same list, and the send step reads that list's isCheck
		// flags.
		if (type == 1) {
			mMemberGridView.setVisibility(View.GONE);
			findViewById(R.id.textView).setVisibility(View.GONE);
		} else {
			mMemberAdapter = new StrongRemindAdapter(this, mPhoneNumbers);
			mMemberGridView.setAdapter(mMemberAdapter);
			_SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(mCnfInviteResultListener);
		}
	}

	@Override
	protected void onPause() {
		_SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(mCnfInviteResultListener);
		super.onPause();
	}

	/**
	 * 弹出窗，返回activity
	 *
	 * @param view
	 */
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * 从移动会议选择得到所有人后，判断是否有重复item
	 *
	 * @return true代表有相同uid存在
	 */
	public boolean isExist(String uids) {
		// Compares from the argument side, so a null uids returns false without touching the list.
		if (mPhoneNumbers != null && uids != null) {
			for (int i = 0; i < mPhoneNumbers.size(); i++) {
				if (uids.equals(mPhoneNumbers.get(i).uid)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断uid是否存在
	 *
	 * @param uid
	 * @return
	 */
	public boolean hasUid(String uid) {
		// Unlike isExist, this calls equals on each stored uid, and it stops at the first match.
		if (mPhoneNumbers != null) {
			for (int i = 0; i < mPhoneNumbers.size(); i++) {
				if (mPhoneNumbers.get(i).uid.equals(uid)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 如果uid存在修改，如若不存在，返回false
	 *
	 * @param uid
	 * @param mobile
	 * @return
	 */
	public boolean findAndModify(String uid, String mobile) {
		// Only the first entry with a matching uid gets the new mobile; any later duplicates keep
		// their old number.
		if (mPhoneNumbers != null) {
			for (int i = 0; i < mPhoneNumbers.size(); i++) {
				if (mPhoneNumbers.get(i).uid.equals(uid)) {
					mPhoneNumbers.get(i).mobile = mobile;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Used only for group sends (type 2) to require at least one checked member. An empty list
	 * gives false.
	 */
	private Boolean hasCheck() {
		for (int i = 0; i < mPhoneNumbers.size(); i++) {
			if (mPhoneNumbers.get(i).isCheck) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled at once so a second tap cannot send twice. Each validation
		// failure re-enables it, while a send ends in finish.
		mTextViewSend.setEnabled(false);
		if (mChoose == VALUE_NO) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.conf_strong_activity_message_method),
					Toast.LENGTH_LONG).show();
			mTextViewSend.setEnabled(true);
		} else if (type == 2 && !hasCheck()) {
			Toast.makeText(this,
					getString(R.string.conf_strong_activity_message_people),
					Toast.LENGTH_LONG).show();
			mTextViewSend.setEnabled(true);
		} else {
			if (mPhoneNumbers != null && mPhoneNumbers.size() > 0) {
				String cid = "0";
				String name = NameCache.instance.getUserNickName(
						_SyncDocManager.instance
								.getSyncDocLink().getCurrentUid());
				// Point-to-point: cid stays "0" and one request goes to every number, with the
				// label chosen by callType. A callType of 1 gives strong_remind_type_1, and any
				// other value gives strong_remind_type_2.
				if (type == 1) {
					String type;
					if(callType == 1){
						type = getString(R.string.strong_remind_type_1);
					}else{
						type = getString(R.string.strong_remind_type_2);
					}
					for (int i = 0; i < mPhoneNumbers.size(); i++) {
						StrongNetBean bean = new StrongNetBean();
						bean.name = name;
						bean.tel = mPhoneNumbers.get(i).mobile;
						bean.type = type;
						doNetAction(cid, bean);
					}
				} else {
					getString(R.string.strong_remind_type_3);
					// Without a current conference nothing is sent, and the screen still closes
					// below.
					if (_SyncDocManager.instance.getConferenceManager()
							.getCurConference() != null) {
						cid = _SyncDocManager.instance
								.getConferenceManager().getCurConference()
								.getConference_id();
						doConferenceRemind(cid, mPhoneNumbers);
					}
				}

			} else {
				DebugUtils.logd(TAG, "mPhoneNumbers has problem");
			}

			// Closes right after issuing the requests. The member fetch in doConferenceRemind
			// answers later through its callback.
			this.finish();
		}
	}

	public void doConferenceRemind(final String cid,
	                                final ArrayList<PhoneNumber> datas) {
		// Fetches the conference's member list asynchronously. A null response body shows a toast
		// and sends nothing.
		_SyncDocManager.instance.getConferenceManager().getMembers(cid,
				new ConfHttpListener() {

					@Override
					public void onResponse(final ConfHttpResponse response) {
						ConfViewUserList list = (ConfViewUserList) response
								.getResp();
						if (list == null) {
							Toast.makeText(
									StrongRemindActivity.this,
									getString(R.string.strong_remind_no_people_info),
									Toast.LENGTH_LONG).show();
						} else {
							String name = NameCache.instance
									.getUserNickName(
											_SyncDocManager.instance
													.getSyncDocLink()
													.getCurrentUid());
							List<ViewMember> userList = list.getUserList();
                            String app_name = "";
                            // The app's display label is looked up and placed on each bean. If the
                            // package is not found, the label stays empty.
                            try {
                                PackageManager packageManager = StrongRemindActivity.this.getPackageManager();
                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(StrongRemindActivity.this.getPackageName(), 0);
                                app_name = (String) packageManager.getApplicationLabel(applicationInfo);
                            } catch (PackageManager.NameNotFoundException e) {
                                /*ignor*/
                            }
                            DebugUtils.logd(TAG, app_name);
							// Iterates the activity's mPhoneNumbers, not the datas parameter.
							// Example: with A checked and already a member, B checked and not a
							// member, and C unchecked, exactly one request goes out, for B.
							for (int i = 0; i < mPhoneNumbers.size(); i++) {
								if (mPhoneNumbers.get(i).isCheck
										&& !isExit(userList,
										mPhoneNumbers.get(i).uid)) {
									StrongNetBean bean = new StrongNetBean();
									bean.name = name;
                                    bean.app_name = app_name;
									bean.tel = mPhoneNumbers.get(i).mobile;
									bean.type = getString(R.string.strong_remind_type_3);
									doNetAction(cid, bean);
								}
							}
						}
					}
				});
	}

	/**
	 * Returns true when uid matches any member's user id. A null list gives false, so every
	 * checked number would then be reminded.
	 */
	public boolean isExit(List<ViewMember> list, String uid) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getUserId().equals(uid)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 进行网络操作，具体就是选择方式
	 */
	public void doNetAction(String cid, StrongNetBean bean) {
		// Picks the channel by comparing the selected row's text with the phone-method string.
		// mChoose 0 is the phone row and calls callVoiceMessage; mChoose 1 is the message row and
		// calls callGSMMessage.
		if (mDitchArray.get(mChoose)
				.equals(getString(R.string.strong_remind_method_phone))) {
			_SyncDocManager.instance.getConferenceManager()
					.callVoiceMessage(cid, bean);
		} else {
			_SyncDocManager.instance.getConferenceManager()
					.callGSMMessage(cid, bean);
			return;
		}
	}

	/**
	 * 设置需显示的布局adapter
	 *
	 */
	private class MAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDitchArray.size();
		}

		@Override
		public Object getItem(int position) {
			return mDitchArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(StrongRemindActivity.this)
						.inflate(R.layout.conf_activity_strong_remind_item,
								null);
			}
			TextView mTextView = (TextView) convertView
					.findViewById(R.id.textView);
			ImageView mImageView = (ImageView) convertView
					.findViewById(R.id.image);
			ImageView mImageViewSplit = (ImageView) convertView
					.findViewById(R.id.image_split);
			// The divider is hidden only on the last row; with two methods, row 1 has none.
			if (position == mDitchArray.size() - 1) {
				mImageViewSplit.setVisibility(View.INVISIBLE);
			} else {
				mImageViewSplit.setVisibility(View.VISIBLE);
			}
			mTextView.setText(mDitchArray.get(position));
			// 标记被选中的方式
			if (position == mChoose) {
				mImageView.setImageResource(R.drawable.conf_strong_icon_g);
			} else {
				// Recycled rows may still show the check icon, so rows that are not selected clear
				// it explicitly.
				mImageView.setImageDrawable(null);
			}
			return convertView;
		}

	}

}
