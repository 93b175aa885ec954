/*
 * Concrete message-center header. bindViews inflates the header layout into the given ViewStub,
 * keeps the three tab containers and their labels, and then lets the base class bind counts and
 * clicks to the same ids. setType paints the tabs as left, middle and right segments, mirrored for
 * Arabic, and marks the tab matching the number as selected.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import utils.LanguageUtils;

public class WeiboMessageTopView extends MessageTopBaseView{

    /**
     * 消息中心头部中@容器
     */
    private View atLayout;
    /**
     * 消息中心头部中@文本
     */
    private TextView atText;
    /**
     * 消息中心头部中评论容器
     */
    private View cmtLayout;
    /**
     * 消息中心头部中评论文本
     */
    private TextView cmtText;
    /**
     * 消息中心头部中赞容器
     */
    private View praiseLayout;
    /**
     * 消息中心头部赞文本
     */
    private TextView praiseText;

    public WeiboMessageTopView(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindViews(int vsId){
        // vsId must name a ViewStub that is still in the layout. A stub inflates only once, so a
        // second call on the same activity would not find it.
        ViewStub vsTopMessage = (ViewStub)activity.findViewById(vsId);
        vsTopMessage.setLayoutResource(R.layout.weibo_view_header_message);

        vsTopMessage.inflate();

        atLayout = activity.findViewById(R.id.rlTopAt);
        atText = (TextView)activity.findViewById(R.id.tvTopAtMe);

        cmtLayout = activity.findViewById(R.id.rlTopCmt);
        cmtText = (TextView)activity.findViewById(R.id.tvTopCmt);

        praiseLayout = activity.findViewById(R.id.rlTopPraise);
        praiseText = (TextView)activity.findViewById(R.id.tvTopPraise);

        // The base lookups run after inflation, because the views they search for exist only once
        // the stub is inflated.
        super.bindViews(vsId);
    }

    //通过传入值，设置不同状态下的布局的样式
    @Override
    public void setType(int type){
        // In Arabic the mentions tab takes the right-edge drawable and praise the left-edge one.
        // The comment tab stays in the middle either way.
        if(LanguageUtils.isArabic()){
            atLayout.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_right));
            cmtLayout.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_middle));
            praiseLayout.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_left));
        } else{
            atLayout.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_left));
            cmtLayout.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_middle));
            praiseLayout.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_right));
        }
        // 0 selects mentions, 1 comments and 2 praise, and any other value leaves all six views
        // unselected. Each container and its label are both set, so both follow the selected
        // state.
        atText.setSelected(type == 0);
        atLayout.setSelected(type == 0);
        cmtText.setSelected(1 == type);
        cmtLayout.setSelected(1 == type);
        praiseText.setSelected(2 == type);
        praiseLayout.setSelected(2 == type);
    }
}
