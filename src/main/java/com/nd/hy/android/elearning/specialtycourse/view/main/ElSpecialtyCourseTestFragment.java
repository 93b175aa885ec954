/*
 * A developer test screen for this module. Two buttons open the specialty list and detail pages
 * through AppFactory component URLs. Two more apply a skin from an APK on external storage or
 * restore the default skin, and a text field plus button open any page URL typed in. afterCreate
 * must call initView before initEvents and before wiring mBt, because every listener is attached
 * to a view field that initView looks up. The static init runs the module's init helper at most
 * once per process.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.ElSpecialtyCourseInitHelper;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.io.File;
import java.util.Date;

public class ElSpecialtyCourseTestFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ElSpecialtyCourseComponent";
    private static ComponentBase sComponent;
    private static boolean sHasInit;

    /**
     * Computed once when the class loads: the external storage root joined with the separator and
     * "app-debug.apk".
     */
    private static String sSkinApkPath = Environment.getExternalStorageDirectory().toString() + File.separator + "app-debug.apk";
    private Button mBtnSpecialtyList;
    private Button mBtnSpecialtyDetail;

    public static ElSpecialtyCourseTestFragment newInstance() {
        return new ElSpecialtyCourseTestFragment();
    }

    /**
     * Being static and synchronized stops two callers from both running onInit. sHasInit is set
     * only after both helper calls return, so if either throws, the next call tries again.
     */
    public synchronized static void init() {
        if (!sHasInit) {
            Ln.d(TAG, "SpecialtyCourse module version:[6.3.0-hotfix3]");
            // The elapsed milliseconds logged below are the end time minus this start time. For
            // example, a start of 1200 and an end of 1500 logs 300.
            Long stime = new Date().getTime();
            ElSpecialtyCourseInitHelper.onInit(sComponent);
            ElSpecialtyCourseInitHelper.afterInit(sComponent);
            Ln.d(TAG, "onInit=ElSpecialtyCourseComponent,,,," + String.valueOf(new Date().getTime() - stime));
            sHasInit = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_test_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initEvents();
        final Button btnSkin = (Button) findViewCall(R.id.btn_skin);
        final Button btnRestore = (Button) findViewCall(R.id.btn_restore);

        Ln.d("sSkinApkPath1111111:" + sSkinApkPath);
        btnSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener callbacks only toast progress; the skin library does the loading.
                Skin.changeSkin(getActivity(),  sSkinApkPath, new ILoaderListener() {
                    @Override
                    public void onStart() {
                        Toast.makeText(getActivity(), "changeSkin onStart", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(getActivity(), "changeSkin onSuccess", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(getActivity(), "changeSkin onFailed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the default skin with the same toast-only progress reporting as
                // changeSkin.
                Skin.restore(getActivity(), new ILoaderListener() {
                    @Override
                    public void onStart() {
                        Toast.makeText(getActivity(), "restore onStart", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(getActivity(), "restore onSuccess", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(getActivity(), "restore onFailed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored; any other text is passed unchanged to goPage as a page
                // URL.
                if (StringUtil.isNotBlank(mEt.getText().toString())) {
                    AppFactory.instance().goPage(getContext(), mEt.getText().toString());
                }
            }
        });
    }

    private void initEvents() {
        mBtnSpecialtyList.setOnClickListener(this);
        mBtnSpecialtyDetail.setOnClickListener(this);
    }

    private void initView() {
        mBtnSpecialtyList = (Button) findViewCall(R.id.btn_specialty_list);
        mBtnSpecialtyDetail = (Button) findViewCall(R.id.btn_specialty_detail);
        mEt = (EditText) findViewCall(R.id.et);
        mBt = (Button) findViewCall(R.id.bt);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the list and detail buttons register this listener in initEvents, so one of the two
        // branches always sets cmp.
        String cmp = "";
        if (viewId == R.id.btn_specialty_detail) {
            // Opens the detail page with a fixed specialtyId and a startYear of 2016 given as
            // query parameters.
            cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=78dfcea9-da40-422d-96e5-00d9d81ea7ba&startYear=2016";
        } else if (viewId == R.id.btn_specialty_list) {
            cmp = "cmp://com.nd.sdp.component.ele-specialty-course/main";
        }
        AppFactory.instance().goPage(getActivity(), cmp);
    }

    /**
     * These are assigned in initView and used only by the go-page listener set in afterCreate.
     */
    EditText mEt;
    Button mBt;

}
