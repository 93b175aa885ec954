/*
 * Shows a full-screen guide page whose root view takes all taps so they do not reach views beneath
 * it, and whose confirm text closes the guide through the activity's back handling.
 */
package com.nd.android.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.homework.R;

public class CorrectGuideFragment extends Fragment {

    public CorrectGuideFragment() {
        super();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hkc_fragment_correct_guide, container, false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Goes through onBackPressed so the activity's own back handling, such as popping this
        // fragment, decides how the guide closes.
        rootView.findViewById(R.id.tv_i_konw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }
}
