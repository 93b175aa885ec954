/*
 * Sample screen with two buttons that test skin switching. One loads a skin from an APK at a fixed
 * path, and the other restores the default skin. Both report progress through the same kind of
 * listener: start is logged, and success or failure is shown as a toast.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseFragment;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.util.ui.ToastUtil;

public class SampleSkinFragment extends BaseFragment {

    /**
     * Relative path with no leading slash, passed to Skin.changeSkin exactly as written.
     */
    private static final String SKIN_APK_PATH = "sdcard/skin/app-coin-certificate-debug.apk";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_sample_fragment_skin;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        TextView tvChangeSkin = findView(R.id.tv_change_skin);
        tvChangeSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only reports the outcome and changes nothing on this screen.
                Skin.changeSkin(getContext(), SKIN_APK_PATH, new ILoaderListener() {
                    @Override
                    public void onStart() {
                        Ln.d("onStart");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.toast(getContext(), "onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.toast(getContext(), "onFailed");
                    }
                });
            }
        });

        TextView tvRestoreSkin = findView(R.id.tv_restore_skin);
        tvRestoreSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same reporting pattern as the change-skin listener above.
                Skin.restore(getContext(), new ILoaderListener() {
                    @Override
                    public void onStart() {
                        Ln.d("onStart");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.toast(getContext(), "onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.toast(getContext(), "onFailed");
                    }
                });
            }
        });
    }
}
