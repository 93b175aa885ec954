/*
 * A form row that shows a title, a secondary title and a content text. init inflates the layout
 * and looks up the three text views. initTitle fills both titles, and setContent and getContent
 * write and read the content text.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

public class ApplyLimitItem extends LinearLayout {

    private TextView mLimitContent;
    private TextView mTxtCountTip;
    private TextView mTxtApplyLimitSec;


    public ApplyLimitItem(Context context) {
        super(context);

        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The constructor used for XML inflation runs the same init, so both paths find the same three
     * views.
     */
    public ApplyLimitItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.act_apply_limit_item, this, true);

        mLimitContent = (TextView) findViewById(R.id.tv_limit_content);
        mTxtCountTip = (TextView)findViewById(R.id.txt_title);
        mTxtApplyLimitSec = (TextView)findViewById(R.id.txt_title_sec);

    }

    public void initTitle(String strTitle,String content){
        mTxtCountTip.setText(strTitle);
        mTxtApplyLimitSec.setText(content);
    }
    public void setContent(String strContent){
        mLimitContent.setText(strContent);
    }
    /**
     * Returns whatever the content view currently shows, including text set through setContent, as
     * a String.
     */
    public String getContent(){
        return mLimitContent.getText().toString();
    }
}
