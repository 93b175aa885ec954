/*
 * Shows a loading dialog with a fixed layout and no controls. setCancelable(false) makes it ignore
 * the back key and outside touches, so the code that shows it must also dismiss it.
 */
package com.nd.hy.android.enroll.dialogfragment;

import android.os.Bundle;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollDialogFragment;

public class EnrollLoadingDialogFragment extends BaseEnrollDialogFragment {



    public static final String TAG = EnrollLoadingDialogFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_dialog_loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.EleDateDialogTheme);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setCancelable(false);
        initView();
        initListener();
        setView();
    }

    private void initView() {

    }

    private void initListener() {

    }

    private void setView() {

    }

}
