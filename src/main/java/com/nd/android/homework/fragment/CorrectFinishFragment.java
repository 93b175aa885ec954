/*
 * Shows the finish screen of homework correcting. On creation it reads the homework id and style
 * from its arguments, inflates the layout and asks the presenter for the revise list. The
 * presenter reports back through setCorrectNum or getCorrectNumFailed, and only then is the
 * publish-answer checkbox listener attached, so the initial check state never sends a request.
 * Toggling the checkbox calls putPublishAnswer, and a failed put flips the box back without
 * sending again. Taps on the blank area, and the check-report action, are forwarded to an optional
 * OnBlankContentClickListener.
 */
package com.nd.android.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.CorrectFinishFragmentView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.ReviseSum;
import com.nd.android.homework.presenter.CorrectFinishFragmentPresenter;
import com.nd.android.homework.utils.IntentUtils;

public class CorrectFinishFragment extends BaseMvpFragment<CorrectFinishFragmentView, CorrectFinishFragmentPresenter> implements CorrectFinishFragmentView {

    private static final String HOMEWORK_ID_TAG = "homework_id";
    public static final String STYLE_TAG = "style";

    /**
     * Not read or written anywhere in this class.
     */
    private boolean isStartReviseAfterSuccess;
    private String mCurrentHomeworkId;
    private TextView mReviseNumTv;
    private AppCompatCheckBox mPublishAnswerCb;
    private TableRow mCheckReportTr;
    private TableRow mPublishCorrectTr;
    private ImageView mCheckReportIv;
    private TextView mCheckReportTv;
    private ImageView mPublishCorrectIv;
    private TextView mPublishCorrectTv;
    private String mStyle;
    /**
     * Created in initView but attached to the checkbox only once the revise data has loaded or
     * failed to load, so programmatic setChecked calls made before that never reach the presenter.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Optional and may stay null; every call site checks for null first.
     */
    private OnBlankContentClickListener mOnBlankContentClickListener;
    private View mDividerView;

    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent component = DaggerHomeworkComponent
                .builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    public CorrectFinishFragment() {
        super();
    }

    /**
     * Arguments are attached only when homeworkId is non-null; onCreateView leaves the id and
     * style null when no arguments are attached.
     */
    public static CorrectFinishFragment newInstance(String homeworkId, String style) {
        CorrectFinishFragment fragment = new CorrectFinishFragment();
        if (homeworkId != null) {
            Bundle bundle = new Bundle();
            bundle.putString(HOMEWORK_ID_TAG, homeworkId);
            bundle.putString(STYLE_TAG, style);
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentHomeworkId = bundle.getString(HOMEWORK_ID_TAG);
            mStyle = bundle.getString(STYLE_TAG);
        }
        View rootView = inflater.inflate(R.layout.hkc_fragment_correct_finish, container, false);
        initView(rootView);
        // Runs on every view creation, so a recreated view fetches the list again. With no
        // arguments the id passed here is null.
        getPresenter().getReviseNumList(mCurrentHomeworkId);
        return rootView;
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.rl_correct_finish_main).setOnClickListener(new View.OnClickListener() { //点击空白处时通知监听器
            @Override
            public void onClick(View v) {
                if (mOnBlankContentClickListener != null) {
                    mOnBlankContentClickListener.onBlankContentClick();
                }
            }
        });

        // An empty listener makes the content area clickable, so taps inside it are consumed there
        // and do not reach the outer blank-area listener above.
        rootView.findViewById(R.id.rl_correct_finish_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mDividerView = rootView.findViewById(R.id.v_divider);
        mReviseNumTv = (TextView) rootView.findViewById(R.id.tv_correct_revise);
        mCheckReportTr = (TableRow) rootView.findViewById(R.id.tr_bottom_bar_left);
        mCheckReportIv = (ImageView) rootView.findViewById(R.id.iv_bottom_bar_left_ic);
        mCheckReportTv = (TextView) rootView.findViewById(R.id.tv_bottom_bar_left_text);
        mPublishCorrectTr = (TableRow) rootView.findViewById(R.id.tr_bottom_bar_right);
        mPublishCorrectIv = (ImageView) rootView.findViewById(R.id.iv_bottom_bar_right_ic);
        mPublishCorrectTv = (TextView) rootView.findViewById(R.id.tv_bottom_bar_right_text);
        mPublishAnswerCb = (AppCompatCheckBox) rootView.findViewById(R.id.cb_publish_correct_answer);
        mCheckReportIv.setImageResource(R.drawable.hkc_ic_check_report);
        mPublishCorrectIv.setImageResource(R.drawable.hkc_ic_write_comment);

        mCheckReportTv.setText(R.string.hkc_check_report);
        mPublishCorrectTv.setText(R.string.hkc_publish_correct);
        mCheckReportTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startReportPage(getActivity(), mCurrentHomeworkId, mStyle);
                if (mOnBlankContentClickListener != null) {
                    mOnBlankContentClickListener.onBlankContentClick();
                }
            }
        });
        // The text and icon forward their clicks to the row, so the whole row acts as one button.
        mCheckReportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckReportTr.performClick();
            }
        });
        mCheckReportIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckReportTr.performClick();
            }
        });
        // The publish-correct row and its divider stay hidden until setCorrectNum finds at least
        // one revise item.
        mPublishCorrectTr.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
        mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends 1 and unchecked sends 0 for the current homework.
                if (isChecked) {
                    mPresenter.putPublishAnswer(mCurrentHomeworkId, 1);
                } else {
                    mPresenter.putPublishAnswer(mCurrentHomeworkId, 0);
                }
            }
        };
    }

    @Override
    public void setCorrectNum(ReviseSum reviseSum) {
        // A null or empty list takes the else branch, which hides the count text and the publish
        // row.
        if (reviseSum.reviseItemList != null && reviseSum.reviseItemList.size() > 0) {
            String number = String.valueOf(reviseSum.reviseItemList.size());
            // The count is formatted into the string resource, and the span colours the first
            // place where its digits appear. For example, with 3 items number is "3", so the span
            // runs from the index of "3" to that index plus 1.
            String needCorrectNum = getString(R.string.hkc_correct_finish_publish, reviseSum.reviseItemList.size());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(needCorrectNum);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.hkc_bottom_bar_text));
            spannableStringBuilder.setSpan(foregroundColorSpan, needCorrectNum.indexOf(number), needCorrectNum.indexOf(number) + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mReviseNumTv.setText(spannableStringBuilder);
            ViewGroup.LayoutParams layoutParams = mReviseNumTv.getLayoutParams();
            // Sets the height to wrap its content before the text view is shown.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mReviseNumTv.setLayoutParams(layoutParams);
            mReviseNumTv.setVisibility(View.VISIBLE);
            mPublishCorrectTr.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
            // Only attached once there are items to revise. It opens the revise page and then
            // finishes the hosting activity, so this screen is not returned to.
            mPublishCorrectTr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startRevise(getActivity(), mCurrentHomeworkId);
                    getActivity().finish();
                }
            });
            mPublishCorrectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPublishCorrectTr.performClick();
                }
            });
            mPublishCorrectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPublishCorrectTr.performClick();
                }
            });
            mPublishCorrectIv.setImageResource(R.drawable.hkc_ic_publish_correct);
            mPublishCorrectTv.setTextColor(getResources().getColor(R.color.hkc_bottom_bar_button_color));
        } else {
            mReviseNumTv.setVisibility(View.INVISIBLE);
            mPublishCorrectTr.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }
        // 0 means unchecked, and any other value means checked.
        if (reviseSum.answerPublish == 0) {
            mPublishAnswerCb.setChecked(false);
        } else {
            mPublishAnswerCb.setChecked(true);
        }
        // Attached only after the state above is set, so loading the stored value does not post it
        // back.
        mPublishAnswerCb.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public void getCorrectNumFailed() {
        // Even without data the listener is attached, so the user can still toggle publishing.
        mPublishAnswerCb.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public void putPublishAnswerSuccess() {

    }

    @Override
    public void putPublishAnswerFailed() {
        Toast.makeText(getActivity(), getString(R.string.hkc_request_failed), Toast.LENGTH_SHORT).show();
        // The listener is removed while the box is flipped back to its previous state, so the
        // revert does not send another request, and it is then restored.
        mPublishAnswerCb.setOnCheckedChangeListener(null);
        mPublishAnswerCb.setChecked(!mPublishAnswerCb.isChecked());
        mPublishAnswerCb.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * Implemented by the host to react to blank-area taps and to the check-report action.
     */
    public interface OnBlankContentClickListener {
        void onBlankContentClick();
    }

    public void setOnBlankContentClickListener(OnBlankContentClickListener onBlankContentClickListener) {
        this.mOnBlankContentClickListener = onBlankContentClickListener;
    }
}
