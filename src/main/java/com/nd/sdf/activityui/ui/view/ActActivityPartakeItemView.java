/*
 * One cell in a row of organizer and participant avatars: it inflates an avatar image and a name
 * label, fills them from an ActActivityUserModule and an optional User, and keeps the name current
 * by listening on the default EventBus for User events. setData picks one of two modes. A real uid
 * shows the name and avatar. A uid containing "fakeuid" hides both and turns the whole cell into a
 * link to the user list page for mActivityId. The constructor registers with EventBus, so
 * onDestroy is needed to unregister, and after it the views are null and the cell cannot be
 * reused.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.common.util.AppFacotryHelper;
import com.nd.sdf.activityui.ui.activity.ActActivityUserListActivity;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.smartcan.accountclient.core.User;

import de.greenrobot.event.EventBus;

/**
 * 发起人或者参与人（活动详情页面）Item view
 * 用于初始化优先从本地获取机构名，机构头像
 * 有异步请求会回调
 */
public class ActActivityPartakeItemView extends LinearLayout {

    /**
     * Kept as an Activity because the avatar click and the list-page Intent both start pages from
     * it; cleared in onDestroy.
     */
    private Activity mContext;
    /**
     * Last module passed to setData; null until then. It is used to skip reloading an unchanged
     * avatar, to route avatar clicks and to match incoming User events.
     */
    private ActActivityUserModule mUserModule;

    private String mActivityId;

    private ImageView image;
    private TextView name;

    public ActActivityPartakeItemView(final Activity context, String activityId) {
        super(context);
        this.mContext = context;
        mActivityId = activityId;
        initView(context);

        initEvent();
    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.act_item_activity_partake, this, true);
        image = (ImageView) findViewById(R.id.act_iv_item_activity_partake_img);
        name = (TextView) findViewById(R.id.act_tv_item_activity_partake_name);
    }

    private void initEvent() {
        // Pairs with the unregister in onDestroy; events then arrive at onEventMainThread.
        EventBus.getDefault().register(this);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can come before setData or after onDestroy cleared the module, so a null
                // module does nothing.
                if (mUserModule != null)
                    AppFacotryHelper.goPage4OnClickAvata((Activity) mContext, mUserModule.getUid());
            }
        });
    }

    /**
     * 初始化
     */
    public void setData(final ActActivityUserModule module, User user){

        // The reload decision relies on module.equals, so a cell bound again to an equal module
        // keeps its current avatar.
        boolean isLoadImage = true;
        // 头像，机构名的数据相同情况下，无须刷新
        if(module.equals(mUserModule))
            isLoadImage = false;

        mUserModule = module;

        String fakeuid = module.getUid();
        // Placeholders padded in by ActActivityPartakeView carry uids such as "fakeuid0".
        // INVISIBLE rather than GONE keeps the cell's space in the grid.
        if(!TextUtils.isEmpty(fakeuid) && fakeuid.contains("fakeuid")){
            name.setVisibility(INVISIBLE);
            image.setVisibility(INVISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActActivityUserListActivity.class);
                    intent.putExtra("ACTIVITY_ID", mActivityId);
                    mContext.startActivity(intent);
                }
            });
        }else {
            // The view may be rebound, so a list-page listener left from an earlier placeholder
            // binding is removed here.
            setOnClickListener(null);
            name.setVisibility(VISIBLE);
            image.setVisibility(VISIBLE);
            setUserInfo(user, module.getUid());

            if (isLoadImage){
                // Real uids must be numeric, since Long.parseLong throws on any other text.
                ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mContext, null).diplayAvatar(mContext, image, Long.parseLong(module.getUid()));
            }
        }
    }

    /**
     * 更新用户信息
     */
    public void setUserInfo(User user){

        // A null user is ignored; otherwise the user's own uid serves as the id.
        if(user != null)
            setUserInfo(user, String.valueOf(user.getUid()));
    }

    /**
     * 更新用户信息
     */
    private void setUserInfo(User user, String id){
        ActUserUtil.updateUser(name, user, id);
    }

    /**
     * 用户信息更新
     */
    public void onEventMainThread(User user) {

        if(user != null) {
            // Concatenation turns the numeric uid into a String so it can be compared with the
            // module's String uid.
            String newUid = "" + user.getUid();          // 更新用户的Id

            // Only an event for the user this cell shows changes the name; events for other users
            // are dropped.
            if(newUid.equals(mUserModule.getUid()))
                name.setText(UserHelper.getUserDisplayName(user));
        }

    }

    public void onDestroy(){
        mContext = null;
        mUserModule = null;

        image = null;
        name = null;

        // Without this the default EventBus keeps a reference to the cell and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
