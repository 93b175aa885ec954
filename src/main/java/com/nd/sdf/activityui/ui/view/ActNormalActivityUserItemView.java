/*
 * A list row for one activity participant that shows the participant's sign-in, sign-out and
 * duration rows next to a user-info group view. The constructor gets a group-view manager from a
 * Dagger component and then inflates the layout. setData stores the participant module and decides
 * which rows and the right-hand container are visible. initGroupView and bindGroupView both read
 * the uid from that stored module, so setData must run before either one. initGroupView creates
 * the group view, and bindGroupView then rebinds that same instance.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

public class ActNormalActivityUserItemView extends ActBaseActivityUserItemView{
    private TextView tv_sign_in;
    private TextView tv_sign_out;
    private TextView tv_duration;
    private ActActivityUserModule mActActivityUserModule = null;
    private IUserInfoGroupView mIUserInfoGroupView;
    private Context mContext;
    private LinearLayout mLlRightContainer;
    private RelativeLayout mUserInfoContainer;
    private IGroupViewManager mGroupViewManager;
    private User mUser;

    public ActNormalActivityUserItemView(Context context) {
        super(context);
        // The manager is fetched before initView, and initGroupView and bindGroupView use it to
        // create and bind the user-info view.
        mGroupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {
        // setData dereferences the cleared text views, and the group-view methods read the cleared
        // module, so none of them can run after destroy.
        mContext = null;
        tv_sign_in = null;
        tv_sign_out = null;
        tv_duration = null;
        mActActivityUserModule = null;
    }

    @Override
    public void setUser(User user) {
        this.mUser = user;
    }

    public void initGroupView(Map<String, String> groupViewExtParams){
        // The uid comes from the module stored by setData and is unboxed to a primitive long, so
        // calling this before setData fails on the null module.
        IUserInfoGroupView tempGroupView = mGroupViewManager.getGroupView(getContext(), "A13", Long.valueOf(mActActivityUserModule.getUid()).longValue(),
                groupViewExtParams, 0, null);
        // Old children are removed so the container holds only the newly created group view when
        // the row is initialised again.
        if (mUserInfoContainer.getChildCount() > 0) {
            mUserInfoContainer.removeAllViews();
        }
        this.mIUserInfoGroupView = tempGroupView;
        mUserInfoContainer.addView(mIUserInfoGroupView.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * This rebinds the instance made by initGroupView instead of creating a new one, so
     * initGroupView must have run first.
     */
    public void bindGroupView(Map<String, String> groupViewExtParams){
        mGroupViewManager.bindGroupView(mIUserInfoGroupView, "A13", Long.valueOf(mActActivityUserModule.getUid()).longValue(),
                groupViewExtParams, 0, null);
    }

    @Override
    public void updateUserData(User user) {

    }

    private void initView(Context context) {
        this.mContext = context;
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.act_activity_user_item_view,this,true);

        tv_sign_in = (TextView)findViewById(R.id.tv_sign_in);
        tv_sign_out = (TextView)findViewById(R.id.tv_sign_out);
        tv_duration = (TextView)findViewById(R.id.tv_duration);

        mLlRightContainer = (LinearLayout)findViewById(R.id.ll_right);
        mUserInfoContainer = (RelativeLayout)findViewById(R.id.rl_uigv_container);
    }
    @Override
    public void setData(ActActivityUserModule activityUserModule) {
        mActActivityUserModule = activityUserModule;
        /**
         * 判断数据，来决定显示行数
         */
        if(mActActivityUserModule.getSign_in_at() == null){
            tv_sign_in.setVisibility(GONE);
        }else{
            tv_sign_in.setVisibility(VISIBLE);
        }
        if(mActActivityUserModule.getSign_out_at() == null){
            tv_sign_out.setVisibility(GONE);
        }else{
            tv_sign_out.setVisibility(VISIBLE);
        }
        // Duration needs both timestamps: a participant who signed in but not out shows only the
        // sign-in row, with sign-out and duration gone.
        if(mActActivityUserModule.getSign_in_at() == null || mActActivityUserModule.getSign_out_at() == null){
            tv_duration.setVisibility(GONE);
        }else{
            String time = ActCalendarUtil.calcActivityTime(mContext, mActActivityUserModule.getSign_in_at(),mActActivityUserModule.getSign_out_at());
            tv_duration.setText(time);

            tv_duration.setVisibility(VISIBLE);
        }

        // The right container hides only when all three rows are gone. Checking its current
        // visibility first skips redundant setVisibility calls.
        if (tv_sign_in.getVisibility() == GONE && tv_sign_out.getVisibility() == GONE && tv_duration.getVisibility() == GONE) {
            if (mLlRightContainer.getVisibility() == VISIBLE) {
                mLlRightContainer.setVisibility(GONE);
            }
        } else {
            if (mLlRightContainer.getVisibility() == GONE) {
                mLlRightContainer.setVisibility(VISIBLE);
            }
        }

    }
}
