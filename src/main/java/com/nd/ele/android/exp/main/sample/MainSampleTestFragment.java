/*
 * Acts as a launcher screen for the sample modules. After the base setup in afterCreate, it looks
 * up five buttons in its layout and gives each a click listener that starts one activity. The
 * buttons open the period, PK, wrong-question set, exercise course and evaluation screens. No
 * extras are put on any intent, so each activity starts without arguments from here.
 */
package com.nd.ele.android.exp.main.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.eva.vp.sample.EvaSampleTestActivity;
import com.nd.ele.android.exp.excos.vp.sample.ExCosSampleTestActivity;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleTestActivity;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleTestActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;

public class MainSampleTestFragment extends PeriodBaseFragment
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.ele_exp_main_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        super.afterCreate(savedInstanceState);
        // Each listener is set right after the view lookup, so each button id must exist in
        // ele_exp_main_sample_fragment_test.
        findView(R.id.btn_period).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), PeriodSampleTestActivity.class);
                // startActivity is called on the context rather than on the fragment, so no result
                // is routed back to this fragment.
                getContext().startActivity(intent);
            }
        });

        findView(R.id.btn_pk).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), PkSampleTestActivity.class);
                getContext().startActivity(intent);
            }
        });

        findView(R.id.btn_wq).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This button opens WqSetActivity directly rather than a sample-test activity like
                // the other four.
                Intent intent = new Intent(getContext(), WqSetActivity.class);
                getContext().startActivity(intent);
            }
        });

        findView(R.id.btn_exercise_course).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), ExCosSampleTestActivity.class);
                getContext().startActivity(intent);
            }
        });

        findView(R.id.btn_evaluation).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), EvaSampleTestActivity.class);
                getContext().startActivity(intent);
            }
        });
    }
}
