/*
 * Shows the current conference's members in a three-group expandable list, and lets the user
 * invite more people or re-invite listed ones. initView must run before initData, because initData
 * registers the remind presenter that initView creates. initData loads members over HTTP and
 * merges locally tracked invites into the list. It also registers four listeners (name changes,
 * invite results, member presence events and the remind presenter), and onDestroy removes them.
 * Listener callbacks reach the adapter only through tv_title.post or mHandler, so list changes run
 * on the UI thread; a member's int state drives both its adapter entry and the status text set by
 * updateState.
 */
package com.nd.filesystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.conference.util.umeng.BaseCompatActivity;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 *  文件名称: GroupMembersActivity.java
 *  描    述：显示会议成员和邀请用户
 */
public class GroupMembersActivity extends BaseCompatActivity {
	private static final String TAG = "GroupMembersActivity";
	private StrongRemindPresenter mRemindPresenter;

	/**
	 * Copies the uid list into a same-length array in the same order, for the invite call that
	 * takes String[]; an empty list gives an empty array.
	 */
	public  static  String[] doConvertData(ArrayList<String> uids) {
	    String[] datas = new String[uids.size()];
		for(int i =0; i < uids.size();i++){
			datas[i] = uids.get(i);
		}
		return datas;
	}
	private TextView tv_title;
	private ExpandableListView mExpandableListView;
	private ViewMemberAdapter chatAdapter;

	/**
	 * Message codes for mHandler; MESSAGE_UPDATE_UI works out to 9.
	 */
	private static final int MESSAGE_SHOW_DIALOG = 8;
	private static final int MESSAGE_UPDATE_UI = MESSAGE_SHOW_DIALOG + 1;

	/**
	 * Conference id used to load members and send invites; it must be numeric text, because
	 * invites parse it with Integer.parseInt.
	 */
	private String cid;

	/**
	 * Reacts to member presence data: type 1 removes the uid from the online list, and any other
	 * type clears its invite history and re-adds it with state -9, which shows blank status text.
	 * The work is posted to tv_title so the adapter changes on the UI thread. The null check
	 * covers the case where initData returned before creating the adapter.
	 */
	private Observer confMemberObserver = new Observer(){
		
		@Override
		public void update(Observable observable, Object data) {
			if(data instanceof ConfMemberData){
				final ConfMemberData confMemberData = (ConfMemberData) data;
				tv_title.post(new Runnable() {

					@Override
					public void run() {
						if (chatAdapter == null) {
							return;
						}
						ViewMember model = new ViewMember();
						model.setUserId(confMemberData.getUid());

						if (confMemberData.getType() == 1) {
							// 用户离线 删除列表中的用户
							chatAdapter.removeOnlineUser(confMemberData.getUid());
							chatAdapter.notifyDataSetChanged();
						} else {
							// 用户在线 增加列表中的用户
							_SyncDocManager.instance.getConferenceLink().removeInviteHistory(model.getUserId());
							model.setState(-9);
							chatAdapter.addUser(model);
							chatAdapter.notifyDataSetChanged();
						}
					}
				});
			}else{
				DebugUtils.loges(TAG,"confMemberObserver data 类型错误");
			}
			
		}
		
	};
	
	/**
	 * Pushes display-name updates into the adapter on the UI thread.
	 */
	private NameCache.INameChangerListener nameChangerListener = new NameCache.INameChangerListener() {

		@Override
		public void onNameChanged(final String id, final String name) {
			tv_title.post(new Runnable() {

				@Override
				public void run() {
					chatAdapter.setNetName(id, name);
				}
			});
		}

	};

	/**
	 * Created with the activity on the main thread, so it handles invite results on the UI thread.
	 * MESSAGE_UPDATE_UI adds the member only if it is not already online, so an invite result
	 * cannot overwrite someone already in the meeting. MESSAGE_SHOW_DIALOG queues the uid into the
	 * presenter's no-response list and shows its dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_UPDATE_UI: {
				if (chatAdapter == null) {
					return;
				}

				ViewMember model = (ViewMember) msg.obj;
				if (!chatAdapter.isOnline(model.getUserId())) {
					chatAdapter.addUser(model);
					chatAdapter.notifyDataSetChanged();
				}
				msg.obj = null;
			}
			break;
			case MESSAGE_SHOW_DIALOG: {
				final ViewMember model = (ViewMember) msg.obj;
				PhoneNumber pmodel = new PhoneNumber();
				pmodel.uid = model.getUserId();
				mRemindPresenter.addNOResponse(pmodel);

				mRemindPresenter.showDialog();
			}
			break;
			}
		}

	};

	private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {

		@Override
		public void onSendInvite(String uid) {
		}

		@Override
		public void onRcvInvite(String uid) {
		}

		// Each result becomes an update message that carries the result code as the member's
		// state. Code 99 also sends a dialog message for the same ViewMember. The update is queued
		// first, so the list changes before the dialog appears.
		@Override
		public void onResult(String uid, int code, String errMsg) {
			DebugUtils.logd(TAG, uid + "   errMsg:" + errMsg);
			ViewMember model = new ViewMember();
			model.setUserId(uid);
			model.setState(code);

			Message msg = mHandler.obtainMessage();
			msg.what = MESSAGE_UPDATE_UI;
			msg.obj = model;
			mHandler.sendMessage(msg);

			if (99 == code) {
				msg = mHandler.obtainMessage();
				msg.what = MESSAGE_SHOW_DIALOG;
				msg.obj = model;
				mHandler.sendMessage(msg);
			}

		}
	};

	/**
	 * Maps a member state to its status text and colour. Example: state 3 shows the call-failed
	 * text in color13, while -9 clears the text. For -8 and unknown states only the text is set,
	 * so the view keeps whatever colour it already had.
	 */
	public static void updateState(int state, TextView view) {
		switch (state) {
		case -9:
			view.setText("");
			view.setTextColor(view.getResources().getColor(R.color.color4));
			break;
		case -8:
			view.setText(view.getResources().getString(R.string.groupmember_state_handup));
			break;
		case -1:
			view.setText(view.getResources().getString(R.string.groupmember_state_calling));
			view.setTextColor(view.getResources().getColor(R.color.color4));
			break;
		case 0:
			view.setText(view.getResources().getString(R.string.groupmember_state_accept));
			view.setTextColor(view.getResources().getColor(R.color.color4));
			break;
		case 1:
			view.setText(view.getResources().getString(R.string.groupmember_state_reject));
			view.setTextColor(view.getResources().getColor(R.color.color4));
			break;
		case 2:
		case 3:
		case 4:
		case 99:
			view.setText(view.getResources().getString(R.string.groupmember_state_call_false));
			view.setTextColor(view.getResources().getColor(R.color.color13));
			break;
		default:
			view.setText(view.getResources().getString(R.string.groupmember_state_handup));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up its views. initView must run before
		// initData, because initData calls register on the presenter that initView creates.
		setContentView(R.layout.conf_activity_group_members);
		initView();
		initData();
		super.onCreate(savedInstanceState);
	}

	private void initData() {
		Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
		// Without a current conference nothing is created or registered, which is why the
		// listeners check chatAdapter for null.
		if (conference == null) {
			Log.e(TAG, "initData conference == nul");
			return;
		}
		
		// An explicit cid extra takes precedence over the current conference's id.
		cid = getIntent().getStringExtra("cid");
		if (cid == null) {
			cid = conference.getConference_id();
		}

		chatAdapter = new ViewMemberAdapter(this);
		mExpandableListView = (ExpandableListView) this.findViewById(R.id.lv_chat);
		mExpandableListView.setAdapter(chatAdapter);
		mExpandableListView.setGroupIndicator(null);

		// Re-expanding on collapse keeps every group open at all times.
		mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// 不允许收起分组
				mExpandableListView.expandGroup(groupPosition);
			}
		});

		// 默认展开所有组
		mExpandableListView.expandGroup(0);
		// These calls assume the adapter has at least three groups.
		mExpandableListView.expandGroup(1);
		mExpandableListView.expandGroup(2);

		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				// Only members in groups 0 and 2 whose local state is above 2000 can be re-invited
				// by tapping. The row is first shown as calling (state -1), then taken off the
				// remind list and filtered from further reminders, and only then invited.
				// Returning false leaves the click unconsumed.
				if (groupPosition == 2 || groupPosition == 0) {

					Object obj = chatAdapter.getChild(groupPosition, childPosition);
					if (obj != null) {
						ViewMember member = (ViewMember) obj;
						if (member.getLocal_state() > 2000) {
							String[] uid = new String[] { member.getUserId() };

							// 直接更新UI界面状态 为“通话中......”
							member.setState(-1);
							chatAdapter.addUser(member);
							chatAdapter.notifyDataSetChanged();

							if (mRemindPresenter != null) {
								mRemindPresenter.removeNumber(member.getUserId());
								mRemindPresenter.addFilterModel(member.getUserId());
							}
							_SyncDocManager.instance.getConferenceLink().doInviteMember(uid, Integer.parseInt(cid),
									_SyncDocManager.instance.getConferenceManager().getCurConference().getName());
						}
					}
				}
				return false;
			}
		});

		NameCache.instance.addNameChangedListener(nameChangerListener);

		_SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(mCnfInviteResultListener);

		_SyncDocManager.instance.getConferenceManager().getMembers(cid, new ConfHttpListener() {

			@Override
			public void onResponse(ConfHttpResponse response) {
				// On success, each member's invite history is cleared and the member is added.
				// Invites that match no member are then merged in, followed by one refresh. A null
				// list or a failed response shows the no-member toast instead.
				if (response.getCode() == ConfHttpResponse.RESULT.OK) {
					ConfViewUserList confViewUserList = (ConfViewUserList) response.getResp();
					if (confViewUserList == null) {
						Toast.makeText(GroupMembersActivity.this, getResources().getString(R.string.groupmember_no_member_msg), Toast.LENGTH_LONG).show();
						return;
					}

					final List<ViewMember> userList = confViewUserList.getUserList();

					for (ViewMember model : userList) {
						_SyncDocManager.instance.getConferenceLink().removeInviteHistory(model.getUserId());
						chatAdapter.addUser(model);
					}
					doConverConferenceMember(userList);
					chatAdapter.notifyDataSetChanged();

				} else {
					Toast.makeText(GroupMembersActivity.this, getResources().getString(R.string.groupmember_no_member_msg), Toast.LENGTH_LONG).show();
				}
			}
		});

		mRemindPresenter.register();

		// Registered last, after the adapter exists, so presence events always have a list to
		// update.
		_SyncDocManager.instance.getSyncDocLink().addConfMemberObserver(confMemberObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		// 初始化UI
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.groupmember_member_list));

		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

		findViewById(R.id.invite_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (chatAdapter == null) {
					return;
				}
				// Counts the non-empty uids already in the list; a count of exactly four blocks a
				// new invite and shows the max-members toast. Example: {"a", "", "b", "c", "d"}
				// counts 4 and stops here. Otherwise the selection screen opens with request code
				// 10248, which onActivityResult matches.
				String[] uids = chatAdapter.getUids();
				if (uids != null) {
					int count = 0;
					for (int i = 0; i < uids.length; i++) {
						if (!StringUtils.isEmpty(uids[i])) {
							count++;
						}
					}
					if (count == 4) {
						Toast.makeText(getApplication(), getResources().getString(R.string.groupmember_max_members), Toast.LENGTH_LONG).show();
						return;
					}
				}

				_SyncDocManager.instance.getConferenceManager().selectInviteMember(uids, new ICallBackListener() {

					@Override
					public int getRequestCode() {
						return 10248;
					}

					@Override
					public Activity getActivityContext() {
						return GroupMembersActivity.this;
					}
				});

			}
		});

		findViewById(R.id.linearView).setVisibility(View.GONE);

		// The recall handler re-invites only those uids from the remind dialog that are not online
		// yet.
		mRemindPresenter = new StrongRemindPresenter(this, 2);
		mRemindPresenter.setRecall(new StrongRemindDialog.OnRecall() {

			@Override
			public void doRecall(ArrayList<PhoneNumber> datas) {
				ArrayList<String> array = new ArrayList<String>();
				for (int i = 0; i < datas.size(); i++) {
					if (!chatAdapter.isOnline(datas.get(i).uid)) {
						array.add(datas.get(i).uid);
					}
				}
				doInvalite(array);
			}
		});
	}

	/**
	 * 将被邀请人员，添加进入邀请列表，后续数据跟踪以及显示会同步
	 * 
	 */
	public void doConverConferenceMember(List<ViewMember> dataList) {
		// Adds an entry for each tracked invite whose uid is not in dataList, using the invite's
		// stored state. Example: invite info {u1: -1, u2: 1} with members [u1] adds only u2, with
		// state 1. The caller refreshes the adapter afterwards.
		Map<String, Integer> result = _SyncDocManager.instance.getConferenceLink().getInviteInfo();
		Iterator<Map.Entry<String, Integer>> iterator = result.entrySet().iterator();
		while (iterator.hasNext()) {
			boolean isExist = false;
			Map.Entry<String, Integer> entry = iterator.next();
			for (int j = 0; j < dataList.size(); j++) {
				if (dataList.get(j).getUserId().equals(entry.getKey())) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				ViewMember viewMember = new ViewMember();
				viewMember.setUserId(entry.getKey());
				viewMember.setState(entry.getValue());
				chatAdapter.addUser(viewMember);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes each registration made in initData, so the managers stop calling into this
		// destroyed activity.
		NameCache.instance.removeNameChangedListener(nameChangerListener);
		mRemindPresenter.unregister();
		_SyncDocManager.instance.getSyncDocLink().removeConfMemberObserver(confMemberObserver);
		_SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(mCnfInviteResultListener);
		super.onDestroy();
	}

	public void onBackClick(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back closes the screen and consumes the key; any other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Handles the selection screen opened by the invite button; the chosen uids arrive in the
		// "uids" extra.
		if (requestCode == 10248 && intent != null) {
			ArrayList<String> uids = intent.getStringArrayListExtra("uids");
			doInvalite(uids);
		}
	}
	
	/**
	 * Null or empty input does nothing. Otherwise it logs an analytics event and sends one invite
	 * covering all uids. It then marks each uid as calling (state -1), drops it from the remind
	 * list and adds it as a filter, with a single refresh at the end.
	 */
	public void doInvalite(ArrayList<String> uids){
		if (uids == null || uids.size() == 0) {
			return;
		}
		AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_invite", null);

		_SyncDocManager.instance.getConferenceLink().doInviteMember(doConvertData(uids) , Integer.parseInt(cid), _SyncDocManager.instance.getConferenceManager().getCurConference().getName());
		
		for(String e : uids){
			ViewMember model = new ViewMember();
			model.setUserId(e);
			model.setState(-1);
			if (mRemindPresenter != null) {
				mRemindPresenter.removeNumber(e);
				mRemindPresenter.addFilterModel(e);
			}
			chatAdapter.addUser(model);
		}
		chatAdapter.notifyDataSetChanged();
		
	}
}
