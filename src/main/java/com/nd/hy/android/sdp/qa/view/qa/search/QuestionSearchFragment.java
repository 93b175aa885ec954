/*
 * Runs a keyword search over questions by delegating to a child QaListFragment in search mode.
 * Typing fetches nothing. Only the keyboard's search action with a non-blank trimmed keyword calls
 * refreshData on the child. The child reports its loading state back through setRefresh and
 * isRefreshing, which drive this screen's SwipeRefreshLayout. The text watcher only toggles the
 * clear icon, and tapping that icon empties the field.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;

public class QuestionSearchFragment extends BaseFragment implements QaListFragment.OnRefreshListener, TextView.OnEditorActionListener {

    private ImageView mIvBack;
    private EditText mEtSearch;
    private ImageView mIvDelete;
    private SwipeRefreshLayout mSrlSearch;
    private FrameLayout mFlList;
    private QaListFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because initFragment and initEvent use the views it looks up.
        // The keyboard opens after a 500 ms delay.
        initView();
        initFragment();
        initEvent();
        openSoftInput();
    }

    private void openSoftInput() {
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                InputMethodManageUtil.openSoftInput(getContext(), mEtSearch);
            }
        }, 500);
    }

    private void initFragment() {
        // After recreation the existing child is found in the child manager and reused. Only a
        // newly made child is switched to search mode.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(null, 1, null, false);
            listFragment.setSearchMode();
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_list, listFragment)
                .commit();
        // Set on every pass, for a reused child as well as a new one, so the child's loading
        // callbacks reach this instance.
        listFragment.setRefreshListener(this);
    }

    private void remoteData(String content) {
        listFragment.refreshData(1, null, content);
    }


    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                mIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides this icon; no search runs.
                mEtSearch.setText("");
            }
        });
    }


    private void initView() {
        mSrlSearch = (SwipeRefreshLayout) getView().findViewById(R.id.srl_search);
        mIvBack = (ImageView) getView().findViewById(R.id.ele_qa_iv_cancel);
        mEtSearch = (EditText) getView().findViewById(R.id.ele_et_keyword);
        mIvDelete = (ImageView) getView().findViewById(R.id.iv_delete);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlSearch.setColorSchemeResources(R.color.color14);
        // The pull gesture is off; the layout only mirrors the child's loading state through
        // setRefresh.
        mSrlSearch.setEnabled(false);
        // Makes the keyboard offer a search action, which onEditorAction handles.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }


    @Override
    public void setRefresh(boolean isRefreshing) {
        mSrlSearch.setRefreshing(isRefreshing);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlSearch.isRefreshing();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String keyWord = textView.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    remoteData(keyWord);
                }
                break;
        }
        // Returns true for every action, so the editor's default handling is skipped even when the
        // keyword is blank.
        return true;
    }
}
