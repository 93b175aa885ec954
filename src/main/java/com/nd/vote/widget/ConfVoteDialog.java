/*
 * DialogFragment for a praise-or-tread vote on a VoteRecord, showing one of three page states.
 * TYPE_INITIAL shows the choice page with touchable options; TYPE_LOADING keeps that page but
 * disables touches and shows a "voting" label; TYPE_RESULT switches the ViewSwitcher to the
 * results page with percentages, counts, voter names, and buttons that depend on whether the user
 * created the vote and whether it is still open. newInstance stores the record in the arguments
 * and the presenter in a field, setVoteData can preset state and record, and onCreateView fills
 * both through setCurrentObject. Confirm sends the vote through the presenter, cancel on the
 * results page ends it, and showDialog forces portrait while onDismiss releases that lock.
 */
package com.nd.vote.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.impl.VotePresenter;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;

import java.util.ArrayList;

public class ConfVoteDialog extends DialogFragment implements View.OnClickListener{

    public static final String KEY_VOTERECORD = "KEY_VOTERECORD";
    private static final String TAG = "ConfVoteDialog";

    /**
     * Page states: they pick the ViewSwitcher child and the button set in the two refresh methods.
     */
    public static final int TYPE_INITIAL = -1;
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_RESULT = 1;
    /**
     * Return codes of showDialog.
     */
    public static final int SHOW_SUCCESS = 0;
    public static final int SHOW_FAIL = 1;

    /**
     * Set only through newInstance or setVotePresenter and not kept in the arguments; onClick
     * skips vote calls while it is null.
     */
    private VotePresenter mVotePresenter;
    private Activity mActivity;
    private TextView tvDialogTitle;
    private TextView tvVoteContent;

    private RelativeLayout rlUnvoteChoosePraise;
    private ImageView ivUnvoteYourPraise;
    private RelativeLayout rlUnvoteChooseTread;
    private ImageView ivUnvoteYourTread;
    private TextView tvVoteYourChooseResult;
    private ImageView ivVoteYourPraise;
    private TextView tvVotePraisePercent;

    private ImageView ivVoteYourTread;
    private TextView tvVoteTreadPercent;

    private TextView tvVotePraiseSum;
    private TextView tvVoteTreadSum;
    private TextView tvVotePraiseList;
    private TextView tvVoteTreadList;
    private TextView tvClickCancle;
    private TextView tvClickConfirm;
    private VoteRecord currentObject;
    private ViewSwitcher vsStep;
    boolean isAttach = false;
    /**
     * 0 until an option is touched.
     */
    private int currentChoice;//1或-1
    /**
     * Press shows the pressed option's marker with a scale animation and hides the other; release
     * and move both record the choice through setVoteResult, so dragging on an option also selects
     * it. Returning true consumes the event so the later MOVE and UP events keep coming.
     */
    private View.OnTouchListener voteButtonTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    if (v.getId()==R.id.rl_unvote_choose_praise)
                    {
                        ivUnvoteYourPraise.setVisibility(View.VISIBLE);
                        rlUnvoteChoosePraise.setBackgroundColor(getResources().getColor(R.color.color26));
                        startSelectAnimation(ivUnvoteYourPraise);
                        ivUnvoteYourTread.setVisibility(View.INVISIBLE);
                        // Clears the other marker's animation so it does not keep playing while
                        // hidden.
                        ivUnvoteYourTread.setAnimation(null);

                    }
                    else if (v.getId()==R.id.rl_unvote_choose_tread)
                    {
                        ivUnvoteYourPraise.setVisibility(View.INVISIBLE);
                        ivUnvoteYourPraise.setAnimation(null);
                        ivUnvoteYourTread.setVisibility(View.VISIBLE);
                        rlUnvoteChooseTread.setBackgroundColor(getResources().getColor(R.color.color3));
                        startSelectAnimation(ivUnvoteYourTread);

                    }

                    break;
                }

                case MotionEvent.ACTION_UP:
                {
                    if (v.getId()==R.id.rl_unvote_choose_praise)
                    {
                        setVoteResult(1);
                        rlUnvoteChoosePraise.setBackgroundColor(getResources().getColor(R.color.color16));
                    }
                    else if (v.getId()==R.id.rl_unvote_choose_tread)
                    {
                        setVoteResult(-1);
                        rlUnvoteChooseTread.setBackgroundColor(getResources().getColor(R.color.color14));


                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                {
                    if (v.getId()==R.id.rl_unvote_choose_praise)
                    {
                        setVoteResult(1);
                        rlUnvoteChoosePraise.setBackgroundColor(getResources().getColor(R.color.color16));
                    }
                    else if (v.getId()==R.id.rl_unvote_choose_tread)
                    {
                        setVoteResult(-1);
                        rlUnvoteChooseTread.setBackgroundColor(getResources().getColor(R.color.color14));

                    }
                    break;
                }

                default:
                    break;
            }
            return true;
        }

    };

    /**
     * The record goes into the arguments so onCreate can restore it when the field is empty; the
     * presenter is only kept in a field.
     */
    public static ConfVoteDialog newInstance(VoteRecord object,VotePresenter mVotePresenter) {
        ConfVoteDialog dialog = new ConfVoteDialog();
        dialog.setVotePresenter(mVotePresenter);
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY_VOTERECORD, object);
        dialog.setArguments(bundle);
        return dialog;
    }
    public void setVotePresenter(VotePresenter mVotePresenter){
        this.mVotePresenter=mVotePresenter;
    }

    /**
     * Starts at -1, which equals TYPE_INITIAL.
     */
    private int mPageState = -1;
    /**
     * voteRecord must be non-null, as its id is read for the log line; the values take effect when
     * onCreateView calls setCurrentObject.
     */
    public void setVoteData(int pageState, VoteRecord voteRecord){
        DebugUtils.loges(TAG,"setVoteData:"+voteRecord.record_id);
        this.mPageState = pageState;
        this.currentObject = voteRecord;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
        // mActivity is null after detach, and the results branch of onContentLayoutRefresh reads
        // resources through it.
        mActivity = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.conf_base_fragmentdialog_sty);
        // A record set earlier through setVoteData takes precedence over the one in the arguments.
        if (currentObject == null && getArguments() != null) {
            currentObject = (VoteRecord) getArguments().getSerializable(KEY_VOTERECORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.conf_vote_dialog_pop, container, false);
        tvDialogTitle = (TextView)view.findViewById(R.id.tv_dialog_title);
        tvVoteContent = (TextView)view.findViewById(R.id.tv_vote_content);

        vsStep = (ViewSwitcher)view.findViewById(R.id.vs_step);
        rlUnvoteChoosePraise = (RelativeLayout)view.findViewById(R.id.rl_unvote_choose_praise);
        ivUnvoteYourPraise = (ImageView)view.findViewById(R.id.iv_unvote_your_praise);
        rlUnvoteChooseTread = (RelativeLayout)view.findViewById(R.id.rl_unvote_choose_tread);
        ivUnvoteYourTread = (ImageView)view.findViewById(R.id.iv_unvote_your_tread);
        tvVoteYourChooseResult = (TextView)view.findViewById(R.id.tv_vote_your_choose_result);
        ivVoteYourPraise = (ImageView)view.findViewById(R.id.iv_vote_your_praise);
        tvVotePraisePercent = (TextView)view.findViewById(R.id.tv_vote_praise_percent);
        ivVoteYourTread = (ImageView)view.findViewById(R.id.iv_vote_your_tread);
        tvVoteTreadPercent = (TextView)view.findViewById(R.id.tv_vote_tread_percent);

        tvVotePraiseSum = (TextView)view.findViewById(R.id.tv_vote_praise_sum);
        tvVoteTreadSum = (TextView)view.findViewById(R.id.tv_vote_tread_sum);
        tvVotePraiseList = (TextView)view.findViewById(R.id.tv_vote_praise_list);
        tvVoteTreadList = (TextView)view.findViewById(R.id.tv_vote_tread_list);
        tvClickCancle = (TextView)view.findViewById(R.id.tv_click_cancle);
        tvClickConfirm = (TextView)view.findViewById(R.id.tv_click_confirm);
        // Without a record the views stay as inflated; otherwise content and buttons are filled
        // for mPageState.
        if(currentObject!=null){
            setCurrentObject(mPageState, currentObject);
        }
        // Back and outside touches do not close the dialog; only the buttons do.
        setCancelable(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DebugUtils.logd(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        DebugUtils.logd("ConfVoteDialog", "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        DebugUtils.logd(TAG, "onResume");
        super.onResume();
    }

    /**
     * Returns null when there is no record. The results list is copied into a new ArrayList, so
     * adding or removing entries leaves the original alone, while the elements themselves are
     * shared; results must be non-null.
     */
    public VoteRecord copyCurrenModel() {
        if (currentObject == null) {
            return null;
        }
        VoteRecord copy = new VoteRecord();
        copy.record_id = currentObject.record_id;
        copy.creator_uid = currentObject.creator_uid;
        copy.creator_device=currentObject.creator_device;
        copy.text = currentObject.text;
        copy.valid = currentObject.valid;
        copy.vote_time = currentObject.vote_time;
        copy.results = new ArrayList<>(currentObject.results);
        return copy;
    }

    /**
     * Ignores null views and only calls setVisibility when the value actually changes.
     */
    public void setVisibility(View v, int visibility) {
        if (v != null && v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Sets button labels, visibility and listeners for the page state; TYPE_RESULT needs a
     * non-null obj, and other state values leave the buttons as they are.
     */
    public void onButtonLayoutRefresh(int pageState, VoteRecord obj) {
        switch (pageState) {
            //发布新投票时
            case TYPE_INITIAL:
                setVisibility(tvClickConfirm, View.VISIBLE);
                tvClickConfirm.setText(R.string.conf_common_submit);
                tvClickConfirm.setOnClickListener(this);
                setVisibility(tvClickCancle, View.VISIBLE);
                tvClickCancle.setText(R.string.conf_vote_dialog_later);
                tvClickCancle.setOnClickListener(this);
                break;
            //投票等待结果时
            case TYPE_LOADING:
                setVisibility(tvClickConfirm, View.VISIBLE);
                tvClickConfirm.setText(R.string.conf_vote_dialog_voting);
                // Listeners are removed so clicks do nothing while the vote is pending.
                tvClickConfirm.setOnClickListener(null);
                setVisibility(tvClickCancle, View.GONE);
                tvClickCancle.setOnClickListener(null);
                break;
            //查看结果时
            case TYPE_RESULT:
                //投票发起人
                if (obj.isMyCreate()) {
                    //显示确定按钮
                    setVisibility(tvClickConfirm, View.VISIBLE);
                    tvClickConfirm.setText(R.string.conf_common_confirm);
                    tvClickConfirm.setOnClickListener(this);
                    //还未结束该投票
                    if (obj.isValid()) {
                        setVisibility(tvClickCancle, View.VISIBLE);
                        tvClickCancle.setText(R.string.conf_vote_dialog_closeing);
                        tvClickCancle.setOnClickListener(this);
                    } else {//已经结束该投票
                        setVisibility(tvClickCancle, View.GONE);
                    }
                } else {
                    //非投票发起人  只显示确定按钮
                    setVisibility(tvClickCancle, View.GONE);
                    setVisibility(tvClickConfirm, View.VISIBLE);
                    tvClickConfirm.setOnClickListener(this);
                    tvClickConfirm.setText(R.string.conf_common_confirm);
                }
                //设置有投票时显示投票结果
                if (obj.getMyVote() == 1) {
                    setVisibility(ivVoteYourPraise, View.VISIBLE);
                    setVisibility(ivVoteYourTread, View.INVISIBLE);
                } else if (obj.getMyVote() == 2) {
                    setVisibility(ivVoteYourPraise, View.INVISIBLE);
                    setVisibility(ivVoteYourTread, View.VISIBLE);
                } else {
                    setVisibility(ivVoteYourPraise, View.INVISIBLE);
                    setVisibility(ivVoteYourTread, View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Fills title and text when obj is present, then shows the page for the state; the result
     * branch falls back to zero counts and empty name lists when obj is null.
     */
    public void onContentLayoutRefresh(int pageState, VoteRecord obj) {
        if (obj != null) {
            // Title is the creator's nickname plus a suffix string, or empty when the cache has no
            // name.
            String realNameString = NameCache.instance.getUserNickName(obj.creator_uid);
            tvDialogTitle.setText(realNameString != null ?
                    realNameString + getResources().getString(R.string.conf_vote_dialog_open) : "");
            // Null, empty or whitespace-only text is replaced by a placeholder string.
            tvVoteContent.setText(obj.text != null && obj.text.trim().length() > 0 ? obj.text : getString(R.string.conf_vote_no_content));
        }

        if (pageState == TYPE_INITIAL) {
            // Child 0 is the choice page and child 1 the results page; the check avoids re-setting
            // a child already shown.
            if (vsStep.getDisplayedChild() != 0) {
                vsStep.setDisplayedChild(0);
            }
            rlUnvoteChoosePraise.setOnTouchListener(voteButtonTouchListener);
            rlUnvoteChooseTread.setOnTouchListener(voteButtonTouchListener);
        } else if (pageState == TYPE_LOADING) {
            if (vsStep.getDisplayedChild() != 0) {
                vsStep.setDisplayedChild(0);
            }
            rlUnvoteChoosePraise.setOnTouchListener(null);
            rlUnvoteChooseTread.setOnTouchListener(null);
        } else if (pageState == TYPE_RESULT) {
            if (vsStep.getDisplayedChild() != 1) {
                vsStep.setDisplayedChild(1);
            }

            int praise = obj != null ? obj.getPraiseSum() : 0;
            int tread = obj != null ? obj.getTreadSum() : 0;
            // The praise percentage is truncated and tread gets the rest, so the two add to 100:
            // praise 2 and tread 1 give 66.67 truncated to 66, and tread 34. With no votes both
            // are 0.
            int r_parise = (praise + tread == 0) ? 0 : (int) (praise * 1.0f / (praise + tread) * 100);
            int r_tread = (praise + tread == 0) ? 0 : 100 - r_parise;
            tvVotePraisePercent.setText(String.valueOf(r_parise));
            tvVoteTreadPercent.setText(String.valueOf(r_tread));
            // Reads resources through mActivity, so this branch needs the fragment to be attached.
            tvVotePraiseSum.setText(String.valueOf(praise) + mActivity.getResources().getString(R.string.conf_vote_text_ticket));
            tvVoteTreadSum.setText(String.valueOf(tread) + mActivity.getResources().getString(R.string.conf_vote_text_ticket));

            tvVotePraiseList.setText(obj != null ? obj.getPraiseNameString(true) : "");
            tvVoteTreadList.setText(obj != null ? obj.getTreadNameString(true) : "");
        }
    }

    /**
     * Returns without touching views when detached, and logs obj's id then, so obj must be
     * non-null in that case.
     */
    public void setCurrentObject(int pageState, VoteRecord obj) {
        if (this.isDetached()) {
            DebugUtils.logd(TAG, "setCurrentObject:" + obj.record_id);
            return;
        }
        if (obj != null) {
            // A null obj leaves the stored record in place, so onClick can still read its id after
            // switching to TYPE_LOADING with null.
            this.currentObject = obj;
        }
        onContentLayoutRefresh(pageState, obj);
        onButtonLayoutRefresh(pageState, obj);
    }

    @Override
    public void onClick(View v) {
        // On the choice page, confirm either reminds the user to choose or sends the vote; on the
        // results page it just closes.
        if (v.getId() == R.id.tv_click_confirm) {
            if (vsStep.getDisplayedChild() == 0) {
                if (getChoiceResult() == 0) {
                    RemindUtils.instance.showMessage(mActivity,
                            R.string.conf_vote_click_unchoice);
                } else {
                    if(mVotePresenter!=null){
                        // The page goes to TYPE_LOADING before the request, so touches and the
                        // buttons are disabled while it is pending.
                        setCurrentObject(TYPE_LOADING, null);
                    }
                    if(mVotePresenter!=null){
                        // Sends the record id with the choice mapped to 1 or 2.
                        mVotePresenter.doVote(getActivity(), currentObject.record_id, getChoiceResult(), null);
                    }
                }
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.tv_click_cancle) {
            // On the choice page cancel is the "later" button and simply closes; on the results
            // page it is the close-vote button, which only the creator of a still-open vote sees.
            if (vsStep.getDisplayedChild() == 0) {
                dismiss();
            } else {

                if(mVotePresenter!=null){
                    // Asks the presenter to end the vote and closes at once, without waiting for a
                    // result; with no presenter the click does nothing.
                    mVotePresenter.doEndVote(getActivity(), currentObject.record_id, null);
                    tvClickCancle.setText(R.string.conf_vote_dialog_closeing);
                    dismiss();
                }
            }
        }
    }

    // Maps the local choice (1 / -1) to the vote value sent to the server (1 / 2), 0 when nothing is chosen
    public int getChoiceResult() {
        int result = 0;
        if (currentChoice == -1) {
            result = 2;
        } else if (currentChoice == 1) {
            result = 1;
        }
        return result;
    }

    /**
     * Stores the choice and, for 1 or -1, shows the "your choice" line with the option name in its
     * color; any other value is only stored.
     */
    private void setVoteResult(int result) {
        this.currentChoice = result;
        // currentChoice was just set to result, so this tests the same value as the branch below.
        if (currentChoice == 1
                ) {
            tvVoteYourChooseResult.setText(Html
                    .fromHtml("<font color='#333333'>"
                            + getResources().getString(
                            R.string.conf_vote_dialog_tip_your_head)
                            + "</font>  <font color='#ff6f6f'>"
                            + getResources().getString(
                            R.string.conf_vote_text_praise) + "</font>"));
        } else if (result == -1) {
            tvVoteYourChooseResult.setText(Html
                    .fromHtml("<font color='#333333'>"
                            + getResources().getString(
                            R.string.conf_vote_dialog_tip_your_head)
                            + "</font>  <font color='#0090ff'>"
                            + getResources().getString(
                            R.string.conf_vote_text_tread) + "</font>"));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the portrait lock that showDialog set, but only while attached and only when
        // the orientation is not already unspecified.
        if (mActivity != null && !this.isDetached()
                && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void setActivityPortrait() {
        if (mActivity != null && !this.isDetached()
                && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Locks portrait, then shows the dialog through the given transaction. An
     * IllegalStateException from show is logged and returned as SHOW_FAIL instead of being thrown,
     * and the portrait request stays in place in that case.
     */
    public int showDialog(FragmentTransaction ft, String tag) {
        ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        int state = SHOW_SUCCESS;
        try {
            setActivityPortrait();
            super.show(ft, tag);
        } catch (IllegalStateException e) {
            state = SHOW_FAIL;
            DebugUtils.loges(TAG, e);
        }
        return state;
    }

    private void startSelectAnimation(ImageView iv){
        // Scales from 1.3x down to normal size, pivoting on the view's top-left corner, over 200
        // ms and played once; fillAfter is false, so the icon ends at its normal size.
        ScaleAnimation animation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);//设置动画持续时间
        animation.setRepeatCount(0);//设置重复次数

        animation.setFillAfter(false);
        iv.startAnimation(animation);
    }


}
