/*
 * Shows one student's answer to a subjective question and lets the teacher grade it. newInstance
 * stores a StudentAnswer in the arguments, and onCreateView reads it back. It then either loads an
 * image answer through Glide with retries or lists the parts of a composite answer, and shows
 * grading controls only for a final answer. Grading taps go through the injected presenter, whose
 * reply arrives in showCorrectResult; that method marks the shared StudentAnswer as graded and
 * tells a listening activity. One lazily built NDAudioPlayer plays audio parts and is paused,
 * stopped and released in step with the fragment's lifecycle and visibility.
 */
package com.nd.android.homework.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.android.homework.R;
import com.nd.android.homework.activity.CorrectActivity;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.DirectiveAnswerView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.presenter.DirectiveAnswerPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.view.adapter.CorrectAvaListAdapter;
import com.nd.android.homework.view.adapter.LevelEvaluateAdapter;
import com.nd.sdp.android.webstorm.mediaplayer.NDAudioPlayer;

import java.text.DecimalFormat;

/**
 * 主观题学生答案预览
 */
public class DirectiveAnswerFragment extends BaseMvpFragment<DirectiveAnswerView, DirectiveAnswerPresenter> implements View.OnClickListener, DirectiveAnswerView {
    /**
     * Argument key under which newInstance stores the serialized StudentAnswer and onCreateView
     * reads it back.
     */
    public static final String EXTRA_ANSWER = "EXTRA_ANSWER";
    public static final String TAG = "DirectiveAnswerFragment";

    /**
     * Inflated once and kept, so later onCreateView calls reuse the same view tree instead of
     * finding the views again.
     */
    private View mRootView;

    private ImageView mImageAnswer;
    private RecyclerView mAvaRecyclerView;
    /**
     * Keeps the item touch listener from being added to mAvaRecyclerView again each time
     * onCreateView runs on the cached root view.
     */
    private boolean mAvaTouchListenerAdded;
    private TextView mAnswerDesTv;

    private LevelEvaluateAdapter mLevelEvaluateAdapter;
    private CorrectAvaListAdapter mCorrectAvaListAdapter;

    /**
     * Answer shown by this fragment; the grading methods and showCorrectResult write correctMode,
     * resultStatus and correctStatus straight into this object.
     */
    private StudentAnswer mStudentAnswer;
    /**
     * Last tapped part of a composite answer, paired with its row holder below. Both are set in
     * the same click handler, so when this is non-null the holder is too, and the icon resets in
     * onStop and setUserVisibleHint rely on that.
     */
    private StudentAnswer mCurrentAvaStudentAnswer;
    private CorrectAvaListAdapter.AvaAnswerViewHolder mCurrentViewHolder;
    private View mImageAnswerLayout;
    private View mAvaAnswerLayout;
    private View mCorrectOptionLayout;

    private TableRow mLevelEvaluateTableRow;
    private RecyclerView mLevelEvaluateRecyclerView;

    private TableRow mRightWrongCorrectTableRow;
    private ImageView mCorrectRightRadioButton;
    private ImageView mCorrectHalfRadioButton;
    private ImageView mCorrectWrongRadioButton;

    private RelativeLayout mPointEvaluateLayout;
    private TextView mPointsTextView;
    private TextView mPointCommitTextView;
    private SeekBar mPointEvaluateSeekBar;
    private TextView mSubAnswerIndexTextView;

    /**
     * Copied from the answer's correctMode in initCorrectMode; values 1, 2 and 3 match the
     * constants below, and 0 is treated like the level mode.
     */
    private int mCorrectMode;
    private static final int CORRECT_LEVEL_MODE = 1;
    private static final int CORRECT_POINTS_MODE = 2;
    private static final int CORRECT_RIGHT_WRONG_MODE = 3;

    private ProgressBar mImageLoadingProgressBar;

    private NDAudioPlayer mNDAudioPlayer;

    /**
     * Summary of the answer built in onCreateView and appended to each lifecycle and grading log
     * line; empty until an answer is read.
     */
    private String mMessage = "";

    /**
     * Optional; told when a press starts and ends on the points grading area, so the host can
     * react while the teacher uses the seek bar.
     */
    private OnCorrectTouchListener mOnCorrectTouchListener;

    public void setOnCorrectTouchListener(OnCorrectTouchListener onCorrectTouchListener) {
        mOnCorrectTouchListener = onCorrectTouchListener;
    }

    /**
     * Implemented by the host to hear about press and release on the points grading area.
     */
    public interface OnCorrectTouchListener {
        void actionDown();

        void actionUp();
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Builds the Dagger component on top of the app component and injects this fragment, which
        // supplies the presenter used by the grading methods.
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }

    public DirectiveAnswerFragment() {
    }

    /**
     * A null answer leaves the fragment without arguments, so onCreateView later shows the bare
     * layout with no answer and no grading controls.
     */
    public static DirectiveAnswerFragment newInstance(StudentAnswer studentAnswer) {
        DirectiveAnswerFragment fragment = new DirectiveAnswerFragment();

        if (studentAnswer != null) {
            Bundle args = new Bundle();
            args.putSerializable(EXTRA_ANSWER, studentAnswer);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views and listeners are set up only on the first call; everything after this block runs
        // on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.hkc_fragment_directive_answer, container, false);

            mImageAnswerLayout = mRootView.findViewById(R.id.rl_image_answer);
            mAnswerDesTv = ((TextView) mRootView.findViewById(R.id.tv_ava_des_str));
            // Lets the description text scroll inside its own bounds when it is longer than the
            // view.
            mAnswerDesTv.setMovementMethod(ScrollingMovementMethod.getInstance());

            mAvaAnswerLayout = mRootView.findViewById(R.id.ll_ava_answer);
            mAvaAnswerLayout.setOnClickListener(this);

            mImageAnswer = ((ImageView) mRootView.findViewById(R.id.iv_image_answer));

            mImageLoadingProgressBar = (ProgressBar) mRootView.findViewById(R.id.pb_image_loading);

            mAvaRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_ava_answer_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mAvaRecyclerView.setLayoutManager(linearLayoutManager);

            //正确率设置层
            mCorrectOptionLayout = mRootView.findViewById(R.id.ll_correct_option);
            mRightWrongCorrectTableRow = (TableRow) mRootView.findViewById(R.id.tr_right_wrong_evaluate);
            mCorrectRightRadioButton = ((ImageView) mRootView.findViewById(R.id.iv_correct_option_right));
            mCorrectRightRadioButton.setOnClickListener(this);
            mCorrectHalfRadioButton = ((ImageView) mRootView.findViewById(R.id.iv_correct_option_half));
            mCorrectHalfRadioButton.setOnClickListener(this);
            mCorrectWrongRadioButton = ((ImageView) mRootView.findViewById(R.id.iv_correct_option_wrong));
            mCorrectWrongRadioButton.setOnClickListener(this);

            //正确率等级评语
            mLevelEvaluateTableRow = (TableRow) mRootView.findViewById(R.id.tr_level_evaluate);
            mLevelEvaluateRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_level_evaluate);
            mPointEvaluateLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_point_evaluate);
            mPointEvaluateSeekBar = (SeekBar) mRootView.findViewById(R.id.sb_point_evaluate);
            mPointsTextView = (TextView) mRootView.findViewById(R.id.tv_point_evaluate_points);
            mPointCommitTextView = (TextView) mRootView.findViewById(R.id.tv_point_evaluate_commit);
            mSubAnswerIndexTextView = (TextView) mRootView.findViewById(R.id.tv_answer_index);

            // Returns false so the touch still reaches the seek bar and commit button inside; only
            // press and release are reported, and moves are ignored.
            mPointEvaluateLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (mOnCorrectTouchListener != null) {
                                mOnCorrectTouchListener.actionDown();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (mOnCorrectTouchListener != null) {
                                mOnCorrectTouchListener.actionUp();
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mLevelEvaluateRecyclerView.setLayoutManager(layoutManager);
            mLevelEvaluateAdapter = new LevelEvaluateAdapter(getActivity());
            mLevelEvaluateRecyclerView.setAdapter(mLevelEvaluateAdapter);
            mLevelEvaluateAdapter.setLevelItemOnClickListener(new LevelEvaluateAdapter.LevelItemOnClickListener() {
                @Override
                public void onClick(int position, LevelEvaluateAdapter.LevelEvaluateHolder levelEvaluateHolder, String levelString) {
                    // Level positions start at zero while level statuses start at 1, so tapping
                    // the first level sends status 1.
                    correctLevelQuestionAnswer(position + 1);
                }
            });

            mPointCommitTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the seek bar's current progress as the points value; nothing is sent
                    // while dragging, only on this tap.
                    correctPointsQuestionAnswer(mPointEvaluateSeekBar.getProgress());
                }
            });

            mPointEvaluateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Pads the progress to at least three digits and puts a space between them:
                    // progress 7 gives "007" and then "0 0 7", and 85 gives "0 8 5"; a value of
                    // 1000 or more keeps all its digits, so 1000 shows "1 0 0 0".
                    DecimalFormat decimalFormat = new DecimalFormat("000");
                    String p = decimalFormat.format(progress);//format 返回的是字符串
                    char[] chars = p.toCharArray();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < chars.length - 1; i++) {
                        stringBuilder.append(chars[i]);
                        stringBuilder.append(" ");
                    }
                    stringBuilder.append(chars[chars.length - 1]);
                    mPointsTextView.setText(stringBuilder.toString());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // Read again on every call, so the fragment always shows the answer stored at creation.
        if (getArguments() != null) {
            mStudentAnswer = (StudentAnswer) getArguments().getSerializable(EXTRA_ANSWER);
        }

        // Without an answer nothing below runs and only the empty layout is returned.
        if (mStudentAnswer != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("userName = ").append(mStudentAnswer.userName).append(", ");
            sb.append("questionTitle = ").append(mStudentAnswer.questionTitle).append(", ");
            sb.append("answerTitle = ").append(mStudentAnswer.answerTitle);
            mMessage = sb.toString();

            switch (mStudentAnswer.answerType) {
                case 0://图片回答类型
                    loadImage();
                    break;

                ///////////////////////////////复合回答类型/////////////////////////////////
                case 4://复合答案类型

                    mAvaAnswerLayout.setVisibility(View.VISIBLE);

                    // A leading part of type 5 is shown as the description text and removed from
                    // the answer's list before the list reaches the adapter, so the adapter gets
                    // only the remaining parts.
                    if (!mStudentAnswer.avaAnswerList.isEmpty()
                            && mStudentAnswer.avaAnswerList.get(0).answerType == 5) {
                        mAnswerDesTv.setText(mStudentAnswer.avaAnswerList.get(0).answerTitle);
                        mStudentAnswer.avaAnswerList.remove(0);
                    }
                    mCorrectAvaListAdapter = new CorrectAvaListAdapter(mStudentAnswer.avaAnswerList, getActivity());
                    mAvaRecyclerView.setAdapter(mCorrectAvaListAdapter);
                    mCorrectAvaListAdapter.setOnItemClickListener(new CorrectAvaListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(CorrectAvaListAdapter.AvaAnswerViewHolder viewHolder, StudentAnswer avaAnswer) {

                            // Tapping a different part while the previous one was audio stops
                            // playback and puts the previous row's icon back to the play selector,
                            // so only one row shows the playing animation.
                            if (avaAnswer != mCurrentAvaStudentAnswer
                                    && mCurrentAvaStudentAnswer != null
                                    && mCurrentAvaStudentAnswer.answerType == 1) {
                                if (mNDAudioPlayer != null) {
                                    mNDAudioPlayer.stop();
                                }
                                mCurrentViewHolder.iconIv.setImageResource(R.drawable.hkc_selector_audio_play);
                            }

                            mCurrentViewHolder = viewHolder;
                            mCurrentAvaStudentAnswer = avaAnswer;

                            switch (avaAnswer.answerType) {
                                case 1://音频

                                    // Each tap on an audio part acts on the player's current
                                    // state. State 1 opens the part's url and starts the row
                                    // animation, 16 pauses and stops the animation, and 32 resumes
                                    // and restarts it; any other state leaves both as they are.
                                    if (1 == getNDAudioPlayer().getCurrentState()) {
                                        getNDAudioPlayer().open(avaAnswer.answerUrl);

                                        viewHolder.iconIv.setImageResource(R.drawable.hkc_audio_playing);
                                        AnimationDrawable drawable = (AnimationDrawable) viewHolder.iconIv.getDrawable();
                                        drawable.start();

                                    } else if (16 == getNDAudioPlayer().getCurrentState()) {
                                        getNDAudioPlayer().pause();
                                        AnimationDrawable drawable = (AnimationDrawable) mCurrentViewHolder.iconIv.getDrawable();
                                        drawable.stop();

                                    } else if (32 == getNDAudioPlayer().getCurrentState()) {
                                        getNDAudioPlayer().start();
                                        AnimationDrawable drawable = (AnimationDrawable) viewHolder.iconIv.getDrawable();
                                        drawable.start();
                                    }

                                    break;

                                case 2://视频

                                    // Video and file parts are handed to other screens through
                                    // IntentUtils with their title and url; the audio player is
                                    // not touched.
                                    IntentUtils.startPlayVideoActivity(getActivity(), avaAnswer.answerTitle, avaAnswer.answerUrl);

                                    break;
                                case 3://文件

                                    IntentUtils.startDownloadActivity(getActivity(), avaAnswer.answerUrl, avaAnswer.answerTitle, "");

                                    break;

                                default:
                                    break;
                            }
                        }
                    });

                    break;
                ///////////////////////////////复合回答类型/////////////////////////////////

                default:
                    break;
            }

            // Forwards every touch on the part list to CorrectActivity.prevAndNextTag when that is
            // the host. It returns false so the list itself still scrolls and receives taps.
            if (!mAvaTouchListenerAdded) {
            mAvaTouchListenerAdded = true;
            mAvaRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    Log.d(TAG, "onInterceptTouchEvent:" + e.getAction());
                    if (getActivity() instanceof CorrectActivity) {
                        ((CorrectActivity) getActivity()).prevAndNextTag(e);
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    Log.d(TAG, "onRequestDisallowInterceptTouchEvent:" + disallowIntercept);

                }
            });
            }

            /**
             * correctStatus 批改状态，2 为已评阅；
             * correctMode 批改方式：0、1 为等级，2 为分数，3 为对错
             */
            if (mStudentAnswer.isFinalAnswer) {
                // Grading controls appear only for a final answer; otherwise they are INVISIBLE
                // and still keep their space in the layout.
                mCorrectOptionLayout.setVisibility(View.VISIBLE);
                initCorrectMode();
            } else {
                mCorrectOptionLayout.setVisibility(View.INVISIBLE);
            }

            // Shows the position of this sub answer, filled from subAnswerIndex and subAnswerTotal
            // through the string resource.
            mSubAnswerIndexTextView.setText(getString(R.string.hkc_correct_answer_index, mStudentAnswer.subAnswerIndex, mStudentAnswer.subAnswerTotal));
        }

        return mRootView;
    }

    /**
     * Counts consecutive failed loads of the current image; it is reset to 0 after the fourth
     * failure, so a later loadImage call gets a fresh set of tries.
     */
    private int loadImageFailedCount = 0;

    private void loadImage() {
        mImageAnswerLayout.setVisibility(View.VISIBLE);
        String url;
        // An annotation image with a non-empty url takes the place of the student's original
        // answer url.
        if (mStudentAnswer.annotationDetail != null
                && !TextUtils.isEmpty(mStudentAnswer.annotationDetail.imageUrl)) {
            url = mStudentAnswer.annotationDetail.imageUrl;
        } else {
            url = mStudentAnswer.answerUrl;
        }
        mImageLoadingProgressBar.setVisibility(View.VISIBLE);
        Glide.with(getActivity())
                .load(url)
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.e(TAG, "Load Image Failed!");
                        if (e != null) {
                            e.printStackTrace();
                        }

                        // Each failure calls loadImage again until the count reaches 4, so at most
                        // four attempts run in a row. After the fourth failure the spinner is
                        // hidden, a toast is shown and the count starts over.
                        loadImageFailedCount++;

                        if (loadImageFailedCount < 4) {
                            loadImage();
                        } else {
                            mImageLoadingProgressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), R.string.hkc_load_image_failed, Toast.LENGTH_SHORT).show();
                            loadImageFailedCount = 0;
                        }

                        // Returning false in both callbacks leaves Glide to update the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mImageLoadingProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mImageAnswer);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "" + isVisibleToUser);
        // Hiding the page stops the audio and restores the play icon of the last audio part, so
        // sound does not go on behind another page; before an answer is read this does nothing.
        if (mStudentAnswer != null) {
            if (!isVisibleToUser) {
                StringBuilder sb = new StringBuilder();
                if (1 == mStudentAnswer.answerType) {
                    sb.append("-- onStop：停止音频").append("\n");
                } else {
                    sb.append("-- onStop：").append("\n");
                }
                sb.append("userName = ").append(mStudentAnswer.userName).append("\n");
                sb.append("questionTitle = ").append(mStudentAnswer.questionTitle).append("\n");
                sb.append("answerTitle = ").append(mStudentAnswer.answerTitle);
                Log.d(TAG, sb.toString());

                // getNDAudioPlayer builds a player if none exists yet, so stopping here may create
                // one.
                getNDAudioPlayer().stop();
                if (mCurrentAvaStudentAnswer != null && mCurrentAvaStudentAnswer.answerType == 1) {
                    mCurrentViewHolder.iconIv.setImageResource(R.drawable.hkc_selector_audio_play);
                }
            }
        }
    }

    public StudentAnswer getStudentAnswer() {
        return mStudentAnswer;
    }

    /**
     * Shows only the right/wrong row and selects the button matching resultStatus: 1 right, 2
     * wrong, 3 half; any other status leaves all three unselected.
     */
    public void initRightWrongCorrectOption() {
        Log.d(TAG, "--initRightWrongCorrectOption：" + mMessage);
        mRightWrongCorrectTableRow.setVisibility(View.VISIBLE);
        mLevelEvaluateTableRow.setVisibility(View.GONE);
        mPointEvaluateLayout.setVisibility(View.GONE);

        // All three are cleared first so that a changed status never leaves two buttons selected.
        mCorrectRightRadioButton.setSelected(false);
        mCorrectHalfRadioButton.setSelected(false);
        mCorrectWrongRadioButton.setSelected(false);

        switch (mStudentAnswer.resultStatus) {
            case 1:
                mCorrectRightRadioButton.setSelected(true);
                break;
            case 2:
                mCorrectWrongRadioButton.setSelected(true);
                break;
            case 3:
                mCorrectHalfRadioButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows only the level row; the adapter picks its highlighted item from resultStatus, which
     * correctLevelQuestionAnswer fills with the tapped position plus one.
     */
    private void initLevelCorrectOption() {
        mRightWrongCorrectTableRow.setVisibility(View.GONE);
        mLevelEvaluateTableRow.setVisibility(View.VISIBLE);
        mPointEvaluateLayout.setVisibility(View.GONE);

        mLevelEvaluateAdapter.setCurrentIndexByStatus(mStudentAnswer.resultStatus);
    }

    private void initPointCorrectOption() {
        mRightWrongCorrectTableRow.setVisibility(View.GONE);
        mLevelEvaluateTableRow.setVisibility(View.GONE);
        mPointEvaluateLayout.setVisibility(View.VISIBLE);

        // In this mode resultStatus holds the points value, so the seek bar starts at the saved
        // score.
        mPointEvaluateSeekBar.setProgress(mStudentAnswer.resultStatus);
    }

    /**
     * correctStatus 批改状态，2 为已评阅；
     * correctMode 批改方式：0、1 为等级，2 为分数，3 为对错
     */
    public void initCorrectMode() {
        // Values other than 0 to 3 match no case and leave the visible rows as they were.
        if (mStudentAnswer != null) {
            mCorrectMode = mStudentAnswer.correctMode;
            switch (mCorrectMode) {
                case 0:
                    initLevelCorrectOption();
                    break;
                case CORRECT_LEVEL_MODE:
                    initLevelCorrectOption();
                    break;
                case CORRECT_POINTS_MODE:
                    initPointCorrectOption();
                    break;
                case CORRECT_RIGHT_WRONG_MODE:
                    initRightWrongCorrectOption();
                    break;
            }
        }
    }

    /**
     * Keeps the answer's current resultStatus and only swaps the mode.
     */
    public void setCorrectMode(int correctMode) {
        if (mStudentAnswer != null) {
            setCorrectMode(correctMode, mStudentAnswer.resultStatus);
        }
    }

    /**
     * Writes both values into the shared answer and redraws the controls; nothing happens when no
     * answer is loaded.
     */
    public void setCorrectMode(int correctMode, int resultStatus) {
        if (mStudentAnswer != null) {
            mStudentAnswer.correctMode = correctMode;
            mStudentAnswer.resultStatus = resultStatus;
            initCorrectMode();
        }
    }

    /**
     * 设置是否可以切换批改模式
     */
    public void setCanChangeCorrectMode(boolean canChangeCorrectMode) {
        // Only records the flag on the answer; no view in this fragment changes.
        if (mStudentAnswer != null) {
            mStudentAnswer.canChangeCorrectMode = canChangeCorrectMode;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "--onResume：" + mMessage);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "--onPause：" + mMessage);

        // Only pauses here; onStop stops the player and resets the icon.
        if (mNDAudioPlayer != null) {
            mNDAudioPlayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "--onStop：" + mMessage);

        if (mNDAudioPlayer != null) {
            mNDAudioPlayer.stop();
        }

        // Resets the play icon so the row does not keep its playing animation after the player is
        // stopped.
        if (mCurrentAvaStudentAnswer != null && mCurrentAvaStudentAnswer.answerType == 1) {
            mCurrentViewHolder.iconIv.setImageResource(R.drawable.hkc_selector_audio_play);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "--onDestroy：" + mMessage);
        // Releases the player when the fragment is destroyed; getNDAudioPlayer builds a new one
        // whenever the field or its mediaPlayer is null.
        if (mNDAudioPlayer != null) {
            mNDAudioPlayer.release();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each button to its status: right 1, half 3, wrong 2, the same values
        // initRightWrongCorrectOption reads back.
        int i = v.getId();
        if (R.id.iv_correct_option_right == i) {
            Log.d(TAG, "--批改【正确】：" + mMessage + ", resultStatus = " + mStudentAnswer.resultStatus);
            correctRightWrongQuestionAnswer(1);

        } else if (R.id.iv_correct_option_half == i) {
            Log.d(TAG, "--批改【半对】：" + mMessage + ", resultStatus = " + mStudentAnswer.resultStatus);
            correctRightWrongQuestionAnswer(3);

        } else if (R.id.iv_correct_option_wrong == i) {
            Log.d(TAG, "--批改【错误】：" + mMessage + ", resultStatus = " + mStudentAnswer.resultStatus);
            correctRightWrongQuestionAnswer(2);
        }
    }

    public NDAudioPlayer getNDAudioPlayer() {
        // Lazily creates the shared player. Playback goes through this getter, while the lifecycle
        // methods use the field directly and skip a player that was never made.
        if (mNDAudioPlayer == null || mNDAudioPlayer.mediaPlayer == null) {
            mNDAudioPlayer = new NDAudioPlayer(getActivity());
        }

        return mNDAudioPlayer;
    }

    /**
     * Sends the chosen status with the right/wrong mode only while the answer is not yet graded
     * (correctStatus 2 means reviewed), so a graded answer ignores the tap. The reply arrives in
     * showCorrectResult.
     */
    public void correctRightWrongQuestionAnswer(int status) {
        if (mStudentAnswer == null) {
            Log.e(TAG, "--此外取到的学生答案不应该为空，请排查！");
        }

        if (mStudentAnswer != null) {
            if (mStudentAnswer.correctStatus != 2) {
                getPresenter().correctQuestionAnswer(mStudentAnswer.subCardDetailId, status, CORRECT_RIGHT_WRONG_MODE);
            }
        }

    }

    /**
     * Uses the same guard as the right/wrong method, but when the request is skipped the level row
     * is redrawn, so the highlight returns to the saved status instead of staying on the tapped
     * one.
     */
    public void correctLevelQuestionAnswer(int status) {
        if (mStudentAnswer == null) {
            Log.e(TAG, "--此外取到的学生答案不应该为空，请排查！");
        }

        if (mStudentAnswer != null && mStudentAnswer.correctStatus != 2) {
            getPresenter().correctQuestionAnswer(mStudentAnswer.subCardDetailId, status, CORRECT_LEVEL_MODE);
        } else {
            initLevelCorrectOption();
        }
    }

    /**
     * Sends the seek bar value as the score with the points mode; an answer that is already graded
     * sends nothing.
     */
    public void correctPointsQuestionAnswer(int status) {
        if (mStudentAnswer == null) {
            Log.e(TAG, "--此外取到的学生答案不应该为空，请排查！");
        }
        if (mStudentAnswer != null) {
            if (mStudentAnswer.correctStatus != 2) {
                getPresenter().correctQuestionAnswer(mStudentAnswer.subCardDetailId, status, CORRECT_POINTS_MODE);
            }
        }
    }

    @Override
    public void showCorrectResult(String correctId, int status, boolean requestSuccess, boolean isCorrectSubmit) {
        // On success the answer stores the status and is marked graded, so later taps in the
        // grading methods send nothing. The controls are then redrawn from the new values.
        if (requestSuccess) {
            mStudentAnswer.resultStatus = status;
            mStudentAnswer.correctStatus = 2;
            initCorrectMode();
            // The host activity is told only when it implements OnCorrectSucceedListener.
            if (getActivity() instanceof OnCorrectSucceedListener) {
                OnCorrectSucceedListener onCorrectSucceedListener = (OnCorrectSucceedListener) getActivity();
                onCorrectSucceedListener.onCorrectSucceed(mStudentAnswer,status,requestSuccess,isCorrectSubmit);
            }
            // In points mode the seek bar is disabled and its thumb and the commit text turn grey,
            // since a graded answer takes no new score.
            if (mStudentAnswer.correctMode == CORRECT_POINTS_MODE) {
                mPointEvaluateSeekBar.setThumb(getActivity().getResources().getDrawable(R.drawable.hkc_ic_correct_point_thumb_unable));
                mPointEvaluateSeekBar.setEnabled(false);
                mPointCommitTextView.setTextColor(getActivity().getResources().getColor(R.color.hkc_color93));
            }
        } else {
            // A failed request shows a toast and leaves resultStatus and correctStatus unchanged,
            // so the teacher can try again.
            Toast.makeText(getActivity(), R.string.hkc_correct_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by a host activity that wants the updated answer after each successful grading.
     */
    public interface OnCorrectSucceedListener {
        void onCorrectSucceed(StudentAnswer mAvaAnswer, int status, boolean requestSuccess, boolean isSubmit);
    }
}
