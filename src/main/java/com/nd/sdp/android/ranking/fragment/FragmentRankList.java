/*
 * Shows one ranking tab, switching between two list views (mrlvData and mrrvData), with an
 * optional tag-picker popup and a "my rank" header. setData fills tab code, tags, style and show
 * type from a RankingTitleTab and the cmp parameter, but only before afterCreate has built the
 * views. afterCreate then reads saved state or the activity's intent extras, builds the views and
 * starts the first load. Tag clicks, show-type changes and refresh events all reload through the
 * active IRankViewInterface, which reports back through mRankOperateCallBack. Reward clicks go to
 * RankingListPresenter, and the result updates either the head view or the list.
 */
package com.nd.sdp.android.ranking.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardRequest;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.entiy.RankingTitleTab;
import com.nd.sdp.android.ranking.entiy.RankingTitleTabTag;
import com.nd.sdp.android.ranking.itemView.RankingHeadView;
import com.nd.sdp.android.ranking.presenter.RankingListPresenter;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankListEventCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankOperateCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankShowType;
import com.nd.sdp.android.ranking.userInterface.IRankTagClickCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankViewInterface;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankTabTagsView;
import com.nd.sdp.android.ranking.widget.view.RankingListRecyclerView;
import com.nd.sdp.android.ranking.widget.view.RankingRecyclerView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.ui.StarFragment;
import com.nd.sdp.star.starmodule.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 包含排行榜单的Fragment
 *
 */
public class FragmentRankList extends StarFragment {

    /**
     * Bundle keys written by onSaveInstanceState and read by getParamFromBundle; on a fresh start
     * the same keys are looked up in the activity's intent extras.
     */
    private static final String KEY_SAVE_TAB_CODE = "KEY_SAVE_TAB_CODE";
    private static final String KEY_SAVE_TAG_CODE = "KEY_SAVE_TAG_CODE";
    private static final String KEY_CUR_STYLE_TYPE = "KEY_CUR_STYLE_TYPE";
    private static final String KEY_CUR_SHOW_TYPE = "KEY_CUR_SHOW_TYPE";
    private static final String KEY_LIST_TAG = "KEY_LIST_TAG";
    private static final String KEY_HELP_URL = "KEY_HELP_URL";
    private static final String KEY_HELP_TEXT = "KEY_HELP_TEXT";
    private RankingListRecyclerView mrlvData;
    private RankingRecyclerView mrrvData;
    private IRankViewInterface mIRankViewInterface;
    private LinearLayout mllRankNoData;
    /**
     * Starts as an empty list, so initComponent's size check works even when neither setData nor a
     * bundle supplied tags.
     */
    private ArrayList<RankingTitleTabTag> mListTags = new ArrayList<RankingTitleTabTag>();

    private String mStrTabCode;
    private String mStrTagCode;
    /**
     * Style of the selected tag; value 1 keeps the list on mrlvData whatever the show type is (see
     * setShowType and changeShowTypeIfNeed).
     */
    private int miCurStyleType;
    /**
     * Show type: 0 selects mrlvData and 1 selects mrrvData.
     */
    private int miCurrentShowType = 0;

    private TextView mtvCurrentTagName;
    private PopupWindow popupWindow;
    private View mViewAnchor;
    /**
     * Becomes true once afterCreate has built the views; from then on setData only updates the
     * callback, cmp param and position.
     */
    private boolean mbInflated = false;
    private IRankListEventCallBack mListEvenCallBack;
    private String mstrCmpParam = new String(RankingConstants.sCMP_PARAM);
    private String mHelpUrl;
    private String mHelpText;
    private RankingHeadView mHeadView;
    /**
     * Passed unchanged to every getRankList call.
     */
    private int mCurrPosition;

    public FragmentRankList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.ranking_fragment_rank_list;
    }


    @Override
    protected void afterCreate(View root, Bundle savedInstanceState) {
        // Saved state takes priority over intent extras; either way, any key missing from the
        // chosen bundle leaves the value setData assigned.
        if (savedInstanceState != null) {
            getParamFromBundle(savedInstanceState);
        } else {
            Bundle extras = getActivity().getIntent().getExtras();
            getParamFromBundle(extras);
        }
        initComponent(root);
        mbInflated = true;
    }

    /**
     * Overwrites each field only when its key is present; a null bundle changes nothing.
     */
    private void getParamFromBundle(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_SAVE_TAB_CODE)) {
                mStrTabCode = bundle.getString(KEY_SAVE_TAB_CODE);
            }
            if (bundle.containsKey(KEY_SAVE_TAG_CODE)) {
                mStrTagCode = bundle.getString(KEY_SAVE_TAG_CODE);
            }
            if (bundle.containsKey(KEY_CUR_STYLE_TYPE)) {
                miCurStyleType = bundle.getInt(KEY_CUR_STYLE_TYPE);
            }
            if (bundle.containsKey(KEY_CUR_SHOW_TYPE)) {
                miCurrentShowType = bundle.getInt(KEY_CUR_SHOW_TYPE);
            }
            if (bundle.containsKey(KEY_LIST_TAG)) {
                mListTags = bundle.getParcelableArrayList(KEY_LIST_TAG);
            }
            if (bundle.containsKey(KEY_HELP_URL)) {
                mHelpUrl = bundle.getString(KEY_HELP_URL);
            }

            if (bundle.containsKey(KEY_HELP_TEXT)) {
                mHelpText = bundle.getString(KEY_HELP_TEXT);
            }
        }
    }

    private void initComponent(View contextView) {
        // The tag row and popup are built only for two or more tags; with zero or one tag,
        // mtvCurrentTagName, popupWindow and mViewAnchor stay null, which onClick and onClickTag
        // check for.
        if (mListTags.size() > 1) {
            inflateViewStub(contextView);
        }

        mllRankNoData = (LinearLayout) contextView.findViewById(R.id.ranking_ll_no_data);
        mllRankNoData.setVisibility(View.GONE);
        mrlvData = (RankingListRecyclerView) contextView.findViewById(R.id.ranking_list_view);
        mrrvData = (RankingRecyclerView) contextView.findViewById(R.id.ranking_rv_water);
        // setShowType picks mIRankViewInterface, so it must run before initInterface and the first
        // getRankList.
        setShowType();

        initInterface();
        // First load for the current tab and tag; tag clicks pass the same false, 1 arguments,
        // while show-type changes and refresh events pass true.
        mIRankViewInterface.getRankList(false, 1, mStrTabCode, mStrTagCode, mCurrPosition);

    }

    private void inflateViewStub(View contextView) {
        //标签行
        ViewStub stub = (ViewStub) contextView.findViewById(R.id.ranking_view_stub_tag_title);
        stub.inflate();
        contextView.findViewById(R.id.rank_rl_tag_title).setOnClickListener(mClickListener);
        mtvCurrentTagName = (TextView) contextView.findViewById(R.id.rank_tv_tag_title);
        mViewAnchor = (View) contextView.findViewById(R.id.rank_view_anchor_popup);
        RankTabTagsView mTagsView = new RankTabTagsView(getActivity());
        mTagsView.setData(mListTags, mCallBack);
        // The popup is focusable and has a transparent background, so a touch outside it dismisses
        // it.
        popupWindow = new PopupWindow(mTagsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        // The label shows the first tag flagged as current; if no tag is flagged, the text stays
        // as the layout set it.
        for (RankingTitleTabTag tag : mListTags) {
            if (tag.getIsCurrent()) {
                mtvCurrentTagName.setText(tag.getTagName());
                break;
            }
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rank_rl_tag_title) {//标签选择
                if (popupWindow != null && mViewAnchor != null) {
                    popupWindow.showAsDropDown(mViewAnchor);
                }
            }
        }
    };

    private void setShowType() {
        // Style 1 always uses the list view, e.g. style 1 with show type 1 still picks mrlvData;
        // otherwise show type 0 picks mrlvData and 1 picks mrrvData.
        if (miCurStyleType == 1 || miCurrentShowType == 0) {
            mIRankViewInterface = mrlvData;
            mrlvData.setVisibility(View.VISIBLE);
        } else if (miCurrentShowType == 1) {
            mIRankViewInterface = mrrvData;
            mrrvData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the event callback, cmp param and position every time, but chooses tags and the
     * initial tag only while the views are not yet inflated.
     */
    public void setData(RankingTitleTab tab, int iCurrentShowType, String strCmpParam, IRankListEventCallBack mRankListCallBack, int position) {
        mListEvenCallBack = mRankListCallBack;
        mstrCmpParam = strCmpParam;
        mCurrPosition = position;
        if (!mbInflated) {
            if (tab != null) {
                mStrTabCode = tab.getTabCode();
                List<RankingTitleTabTag> listTags = Arrays.asList(tab.getTabTagArray());
                // mListTags is cleared and refilled rather than replaced, so the tag list stays
                // the same object.
                mListTags.clear();
                mListTags.addAll(listTags);
            }
            if (mListTags != null && !mListTags.isEmpty()) {//存在标签的情况下
                int iInitPos = 0;
                // A jump target is honoured only when this tab's code equals the cmp param's
                // table_code; otherwise index 0 is used. getInitJumpPos reads mstrCmpParam, which
                // was set to strCmpParam above.
                if (!TextUtils.isEmpty(mStrTabCode) && mStrTabCode.equals(RankingUtils.getKeyValueFromCmpUrl(strCmpParam, "table_code"))) {
                    iInitPos = getInitJumpPos();
                }
                // The chosen tag supplies tag code, style and help text; it is also flagged
                // current so inflateViewStub can label the tag row with it.
                mStrTagCode = mListTags.get(iInitPos).getTagCode();
                mListTags.get(iInitPos).setIsCurrent(true);
                miCurStyleType = mListTags.get(iInitPos).getStyleType();
                if (mListTags.get(iInitPos).getHelpConfig() != null) {
                    mHelpUrl = mListTags.get(iInitPos).getHelpConfig().getHelpUrl();
                    mHelpText = mListTags.get(iInitPos).getHelpConfig().getHelpText();
                }
            }
            miCurrentShowType = iCurrentShowType;
        }
    }

    /**
     * Returns 0 for fewer than two tags. Otherwise it clears every tag's current flag and returns
     * the index of the first tag whose code equals the cmp param's "tag" value. For example, tags
     * A, B, C with tag=B give 1; an empty or unmatched value gives 0.
     */
    private int getInitJumpPos() {
        //默认显示第一个
        int iSelPos = 0;
        if (mListTags.size() < 2) {
            return 0;
        } else {
            for (RankingTitleTabTag tag : mListTags) {//清除标签的选中状态
                tag.setIsCurrent(false);
            }
            //跳转标签值
            String strTabCode = RankingUtils.getKeyValueFromCmpUrl(mstrCmpParam, "tag");
            if (!TextUtils.isEmpty(strTabCode)) {
                for (int i = 0; i < mListTags.size(); i++) {
                    if (mListTags.get(i).getTagCode().equals(strTabCode)) {
                        iSelPos = i;
                        return iSelPos;
                    }
                }
            } else {
                return iSelPos;
            }
        }
        return iSelPos;

    }

    /**
     * Returns the help URL of the selected tag, or null if none was set.
     */
    public String getHelpUrl() {
        if (mHelpUrl != null) {
            return mHelpUrl;
        } else {
            return null;
        }

    }

    /**
     * Returns the help text of the selected tag, or null if none was set.
     */
    public String getHelpText() {
        if (mHelpText != null) {
            return mHelpText;
        } else {
            return null;
        }
    }

    private IRankTagClickCallBack mCallBack = new IRankTagClickCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Acts only when the popup exists. Help URL and text are overwritten only when the new tag
        // supplies them, so otherwise the previous tag's values remain. The style changes here,
        // but the active view is not switched.
        @Override
        public void onClickTag(RankingTitleTabTag data) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                if (data != null) {
                    if (mtvCurrentTagName != null) {
                        mtvCurrentTagName.setText(data.getTagName());
                    }

                    if (data.getHelpConfig() != null && data.getHelpConfig().getHelpUrl() != null) {
                        mHelpUrl = data.getHelpConfig().getHelpUrl();
                    }

                    if (data.getHelpConfig() != null && data.getHelpConfig().getHelpText() != null) {
                        mHelpText = data.getHelpConfig().getHelpText();
                    }
                    hideHeader();
                    mStrTagCode = data.getTagCode();
                    miCurStyleType = data.getStyleType();
                    // Old rows are cleared before the reload, so the new tag's list does not mix
                    // with the previous one.
                    mIRankViewInterface.clearData();
                    mIRankViewInterface.getRankList(false, 1, mStrTabCode, mStrTagCode, mCurrPosition);
                }

            }
        }
    };

    private IRankOperateCallBack mRankOperateCallBack = new IRankOperateCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void hideHeaderIfNeed() {
            hideHeader();
        }

        @Override
        public void showHeader(RankingListData result, boolean bClear) {
            // The header is shown only when the result asks for "my rank". The list's style type
            // is copied onto the user info so the head view draws in the same style.
            if (result != null && result.getShowMyRank()) {
                mHeadView = (RankingHeadView) mRoot.findViewById(R.id.rank_head_view);
                mHeadView.setVisibility(View.VISIBLE);
                mHeadView.setCallBack(mHeadClickCallBack);
                if (result.getUserInfo() != null) {
                    result.getUserInfo().setStyleType(result.getStyleType());
                }
                mHeadView.setData(result.getUserInfo(), result.getStyleType(), bClear);
            }

        }

        @Override
        public void hasRankData(boolean bVal) {
            // Shows the no-data layout when the list reports it has no rows and hides it
            // otherwise.
            if (bVal)
                mllRankNoData.setVisibility(View.GONE);
            else {
                mllRankNoData.setVisibility(View.VISIBLE);
            }
        }
    };
    private IRankHeadClickCallBack mHeadClickCallBack = new IRankHeadClickCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClickReward() {//我的领取奖励
            // The request carries tab code, user id as a string and tag code; the reply arrives in
            // mRetrieveRewardCallBack.
            RankingListPresenter.getInstance().retrieveReward(new RankRetrieveRewardRequest(mStrTabCode, RankingConstants.getUserId() + "", mStrTagCode), mstrCmpParam, mRetrieveRewardCallBack);
        }

        @Override
        public void onClickHead() {
            mIRankViewInterface.getMyRankingData();
        }
    };
    private StarCallBack<RankRetrieveRewardResult> mRetrieveRewardCallBack = new StarCallBack<RankRetrieveRewardResult>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess(RankRetrieveRewardResult result) {
            // Results arriving after the activity has started finishing, or null results, are
            // dropped before any UI is touched.
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            if (result == null) {
                return;
            }
            // After showing the reply text, the result is passed to the outer event callback and
            // then used to update the reward button.
            ToastUtil.show(result.getDesc());
            if (mListEvenCallBack != null) {
                mListEvenCallBack.onRetrieveReward(result);
            }
            setRetrieveRewardBtn(result.getRewardStatus());
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
            e.printStackTrace();
        }
    };

    private void hideHeader() {
        if (mHeadView != null) {
            mHeadView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the wanted show type from the activity when it implements IRankShowType; a
     * ClassCastException keeps the current type, and nothing happens if the type is unchanged.
     * With style 1 only the stored type changes and the list view stays. Otherwise the two views
     * are toggled, e.g. from 0 to 1 even if the activity asked for another value; callbacks are
     * rebound and the list reloads.
     */
    public void changeShowTypeIfNeed() {
        int iToChangeType = miCurrentShowType;
        try {
            IRankShowType IShowType = (IRankShowType) getActivity();
            if (IShowType != null) {
                if (IShowType.getShowType() != miCurrentShowType)
                    iToChangeType = IShowType.getShowType();
            }
        } catch (ClassCastException e) {
        }
        if (iToChangeType == miCurrentShowType)
            return;
        if (miCurStyleType == 1) {
            miCurrentShowType = iToChangeType;
        } else {
            hideHeader();
            if (miCurrentShowType == 0) {
                // The view being hidden is cleared first, so switching back later starts from an
                // empty list.
                mrlvData.clearData();
                mrlvData.setVisibility(View.GONE);
                mrrvData.setVisibility(View.VISIBLE);
                mIRankViewInterface = mrrvData;
                miCurrentShowType = 1;
            } else if (1 == miCurrentShowType) {

                mrrvData.clearData();
                mrrvData.setVisibility(View.GONE);
                mrlvData.setVisibility(View.VISIBLE);
                mIRankViewInterface = mrlvData;
                miCurrentShowType = 0;
            }
            // The newly active view has no callbacks yet, so they must be bound before
            // getRankList.
            initInterface();
            mIRankViewInterface.getRankList(true, 1, mStrTabCode, mStrTagCode, mCurrPosition);
        }


    }

    /**
     * Does nothing until initComponent has chosen a view.
     */
    public void refreshListByEvent() {
        if (mIRankViewInterface != null) {
            mIRankViewInterface.getRankList(true, 1, mStrTabCode, mStrTagCode, mCurrPosition);
        }
    }

    /**
     * 设置"领取奖励"按钮状态
     */
    private void setRetrieveRewardBtn(int iRewardStatus) {
        // With MY_RANK_FIX set and the header already shown, the button in the header is updated;
        // otherwise the active list updates its own button.
        if (RankingConstants.MY_RANK_FIX && mHeadView != null) {
            //刷新"我的排行榜"中的"领取奖励"按钮
            mHeadView.setRetrieveBtn(true, iRewardStatus);
        } else {
            mIRankViewInterface.setRetrieveBtn(iRewardStatus);
        }

    }

    private void initInterface() {
        // Binds this fragment's callbacks and the cmp param to whichever view is active; this must
        // run again after every view switch.
        mIRankViewInterface.setOperateCallBack(mRankOperateCallBack);
        mIRankViewInterface.setHeadClickCallBack(mHeadClickCallBack);
        mIRankViewInterface.setCmpParam(mstrCmpParam);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes every value getParamFromBundle restores, so after recreation afterCreate rebuilds
        // the same tab, tag, style and show type.
        outState.putString(KEY_SAVE_TAB_CODE, mStrTabCode);
        outState.putString(KEY_SAVE_TAG_CODE, mStrTagCode);
        outState.putInt(KEY_CUR_STYLE_TYPE, miCurStyleType);
        outState.putInt(KEY_CUR_SHOW_TYPE, miCurrentShowType);
        outState.putParcelableArrayList(KEY_LIST_TAG, mListTags);
        outState.putString(KEY_HELP_URL, mHelpUrl);
        outState.putString(KEY_HELP_TEXT, mHelpText);
    }
}
