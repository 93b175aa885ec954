/*
 * Runs a form for creating a conference, a name plus a grid of members, and then joins and
 * invites. onCreate builds the member list, either fresh with the current user first and an adder
 * slot last, or restored from saved state. It also fills the name field, asynchronously, with a
 * default built from the user's name. onNewConfClick checks the name and connectivity, then calls
 * createConference. That stores the returned id in cid and joins through VideoCompHelp.
 * onJoinComplete then invites the chosen members and closes, or offers to rejoin. Once cid is set,
 * later confirms go through showCreateDialog and rejoin the same conference instead of creating
 * another one.
 */
package com.nd.conference.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.network.NetworkChecker;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.adapter.ConfMembersInviteAdapter;
import com.nd.conference.bean.ConfMember;
import com.nd.conference.util.umeng.BaseCompatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * @description 创建会议页面
 */
public class CreateConferenceActivity extends BaseCompatActivity {
    /**
     * Request code checked in onActivityResult; only results carrying this code add picked members
     * to the grid.
     */
    public static final int CHECK_LIST_REQUEST = 0x2808;

    /**
     * Intent extra keys read once in onCreate; the id and gid values are passed unchanged to
     * createConference.
     */
    public static final String CONFERENCE_ID = "confid";
    public static final String CONFERENCE_GID = "confgid";
    public static final String CONFERENCE_PID = "confpid";

    public static final String TAG = "CreateConferenceActivity";

    private GridView mMembersGridView;
    private EditText mConfNameEditText;
    private ProgressDialog mProgressDialog;
    /**
     * Checked in onNewConfClick before any network request is made.
     */
    NetworkChecker mNetWork = new NetworkChecker(this);

    private ConfMembersInviteAdapter mConfMembersAdapter;
    /**
     * Backs the member grid; index 0 is always the current user, so isNeedInvite and getUris start
     * their loops at 1.
     */
    private ArrayList<ConfMember> mdataList;

    private String mConvid;
    private String mGid;
    private String mPeeruid;

    /**
     * Fallback conference name. It is set only from saved state, cleared when the user empties the
     * field, and used by onNewConfClick when the field is blank.
     */
    private String mAutoConfName;
    /**
     * Conference id from a successful create. While null, a confirm creates a new conference; once
     * set, a confirm rejoins this one.
     */
    private String cid = null;
	

	/* (non-Javadoc)
	 * @see com.nd.conference.util.umeng.BaseCompatActivity#onCreate(android.os.Bundle)
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there are no conference extras, so the activity closes before any view
        // is set up.
        if (intent == null) {
            DebugUtils.loges(TAG, "onCreate intent == null");
            finish();
        } else {
            mConvid = intent.getStringExtra(CONFERENCE_ID);
            mGid = intent.getStringExtra(CONFERENCE_GID);
            mPeeruid = intent.getStringExtra(CONFERENCE_PID);
            setContentView(R.layout.conf_activity_create);
            mMembersGridView = (GridView) findViewById(R.id.member_girdview);
            mConfNameEditText = (EditText) findViewById(R.id.conf_name_view);
            mConfNameEditText.setFocusableInTouchMode(true);
            mConfNameEditText.requestFocus();

            // Fresh start, built as [self, adder]. With a peer uid the peer is inserted at index
            // 1, giving [self, peer, adder], so the adder slot stays last.
            if (savedInstanceState == null) {
                mdataList = new ArrayList<ConfMember>();
                mdataList.add(new ConfMember(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid())));
                mdataList.add(new ConfMember(null));
                if (!StringUtils.isEmpty(mPeeruid)) {
                    ConfMember model = new ConfMember();
                    model.uris = mPeeruid;
                    mdataList.add(1, model);
                }

                // The default name arrives asynchronously and overwrites the field on delivery,
                // even if the user has already typed something.
                NameCache.instance.getUserNameObservable(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid())).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the name lookup fails, the default name is formatted with the numeric
                        // uid instead of the user name.
                        if (mConfNameEditText != null) {
                            try {
                                mConfNameEditText.setText(String.format(getString(R.string.conf_create_conference_auto_name_suffix), String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid())));
                            } catch (NullPointerException exp) {
                                DebugUtils.loges(TAG, exp);
                            }
                        }
                    }

                    @Override
                    public void onNext(String userName) {
                        try {
                            if (mConfNameEditText != null) {
                                mConfNameEditText.setText(String.format(getString(R.string.conf_create_conference_auto_name_suffix), userName));
                            }

                        } catch (NullPointerException exp) {
                            DebugUtils.loges(TAG, exp);
                        }
                    }
                });
            } else {
                // Restored state: "confName" is present only if mAutoConfName was non-empty when
                // saved (see onSaveInstanceState).
                mAutoConfName = savedInstanceState.getString("confName");
                if (!StringUtils.isEmpty(mAutoConfName)) {
                    mConfNameEditText.setText(mAutoConfName);
                }

                mdataList = savedInstanceState.getParcelableArrayList("members");
                // If no member list was saved, the fresh [self, adder] layout is rebuilt, but
                // without the peer.
                if (mdataList == null) {
                    mdataList = new ArrayList<>();
                    mdataList.add(new ConfMember(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid())));
                    mdataList.add(new ConfMember(null));
                }
            }
            mConfMembersAdapter = new ConfMembersInviteAdapter(this, mdataList);
            mMembersGridView.setAdapter(mConfMembersAdapter);

            findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNewConfClick(v);
                }
            });

            mConfNameEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                    // Emptying the field drops the restored fallback name, so a blank field is
                    // then rejected instead of silently reusing the old name.
                    if (StringUtils.isEmpty(s.toString())
                            && !StringUtils.isEmpty(mAutoConfName)) {
                        mAutoConfName = "";
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // The keyboard is requested 600 ms later, not at once, after the field has been made
            // focusable and focused above.
            mConfNameEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyBoard(mConfNameEditText);

                }
            }, 600);

            ((TextView) findViewById(R.id.btn_right)).setTextColor(getResources().getColor(R.color.color2));
        }

    }


	/**
	 * @description 显示创建会议对话框
	 */
    private void showDialog() {
        // Shown when the create request returns a non-OK code. It is informational only: both
        // callbacks just call super, and no retry happens.
        new  MaterialDialog.Builder(this)
                .title(R.string.conf_common_notify)
                .content(getResources().getString(R.string.conf_create_dialog_tip))
                .positiveText(R.string.conf_common_confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).positiveColorRes(R.color.color13).show();
    }


    /**
     * Shown when joining finished but the device is not in a conference; confirming runs the create
     * flow again, which rejoins the conference already created.
     */
    public void showJoinDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.conf_common_notify)
                .content(getResources().getString(R.string.conf_create_dialog_tip2))
                .positiveText(R.string.conf_common_confirm)
                .negativeText(R.string.conf_common_cancle)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        onNewConfClick(null);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).positiveColorRes(R.color.color13).show();
    }

	/**
	 * @description 返回键事件
	 * @param View view
	 * @return void
	 */
    public void onBackClick(View view) {
        closeKeyBoard(mConfNameEditText);
        finish();
    }


	/**
	 * @description 显示对话框
	 * @param @return void
	 */
    public void showCreateDialog() {
        // Any earlier progress dialog is dismissed first, so repeated confirms never stack
        // dialogs.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getString(R.string.conf_create_dialog_tip3));
        mProgressDialog.show();
        // Rejoin path only. On the first create cid is still null, so this just shows the dialog
        // and createConference does the work.
        if (cid != null) {
            VideoCompHelp.goJoinConference(this, cid, new VideoCompHelp.onJoinListener() {

                @Override
                public void onComplete() {
                    // As after a create: the dialog goes, and members are invited once joined.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    onJoinComplete();
                }

                @Override
                public void onCancel() {
                    // A cancelled rejoin only clears the dialog; cid stays set, so the next
                    // confirm tries to rejoin again.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
        }
    }


	/**
	 * @description 创建会议
	 * @param view 控件
	 * @return void
	 */
    public void onNewConfClick(View view) {
        // Reached from the header button and from showJoinDialog (with a null view). Returns early
        // with a message on any failed check.
        String confName = mConfNameEditText.getText().toString().trim();

        // An empty field falls back to mAutoConfName if one was restored. On a fresh start it
        // stays empty and fails the length check below.
        if (StringUtils.isEmpty(confName)) {
            if (!StringUtils.isEmpty(mAutoConfName)) {
                confName = mAutoConfName;
            }
        }
        /*
         * 输入特定名称时开启调试模式
         */
        if ("whosyourdaddyapp".equals(confName)) {
            DebugUtils.setDebug(true);
            return;
        }

        // Length is counted in Java chars after trimming, so 3 to 20 are accepted. For example,
        // "ab" gives the min message and a 21-char name the max message.
        if (confName.length() < 3) {
            RemindUtils.instance.showMessage(getBaseContext(), R.string.conf_create_name_min);
            return;
        }

        if (confName.length() > 20) {
            RemindUtils.instance.showMessage(getBaseContext(), R.string.conf_create_name_max);
            return;
        }

        // Any one of these six characters rejects the name, wherever it appears.
        if (confName.contains("\"") || confName.contains("'") || confName.contains("<")
                || confName.contains(">") || confName.contains("/") || confName.contains("&")) {
            RemindUtils.instance.showMessage(getBaseContext(), R.string.conf_create_name_error);
            return;
        }

        // Offline: a message only, and the keyboard and dialog are left as they are.
        if (!mNetWork.isOnline(this)) {
            RemindUtils.instance.showMessage(this, getResources().getString(R.string.conf_device_net_error));
        } else {
            closeKeyBoard(mConfNameEditText);
            showCreateDialog();
            DebugUtils.logd(TAG, "params:" + mGid + "    " + mConvid);
            // showCreateDialog has already rejoined when cid is set, so creation runs only for the
            // first attempt.
            if (cid == null) {
                createConference(confName);
            }
        }
    }


    /**
     * After a join, created or rejoined: asks again when the device is not in the conference,
     * else invites the chosen members and closes.
     */
    private void onJoinComplete() {
        if (MultimediaManager.getInstance().getmConfManager().isInConference() == false) {
            showJoinDialog();
        } else {
            if (isNeedInvite()) {
                // Invites go to the conference id parsed from cid, which must therefore be an
                // integer string. The name sent is the current field text, not any fallback.
                _SyncDocManager.instance.getConferenceLink().doInviteMember(getUris(), Integer.parseInt(cid), mConfNameEditText.getText().toString());
            }
            finish();
        }
    }


	/**
	 * @description 创建会议
	 * @param xConfName
	 * @return void
	 */
    public void createConference(String xConfName) {
        // The response callback dismisses the progress dialog whatever the result.
        _SyncDocManager.instance.getConferenceManager().createConference(xConfName, mGid, mConvid, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Only an OK code with a non-null id leads to a join; an OK with a null id ends
                // silently.
                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                    cid = (String) response.getResp();
                    if (cid != null) {
                        VideoCompHelp.goJoinConference(CreateConferenceActivity.this, cid, new VideoCompHelp.onJoinListener() {

                            @Override
                            public void onComplete() {
                                onJoinComplete();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else {
                    // Any non-OK code shows the failure dialog, and cid stays null so the next
                    // confirm creates again.
                    showDialog();
                }
            }
        });
    }


	/** 
	 * @description 是否需要邀请用户
	 * @param @return boolean
	 */

    public boolean isNeedInvite() {
        boolean isNeedInvite = false;
        // True as soon as any entry after the current user has isSystem false. A list of only
        // [self] gives false.
        for (int i = 1; i < mdataList.size(); i++) {
            if (mdataList.get(i).isSystem == false) {
                isNeedInvite = true;
                break;
            }
        }
        return isNeedInvite;
    }
	

    public String[] getUris() {
        StringBuffer buf = new StringBuffer();
        // Collects non-null uris after index 0, comma-joined. For example, [self, "u1", "u2",
        // adder with null uris] gives "u1,u2,", which is trimmed and split into {"u1","u2"}.
        for (int i = 1; i < mdataList.size(); i++) {
            if (mdataList.get(i).uris != null) {
                buf.append(mdataList.get(i).uris).append(",");
            }
        }
        String[] uris = null;
        // With nothing collected, the result is a one-element array whose single entry is null,
        // not an empty array.
        if (buf.length() == 0) {
            uris = new String[1];
        } else {
            DebugUtils.logd(TAG, buf.toString());
            // Drops the trailing comma before splitting, so no empty last element is produced.
            String verifyConfIDs = (String) buf.subSequence(0, buf.length() - 1).toString();
            uris = verifyConfIDs.split(",");
        }
        return uris;
    }


	/* (non-Javadoc)
	 * @see com.nd.conference.util.umeng.BaseCompatActivity#onSaveInstanceState(android.os.Bundle)
	 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The member list is always saved. The name is saved only when a fallback exists;
        // otherwise the EditText's own state is relied on.
        outState.putParcelableArrayList("members", this.mdataList);
        if (!StringUtils.isEmpty(mAutoConfName)) {
            outState.putString("confName", mAutoConfName);
        }
        super.onSaveInstanceState(outState);
    }


    public void showKeyBoard(View item) {
        if (item != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(item, 0);
        }
    }


    public void closeKeyBoard(View item) {
        if (item != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the field's window token, so the field must be attached for this to take
            // effect.
            inputmanger.hideSoftInputFromWindow(item.getWindowToken(), 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked uids come back in the "uids" extra; a null data intent is ignored.
        if (requestCode == CHECK_LIST_REQUEST) {
            if (data != null) {
                ArrayList<String> uids = data.getStringArrayListExtra("uids");
                mConfMembersAdapter.addMembers(uids);
            }
        }
    }
}
