/*
 * A test screen that turns a typed URL and title into a cmp webview address and opens it through
 * AppFactory. initView binds the URL field, the title field and the button. afterCreate then
 * attaches the click handler, which reads both fields, URL-encodes them and passes the assembled
 * address to goPage.
 */
package com.nd.sdp.android.module.mutual.view.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.react.image.zoom.StringUtil;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ElWebTestFragment extends BaseStudyFragment {
    EditText mEt;
    EditText mEt1;
    Button mBt;

    public static ElWebTestFragment newInstance() {
        Bundle args = new Bundle();
        ElWebTestFragment fragment = new ElWebTestFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.el_mf_test_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // mBt must already have been assigned by initView at this point, or this call fails with a
        // NullPointerException.
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the URL field fails StringUtil.isNotBlank. The title may be
                // empty, which yields an empty title parameter.
                if (StringUtil.isNotBlank(mEt.getText().toString())) {
                    String url = mEt.getText().toString();
                    String enStr = "";
                    String enStr1 = "";
                    try {
                         // Encoding stops characters such as '&' and '=' in the URL from splitting
                         // the outer query, so "a b&c" becomes "a+b%26c". If encoding throws, the
                         // value stays empty.
                         enStr = URLEncoder.encode(url,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    try {
                        enStr1 = URLEncoder.encode(mEt1.getText().toString(),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String webcmp = "cmp://com.nd.hy.elearning/webview?load_url=" + enStr + "&title=" + enStr1;
                    Ln.d("webcmp:" + webcmp);
                    AppFactory.instance().goPage(ElWebTestFragment.this.getContext(), webcmp );
                }
            }
        });
    }

    @Override
    protected void initView() {
        mBt = getViewById(R.id.btweb);
        mEt = getViewById(R.id.webet);
        mEt1 = getViewById(R.id.title);
    }


}
