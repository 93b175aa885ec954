/*
 * A search bar with a text field, a clear button and a cancel layout, switching between a view
 * state (field not focusable, cancel layout hidden) and an edit state (field focused, cancel
 * layout shown). Lifting a finger on the field moves it into the edit state. Every text change,
 * including clearing it, is passed to SearchListener.onSearch, so listeners also receive empty
 * keywords. The cancel button runs stop, which empties the text, returns to the view state, hides
 * the keyboard and then calls onCancel. Most methods use the cancel layout's visibility as the
 * current state.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 查询框
 */
public class SearchBarWidget extends LinearLayout {

    /**
     * 视图状态：查看
     */
    public static final int LAYOUT_STATE_VIEW = 1;

    /**
     * 视图状态：编辑
     */
    public static final int LAYOUT_STATE_EDIT = 2;

    /**
     * 搜索事件回调接口
     */
    public static interface SearchListener {
        /**
         * 触发搜索时回调
         */
        public void onSearch(String keyword);

        /**
         * 取消搜索时回调
         */
        public void onCancel();
    }

    /**
     * Called only when setSearchBarState actually changes the state, not on repeated requests for
     * the current one.
     */
    public static interface SearchBarStateListener {
        public void onViewState();

        public void onEditState();
    }

    /**
     * Stays null until setOnSearchListener receives a non-null listener; the setters ignore null,
     * so a listener cannot be removed this way.
     */
    SearchListener mOnSearchListener = null;

    private SearchBarStateListener mOnStateListener = null;

    ImageButton clearinput;

    private final int DEFAULTWIDTH = 90;
    LinearLayout mSearchCancelLayout;
    private Button mSearchCancelButton;
    EditText mSearchEditText;
    InputMethodManager imm;

    /**
     * logicInit leaves the field non-editable, and the keyboard is requested as soon as the bar is
     * built.
     */
    public SearchBarWidget(Context context, AttributeSet attrs) {
    	super(context, attrs);
        viewInit(context);
        logicInit();
        imm = (InputMethodManager) mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchEditText, 0);
    }

    public SearchBarWidget(Context context) {
		super(context);
        viewInit(context);
        logicInit();
        imm = (InputMethodManager) mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchEditText, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    private void viewInit(Context context) {
        inflate(context, R.layout.chat_search_bar_layout, this);

        mSearchCancelLayout = (LinearLayout) findViewById(R.id.search_cancel_layout);
        mSearchCancelButton = (Button) findViewById(R.id.search_cancel_button);
        clearinput = (ImageButton) findViewById(R.id.btn_clear_input);
        mSearchEditText = (EditText) findViewById(R.id.search_text);
    }

    /**
     * The cancel button and the clear button share one click listener that tells them apart by
     * view id.
     */
    private void logicInit() {
        if (mSearchCancelButton != null) {
        	mSearchCancelButton.setOnClickListener(mSearchCancelClickListener);
        }
        if(clearinput != null) {
        	clearinput.setOnClickListener(mSearchCancelClickListener);
        }

        if (mSearchEditText != null) {
            mSearchEditText.setOnTouchListener(mSearchEditTextOnClickListener);
            mSearchEditText.addTextChangedListener(mSearchTextWatcher);
        }
        setTextEditable(false);
    }

    /**
     * Touch-mode focusability is enabled before requestFocus, because a view that cannot take
     * focus in touch mode refuses the request. When disabling, focus is cleared before
     * focusability is turned off.
     */
    public void setTextEditable(boolean editable) {
        if (editable) {
            mSearchEditText.setFocusableInTouchMode(true);
            mSearchEditText.setFocusable(true);
            mSearchEditText.requestFocus();
        } else {
            mSearchEditText.setFocusableInTouchMode(false);
            mSearchEditText.clearFocus();
            mSearchEditText.setFocusable(false);
        }
    }

    public void setSearchBarState(int state) {
        // The cancel layout is still 0 wide before its first layout pass, so it is measured with
        // unspecified specs.
        if (mSearchCancelLayout.getWidth() == 0) {
            mSearchCancelLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cancelWidth = mSearchCancelLayout.getMeasuredWidth();
        }
        // Each branch acts only if the cancel layout is not already in the target visibility, so a
        // repeated request neither resets the field nor notifies the listener twice.
        switch (state) {
            case LAYOUT_STATE_VIEW:
                if (mSearchCancelLayout.getVisibility() != View.GONE) {
                    // Clearing the text fires the watcher, so onSearch("") reaches the listener
                    // before onViewState.
                    mSearchEditText.setText("");
                    setTextEditable(false);
                    mSearchCancelLayout.setVisibility(View.GONE);

                    if (mOnStateListener != null) {
                        mOnStateListener.onViewState();
                    }

                }
                break;
            case LAYOUT_STATE_EDIT:
                if (mSearchCancelLayout.getVisibility() != View.VISIBLE) {
                    setTextEditable(true);
                    mSearchCancelLayout.setVisibility(View.VISIBLE);

                    if (mOnStateListener != null) {
                        mOnStateListener.onEditState();
                    }
                }
            default:
                break;
        }
    }

    public void hideInputStatus() {
    	// The window token is null while the field is not attached, and the hide request needs it.
    	if(imm != null && mSearchEditText.getWindowToken() != null) {
    		imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showInputStatus() {
    	//处理输入法状态
    	if(imm != null) {
    		imm.showSoftInput(mSearchEditText, 0);
        }
    }

    /**
     * Entering slides from offset to 0 and leaving slides from 0 to offset, over 300 ms, and
     * fillAfter keeps the end position.
     */
    private TranslateAnimation getButtonTranslateAnimation(boolean enter, int offset) {
        TranslateAnimation animation = null;
        if (enter) {
            animation = new TranslateAnimation(offset, 0, 0, 0);
        } else {
            animation = new TranslateAnimation(0, offset, 0, 0);
        }

        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Mirrors the button animation with a negative offset: with offset 90, entering moves from 0
     * to -90 and leaving moves from -90 back to 0.
     */
    private TranslateAnimation getImageTranslateAnimation(boolean enter, int offset) {
        TranslateAnimation animation = null;
        if (enter) {
            animation = new TranslateAnimation(0, -offset, 0, 0);
        } else {
            animation = new TranslateAnimation(-offset, 0, 0, 0);
        }

        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    public void setOnSearchListener(SearchListener listener) {
        if (listener != null) {
            mOnSearchListener = listener;
        }
    }

    public void setOnStateListener(SearchBarStateListener listener) {
        if (listener != null) {
            mOnStateListener = listener;
        }
    }

    /**
     * Hides the cancel layout directly, without notifying the state listener or changing focus,
     * although clearing the text still fires onSearch("").
     */
    public void clearEditText() {
        if (mSearchEditText != null) {
            mSearchEditText.setText("");
        }
        if (mSearchCancelLayout.getVisibility() != View.GONE) {
            mSearchCancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The text is cleared first, so the watcher reports "" before onCancel is called.
     */
    public void stop() {
    	mSearchEditText.setText("");
        if (mSearchCancelLayout != null && mSearchCancelLayout.getVisibility() == View.VISIBLE) {
            setSearchBarState(LAYOUT_STATE_VIEW);
        } 
        if(imm != null && mSearchEditText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Nothing is notified if setOnSearchListener was never called with a non-null
        // listener.
        if (mOnSearchListener != null) {
            mOnSearchListener.onCancel();
        }
    }

    private View.OnClickListener mSearchCancelClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clear button does nothing without a search listener. With one, the watcher
            // reports "" when the text is cleared and the explicit call reports it again.
            if (v.getId() == R.id.btn_clear_input) {
                if (mOnSearchListener != null) {
                    setTextEditable(true);
                    mSearchEditText.setText("");
                    mOnSearchListener.onSearch(mSearchEditText.getText().toString());
                }
            } else if (v.getId() == R.id.search_cancel_button) {//取消
                stop();
            }
        }

    };

    private View.OnTouchListener mSearchEditTextOnClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // On finger lift the bar enters the edit state if it is not there already,
                    // then the field is made focusable and focused.
                    if (mSearchCancelLayout.getVisibility() != View.VISIBLE) {
                        setSearchBarState(LAYOUT_STATE_EDIT);
                    }
                    
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();

                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Do not handle it.
                    break;
                default:
                    break;
            }

            return false;
        }
    };

    private TextWatcher mSearchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including programmatic setText calls made elsewhere in this
            // class.
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(s.toString());
            }
        }

    };

    void onFocusChange(View v, boolean hasFocus) {
        Handler fixFocusHandler = new Handler();
        fixFocusHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 500);
    }

    /**
     * 设置搜索框文本
     */
    public void setSearchText(String searchText) {
    	// Null or empty text is ignored. Otherwise the cancel layout is shown directly, without
    	// the state listener, and setText fires onSearch with the new text.
    	if(!TextUtils.isEmpty(searchText)) {
	    	mSearchCancelLayout.setVisibility(View.VISIBLE);
	    	mSearchEditText.setText(searchText);
	    	//将光标置于内容末尾
	    	mSearchEditText.setSelection(mSearchEditText.getEditableText().length());
	    	setTextEditable(true);
    	}
    }
    
    public String getSearchText() {
    	// Returns an empty string when the layout provides no text field.
    	if(mSearchEditText == null)
    		return "";
    	else{
    		return mSearchEditText.getText().toString();
    	}
    }
    
    public boolean isCancelLayoutVisible() {
    	return mSearchCancelLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 模拟取消按钮点击
     */
    public void performClickCancel() {
    	// Goes through the shared click listener, so it has the same effect as tapping cancel,
    	// which is to run stop.
    	if(mSearchCancelButton != null) {
    		mSearchCancelButton.performClick();
    	}
    }

    public void setHint(String hintText){
		mSearchEditText.setHint(hintText);
	}

}
