/*
 * Shows a dialog with the details of one term from a TermVo. newInstance puts that TermVo into the
 * arguments under the key that @Restore names on mTermVo. The base class's afterCreate then finds
 * the views, sets up the close button and fills the texts. These steps must run in that order,
 * because the later ones use the view fields the first one sets. A passed term shows a completed
 * state. Any other term shows the required and elective credit progress and its points.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.TermVo;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class TermInfoDialogFragment extends BaseDialogFragment {


    public static final String TAG = TermInfoDialogFragment.class.getSimpleName();

    /**
     * Filled from the arguments key written by newInstance; initData assumes it is present.
     */
    @Restore("key_specialty_term")
    TermVo mTermVo;

    Button mBtnSure;

    TextView mTvRequire;

    TextView mTvSum;

    TextView mTvRequireOne;
    TextView mTvRequireTwo;
    TextView mTvReward;
    TextView mTvRewardValue;
    TextView mTvAchieveValue;
    TextView mTvRewardValueUnit;

    public TermInfoDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TermInfoDialogFragment newInstance(TermVo termVo) {
        TermInfoDialogFragment fragment = new TermInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_specialty_term", termVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ElSpecCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElSpecDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_term_into;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A touch outside the dialog cancels it, besides the sure button.
        getDialog().setCanceledOnTouchOutside(true);
        initView();
        bindLisnter();
        initData();
    }

    public void initView() {
        mBtnSure = findViewCall(R.id.btn_sure);
        mTvRequire = findViewCall(R.id.tv_require);
        mTvSum = findViewCall(R.id.tv_sum);
        mTvRequireOne = findViewCall(R.id.tv_require_one);
        mTvRequireTwo = findViewCall(R.id.tv_require_two);
        mTvReward = findViewCall(R.id.tv_reward);
        mTvRewardValue = findViewCall(R.id.tv_reward_value);
        mTvAchieveValue = findViewCall(R.id.tv_achieve_value);
        mTvRewardValueUnit = findViewCall(R.id.tv_reward_value_unit);

    }

    public void initData() {
        // A blank summary hides its view; the text is still set either way.
        if (StringUtil.isBlank(mTermVo.getSummary())) {
            mTvSum.setVisibility(View.GONE);
        } else
        {
            mTvSum.setVisibility(View.VISIBLE);
        }
        mTvSum.setText(mTermVo.getSummary());
        mTvAchieveValue.setText(mTermVo.getAchieve());

        // A passed term has one requirement line reading "completed" and hides the numeric reward.
        // The unit view then carries the "already obtained" text.
        if (mTermVo.isPass()) {
            mTvRequireOne.setVisibility(View.VISIBLE);
            mTvRequireTwo.setVisibility(View.GONE);
            mTvRequireOne.setText(getString(R.string.el_spec_completed));
            mTvRewardValueUnit.setVisibility(View.VISIBLE);
            mTvRewardValue.setVisibility(View.GONE);
            mTvRewardValueUnit.setText(getString(R.string.el_spec_already_obtained));

        } else
        {
            // Each line is the user's score over the pass threshold, as "(user/required)", with
            // both numbers formatted by StringUtil.getdoubleString and put into the localized
            // credit template.
            String requiredValue = String.format(getString(R.string.el_spec_required_credit), "(" + StringUtil.getdoubleString(mTermVo.getUserRequiredScore()) + "/" + StringUtil.getdoubleString(mTermVo.getPass_required_score()) + ")");//必修学分
            String optionalValue = String.format(getString(R.string.el_spec_elective_credits), "(" + StringUtil.getdoubleString(mTermVo.getUserOptionalScore()) + "/" + StringUtil.getdoubleString(mTermVo.getPass_optional_score()) + ")");//选修学分
            mTvRequireOne.setText(requiredValue);
            mTvRequireTwo.setText(optionalValue);
            mTvRewardValueUnit.setVisibility(View.VISIBLE);
            mTvRewardValueUnit.setText(getString(R.string.el_spec_points));
            mTvRewardValue.setVisibility(View.VISIBLE);
            // Points are shown as a number next to the localized points unit.
            mTvRewardValue.setText(mTermVo.getPoints() + "");
        }
    }

    public void bindLisnter() {
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Any exception from dismiss is logged rather than thrown out of the click.
                try {
                    dismiss();
                } catch (Exception e) {
                    Ln.d(e.getMessage());
                }
            }
        });
    }

}
