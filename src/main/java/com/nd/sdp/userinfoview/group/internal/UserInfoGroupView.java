/*
 * Shows a user's info particles as a custom ViewGroup: an optional insert view, an avatar on the
 * left and info blocks in up to three lines to its right. ready() shows the new particles, hides
 * unused ones and adds parentless views as children, then setUserInfoList groups them into the
 * line map through ViewPresenter. onMeasure has ViewPresenter compute the total height and fill
 * the point map with each view's top-left corner, and onLayout hands those points to a
 * left-to-right or right-to-left layout presenter. Attaching and detaching register and unregister
 * the view with the injected GroupViewManager.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ent.EntUiUtil;
import com.nd.ent.ILog;
import com.nd.ent.ViewIdGenerator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 用户信息展示控件-群
 * <p/>
 * 展示规则：
 * 1、最多显示3行；
 * 2、允许插入额外的View；
 * 3、头像位于左侧，信息方块从头像右侧开始排列。
 */
@SuppressLint("ViewConstructor")
public final class UserInfoGroupView extends ViewGroup implements IUserInfoGroupView {

    private static final String TAG = "UserInfoGroupView";

    /**
     * Shared registry this view joins in onAttachedToWindow and leaves in onDetachedFromWindow.
     */
    @Inject
    GroupViewManager mGroupViewManager;
    @Inject
    ILog mILog;
    /**
     * Width chosen by the last onMeasure, either mSettedWidth or the parent's spec size, and
     * reused by onLayout.
     */
    private int mLayoutWidth;
    private View mInsertView;
    private final Map<Integer, List<IParticle>> mUserViewMap;
    /**
     * Top-left corner of each placed view keyed by view id; onMeasure refills it and onLayout
     * reads it.
     */
    private final Map<Integer, Point> mPointMap;
    /**
     * Result of the last onMeasure, which Android runs before onLayout consumes it.
     */
    private HeightInfo mHeightInfo;
    private LayoutPresenter layoutPresenter;
    private GroupViewManager.MyRequest mMyRequest;
    private GroupRequest mGroupRequest;
    //从构造或者setWidth赋值
    private int mSettedWidth;
    /**
     * Shared by every instance and overwritten by each constructor; ViewPresenter reads them
     * directly when computing positions.
     */
    static int sMarginLeft;
    static int sMarginTop;

    /**
     * 构造
     *
     * @param context        上下文
     * @param insertView     插入View，可为空
     * @param groupViewWidth 表示整体View的宽度，如果为0则使用父容器给出的宽度
     */
    public UserInfoGroupView(Context context, View insertView, int groupViewWidth) {
        super(context);
        int generateViewId = ViewIdGenerator.generateViewId();
        setId(generateViewId);
        // Injection must come before the mILog call below and before any attach, which uses
        // mGroupViewManager.
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
        // The margins are static, so the latest constructed view sets them for all instances.
        sMarginLeft = EntUiUtil.dip2px(getContext(), R.dimen.user_info_view_group_margin_left);
        sMarginTop = EntUiUtil.dip2px(getContext(), R.dimen.user_info_view_group_margin_top);
        //ViewGroup默认onDraw不会调用，必须调用如下方法！！！
        mSettedWidth = groupViewWidth;
        setWillNotDraw(false);
        setInsertView(insertView);
        mILog.d(TAG, "constructor viewId=" + getId());
        //初始化存放容器
        mUserViewMap = new HashMap<>();
        mPointMap = new HashMap<>();
        // Boolean.FALSE unboxes to false, so this block never runs; only the reference to Hack
        // stays in the code.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 不支持设置Padding
     */
    @Override
    public void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
    }

    @Override
    public void setWidth(int groupViewWidth) {
        // Relayout only on a real change; a width of 0 makes onMeasure fall back to the parent's
        // width.
        if (mSettedWidth != groupViewWidth) {
            mSettedWidth = groupViewWidth;
            requestLayout();
        }
    }

    public void setMyRequest(GroupViewManager.MyRequest myRequest) {
        this.mMyRequest = myRequest;
    }

    public GroupViewManager.MyRequest getMyRequest() {
        return this.mMyRequest;
    }

    public void setGroupRequest(GroupRequest groupRequest) {
        this.mGroupRequest = groupRequest;
    }

    public GroupRequest getGroupRequest() {
        return mGroupRequest;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured UNSPECIFIED so each reports its natural size, which ViewPresenter
        // then wraps and caps; the height spec only feeds the children, and the view's own height
        // comes from content.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.UNSPECIFIED));
        if (mSettedWidth == 0) {
            mLayoutWidth = sizeWidth;
        } else {
            mLayoutWidth = mSettedWidth;
        }
        //计算总高度
        mHeightInfo = ViewPresenter.calculateHeight(mLayoutWidth, mPointMap, mUserViewMap, mInsertView);
        int layoutHeight = mHeightInfo.getHeight();
        setMeasuredDimension(mLayoutWidth, layoutHeight);

    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The presenter is picked on the first layout and kept, so later layout-direction changes
        // do not switch it.
        if (layoutPresenter == null) {
            int layoutDirection = LAYOUT_DIRECTION_LTR;
            //2-values: View.LAYOUT_DIRECTION_RTL, View.LAYOUT_DIRECTION_LTR
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutDirection = getLayoutDirection();
            }
            if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                layoutPresenter = new LayoutPresenterRTL();
            } else {
                layoutPresenter = new LayoutPresenterLTR();
            }

        }
        layoutPresenter.layoutByPoint(mInsertView, mUserViewMap, mPointMap, mHeightInfo, mLayoutWidth);
    }

    /**
     * The regrouping takes effect at the next measure and layout, which requestLayout schedules.
     */
    public void setUserInfoList(List<IParticle> list) {
        mUserViewMap.clear();
        listToLine(list);
        requestLayout();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setInsertView(View view) {
        // Passing the same view does nothing; otherwise the old child goes and the new one is
        // added only if it has no parent.
        if (mInsertView != view) {
            removeView(mInsertView);
            mInsertView = view;
            safeAddView(mInsertView);
            //触发重绘
            postInvalidate();
        }
    }

    private void listToLine(List<IParticle> list) {
        mUserViewMap.clear();
        ViewPresenter.listToMonoLineMap(list, mUserViewMap);
    }


    /**
     * Skips null and views that already have a parent, since ViewGroup.addView throws for a child
     * that still has one.
     */
    private void safeAddView(View view) {
        if ((view != null) && (view.getParent() == null)) {
            addView(view);
        }
    }

    /**
     * Clearing the line map drops the particle references before unregistering from the manager.
     */
    @Override
    protected void onDetachedFromWindow() {
        //移除引用
        mUserViewMap.clear();
        mGroupViewManager.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mGroupViewManager.add(this);
    }

    /**
     * 显示并添加新的View，隐藏未使用的View
     * 注意：
     * 只添加尚无父容器的View，已在其他容器中的View不会被重新添加。
     *
     * @param request 对应的请求，用于日志输出
     * @param newList 重新排序后新的Views
     * @param unused  [未使用的旧Views]
     */
    public void ready(IViewManagerG.IRequest request, @NonNull List<IParticle> newList, @NonNull Collection<IParticle> unused) {
        // Order matters: visibility and parenting are settled first, so the following measure sees
        // the right children and sizes.
        mILog.d(TAG, "ready viewId=" + getId() + ", cmp=" + request.getInfoKey().getComponent() + ", uid=" + request.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(request.getInfoKey().getExtraParams()) + ", newList=" + Util.getViewIdString(newList) + ", unused=" + Util.getViewIdString(unused));
        final int value = View.VISIBLE;
        for (IParticle userInfoView : newList) {
            final View view = userInfoView.getView();
            userInfoView.getView().setVisibility(value);
            safeAddView(view);
        }
        final int gone = View.GONE;
        // Unused particles stay children but take no space once GONE.
        for (IParticle userInfoView : unused) {
            userInfoView.getView().setVisibility(gone);
        }
        //刷新布局
        setUserInfoList(newList);
    }
}
