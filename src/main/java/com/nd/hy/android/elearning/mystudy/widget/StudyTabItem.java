/*
 * Holds one tab's view, which is inflated on the first getTabView call and reused afterwards, and
 * sets its title text and selected state.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 *         Tab
 */
public class StudyTabItem {


    private Context context;

    TextView mTvTitle;
    View view;
    public View getTabView(){

            if (view == null) {
                // Inflated with no parent, so the caller attaches it; the title view is looked up
                // only here.
                view = LayoutInflater.from(context).inflate(R.layout.ele_mystudy_tab_item, null);
                mTvTitle = (TextView) view.findViewById(R.id.textView);
            }

            return view;

    }

    public StudyTabItem(Context context){
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Requires getTabView to have run first, since mTvTitle is null until then.
     */
    public void setTabTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setTextSelect(boolean isSelect) {

        // Skipped when the view has not been inflated yet.
        if(mTvTitle != null){

            boolean select = false;
            if (isSelect) {
                select = true;
            } else {
                select = false;
            }
            mTvTitle.setSelected(select);

        }

    }


}
