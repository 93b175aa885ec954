/*
 * Shows a sample screen with two buttons. One applies a skin packaged as an APK in external
 * storage and shows a message on success; the other opens a component page by its cmp URI through
 * AppFactory.
 */
package com.nd.hy.android.e.train.certification.library.view.sample;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

public class SampleTestActivity extends BaseActivity {

    public SampleTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_sample_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Button change = findView(R.id.btn_change_skin);
        Button collct = findView(R.id.btn_collect);
        // The path is the external storage root joined to the file name by the platform separator;
        // for example, a root of /storage/emulated/0 gives /storage/emulated/0/night_plugin.apk.
        // The path is computed once here and captured by the click listener, so every click loads
        // the same file.
        final String path = Environment.getExternalStorageDirectory() + File.separator + "night_plugin.apk";

        change.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Skin.changeSkin gets this activity and the file path, and the user sees a
                // message only when the change succeeds.
                Skin.changeSkin(SampleTestActivity.this,path, new ILoaderListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        showMessage("切换成功");
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }
        });
        collct.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            	// The page is opened through AppFactory's router with this activity as context, so
            	// no Intent is built here.
            	AppFactory.instance().goPage(SampleTestActivity.this,"cmp://com.nd.social.collection/collection_main_page");
            }
        });
    }
}
