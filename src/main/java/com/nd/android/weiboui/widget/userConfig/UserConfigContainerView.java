/*
 * Horizontal row holding a group view from the user-info group component, selected by
 * ViewConfig.componentKey, followed by a "top" icon. init builds a fixed parameter map and the
 * icon, scaled to the medium font size and hidden until needed. bindInfo creates the group view on
 * its first call and rebinds that same instance on later calls. It then shows the icon only when
 * microblog.isUsePartition() is true and viewConfig.isMicroblogDetail is false. bindInterAction
 * leaves the row unchanged.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.common.BitmapSaver;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.WeiboUtils;

import java.util.Locale;
import java.util.Map;

import utils.LanguageUtils;
import utils.LogUtils;

public class UserConfigContainerView extends LinearLayout implements UserContainer {

    IUserInfoGroupView groupView;
    /**
     * Extra parameters sent with every group-view request; filled once in init and reused on each
     * bind, so they hold the values read at construction.
     */
    private Map<String, String> extraParams = new ArrayMap<>(1);
    private ImageView partitionIcon;

    public UserConfigContainerView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserConfigContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserConfigContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        // -1 counts as "no value", so v_org_id is added only when invalidId holds something else.
        if (WeiboUtils.invalidId != -1) {
            extraParams.put("v_org_id", String.valueOf(WeiboUtils.invalidId));
        }

        extraParams.put("suid", String.valueOf(WeiboUtils.getCurrentUid()));
        extraParams.put("type", "WEIBO");

        partitionIcon = new ImageView(getContext());
        String languageType = AppFactory.instance().getAppLanguageType();
        // "default" means the app follows the device, so the locale's language decides; a device
        // set to zh_CN, for example, selects the Chinese icon below.
        if (languageType.equals("default")) {
            Locale locale = getResources().getConfiguration().locale;
            languageType = locale.getLanguage();
        }

        Bitmap bmp = null;
        if (languageType.contains("zh")) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top);
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top_en);
        }
        Bitmap resultBmp;
        // Resizing against the medium text size from the FontSize styleable keeps the icon in step
        // with the configured font size.
        resultBmp = BitmapSaver.resizeBitmap(bmp, (float) FontSizeUtils.getTextSize(getContext(),
                com.nd.sdp.android.common.res.R.styleable.FontSize,
                com.nd.sdp.android.common.res.R.styleable.FontSize_font_medium));
        BitmapDrawable drawable1 = new BitmapDrawable(getResources(), resultBmp);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        partitionIcon.setImageDrawable(drawable1);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // For Arabic the start margin is used so the gap falls on the leading side in
        // right-to-left layout; otherwise a plain left margin is set.
        if (LanguageUtils.isArabic()) {
            params.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding));
        } else {
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding);
        }
        partitionIcon.setLayoutParams(params);
        partitionIcon.setVisibility(GONE);

        // Added first, so the group view later inserted at index 0 ends up before the icon.
        addView(partitionIcon);

    }

    @Override
    public void bindInfo(MicroblogInfoExt microblog, ViewConfig viewConfig, View insertView) {
        IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        LogUtils.d("UserConfigContainerView", "microblog: " + microblog.getmDisplayName());
        // The group view is created once per container; later binds pass the same instance back to
        // bindGroupView with the new post's uid and name.
        if (groupView == null) {
            groupView = manager.getGroupView(getContext(), viewConfig.componentKey, microblog.getUid()
                    , extraParams, 0, insertView, microblog.getmDisplayName());
            // Zero width with weight 1 lets the group view take all width the icon does not need.
            addView(groupView.getView(), 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }else{
            manager.bindGroupView(groupView, viewConfig.componentKey, microblog.getUid()
                    , extraParams, 0, insertView, microblog.getmDisplayName());
        }

        updatePartitionVisibility(microblog, viewConfig);
    }

    @Override
    public void bindInterAction(MicroblogInterActionExt microblog, ViewConfig mViewConfig, View insertView) {

    }

    @Override
    public View getView() {
        return this;
    }

    private  void updatePartitionVisibility(MicroblogInfoExt microblog, ViewConfig viewConfig) {
        if (microblog.isUsePartition() && !viewConfig.isMicroblogDetail) {
            partitionIcon.setVisibility(VISIBLE);
        } else {
            partitionIcon.setVisibility(GONE);
        }
    }
}
