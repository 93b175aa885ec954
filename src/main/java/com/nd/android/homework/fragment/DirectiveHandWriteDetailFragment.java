/*
 * Shows one student's homework answer in a detail page, with the student's name, evaluation text
 * and a sub-answer position label. newInstance packs the name, evaluation and StudentAnswer into
 * arguments. onCreateView reads them back and acts on the answer's answerType: type 0 loads one
 * image with Glide, and type 4 lists the attached items in a RecyclerView. Tapping a list item
 * plays audio in place through a shared NDAudioPlayer, or opens a video or document screen. The
 * player and the last tapped item with its view holder are shared state, which onPause, onStop,
 * onDestroy and setUserVisibleHint use to pause, stop or release audio and to reset the play icon.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.DirectiveAnswerView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.presenter.DirectiveAnswerPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.view.adapter.CorrectAvaListAdapter;
import com.nd.sdp.android.webstorm.mediaplayer.NDAudioPlayer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 作业答案之手写
 */
public class DirectiveHandWriteDetailFragment extends BaseMvpFragment<DirectiveAnswerView, DirectiveAnswerPresenter>
        implements DirectiveAnswerView, View.OnClickListener {

    /**
     * Log tag for every Log.d call in this fragment.
     */
    public static final String TAG = "DirectiveAnswerFragment";
    /**
     * Argument key under which newInstance stores the StudentAnswer and onCreateView reads it
     * back.
     */
    public static final String EXTRA_ANSWER = "EXTRA_ANSWER";

    /**
     * Argument keys for the student name and evaluation text; onCreateView shows either one only
     * when both are non-empty.
     */
    private static final String STUDENT_NAME_TAG = "student_name";
    private static final String EVALUATE_TAG = "evaluate_tag";

    private ImageView mImageAnswer;
    private RecyclerView mAvaRecyclerView;
    private View mAvaAnswerLayout;
    private View mImageAnswerLayout;
    private ProgressBar mImageLoadingProgressBar;
    private TextView mAnswerDesTv;
    private TextView mEvaluateTv;
    private TextView mStudentNameTv;
    private TextView mSubAnswerIndexTextView;

    /**
     * Inflated once and kept, so a later onCreateView returns the same view tree instead of
     * inflating it again.
     */
    private View mRootView;

    /**
     * Answer read from the arguments; it stays null when newInstance got a null answer, and then
     * onCreateView shows no answer content and setUserVisibleHint returns early.
     */
    private StudentAnswer mStudentAnswer;

    private CorrectAvaListAdapter mCorrectAvaListAdapter;
    private NDAudioPlayer mNDAudioPlayer;

    /**
     * The list item tapped last and its holder; a later tap, onStop or setUserVisibleHint(false)
     * uses them to stop that item's audio and set its icon back to the play selector.
     */
    private StudentAnswer mCurrentAvaStudentAnswer;
    private CorrectAvaListAdapter.AvaAnswerViewHolder mCurrentViewHolder;
    private String mHomeworkId;

    public DirectiveHandWriteDetailFragment() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Builds a Dagger HomeworkComponent on top of the given app component and lets it inject
        // this fragment's fields.
        HomeworkComponent build = DaggerHomeworkComponent.builder().appComponent(appComponent).build();
        build.inject(this);
    }

    /**
     * With a null answer no arguments are set, so the view shows no name, evaluation or answer
     * content.
     */
    public static DirectiveHandWriteDetailFragment newInstance(String stuName, String evaluateStr, StudentAnswer answer) {
        DirectiveHandWriteDetailFragment newFragment = new DirectiveHandWriteDetailFragment();
        if (answer != null) {
            Bundle bundle = new Bundle();
            bundle.putString(STUDENT_NAME_TAG, stuName);
            bundle.putString(EVALUATE_TAG, evaluateStr);
            bundle.putSerializable(EXTRA_ANSWER, answer);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up only on first creation; later calls reuse the fields that point into
        // the cached mRootView.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.hkc_fragment_directive_answer_detail, container, false);
            mImageAnswerLayout = mRootView.findViewById(R.id.rl_image_answer);
            mAvaAnswerLayout = mRootView.findViewById(R.id.ll_ava_answer);

            mAnswerDesTv = (TextView) mRootView.findViewById(R.id.tv_ava_des_str);
            // Lets a long description scroll inside its own TextView.
            mAnswerDesTv.setMovementMethod(ScrollingMovementMethod.getInstance());

            mAvaAnswerLayout.setOnClickListener(this);
            mImageAnswer = (ImageView) mRootView.findViewById(R.id.iv_image_answer);
            mImageLoadingProgressBar = (ProgressBar) mRootView.findViewById(R.id.pb_image_loading);
            mAvaRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_ava_answer_list);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
            mAvaRecyclerView.setLayoutManager(layoutManager);

            mEvaluateTv = (TextView) mRootView.findViewById(R.id.tv_answer_detail_evaluate);
            mStudentNameTv = (TextView) mRootView.findViewById(R.id.tv_answer_detail_student_name);
            mSubAnswerIndexTextView = (TextView) mRootView.findViewById(R.id.tv_answer_index);

        }

        if (getArguments() != null) {
            mStudentAnswer = (StudentAnswer) getArguments().getSerializable(EXTRA_ANSWER);
            String stuName = getArguments().getString(STUDENT_NAME_TAG);
            String evaluateStr = getArguments().getString(EVALUATE_TAG);
            // Name and evaluation are set together: an empty evaluation, for example, leaves both
            // views with their layout defaults.
            if (!TextUtils.isEmpty(stuName) && !TextUtils.isEmpty(evaluateStr)) {
                mStudentNameTv.setText(stuName);
                mEvaluateTv.setText(evaluateStr);
            }
            // Fills the label from the answer's subAnswerIndex and subAnswerTotal, for example 2
            // and 3, through the hkc_correct_answer_index format string.
            mSubAnswerIndexTextView.setText(getString(R.string.hkc_correct_answer_index, mStudentAnswer.subAnswerIndex, mStudentAnswer.subAnswerTotal));
        }

        if (null != mStudentAnswer) {
            // Only types 0 and 4 make an answer layout visible here; any other type adds no answer
            // content.
            switch (mStudentAnswer.answerType) {
                case 0:
                    mImageAnswerLayout.setVisibility(View.VISIBLE);
                    // The progress bar is shown before loading starts and is hidden only in
                    // onResourceReady.
                    mImageLoadingProgressBar.setVisibility(View.VISIBLE);

                    Glide.with(getActivity()).load(mStudentAnswer.answerUrl).crossFade()
                            .listener(new RequestListener<String, GlideDrawable>() {

                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // Returning false in both callbacks lets Glide continue with
                                    // its own handling, so a loaded image is still set into
                                    // mImageAnswer with the cross fade.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    mImageLoadingProgressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(mImageAnswer);
                    break;
                case 4:
                    mAvaAnswerLayout.setVisibility(View.VISIBLE);

                    // A first item of type 5 is not listed. Its answerTitle becomes the
                    // description text, and it is removed from avaAnswerList before the adapter
                    // receives the list. For example, the list [type 5 titled T, type 1 audio]
                    // shows T as the description and one audio row.
                    if (!mStudentAnswer.avaAnswerList.isEmpty() && mStudentAnswer.avaAnswerList.get(0).answerType == 5) {
                        mAnswerDesTv.setText(mStudentAnswer.avaAnswerList.get(0).answerTitle);
                        mStudentAnswer.avaAnswerList.remove(0);
                    }
                    mCorrectAvaListAdapter = new CorrectAvaListAdapter(mStudentAnswer.avaAnswerList, getActivity());
                    mAvaRecyclerView.setAdapter(mCorrectAvaListAdapter);

                    mCorrectAvaListAdapter.setOnItemClickListener(new CorrectAvaListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(CorrectAvaListAdapter.AvaAnswerViewHolder viewHolder, StudentAnswer studentAnswer) {
                            // Tapping a different item while the previous one was audio stops the
                            // player and resets the previous row's icon. Tapping the same item
                            // skips this, so the switch below can toggle its playback.
                            if (studentAnswer != mCurrentAvaStudentAnswer && mCurrentAvaStudentAnswer != null) {
                                if (mCurrentAvaStudentAnswer.answerType == 1) {
                                    if (mNDAudioPlayer != null) {
                                        mNDAudioPlayer.stop();
                                    }
                                    mCurrentViewHolder.iconIv.setImageResource(R.drawable.hkc_selector_audio_play);
                                }
                            }
                            // Recorded before the switch, so mCurrentViewHolder below is the
                            // holder that was just tapped.
                            mCurrentViewHolder = viewHolder;
                            mCurrentAvaStudentAnswer = studentAnswer;
                            switch (studentAnswer.answerType) {
                                case 1://音频类型，直接进行播放
                                    // Branches on the player's current state value. State 1 opens
                                    // the URL and starts the playing animation, 16 pauses and
                                    // stops the animation, 32 resumes and restarts it, and any
                                    // other state does nothing. Each cast requires the icon's
                                    // current drawable to be an AnimationDrawable.
                                    if (1 == getNDAudioPlayer().getCurrentState()) {
                                        getNDAudioPlayer().open(studentAnswer.answerUrl);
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

                                case 2:
                                    //视频类型，跳转进行视频播放
                                    IntentUtils.startPlayVideoActivity(getActivity(), studentAnswer.answerTitle, studentAnswer.answerUrl);
                                    break;
                                case 3://文档类型，进行下载
                                    IntentUtils.startDownloadActivity(getActivity(), studentAnswer.answerUrl, studentAnswer.answerTitle, "");
                                    break;

                            }
                        }
                    });
                    break;
            }
        }
        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only builds a debug log entry; its wording depends on answerType, not on whether audio
        // is playing.
        if (mStudentAnswer != null) {
            StringBuilder infoSb = new StringBuilder();
            if (1 == mStudentAnswer.answerType) {
                infoSb.append("-- onPause：暂停音频\n");
            } else {
                infoSb.append("-- onPause：\n");
            }
            infoSb.append("userName = ").append(mStudentAnswer.userName).append("\n");
            infoSb.append("questionTitle = ").append(mStudentAnswer.questionTitle).append("\n");
            infoSb.append("answerTitle = ").append(mStudentAnswer.answerTitle);
            Log.d(TAG, infoSb.toString());
        }

        // Goes through getNDAudioPlayer, so a player is created here if none exists yet.
        getNDAudioPlayer().pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mStudentAnswer != null) {
            StringBuilder infoSb = new StringBuilder();
            if (1 == mStudentAnswer.answerType) {
                infoSb.append("-- onStop：停止音频\n");
            } else {
                infoSb.append("-- onStop：\n");
            }
            infoSb.append("userName = ").append(mStudentAnswer.userName).append("\n");
            infoSb.append("questionTitle = ").append(mStudentAnswer.questionTitle).append("\n");
            infoSb.append("answerTitle = ").append(mStudentAnswer.answerTitle);
            Log.d(TAG, infoSb.toString());
        }

        // Stops playback and, if the last tapped item was audio, resets its row icon so it no
        // longer shows the playing animation.
        getNDAudioPlayer().stop();

        if (mCurrentAvaStudentAnswer != null && mCurrentAvaStudentAnswer.answerType == 1) {
            mCurrentViewHolder.iconIv.setImageResource(R.drawable.hkc_selector_audio_play);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mStudentAnswer != null) {
            StringBuilder infoSb = new StringBuilder();
            if (1 == mStudentAnswer.answerType) {
                infoSb.append("-- onDestroy：释放音频\n");
            } else {
                infoSb.append("-- onDestroy：\n");
            }
            infoSb.append("userName = ").append(mStudentAnswer.userName).append("\n");
            infoSb.append("questionTitle = ").append(mStudentAnswer.questionTitle).append("\n");
            infoSb.append("answerTitle = ").append(mStudentAnswer.answerTitle);
            Log.d(TAG, infoSb.toString());
        }

        // Releases the player when the fragment is destroyed.
        getNDAudioPlayer().release();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showCorrectResult(String subCardDetailId, int resultStatus, boolean isSucceed, boolean isAllCorrected) {

    }

    public NDAudioPlayer getNDAudioPlayer() {
        // Builds a new player for the current activity when there is none or its mediaPlayer field
        // is null, so callers always get a non-null player.
        if (mNDAudioPlayer == null || mNDAudioPlayer.mediaPlayer == null) {
            mNDAudioPlayer = new NDAudioPlayer(getActivity());
        }
        return mNDAudioPlayer;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "" + isVisibleToUser);

        // Visibility callbacks can arrive before onCreateView has read the answer; with no answer
        // there is nothing to stop.
        if (mStudentAnswer == null) {
            return;
        }
        // Becoming hidden stops playback and resets the last audio row's icon, as onStop does;
        // becoming visible changes nothing here.
        if (!isVisibleToUser) {
            StringBuilder infoSb = new StringBuilder();
            if (1 == mStudentAnswer.answerType) {
                infoSb.append("-- onStop：停止音频\n");
            } else {
                infoSb.append("-- onStop：\n");
            }
            infoSb.append("userName = ").append(mStudentAnswer.userName).append("\n");
            infoSb.append("questionTitle = ").append(mStudentAnswer.questionTitle).append("\n");
            infoSb.append("answerTitle = ").append(mStudentAnswer.answerTitle);
            Log.d(TAG, infoSb.toString());

            getNDAudioPlayer().stop();

            if (mCurrentAvaStudentAnswer != null && mCurrentAvaStudentAnswer.answerType == 1) {
                mCurrentViewHolder.iconIv.setImageResource(R.drawable.hkc_selector_audio_play);
            }
        }
    }
}
