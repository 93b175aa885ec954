/*
 * Base skinned fragment that, once its activity is created, resizes the toolbar divider in its
 * view to the skin's divider height.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public class CommonBaseFragment extends BaseFragment {

    public CommonBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any failure, such as getView returning null or the dimension missing from the skin, is
        // swallowed and leaves the divider as it was.
        try {
            View divider = getView().findViewById(R.id.toolbar_divider);
            if (divider != null) {
                ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
                int dividerHeight = getActivitySkin().getSkinContext()
                        .getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                layoutParams = layoutParams != null ? layoutParams
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                layoutParams.height = dividerHeight;

            }
        } catch (Exception e) {}
    }
}
