/*
 * Picks one group member, either as the target of an @ mention or as the new owner in a group
 * transfer, and returns that member's URI. The choose type read from the intent controls both the
 * filtering and the tap handling: the current user is always hidden, and in a transfer inside a
 * department group the members whose add type is 1 or 2 are hidden too. A tap returns the member
 * at once in @ mode; in transfer mode it first looks up a display name and asks for confirmation.
 * The static starters pass the group id and type so callers get the result through
 * onActivityResult.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;

/**
 * Title : 选择群成员指定权限
 * description :  群成员列表展示
 */
public class GroupMemberChooseActivity extends GroupMemberBaseActivity {
    /* 返回用户选择的用户的uid */
    public static final String RESULT_KEY_URI = "RESULT_KEY_UID";
    /* 选择待转让的用户 */
    public static final int TYPE_CHOOSE_TRANFER = 12;
    /* 选择@的用户 */
    public static final int TYPE_CHOOSE_AT = 11;
    /* 请求类型  */
    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";
    /* 页面类型 */
    int mType;

    /**
     * Request code used by the two-argument starter, together with TYPE_CHOOSE_AT.
     */
    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;

    public GroupMemberChooseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base sets up the views and the adapter first, and initEvent needs mListView from
        // that setup.
        super.onCreate(savedInstanceState);
        // Defaults to @ mode when the caller gives no type.
        mType = getIntent().getIntExtra(CHOOSE_TYPE, TYPE_CHOOSE_AT);

        initEvent();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_select_group_member);
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                    final long id) {
                // The position is passed to the adapter as it stands, with no offset for header
                // views.
                final GroupMember groupMember = mAdapter.getItem(position);
                if(mType == TYPE_CHOOSE_TRANFER){
                    // 选择被转让的群主时,点击之后,确认转让给被点击用户
                    final String uri = groupMember.getUri();
                    // Gets the display name for the confirm dialog; whether it succeeds or fails,
                    // a dialog is shown.
                    ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uri).subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the raw URI stands in for the name, so a transfer can
                            // still be confirmed.
                            showTranDialog(uri, groupMember);
                        }

                        @Override
                        public void onNext(CharSequence contactName) {
                            // An empty or null name also falls back to the URI.
                            String name   = uri;
                            if (!TextUtils.isEmpty(contactName)) {
                                name   = contactName.toString();
                            }
                            showTranDialog(name, groupMember);
                        }
                    });
                }
                else {
                    selectGroupMember(groupMember);
                }
            }
        });
    }

    final void showTranDialog(String name, final GroupMember groupMember){
        // The confirm text is the string resource with the name put in; only the positive button
        // returns the member.
        new MaterialDialog.Builder(GroupMemberChooseActivity.this).title(R.string.im_chat_hint).content(String.format(getResources().getString(
                R.string.im_chat_sure_transfer_group), name))
                .positiveText(R.string.im_chat_confirm).negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        selectGroupMember(groupMember);
                    }
                }).show();
    }

    @Override
    public void getDataSuccess(final List<GroupMember> groupMembers,
                               final List<RoleInfo> roleInfos) {
        super.getDataSuccess(groupMembers, roleInfos);
        // super has already copied the full list, so refreshView can remove entries from it in
        // place.
        refreshView(groupMembers);
    }

    @Override
    public void getSearchResult(final List<GroupMember> groupMembers) {
        super.getSearchResult(groupMembers);
        refreshView(groupMembers);
    }

    /**
     * 处理后,重新刷新列表
     *
     * @param groupMembers 待刷新的群成员列表
     */
    private void refreshView(final List<GroupMember> groupMembers) {
        // An empty or null list returns here, leaving the adapter showing what it had before.
        if(mAdapter == null || groupMembers == null || groupMembers.size() == 0){
            return;
        }

        String currentUri = IMGlobalVariable.getCurrentUri();
        for(int i = 0; i < groupMembers.size(); i++){
            GroupMember member = groupMembers.get(i);
            //去掉自己
            if (member.getUri().equals(currentUri)) {
                groupMembers.remove(member);
                // Stepping back keeps the next element from being skipped after the removal shifts
                // it down: with [A, self, B], removing self at 1 sets i to 0 and the loop goes on
                // at 1, which is now B.
                i--;
            }
            else if (getIsDepartmentGroup()
                    && mType == TYPE_CHOOSE_TRANFER
                    && (member.getAddType() == 2 || member.getAddType() == 1)) {
                //过滤所有部门群下通过部门加进来的成员
                groupMembers.remove(member);
                // Same step back as for self, for the department-added members removed in transfer
                // mode.
                i--;
            }
        }
        // Role info comes from the last full load, so search results keep their role labels.
        mAdapter.refresh(groupMembers, mRoleInfos);
    }

    /**
     * 选择一个用户后,关闭页面
     *
     * @param member 待选择的用户
     */
    final void selectGroupMember(GroupMember member) {
        // A null member is ignored and the screen stays open.
        if (null != member) {

            Intent intent = new Intent();
            // The result carries the URI under RESULT_KEY_URI.
            intent.putExtra(RESULT_KEY_URI, member.getUri());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public static void startActivity(Activity activity, long gid) {
        // Shorthand for @ mode with the default request code.
        startActivity(activity, gid, AT_GROUP_MEMBER_REQUEST_CODE, TYPE_CHOOSE_AT);
    }

    /**
     * 启动页面
     *
     * @param activity    请求的Activity
     * @param gid         群组ID
     * @param requestCode 请求码
     * @param chooseType  选择群成员的类型
     */
    public static void startActivity(Activity activity, long gid, int requestCode, int chooseType) {
        Intent intent = new Intent(activity, GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(CHOOSE_TYPE, chooseType);
        activity.startActivityForResult(intent, requestCode);
    }

    //--------------------------------------------- fragment use ---------------------------------------------//
    public static void fragmentStartActivity(Fragment fragment, long gid, int requestCode, int chooseType) {
        Intent intent = new Intent(fragment.getActivity(), GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(CHOOSE_TYPE, chooseType);
        // Started from the fragment, so the result goes to that fragment's onActivityResult and
        // not only to its activity.
        fragment.startActivityForResult(intent, requestCode);
    }


}
