/*
 * A test screen whose buttons apply a skin package file from external storage or restore the
 * default skin through the Skin library. Each call reports its loader start, success or failure as
 * a short toast.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;

import java.io.File;

public class TestFragment extends BaseFragment implements View.OnClickListener {
    private Button btnMyStudy;
    private Button btn;
    private Button btnRestore;
    private Button btnSearch;
    private Button btnLeared;
    private Button btnLearning;
    private Button btnExam;
    /**
     * Built once when the class loads, from the external storage root plus a fixed file name.
     */
    private static String sSkinApkPath = Environment.getExternalStorageDirectory().toString() + File.separator + "monkey-spring-festival_201701131719.skin";


    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_test_activity;
    }


    /**
     * Returns the fragment with an empty arguments Bundle already set, since setArguments must be
     * called before the fragment is attached.
     */
    public static TestFragment newInstance() {
        Bundle args = new Bundle();
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        btn = (Button) getViewWithoutButterKnife(R.id.btn_skin);
        // Logs the resolved path so the file's location on the device can be checked.
        Ln.d("sSkinApkPath:::" + sSkinApkPath);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each callback calls getActivity() when it fires, not at the time of the click.
                Skin.changeSkin(getActivity(), sSkinApkPath, new ILoaderListener() {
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

        btnRestore = (Button) getViewWithoutButterKnife(R.id.btn_restore);
        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore reports through the same three callbacks as changeSkin.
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

        btnMyStudy = (Button) getViewWithoutButterKnife(R.id.btn_mystudy);
        btnLearning = (Button) getViewWithoutButterKnife(R.id.btn_learning);
        btnLeared = (Button) getViewWithoutButterKnife(R.id.btn_learned);

        btnSearch = (Button) getViewWithoutButterKnife(R.id.btn_search);
        btnExam = (Button) getViewWithoutButterKnife(R.id.btn_exam);

        // Only btnMyStudy is routed to this fragment's onClick.
        btnMyStudy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }


}
