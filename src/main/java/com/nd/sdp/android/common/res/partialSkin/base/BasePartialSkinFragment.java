/*
 * Fragment base that adds a findViewById over its own view and, once the activity is created, sets
 * the height of a toolbar divider from the same dimension the skinned activity uses. The height
 * comes from the skin when the registered switch allows it, and from the app's dimension
 * otherwise.
 */
package com.nd.sdp.android.common.res.partialSkin.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.common.res.R;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;

/**
 * Fragment with skin
 */
public class BasePartialSkinFragment extends CommonBaseFragment {

    /**
     * Returns null when the fragment has no view yet or any more.
     */
    protected View findViewById(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            View divider = findViewById(R.id.toolbar_divider);
            if (divider != null) {
                ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
                // The hosting activity serves as the fallback context when the skin gives no
                // value.
                int height = PartialSkinUtils.getDimensionPixelSize(getActivity(), R.dimen.common_toolbar_divider_height);
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }
                layoutParams.height = height;
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
