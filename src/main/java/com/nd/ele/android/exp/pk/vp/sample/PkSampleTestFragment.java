/*
 * Test entry screen whose buttons open PK pages with fixed ids: the prepare, answer, challenge,
 * records and match pages. afterCreate attaches one click listener per button, and each listener
 * launches its page through an activity launcher or PkGoPageHelper.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>PK测试入口整合</p>
 */
public class PkSampleTestFragment extends PkBaseFragment {
    public static final String TAG = "SampleTestFragment";
    /**
     * This PK id is shared by the prepare, answer and challenge buttons.
     */
    public static final String PK_ID = "218a107f-5ff4-464f-a40a-90b7c8549e5e";

    public PkSampleTestFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int mProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        ((View)findView(R.id.btn_go_pk_prepare)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the prepare page for PK_ID, the same page the sample list opens for a
                // tapped row.
                PkPrepareActivity.launch(getActivity(), PK_ID);
            }
        });
        ((View)findView(R.id.btn_go_pk_answer)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                PkGoPageHelper.goPagePkAnswer(getContext(), PK_ID,null, true);
            }
        });
        ((View)findView(R.id.btn_go_pk_challenge)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The fixed number is passed as a string, as the helper takes string arguments.
                PkGoPageHelper.goPagePkChallenge(getContext(), PK_ID, String.valueOf(845745));
            }
        });
        ((View)findView(R.id.btn_go_pk_records)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The records page gets its own fixed id rather than PK_ID.
                PkRecordsActivity.launch(getActivity(), "52953074-d661-4e4b-8803-147557c44f19");
            }
        });
        ((View) findView(R.id.btn_match)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The arguments follow the same order as the rematch call in the result presenter:
                // the PK id first, then a user id string.
                PkGoPageHelper.goPagePkMatch(getContext(), "07ec653a-21fe-460a-8877-11ffcf6269b5", "2080898002");
            }
        });

    }

}
