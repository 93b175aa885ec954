/*
 * Shows one goods' comments under three tabs: all, like and dislike. Each tab has a label, a count
 * and its own list container. Checking a tab highlights its views, shows its container and, the
 * first time only, adds a TypedCommentsFragment of type 0, 1 or 2 into it. The starting tab comes
 * from the "comments_list_type" argument. The counts are requested by posting a LevelCounterLoader
 * with a LevelCounterCallback, both when the view is built and on refreshLevelCounter.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.nd.android.store.R;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public class CommentsListFragment extends StoreBaseFragment implements View.OnClickListener {

    /**
     * Read from "KEY_COMMODITY_ID" and passed to each child comments fragment.
     */
    String mGoodsId;
    /**
     * 0 all, 1 like, 2 dislike; any other value opens the all tab. Each setXChecked(true)
     * overwrites it.
     */
    private int mListType;
    private View mAllContainerView;
    private CheckedTextView mAllCtv;
    private TypedCommentsFragment mAllFragment;
    private View mAllListView;
    /**
     * Count views, checked and unchecked together with their tab labels.
     */
    CheckedTextView mAllNumCtv;
    private View mLikeContainerView;
    private CheckedTextView mLikeCtv;
    private TypedCommentsFragment mLikeFragment;
    private View mLikeListView;
    CheckedTextView mLikeNumCtv;
    private View mDislikeContainerView;
    private CheckedTextView mDislikeCtv;
    private TypedCommentsFragment mDislikeFragment;
    private View mDislikeListView;
    CheckedTextView mDislikeNumCtv;

    public CommentsListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No list type is stored, so onCreate falls back to 0 and the all tab opens.
     */
    public static CommentsListFragment getInstance(final String id) {
        CommentsListFragment instance = new CommentsListFragment();
        Bundle args = new Bundle();
        args.putString("KEY_COMMODITY_ID", id);
        instance.setArguments(args);
        return instance;
    }

    public static CommentsListFragment getInstance(final String goodId, final int tag) {

        CommentsListFragment instance = new CommentsListFragment();
        Bundle args = new Bundle();
        args.putString("KEY_COMMODITY_ID", goodId);
        args.putInt("comments_list_type", tag);
        instance.setArguments(args);

        return instance;
    }

    /**
     * Posts a new counter load, so the three counts can be reloaded after the view exists.
     */
    public void refreshLevelCounter(){
        getObjectLevelCounter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected from one of the getInstance factories.
        final Bundle arguments = getArguments();
        mGoodsId = arguments.getString("KEY_COMMODITY_ID");
        mListType = arguments.getInt("comments_list_type", 0);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.store_fragment_comments_list, null);

        // Views must be bound before refreshTopbarStatus, which calls setXChecked on them.
        initViews(rootView);
        getObjectLevelCounter();
        refreshTopbarStatus();

        return rootView;
    }

    private void getObjectLevelCounter() {
        LevelCounterLoader commend = new LevelCounterLoader(this, this.getActivity());
        LevelCounterCallback callback = new LevelCounterCallback(this, this.getActivity());
        this.postCommand(commend, callback);
    }

    /**
     * Only the chosen tab is set; the other two keep the checked state and visibility the layout
     * gives them.
     */
    private void refreshTopbarStatus() {
        if (mListType == 1) {
            setLikeChecked(true);
        } else if (mListType == 2) {
            setDislikeChecked(true);
        } else {
            setAllChecked(true);
        }
    }

    private void initViews(View rootView) {
        mAllContainerView = rootView.findViewById(R.id.ll_comment_list_all_container);
        mAllCtv = (CheckedTextView) rootView.findViewById(R.id.ctv_comment_list_all);
        mAllNumCtv = (CheckedTextView) rootView.findViewById(R.id.ctv_comment_list_all_num);

        mLikeContainerView = rootView.findViewById(R.id.ll_comment_list_like_container);
        mLikeCtv = (CheckedTextView) rootView.findViewById(R.id.ctv_comment_list_like);
        mLikeNumCtv = (CheckedTextView) rootView.findViewById(R.id.ctv_comment_list_like_num);

        mDislikeContainerView = rootView.findViewById(R.id.ll_comment_list_dislike_container);
        mDislikeCtv = (CheckedTextView) rootView.findViewById(R.id.ctv_comment_list_dislike);
        mDislikeNumCtv = (CheckedTextView) rootView.findViewById(R.id.ctv_comment_list_dislike_num);

        mAllListView = rootView.findViewById(R.id.fl_comments_all_container);
        mLikeListView = rootView.findViewById(R.id.fl_comments_like_container);
        mDislikeListView = rootView.findViewById(R.id.fl_comments_dislike_container);

        initListeners();
    }

    private void initListeners() {
        mAllContainerView.setOnClickListener(this);
        mLikeContainerView.setOnClickListener(this);
        mDislikeContainerView.setOnClickListener(this);
    }

    /**
     * Clicking the tab already checked does nothing; otherwise the new tab is checked first and
     * the other two are then unchecked.
     */
    @Override
    public void onClick(View v) {
        if (v == mAllContainerView) {
            if (mAllCtv.isChecked()) {
                //已经被选择

            } else {
                setAllChecked(true);
                setLikeChecked(false);
                setDislikeChecked(false);
            }
        } else if (v == mLikeContainerView) {
            if (mLikeCtv.isChecked()) {
                //已经被选择

            } else {
                setLikeChecked(true);
                setAllChecked(false);
                setDislikeChecked(false);
            }
        } else if (v == mDislikeContainerView) {

            if (mDislikeCtv.isChecked()) {
                //已经被选择

            } else {
                setDislikeChecked(true);
                setAllChecked(false);
                setLikeChecked(false);
            }
        }
    }

    /**
     * Unchecking only hides the container with GONE. The child fragment is added once and never
     * removed here, so returning to the tab shows the same fragment.
     */
    private void setAllChecked(boolean isChecked) {
        mAllCtv.setChecked(isChecked);
        mAllNumCtv.setChecked(isChecked);
        mAllContainerView.setBackgroundResource(isChecked ? R.drawable.store_shape_comment_selector_bg_checked : R.drawable.store_shape_comment_selector_bg_normal);
        mAllListView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            mListType = 0;
            if (mAllFragment == null) {
                mAllFragment = TypedCommentsFragment.getInstance(mGoodsId, 0);
                final FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fl_comments_all_container, mAllFragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Same steps as setAllChecked for the like tab, with type 1 and its own container.
     */
    private void setLikeChecked(boolean isChecked) {
        mLikeCtv.setChecked(isChecked);
        mLikeNumCtv.setChecked(isChecked);
        mLikeContainerView.setBackgroundResource(isChecked ? R.drawable.store_shape_comment_selector_bg_checked : R.drawable.store_shape_comment_selector_bg_normal);
        mLikeListView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            mListType = 1;
            if (mLikeFragment == null) {
                mLikeFragment = TypedCommentsFragment.getInstance(mGoodsId, 1);
                FragmentTransaction mLikeTransaction = this.getChildFragmentManager().beginTransaction();
                mLikeTransaction.add(R.id.fl_comments_like_container, mLikeFragment);
                mLikeTransaction.commit();
            }
        }
    }

    /**
     * Same steps as setAllChecked for the dislike tab, with type 2 and its own container.
     */
    private void setDislikeChecked(boolean isChecked) {
        mDislikeCtv.setChecked(isChecked);
        mDislikeNumCtv.setChecked(isChecked);
        mDislikeContainerView.setBackgroundResource(isChecked ? R.drawable.store_shape_comment_selector_bg_checked : R.drawable.store_shape_comment_selector_bg_normal);
        mDislikeListView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            mListType = 2;
            if (mDislikeFragment == null) {
                mDislikeFragment = TypedCommentsFragment.getInstance(mGoodsId, 2);
                FragmentTransaction mDislikeTransaction = this.getChildFragmentManager().beginTransaction();
                mDislikeTransaction.add(R.id.fl_comments_dislike_container, mDislikeFragment);
                mDislikeTransaction.commit();
            }
        }
    }
}
