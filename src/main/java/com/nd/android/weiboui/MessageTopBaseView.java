/*
 * Base for the message-center header, which has three tabs: mentions, comments and praise. It
 * finds each tab's count label and click area in the activity, turns clicks into TopClickListener
 * calls, and shows counts as badges. The header views must already be in the activity when
 * bindViews runs, because the lookups go through activity.findViewById. The count setters need
 * bindViews to have run first, since the labels are null until then. Subclasses decide how the
 * selected tab looks through setType.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public abstract class MessageTopBaseView implements View.OnClickListener {

    protected Activity activity;
    private TextView atCountView;
    private TextView cmtCountView;
    private TextView praiseCountView;
    private TopClickListener listener;

    MessageTopBaseView(Activity activity){
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * vsId is not used here. A subclass uses it to inflate the header layout before calling this
     * method.
     */
    public void bindViews(int vsId){
        atCountView = (TextView)activity.findViewById(R.id.tvTopAtCnt);
        cmtCountView = (TextView)activity.findViewById(R.id.tvTopCmtCnt);
        praiseCountView = (TextView)activity.findViewById(R.id.tvTopPraiseCnt);
        bindClickListeners();
    }

    public abstract void setType(int type);

    private void bindClickListeners(){
        activity.findViewById(R.id.rlTopAt).setOnClickListener(this);
        activity.findViewById(R.id.rlTopCmt).setOnClickListener(this);
        activity.findViewById(R.id.rlTopPraise).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and with no listener set a tap does nothing.
        int id = v.getId();
        if(id == R.id.rlTopAt){
            if(listener != null){
                listener.onAtClicked();
            }
        } else if(id == R.id.rlTopCmt){
            if(listener != null){
                listener.onCommentClicked();
            }
        } else if(id == R.id.rlTopPraise){
            if(listener != null){
                listener.onPraiseClicked();
            }
        }
    }

    public void setListener(TopClickListener listener) {
        this.listener = listener;
    }

    public void setAtCount(int i){
        setCount(i, atCountView);
    }

    public void setCmtCount(int i){
        setCount(i, cmtCountView);
    }

    public void setPraiseCount(int i){
        setCount(i, praiseCountView);
    }

    //设置消息中心页面头部的计数信息
    public void setCount(int i, TextView tv){
        // Counts above 99 show as "99+". Zero or negative counts hide the view, and a later
        // positive count makes it visible again.
        if(i > 0){
            tv.setVisibility(View.VISIBLE);
            // Example: 99 still shows "99", while 100 becomes "99+".
            if(i > 99){
                tv.setText("99+");
            } else {
                tv.setText("" + i);
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public interface TopClickListener{
        public void onAtClicked();
        public void onCommentClicked();
        public void onPraiseClicked();
    }
}
