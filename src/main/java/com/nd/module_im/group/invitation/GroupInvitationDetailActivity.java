/*
 * Shows the invitation of one group and lets the user share it or, if their role allows, edit it.
 * start checks that the group is in the local cache before launching; onCreate then reads the
 * group id and number, loads the user's role, builds the views and starts the presenter. The
 * presenter calls back through the DetailView methods, which switch the screen between the
 * progress bar, the content scroll view and a lazily inflated empty layout. The role controls
 * whether the edit menu item is shown, and the share item appears only after an invitation is
 * displayed. groupId, groupNum, invitation and myRoleInfo are shared state that the lifecycle
 * methods and callbacks read and update.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.widget.ChatGroupInvitationCommonView;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class GroupInvitationDetailActivity extends BaseIMCompatActivity implements GroupInvitationDetailContract.DetailView {

    /**
     * Read from the intent extras or the saved bundle, and 0 when the key is missing; it is used
     * to match group events against this screen.
     */
    long groupId;
    /**
     * A value of 0 or less makes startPresenter call stop instead of start; onGroupChanged updates
     * it, and onSaveInstanceState saves it.
     */
    long groupNum;
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new ToolbarMenuListener(this);
    private MenuItem shareMenuItem;
    private MenuItem editMenuItem;
    private MaterialProgressBar progressBar;
    private ScrollView contentScrollView;
    private TextView validTimeView;
    private TextView joinConditionView;
    ChatGroupInvitationCommonView invitationCommonView;
    //自己的角色（群主、管理员、成员）
    RoleInfo myRoleInfo = null;
    private RelativeLayout emptyLayout = null;
    private ViewStub emptyViewStub = null;
    private TextView mainHintView = null;
    private TextView subHintView = null;
    /**
     * Set only by showInvitation; getShareUrl reads it, and the share item becomes visible only
     * after it is set.
     */
    Invitation invitation = null;
    /**
     * Set true in onPause and never cleared here, so onActivityResult handles results only after
     * the activity has paused at least once.
     */
    private boolean paused = false;
    private GroupInvitationDetailContract presenter = null;

    public GroupInvitationDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The extra keys "group_id" and "group_num" must match the ones onCreate and
     * onSaveInstanceState use; if the group is not cached locally, only a toast is shown and
     * nothing is launched.
     */
    public static void start(Context context, long groupId, long groupNum){
        if(_IMManager.instance.getMyGroups().getLocalGroupByGid(groupId) != null) {
            Intent intent = new Intent(context, GroupInvitationDetailActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_num", groupNum);
            context.startActivity(intent);
        }
        else{
            ToastUtils.display(context, R.string.im_chat_not_found_group_detail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved bundle takes the place of the intent, using the same keys.
        if(savedInstanceState == null) {
            Intent intent = getIntent();
            groupId = intent.getLongExtra("group_id", 0);
            groupNum = intent.getLongExtra("group_num", 0);
        } else {
            groupId = savedInstanceState.getLong("group_id", 0);
            groupNum = savedInstanceState.getLong("group_num", 0);
        }
        //获取自己的角色（群主、管理员、成员）
        loadMyRole();
        // The role is loaded before the views are built because initViews uses it to decide
        // whether the edit item is shown.
        this.setContentView(R.layout.im_chat_activity_group_invitation_detail);
        initViews();
        startPresenter();
    }

    /**
     * Relies on the group being in the local cache, as start checked, since the result of the
     * lookup is dereferenced directly.
     */
    private void loadMyRole(){
        myRoleInfo = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId).getMyRoleInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.reset();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        if(toolbar != null) {
            toolbar.setTitle(R.string.im_chat_group_invitation);
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
            toolbar.inflateMenu(R.menu.im_chat_group_invitation);
            toolbar.setOnMenuItemClickListener(menuItemClickListener);
            Menu menu = toolbar.getMenu();
            editMenuItem = menu.findItem(R.id.chat_menu_edit);
            editMenuItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_publish));
            // Edit starts disabled and is enabled by refreshUi, showError, getInputText,
            // showInvitation or sendInvitation; share stays hidden until showInvitation runs.
            editMenuItem.setEnabled(false);
            shareMenuItem = menu.findItem(R.id.chat_menu_share);
            shareMenuItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_share));
            shareMenuItem.setVisible(false);
            // Edit is visible only when a role exists and allows editing invitations.
            if(myRoleInfo != null && myRoleInfo.isAllowEditInvitation()) {
                editMenuItem.setVisible(true);
            } else {
                editMenuItem.setVisible(false);
            }
        }
        progressBar = (MaterialProgressBar) this.findViewById(R.id.pb_loading);
        contentScrollView = (ScrollView) this.findViewById(R.id.sv_content);
        emptyViewStub = (ViewStub)this.findViewById(R.id.vs_empty);
        validTimeView = (TextView)this.findViewById(R.id.tv_valid_time);
        joinConditionView = (TextView)this.findViewById(R.id.tv_join_condition);
        invitationCommonView = (ChatGroupInvitationCommonView)this.findViewById(R.id.invitation_common_view);
    }

    /**
     * The presenter is created once and release is called on it right after construction; then
     * groupNum picks the next call, so 0 leads to stop and 12345 leads to start.
     */
    private void startPresenter() {
        if(null == presenter) {
            presenter = new GroupInvitationDetailPresenter(this, groupId);
            presenter.release();
        }

        if(groupNum <= 0) {
            presenter.stop();
        } else {
            presenter.start();
        }
    }

    /**
     * Appends URL-encoded (UTF-8) lang and name parameters joined with "&" and adds no "?", so url
     * "u?x=1" with language "en" becomes "u?x=1&lang=en&name=…". Any exception, including one from
     * a null invitation, leaves the empty string as the result.
     */
    final String getShareUrl() {

        String shareUrl = "";
        try {
            String url = invitation.getUrl();
            String lang = URLEncoder.encode(CommonUtils.getCurrSysLanguage(), "UTF-8");
            String name = URLEncoder.encode(getString(R.string.im_chat_contact_group), "UTF-8");
            shareUrl = url + "&lang="+lang+"&name="+name;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareUrl;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(paused) {

            // For request code 4626 only RESULT_OK is handled: a serializable "invitation" extra
            // is shown, and a missing one calls presenter.stop. Every other code is forwarded as
            // the "event_authorize_callback" event with its request code, result code and data.
            if(requestCode == 4626) {

                if(resultCode == Activity.RESULT_OK) {
                    Invitation invitation = (Invitation)data.getSerializableExtra("invitation");
                    if(invitation == null) {
                        presenter.stop();
                    } else {
                        showInvitation(invitation);
                    }
                }

            } else {
                MapScriptable result = new MapScriptable();
                result.put("share_request_code", requestCode);
                result.put("share_result_code", resultCode);
                result.put("share_data", data);
                AppFactory.instance().triggerEvent(this, "event_authorize_callback", result);
            }
        }
    }

    @Override
    public void showProgress() {
        // Each view callback returns early once the activity is finishing, so it does not touch
        // views being torn down.
        if(isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshUi() {

        if(isFinishing()) {
            return;
        }

        // Shows the empty state with the role-based hint, hides the content and the share item,
        // and enables edit only if it is already visible.
        progressBar.setVisibility(View.GONE);
        showEmptyLayout();
        updateEmptyHint();
        contentScrollView.setVisibility(View.GONE);
        shareMenuItem.setVisible(false);

        if(editMenuItem.isVisible()) {
            editMenuItem.setEnabled(true);
        }
    }

    @Override
    public void showError(Throwable e) {
        if(isFinishing()) {
            return;
        }
        // Logs the invoke stacks, then shows the empty state and a toast with the message
        // ExceptionUtils derives from the throwable.
        TransportLogUtils.printInvokeStacks();
        if(shareMenuItem != null) {
            shareMenuItem.setVisible(false);
        }
        progressBar.setVisibility(View.GONE);
        showEmptyLayout();
        updateEmptyHint();
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
        if(this.editMenuItem != null && editMenuItem.isVisible()) {
            this.editMenuItem.setEnabled(true);
        }
    }

    /**
     * Inflates the stub only once; a ViewStub cannot be inflated twice, and the hint views are
     * looked up from the inflated layout. The layout is made visible on every call, as
     * showInvitation hides it.
     */
    private void showEmptyLayout() {
        if(emptyLayout == null) {
            emptyLayout = (RelativeLayout)emptyViewStub.inflate();
            mainHintView = (TextView)emptyLayout.findViewById(R.id.tv_main_hint);
            subHintView = (TextView)emptyLayout.findViewById(R.id.tv_sub_hint);
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after showEmptyLayout, because the hint views are only looked up when the stub is
     * inflated. Users who cannot edit see the plain empty text with the sub hint hidden, and
     * editors see the title plus the sub hint.
     */
    private void updateEmptyHint() {
        //无管理权限(群主和群管理)
        if(myRoleInfo == null || myRoleInfo.isAllowEditInvitation() == false) {
            mainHintView.setText(getString(R.string.im_chat_group_invitation_empty));
            subHintView.setVisibility(View.GONE);
        } else {
            mainHintView.setText(getString(R.string.im_chat_group_invitation_empty_title));
            subHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getInputText() {
        if(isFinishing()) {
            return;
        }
        // Toasts that the network is unavailable and shows the empty state; unlike refreshUi, it
        // leaves the progress bar and the content view as they are.
        ToastUtils.display(this, R.string.im_chat_network_unavailable);
        showEmptyLayout();
        updateEmptyHint();
        if(this.editMenuItem != null && editMenuItem.isVisible()) {
            this.editMenuItem.setEnabled(true);
        }
        if(shareMenuItem != null) {
            shareMenuItem.setVisible(false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGroupRemoved(long groupId) {
        // Events for other groups are ignored; for this group the toast uses the application
        // context because the activity finishes right after.
        if(groupId == this.groupId) {
            ToastUtils.display(this.getApplicationContext(), R.string.im_chat_group_has_been_deleted);
            this.finish();
        }
    }

    @Override
    public void sendInvitation(long gid, List<String> uris, RoleInfo roleInfo) {
        //不是当前群，直接忽略
        if(groupId != gid){
            return;
        }

        //查找列表中是否包含自己
        String myUri = IMGlobalVariable.getCurrentUri();
        for(String uri : uris){
            if(uri.equals(myUri)){
                //直接使用事件里传送过来的角色信息
                myRoleInfo = roleInfo;
                if(myRoleInfo == null || myRoleInfo.isAllowEditInvitation() == false) {
                    editMenuItem.setVisible(false);
                }
                else{
                    editMenuItem.setEnabled(true);
                    editMenuItem.setVisible(true);
                }
            }
        }
    }

    @Override
    public void onGroupInfoChanged(Group group, Map<String, Object> stringObjectMap) {
        if(group == null || stringObjectMap == null){
            return;
        }
        // Only changes for this group refresh the tip, and a null group or null change map is
        // ignored.
        if(group.getGid() == groupId){
            invitationCommonView.setGroupTip(groupId, groupNum);
        }
    }

    @Override
    public void showInvitation(Invitation invitation) {

        if(isFinishing()) {
            return;
        }

        // The progress bar is hidden even when invitation is null; in that case the method returns
        // and leaves the rest of the screen as it was.
        progressBar.setVisibility(View.GONE);

        if(invitation == null) {
            return;
        }

        if(emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if(editMenuItem != null && editMenuItem.isVisible()) {
            editMenuItem.setEnabled(true);
        }
        shareMenuItem.setVisible(true);

        // Stored so getShareUrl can build the share link from it.
        this.invitation = invitation;
        contentScrollView.setVisibility(View.VISIBLE);
        invitationCommonView.setInvitation(invitation, null, groupId, groupNum, false);
        //有效期天数小于等于0代表永久有效
        if (this.invitation.getDays() <= 0) {
            validTimeView.setText(R.string.im_chat_group_invitation_permanent);
        } else {
            String endTime = TimeUtils.getTimeString(this.invitation.getEndTime());
            String validTime = String.format(getString(R.string.im_chat_group_invitation_valid_time),
                    endTime, this.invitation.getDays());
            validTimeView.setText(validTime);
        }
        // Only ALLOW_ALL_INVITEE counts as unlimited; every other policy shows the conditional
        // text.
        if (this.invitation.getPolicy() == GroupInvitationPolicy.ALLOW_ALL_INVITEE) {
            joinConditionView.setText(R.string.im_chat_group_invitation_unlimited);
        } else {
            joinConditionView.setText(R.string.im_chat_group_invitation_with_condition);
        }
    }

    @Override
    public void onGroupChanged(long groupNum) {
        // Only stores the new number, which is used by the next onSaveInstanceState and by later
        // setGroupTip and setInvitation calls; the presenter is not restarted here.
        this.groupNum = groupNum;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys onCreate reads on recreation.
        outState.putLong("group_id", groupId);
        outState.putLong("group_num", groupNum);
        super.onSaveInstanceState(outState);
    }
}
