/*
 * A text editor with a character counter. An instance inflated from XML takes its minimum line
 * count from the ActLimitEdit styleable, defaulting to 3. The public init(int, String) creates an
 * EditViewTextWatch that links the edit box to the counter, applies the maximum size and tip
 * format, sets the hint and shows the starting count. setChangeListener forwards to that watcher,
 * so it can be used only after init(int, String). getContent reads the current text.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.EditViewTextWatch;
import com.nd.sdp.imapp.fix.Hack;

public class LimitEditView extends RelativeLayout {

    private EditText mEdtContent;
    private TextView mTxtCountTip;
    private EditViewTextWatch mTextWatcher;
    public LimitEditView(Context context) {
        super(context);

        init(context,null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LimitEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.act_limit_editor_view,this,true);

        mEdtContent = (EditText)findViewById(R.id.edt_content);
        mTxtCountTip = (TextView)findViewById(R.id.txt_text_count);

        // Only XML inflation supplies attrs, so a view built in code keeps the layout's own
        // minimum lines.
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.ActLimitEdit);
            int defaultLines = 3;
            // When the attribute is absent, getInt returns 3, so the box starts at least three
            // lines tall.
            int minLines = ta.getInt(R.styleable.ActLimitEdit_minLines, defaultLines);
            mEdtContent.setMinLines(minLines);
        }
    }

    public void init(int nMaxSize,String strHint)
    {
        // The watcher exists only after this call, so setChangeListener called earlier
        // dereferences null.
        mTextWatcher = new EditViewTextWatch(mEdtContent,mTxtCountTip);

        String strFormt = getResources().getString(R.string.act_edit_count_number_format);
        mTextWatcher.setMaxSize(nMaxSize);
        mTextWatcher.setTipFormat(strFormt);

        mEdtContent.setHint(strHint);
        mEdtContent.addTextChangedListener(mTextWatcher);

        // The counter is seeded with zero and the maximum in the count format; for a maximum of
        // 200 the format receives (0, 200). After that the watcher updates the counter as the text
        // changes.
        mTxtCountTip.setText(String.format(strFormt,0,nMaxSize));
    }
    public void setChangeListener(EditViewTextWatch.ChangeListener changeListener){
        mTextWatcher.setChangeListener(changeListener);
    }
    public String getContent(){
        return mEdtContent.getText().toString();
    }
}
