/*
 * Shows a full-width, half-screen-high popup holding a sort selector, a status-type picker and a
 * grid whose content the caller sets up. The constructor runs initAttr, initView and initListener
 * in that order: the content view must be inflated before its children are looked up, and the
 * initial radio check must come before the change listener is attached. A chosen sort order or
 * status type is reported through its listener, and then the popup dismisses itself.
 * updateStatusTypeSilence changes the status type without calling the listener.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ETrainCertificationSearchConditionPopupWindow extends PopupWindow {

    private View contentView;
    private LinearLayout mCondPopupLl;
    private Context mContext;
    private GridView mGvCondition;
    private RadioGroup mRgSortHead;
    private OnGridViewAfterCreate onGridViewAfterCreate;
    private OnOrderChangeListener onOrderChangeListener;
    private OnStatusTypeChangeListener onStatusTypeChangeListener;


    private int orderBy;
    private TextView mTvStatusType;
    private StatusTypeDialog mStatusTypeDialog;
    /**
     * Index into the ele_etc_status_type string array. The constructor overwrites the 1 with its
     * argument, and a value outside the array's bounds makes the text lookup throw.
     */
    private int currentStatusType = 1;

    public ETrainCertificationSearchConditionPopupWindow(final Context context,int order,int statusType, OnGridViewAfterCreate onGridViewAfterCreate ) {
        super(context);
        this.mContext = context;
        this.orderBy = order;
        this.currentStatusType = statusType;
        this.onGridViewAfterCreate = onGridViewAfterCreate;
        initAttr();
        initView();
        initListener();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initAttr() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // On some platform versions PopupWindow needs a background drawable before an outside
        // touch will dismiss it; a transparent one adds no visible background of its own.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Shifting right by one halves the window height; for example, 1920 gives 960.
        setHeight(DimensUtils.getWindowHeight(mContext) >> 1);
        contentView =  LayoutInflater.from(mContext).inflate(R.layout.ele_etc_search_condition_popupwindow,null);
        setContentView(contentView);
    }

    private void initView() {
        mCondPopupLl = (LinearLayout) contentView
                .findViewById(R.id.ele_condition_popup_window_ll);
        mGvCondition = (GridView) contentView
                .findViewById(R.id.ele_etc_gv_condition);
        mRgSortHead = (RadioGroup) contentView
                .findViewById(R.id.ele_etc_rg_common_sort_head);
        mTvStatusType = (TextView) contentView.findViewById(R.id.tv_status_type);


        // An order of 1 checks ele_etc_rb_sort_new, 2 checks ele_etc_rb_sort_hot and 0 checks
        // ele_etc_rb_sort_synthetical; any other value leaves no button checked. This check runs
        // before initListener adds the change listener, so it neither reports an order nor
        // dismisses the popup.
        if (orderBy == 1) {
            mRgSortHead.check(R.id.ele_etc_rb_sort_new);
        } else if (orderBy==2) {
            mRgSortHead.check(R.id.ele_etc_rb_sort_hot);
        } else if (orderBy==0){
            mRgSortHead.check(R.id.ele_etc_rb_sort_synthetical);
        }

        mTvStatusType.setText(mContext.getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);

        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view, int index) {
                // The dialog's index points into the same string array. The text and the dialog
                // are updated before the listener runs, and then the popup closes.
                updateStatusTypeSilence(index);
                if (onStatusTypeChangeListener != null) {
                    onStatusTypeChangeListener.OnStatusTypeChangeListener(index);
                }
                dismiss();
            }
        });

    }

    public void updateStatusTypeSilence(int index){
        currentStatusType = index;
        mTvStatusType.setText(mContext.getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);
        if(mStatusTypeDialog != null){
            mStatusTypeDialog.setCurrentStatusType(index);
            // The dialog is dismissed only while it is visible, so outside callers can use this
            // method while the dialog is closed.
            if(mStatusTypeDialog.isVisible()){
                mStatusTypeDialog.dismiss();
            }
        }
    }

    private void initListener() {
        mCondPopupLl.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvStatusType.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The cast requires the popup's context to be a FragmentActivity, because the
                // dialog is shown through its support fragment manager.
                mStatusTypeDialog.show(((FragmentActivity)mContext).getSupportFragmentManager(),"StatusTypeDialog");
            }
        });
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches none of the three buttons keeps the previous orderBy, which
                // is still reported before the popup closes.
                if (checkedId == R.id.ele_etc_rb_sort_new) {
                    orderBy = 1;
                } else if (checkedId == R.id.ele_etc_rb_sort_hot) {
                    orderBy = 2;
                } else if (checkedId == R.id.ele_etc_rb_sort_synthetical) {
                    orderBy = 0;
                }
                if(onOrderChangeListener!=null){
                    onOrderChangeListener.OnOrderChangeListener(orderBy);
                }
                dismiss();
            }
        });
        // This callback is read only here, during construction, so it must be passed to the
        // constructor. The order and status listeners are read only when an event fires, so they
        // can be set afterwards.
        if(onGridViewAfterCreate!=null){
            onGridViewAfterCreate.OnGridViewAfterCreate(mGvCondition);
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
        this.onOrderChangeListener = onOrderChangeListener;
    }

    public void setOnStatusTypeChangeListener(OnStatusTypeChangeListener onStatusTypeChangeListener) {
        this.onStatusTypeChangeListener = onStatusTypeChangeListener;
    }

    /**
     * @Description: 网格适配器创建回调接口
     */
    public interface OnGridViewAfterCreate{
        public void OnGridViewAfterCreate(GridView gradView);
    }

    /**
     * @Description: 排序监听器
     */
    public interface OnOrderChangeListener{
        public void OnOrderChangeListener(int orderId);
    }

    public interface OnStatusTypeChangeListener{
        public void OnStatusTypeChangeListener(int statusId);

    }


}
