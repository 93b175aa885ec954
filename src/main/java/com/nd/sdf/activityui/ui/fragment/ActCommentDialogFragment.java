/*
 * A dialog with a text field for an activity comment, a live character counter and a send button.
 * The counter is recomputed on each text change and coloured orange up to 140 characters and red
 * beyond. On send, the trimmed text is checked against the limit and for emptiness before the
 * registered OnMyDialogClickListener receives it. Draft text comes from the PARAM_CONTENT argument
 * and survives recreation through SAVE_PARAM_CONTENT, which replaces the argument when non-empty.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能：活动评论Fragment，点击评论按钮弹出
 */
public class ActCommentDialogFragment extends DialogFragment  implements View.OnClickListener{
    /**
     * Maximum comment length in characters, used both for the counter colour and to block sending.
     */
    private static final int countTotal = 140;
    private View mView;
    private EditText mTvContent;
    private TextView mTvSend;
    private TextView mTvShow;
    private OnMyDialogClickListener mListener;
    public static final String PARAM_CONTENT = "ActCommentDialogFragment.param.content";
    public static final String SAVE_PARAM_CONTENT = "ActCommentDialogFragment.content";
    
    public ActCommentDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog sets its content, which the
        // DialogFragment does after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.act_comment_dialog_send, container, false);
        initView();
        initEvent();
        Bundle b = getArguments();
        if(b != null){
            mTvContent.setText(b.getString(PARAM_CONTENT,""));
        }
        // Saved text is applied after the argument, so a non-empty draft from a previous instance
        // replaces the initial content.
        if(savedInstanceState != null){
            String content = savedInstanceState.getString(SAVE_PARAM_CONTENT,"");
            if(!TextUtils.isEmpty(content)){
                mTvContent.setText(content);
            }
        }
        return mView;
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    
    @Override
	public void onResume() {
		super.onResume();
		// Makes send clickable again after a send attempt made while online disabled it.
		if(this.mTvSend != null){
			this.mTvSend.setClickable(true);
		}
	}

	private void initView(){
        mTvSend = (TextView)mView.findViewById(R.id.tv_act_comment_dialog_send);
        mTvContent = (EditText) mView.findViewById(R.id.tv_act_comment_dialog_send_content);
        mTvShow = (TextView) mView.findViewById(R.id.tv_act_comment_dialog_show_counts);
        SpannableString ss = new SpannableString(String.format(getActivity().getString(R.string.act_str_comment_count_show),0));
        // The span colours only the first character, matching the single digit of the initial
        // count 0.
        ss.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.holo_orange_light)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvShow.setText(ss);
        mTvContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number of digits in the count sets the span length. For example, 141
                // characters gives "141", so the first three characters are coloured red, since
                // 141 exceeds 140.
                String length = "" + temp.length();
                SpannableString ss = new SpannableString(String.format(getActivity().getString(R.string.act_str_comment_count_show),temp.length()));
                // 数字部分按是否超出字数上限着色
                if (temp.length() <= countTotal) {

                    ss.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.holo_orange_light)),0,length.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.holo_red_dark)),0,length.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTvShow.setText(ss);
            }
        });
    }
    

    
    private void initEvent(){
        mTvSend.setOnClickListener(this);

    }

    public void setListener(OnMyDialogClickListener listener){
        this.mListener = listener;
    }
    /**
     * 功能：dialog中的点击事件回调
     */
    public interface OnMyDialogClickListener{
        void onClickSend(String content);
    }

    @Override
    public void onClick(View v) {
        if(R.id.tv_act_comment_dialog_send == v.getId()){

            String comment = mTvContent.getText().toString();
            // The limit and emptiness checks use the trimmed text, so a comment of only spaces is
            // rejected as empty.
            comment = comment.trim();
            if (comment.length() > countTotal) {
                ToastUtil.showSingleToast(getActivity().getApplicationContext(), Toast.LENGTH_SHORT, R.string.act_str_send_comment_is_over);
                return;
            }

            if (TextUtils.isEmpty(comment)) {
                ToastUtil.showSingleToast(getActivity().getApplicationContext(), Toast.LENGTH_SHORT, R.string.act_str_send_comment_is_empty);
                return;
            }

            // Send is disabled only when the network is available, so an offline attempt leaves
            // the button usable for a retry.
            if(EntNetworkUtil.isNetworkAvaiable(getContext())){
            	this.mTvSend.setClickable(false);
            }
            if(this.mListener != null){
            	// The listener receives the untrimmed text from the field, not the trimmed copy
            	// checked above.
            	this.mListener.onClickSend(mTvContent.getText().toString());
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-empty text is saved, so an empty field leaves the key out and the argument
        // content is used on restore.
        if(this.mTvContent != null && !TextUtils.isEmpty(this.mTvContent.getText())){
            outState.putString(SAVE_PARAM_CONTENT, this.mTvContent.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the listener so the host is no longer referenced once the fragment is destroyed.
		mListener = null;
	}
}
