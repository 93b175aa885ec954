/*
 * Resolves a jump_data string into a component URL and goes there. startActivity puts the string
 * into the extras under "jump_data", and @Restore fills the jumpData field from that key.
 * afterCreate looks up the views, sets the title, binds listeners and calls getJumpCmp. getJumpCmp
 * shows the loading state and runs getJumpCmpUrl on IO schedulers. A non-empty cmp URL closes this
 * screen and opens that page, while any other outcome shows an error text in the same view that
 * takes retry taps.
 */
package com.nd.sdp.ele.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesActivity;
import com.nd.sdp.ele.act.model.JumpResult;
import com.nd.sdp.ele.act.service.impl.ServiceManager;
import com.nd.sdp.ele.act.service.protocol.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.functions.Action1;

/**
 * @desc 中转页
 */
public class EleActTransferActivity extends AbsRxHermesActivity {

    /**
     * Filled from the intent extra "jump_data", the key startActivity writes, so the two keys must
     * stay the same.
     */
    @Restore("jump_data")
    private String jumpData;

    private static final String BUSINESS_EXCEPTION_CODE = "WAF/ACTIVITY_BUSINESS_EXCEPTION";

    private ImageView ivBack;

    private TextView tvCenter;

    private ProgressBar pbLoading;

    private TextView tvLoad;

    public EleActTransferActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivity(Context context, String jumpData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("jump_data", jumpData);
        Intent intent = new Intent(context, EleActTransferActivity.class);
        intent.putExtras(bundle);
        // Needed because goPage can pass a Context that is not an Activity, and starting an
        // activity from such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The layout is set here, before afterCreate, because findViews looks its views up in it.
        setContentView(R.layout.eleact_activity_transfer);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The views must be looked up first, because the header, the listeners and getJumpCmp's
        // showLoading all use them.
        findViews();
        initHeader();
        bindListeners();
        getJumpCmp();
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_cancel);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        tvLoad = (TextView) findViewById(R.id.tv_load);
    }

    private void initHeader() {
        tvCenter.setText(R.string.eleact_in_preparation);
    }

    private void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Skips finish when the activity is already closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        tvLoad.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Retries only while the generic failure text is shown. During loading, or when a
                // business error message is shown, a tap does nothing.
                if (tvLoad.getText().equals(getString(R.string.eleact_operation_fail))) {
                    getJumpCmp();
                }
            }
        });
    }

    private void getJumpCmp() {
        showLoading();
        ServiceManager.INSTANCE.getClientApi().getJumpCmpUrl(jumpData)
                .compose(EleActTransferActivity.this.<JumpResult>applyIoSchedulers())
                .subscribe(new Action1<JumpResult>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(JumpResult entry) {
                        if (null != entry && !TextUtils.isEmpty(entry.getCmpUrl())) {
                            // This screen closes before navigating, so it does not stay beneath
                            // the target page.
                            finish();
                            AppFactory.instance().goPage(EleActTransferActivity.this, entry.getCmpUrl());
                        } else {
                            // A null result or an empty cmp URL is treated as a generic failure,
                            // with no throwable.
                            setErrorView(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        setErrorView(throwable);
                    }
                });
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
        tvLoad.setText(R.string.eleact_loading);
    }

    private void setErrorView(Throwable throwable) {

        boolean flag = true;
        // Only an ErrorEntry carrying exactly BUSINESS_EXCEPTION_CODE shows the server message.
        // Any other error, such as an exception that is not an ErrorEntry, gets the generic text,
        // which lets a tap retry.
        if (null != throwable && throwable instanceof ErrorEntry) {
            ErrorEntry error = (ErrorEntry) throwable;
            // A null code from ErrorEntry falls through to the generic failure text.
            if (BUSINESS_EXCEPTION_CODE.equals(error.getCode())) {
                tvLoad.setText(error.getMessage());
                flag = false;
            }
        }

        if (flag) {
            tvLoad.setText(R.string.eleact_operation_fail);
        }
        // The progress bar is hidden in both branches.
        pbLoading.setVisibility(View.GONE);
    }
}
