/*
 * Base for one button in the "more" action bar. The constructor inflates the action item layout,
 * fills the icon and title from the subclass's getIconRes and getTitle, stores the root view and
 * routes its clicks straight to onAction. MoreActionBar later calls setBridge and setMicroblog,
 * and subclasses read both from the protected fields when clicked. setActionName and setIconRes
 * let a subclass change the label and icon after construction.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

/**
 * "更多"操作项
 *
 */
public abstract class AbstractMoreAction implements MoreAction {
    protected View view;
    protected ImageView iconView;
    protected TextView nameView;
    protected MoreActionBar.ActionBridge bridge;
    protected MicroblogInfoExt microblog;
    protected Context context;

    abstract String getTitle();
    abstract int getIconRes();

    abstract void onAction();

    /**
     * 默认只处理2个UI元素：icon, title
     * @param context
     */
    public AbstractMoreAction(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.weibo_layout_item_view_more_action, null);
        // These calls run before subclass field initializers, so getTitle and getIconRes see only
        // default field values at this point.
        bindViews(v);
        initView(v);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存根视图并绑定点击事件
     */
    protected void initView(View v) {
        // Unlike the footer base, a null view is rejected here rather than ignored, so with this
        // initView getView does not return null after construction.
        if (v == null) {
            throw new IllegalArgumentException();
        }

        this.view = v;
        this.view.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override public void onClick(View v) {
                onAction();
            }
        });
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        this.microblog = microblog;
    }

    @Override
    public void setBridge(MoreActionBar.ActionBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * 更新操作名称
     * @param actionName
     */
    public void setActionName(String actionName) {
        if (nameView != null) {
            nameView.setText(actionName);
        }
    }

    /**
     * 更新图标
     * @param srouceId
     */
    public void setIconRes(int srouceId) {
        // Negative ids are ignored; zero and positive ids are passed to setImageResource.
        if (srouceId >= 0) {
            iconView.setImageResource(srouceId);
        }
    }

    private void bindViews(View v) {
        iconView = (ImageView) v.findViewById(R.id.iv_more_action_icon);
        nameView = (TextView) v.findViewById(R.id.tv_more_action_name);

        iconView.setImageResource(getIconRes());
        nameView.setText(getTitle());
    }

    @Override
    public View getView() {
        return view;
    }
}
