/*
 * Shows the items of one vote in a two-column pull-to-refresh grid, lets the user pick items and
 * submit them, and updates counts and the vote button from each server reply. The VoteInfo from
 * the launching intent drives everything: onCreate reads it, builds the views and loads page 0
 * through VoteTaskService, whose callback onGetVoteItemList replaces or appends items and results
 * in the adapter. Filter fragments in an end-side drawer call back into filtrateVoteItemList,
 * which restarts paging with an attribute filter. Pressing the vote button checks the minimum,
 * shows a confirm dialog and sends mSelectedIds; the reply refreshes counts and sends a completion
 * broadcast. An event bus receiver, active between onStart and onStop, may then show a follow-up
 * dialog.
 */
package com.nd.android.voteui.module.detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.bean.VoteRes;
import com.nd.android.voteui.R;
import com.nd.android.voteui.VoteComponent;
import com.nd.android.voteui.base.VoteBaseActivity;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.ImageUtil;
import com.nd.android.voteui.utils.StatisticHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.android.voteui.widget.StaticGridView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the filter label and the vote button; onClick tells them
 * apart by view identity.
 */
public class VoteOperationActivity extends VoteBaseActivity implements View.OnClickListener {

    private static final String TAG = "VoteOperationActivity";
    private ViewHolder mHolder;
    private VoteInfo mVoteInfo;
    private VoteItemList mVoteItemList;
    private FragmentManager mFm;
    private VoteFilterFragment mFilterFragment;

    /**
     * Gates getVoteItemList: once a page comes back empty or null it stays false until resetData
     * sets it back, so a pull-up then only ends the refresh animation.
     */
    private boolean mHasMoreData = true;
    /**
     * Items accumulated across pages and, only while counts are shown, their matched results; both
     * are cleared when a page-0 reply with items arrives.
     */
    private ArrayList<VoteItem> mVoteItems = new ArrayList<>();
    private ArrayList<VoteRes> mVoteResList = new ArrayList<>();
    /**
     * Ids of the items chosen at the last vote-button press; rebuilt in beforeCommitOperation and
     * sent by onPositiveClick.
     */
    private ArrayList<Long> mSelectedIds = new ArrayList<>();
    private VoteOperationItemListAdapter mAdapter;
    private VoteConfirmDialog mConfirmDialog;
    private DrawerLayout mDrawerLayout;

    /**
     * Attribute fragments cached by list position, so returning to the same position reuses the
     * same instance.
     */
    private HashMap<Integer, VoteAttrFragment> mAttrFragmentMap = new HashMap<>();
    private VoteAttrFragment mCurAttrFragment;
    private int mGapWidth;

    /**
     * Current filter; a null attrId means unfiltered, and both values go with every page request
     * so paging stays within the filter.
     */
    private String mAttrId;
    private String mAttrName;
    private boolean mIsFiltrated;
    /**
     * True when the last page-0 reply carried results; decides whether mVoteResList is filled and
     * whether a vote reply can be patched in place or needs a full reload.
     */
    private boolean mShowGotNum;

    public VoteOperationActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private class ViewHolder {
        private ImageView voteBackgroundIv;
        private TextView numTv;
        private TextView filterTv;
        private StaticGridView voteItemsSgv;
        private PullToRefreshScrollView voteItemsPtrsv;
        private Button voteBtn;
        private View coverView;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_operation);

        // getIntentData must run before initViews, which reads mVoteInfo for the banner and the
        // filter attributes, and initViews must run before initListeners and setVoteId, which use
        // the holder and adapter it creates.
        getIntentData();
        initViews();
        initListeners();

        mAdapter.setVoteId(mVoteInfo.getId());

        // The first page starts at offset 0 so onGetVoteItemList treats it as a fresh load.
        getVoteItemList(0);
    }

    private void getIntentData() {
        // Precondition: the intent must carry this extra, because onCreate and initViews
        // dereference mVoteInfo without a null check.
        mVoteInfo = (VoteInfo) getIntent().getSerializableExtra("vote_info");
    }

    private void initViews() {
        initTitleView(getString(R.string.vote_text_vote));

        mHolder = new ViewHolder();
        mHolder.voteBackgroundIv = (ImageView) findViewById(R.id.iv_background);
        mHolder.numTv = (TextView) findViewById(R.id.tv_num);
        mHolder.filterTv = (TextView) findViewById(R.id.tv_filter);
        mHolder.voteBtn = (Button) findViewById(R.id.btn_vote);
        mHolder.voteItemsPtrsv = (PullToRefreshScrollView) findViewById(R.id.ptrsv_vote_items);
        mHolder.voteItemsSgv = (StaticGridView) findViewById(R.id.sgv_test);
        mHolder.voteItemsSgv.setNumColumns(2);
        mHolder.coverView = findViewById(R.id.view_cover);

        // BOTH lets pull-down reload from page 0 and pull-up fetch the next page (see
        // initListeners); the (false, true) proxy sets the label of the pull-up end only.
        mHolder.voteItemsPtrsv.setMode(PullToRefreshBase.Mode.BOTH);
        mHolder.voteItemsPtrsv.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getText(R.string.vote_list_pull_more));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolder.voteBackgroundIv.getLayoutParams();
        // The banner takes the full screen width and a 16:7 shape; for example, 1080 px wide gives
        // 1080*7/16 = 472 px tall after integer division.
        lp.width = getScreenWidth();
        lp.height = (lp.width * 7) / 16;
        mHolder.voteBackgroundIv.setLayoutParams(lp);

        mAdapter = new VoteOperationItemListAdapter(this);
        mHolder.voteItemsSgv.setAdapter(mAdapter);

        // Only the first background image is used; with no images, null is passed on to the image
        // helper.
        String dentryId = null;
        if (mVoteInfo.getBgImg() != null && !mVoteInfo.getBgImg().isEmpty()) {
            dentryId = (String) mVoteInfo.getBgImg().get(0);
        }
        ImageUtil.getInstance().displayIconForHeader(mHolder.voteBackgroundIv, dentryId, CsManager.CS_FILE_SIZE.SIZE_480);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.vote_operation_drawer_layout);
        // The filter fragment gets its own copy of the vote's item attributes and is added once
        // into fl_filter; later swaps use replace in showAttrFragment and showFilterFragment.
        mFilterFragment = VoteFilterFragment.getInstance(new ArrayList<>(mVoteInfo.getItemAttr()));

        mFm = getSupportFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.add(R.id.fl_filter, mFilterFragment);
        transaction.commit();

    }

    private void initListeners() {
        // Pull-down discards paging and reloads page 0; pull-up asks for the page after what the
        // adapter already holds.
        mHolder.voteItemsPtrsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMoreData();
            }
        });

        mHolder.filterTv.setOnClickListener(this);
        mHolder.voteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mHolder.filterTv) {
            mDrawerLayout.openDrawer(GravityCompat.END);
        } else if (v == mHolder.voteBtn) {
            beforeCommitOperation();
        }
    }

    /**
     * Called from the filter UI; a null attrId clears the filter. Results always restart at page
     * 0, because the old offset belongs to the previous filter.
     */
    public void filtrateVoteItemList(String attrId, String attrName) {
        mAttrId = attrId;
        mAttrName = attrName;
        mIsFiltrated = attrId != null;
        resetData();
    }

    private void getVoteItemList(final int offset) {
        // With no more data the request is skipped, but onRefreshComplete is still needed or the
        // pull-up indicator would keep spinning.
        if (!mHasMoreData) {
            mHolder.voteItemsPtrsv.onRefreshComplete();
        } else {
            VoteTaskService.getVoteItemList(mVoteInfo.getId(), offset, mAttrId, mAttrName, new VoteTaskService.OnGetVoteItemListResult() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onGetVoteItemList(VoteItemList voteItemList, DaoException e) {
                    // offset is captured so the reply knows whether it is a fresh page 0 or an
                    // appended page.
                    VoteOperationActivity.this.onGetVoteItemList(voteItemList, e, offset);
                }
            });
        }
    }

    private void onGetVoteItemList(VoteItemList voteItemList, DaoException e, int offset) {
        // The refresh indicator is stopped first, so it ends even when the reply is an error or is
        // empty.
        mHolder.voteItemsPtrsv.onRefreshComplete();
        if (checkVoteLItemListAndError(voteItemList, e)) {
            return;
        }
        // Kept so updateViewData can read the total count from this reply.
        mVoteItemList = voteItemList;

        if (voteItemList.getItems() != null && !voteItemList.getItems().isEmpty()) {
            if (offset == 0) { // 重新获取投票数据
                // Results present on page 0 switch the grid into count-showing mode for the whole
                // paging session; later pages follow this choice.
                if (voteItemList.getVoteResList() != null && !voteItemList.getVoteResList().isEmpty()) {
                    mShowGotNum = true;
                    mAdapter.setShowGotNum(mShowGotNum);
                } else {
                    mShowGotNum = false;
                }
                updateViewData();

                // The button text and the adapter's selection limit come from the remaining vote
                // count in this reply.
                refreshVoteBtnTextInner(mVoteItemList.getRemainNum());

                // Cleared after the header and button are updated and before appending, so page 0
                // replaces the list rather than extending it.
                mVoteItems.clear();
                mVoteResList.clear();
            }
            mVoteItems.addAll(voteItemList.getItems());
            // mVoteResList is only filled while counts are shown, so it stays aligned
            // index-by-index with mVoteItems only in that mode; setTotalNumOfVoteRes looks
            // entries up by item id instead.
            if (mShowGotNum) {
                mVoteResList.addAll(getMatchedResList(voteItemList));
            }
            mAdapter.setDatas(mVoteItems, mVoteResList);

        } else { // 该条目已加载完毕
            // An empty page ends paging; a later pull-up only stops the indicator until a reset.
            mHasMoreData = false;
            if (offset == 0) { // 全新刷新条目，但是返回了空值
                // An empty first page clears the grid and updates the header count, so items from
                // before the reset do not stay on screen.
                mAdapter.setDatas(new ArrayList<VoteItem>());
                updateViewData();
            }
        }
    }

    private boolean checkVoteLItemListAndError(VoteItemList voteItemList, DaoException e) {
        // An error is shown as a toast and stops handling but leaves mHasMoreData untouched, so
        // the user can pull again; a null list without an error silently counts as the end of
        // data.
        if (e != null) {
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, e));
            return true;
        } else if (voteItemList == null) {
            mHasMoreData = false;
            return true;
        }
        return false;
    }

    /**
     * Builds a result list in the order of the page's items: for each item, the first result with
     * the same id is taken, and items without a result are skipped. For example, items 3, 5, 8
     * with results for 8 and 3 give [result 3, result 8], so the output can be shorter than the
     * item list.
     */
    private ArrayList<VoteRes> getMatchedResList(VoteItemList voteItemList) {
        ArrayList<VoteRes> result = new ArrayList<>();
        ArrayList<VoteItem> voteItems = (ArrayList<VoteItem>) voteItemList.getItems();
        ArrayList<VoteRes> voteResList = (ArrayList<VoteRes>) voteItemList.getVoteResList();

        int size = voteItems.size();
        for (int i = 0; i < size; i++) {
            VoteRes voteRes;
            Iterator<VoteRes> iterator = voteResList.iterator();
            while (iterator.hasNext()) {
                voteRes = iterator.next();
                if (voteItems.get(i).getItemId() == voteRes.getItemId()) {
                    result.add(voteRes);
                    break;
                }
            }
        }
        return result;
    }

    private void getMoreData() {
        // The adapter's item count is the next offset; for example, 20 shown items request offset
        // 20. This relies on the adapter holding exactly the accumulated mVoteItems.
        getVoteItemList(mAdapter.getCount());
    }

    private void resetData() {
        // Re-enabling paging comes first, because getVoteItemList would otherwise skip the request
        // after an earlier empty page.
        mHasMoreData = true;
        getVoteItemList(0);
    }

    private void beforeCommitOperation() {
        final ArrayList<VoteItem> selectedItems = mAdapter.getSelectedItems();
        int size = selectedItems.size();
        // Fewer selections than the vote's per-submit minimum only shows a hint with that minimum
        // filled in; nothing is sent.
        if (size < mVoteInfo.getOnceMin()) {
            ToastUtils.display(this, String.format(
                    Locale.US,
                    getResources().getString(R.string.vote_smaller_than_min_hint),
                    mVoteInfo.getOnceMin()));
            return;
        } else {
            // Names feed the confirm dialog and ids are stored for onPositiveClick; both are
            // rebuilt on each press from the adapter's current selection.
            mSelectedIds.clear();
            ArrayList<String> itemNames = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                itemNames.add(selectedItems.get(i).getName());
                mSelectedIds.add(selectedItems.get(i).getItemId());
            }

            // The dialog and its listeners are created on the first press only and reused
            // afterwards; each press calls show with fresh names and the adapter's remaining
            // count.
            if (mConfirmDialog == null) {
                mConfirmDialog = new VoteConfirmDialog(this);
                mConfirmDialog.setOnPositiveClickListener(new VoteConfirmDialog.OnPositiveBtnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositiveClick() {
                        StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_vote_click_sure");
                        VoteOperationActivity.this.onPositiveClick(selectedItems);
                    }
                });
                mConfirmDialog.setOnNegativeBtnClickListener(new VoteConfirmDialog.onNegativeBtnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_vote_click_cancel");
                    }
                });
            }
            mConfirmDialog.show(mAdapter.getRemainNum(), itemNames);
        }
    }

    private void onPositiveClick(final ArrayList<VoteItem> selectedItems) {
        // Submits mSelectedIds as filled by the last beforeCommitOperation; the reply is handled
        // in onDoVoteResult.
        VoteTaskService.doVote(mVoteInfo.getId(), mSelectedIds, new VoteTaskService.OnDoVoteResult() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDoVoteResult(VoteItemList voteItemList, DaoException e) {
                VoteOperationActivity.this.onDoVoteResult(voteItemList, e, selectedItems);
            }
        });

    }

    private void onDoVoteResult(VoteItemList voteItemList, DaoException e, ArrayList<VoteItem> selectedItems) {
        mHolder.voteItemsPtrsv.onRefreshComplete();
        if (e != null) {
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, e));
        } else {
            ToastUtils.displayInCenter(this, R.string.vote_voted_success);
            // On success the grid is updated from the reply first, then the button from its
            // remaining count. A broadcast then reports the vote id, how many items were chosen,
            // and whether no votes remain (remainNum == 0).
            refreshItemGotNum(voteItemList);
            refreshVoteBtnTextInner(voteItemList.getRemainNum());

            Intent it = new Intent("com.nd.social.vote.VOTE_COMPLETE");
            it.putExtra("vote_id", mVoteInfo.getId());
            it.putExtra("vote_num", selectedItems.size());
            it.putExtra("vote_is_finish", voteItemList.getRemainNum() == 0);
            sendBroadcast(it);
        }
    }

    private void openVoteTaskCompletedDialog(final VoteComponent.VoteTaskCompletedEvent event) {
        if (event != null) {
            // All four event fields must be non-empty; otherwise only a warning is logged and no
            // dialog appears.
            if (StringUtils.isEmpty(event.getTitle()) || StringUtils.isEmpty(event.getContentText()) ||
                    StringUtils.isEmpty(event.getJumpText()) || StringUtils.isEmpty(event.getComponentUrl())) {
                Log.w(TAG, "openVoteTaskCompletedDialog: invalid event object, null or empty title, content text, jump text or component url.");
            } else {
                new MaterialDialog.Builder(this)
                        .title(event.getTitle())
                        .content(event.getContentText())
                        .positiveText(event.getJumpText())
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The positive button opens the event's component URL; the
                                // negative button only closes the dialog.
                                AppFactory.instance().goPage(mContext, event.getComponentUrl());
                            }
                        })
                        .negativeText(R.string.vote_dialog_cancel)
                        .show();
            }

        }
    }

    private void refreshItemGotNum(VoteItemList voteItemList) {
        ArrayList<VoteRes> voteResArray = (ArrayList<VoteRes>) voteItemList.getVoteResList();
        // A reply with results turns on counts in the adapter. If counts were not shown before,
        // mVoteResList was never filled, so the whole list is reloaded from page 0 instead of
        // being patched.
        if (voteResArray != null) {
            mAdapter.setShowGotNum(true);
            if (!mShowGotNum) { // 说明第一次有了显示数值
                resetData();
            } else { // 不是第一次显示
                // Otherwise every loaded item is unselected, and its total and deny state are
                // patched in place from the reply.
                int size = mVoteItems.size();
                for (int i = 0; i < size; i++) {
                    VoteItem voteItem = mVoteItems.get(i);
                    voteItem.setIsSelected(false);
                    traverseVoteItemsForUpdate(voteItemList, voteResArray, voteItem, i);
                }
                mAdapter.setDatas(mVoteItems, mVoteResList);
            }
        } else {
            // Without results, only the selection is cleared and the deny flag and reason are
            // copied from the reply's item with the same id; totals stay as they were.
            int size = mVoteItems.size();
            for (int i = 0; i < size; i++) {
                VoteItem voteItem = mVoteItems.get(i);
                voteItem.setIsSelected(false);
                for (VoteItem resultItem : voteItemList.getItems()) {
                    setDenyOfVoteItem(voteItem, resultItem);
                }
            }
            mAdapter.setDatas(mVoteItems, mVoteResList);
        }
    }

    /**
     * For item i, copies the total from whichever returned result matches mVoteItems[i]'s item
     * id, then copies deny state from the returned item with the same id.
     */
    private void traverseVoteItemsForUpdate(VoteItemList voteItemList, ArrayList<VoteRes> voteResArray, VoteItem voteItem, int i) {
        for (VoteRes voteRes : voteResArray) {
            setTotalNumOfVoteRes(i, voteRes);
        }
        for (VoteItem resultItem : voteItemList.getItems()) {
            setDenyOfVoteItem(voteItem, resultItem);
        }
    }

    private void setDenyOfVoteItem(VoteItem voteItem, VoteItem resultItem) {
        // Matching is by item id, so calling this for every reply item changes voteItem only from
        // entries that share its id.
        if (resultItem.getItemId() == voteItem.getItemId()) {
            voteItem.setDenyVote(resultItem.isDenyVote());
            voteItem.setDenyReason(resultItem.getDenyReason());
        }
    }

    private void setTotalNumOfVoteRes(int i, VoteRes voteRes) {
        // mVoteResList may be shorter than mVoteItems, so the entry is found by item id.
        if (voteRes.getItemId() == mVoteItems.get(i).getItemId()) {
            // Every entry with that id is updated, not just the first.
            for (VoteRes res : mVoteResList) {
                if (res.getItemId() == voteRes.getItemId()) {
                    res.setTotalNum(voteRes.getTotalNum());
                }
            }
        }
    }

    public void showAttrFragment(VoteItemAttr attr, int position) {
        // Fragments are cached by list position, so attr is only used the first time a position is
        // shown.
        if (mAttrFragmentMap.containsKey(position)) {
            mCurAttrFragment = mAttrFragmentMap.get(position);
        } else {
            mCurAttrFragment = VoteAttrFragment.getInstance(attr);
            mAttrFragmentMap.put(position, mCurAttrFragment);
        }
        FragmentTransaction transaction = mFm.beginTransaction();
        // replace swaps out whatever occupies fl_filter, including the filter fragment, which
        // showFilterFragment later puts back.
        transaction.replace(R.id.fl_filter, mCurAttrFragment);
        transaction.commit();
    }

    public void showFilterFragment() {
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.replace(R.id.fl_filter, mFilterFragment);
        transaction.commit();
    }

    public void hideSlidingMenu() {
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    public void setFilterResult(String result) {
        // The filter fragment is put back before it receives the result.
        showFilterFragment();
        mFilterFragment.setFilterItemResult(result);
    }

    public void setAttrTrack(List<String> attrTrack) {
        // Ignored until an attribute fragment has been shown.
        if (mCurAttrFragment != null) {
            mCurAttrFragment.setAttrTrack(attrTrack);
        }
    }

    public void refreshVoteBtnText(int canVoteNum) {
        // The pattern is two string resources joined together, with canVoteNum formatted in
        // Locale.US; the joined text is expected to hold one integer placeholder for it.
        String formater = new StringBuilder(getResources().getString(R.string.vote_do_vote)).append(getResources().getString(R.string.vote_can_vote_num)).toString();
        mHolder.voteBtn.setText(String.format(Locale.US, formater, canVoteNum));
    }

    public void refreshVoteBtnTextInner(int canVoteNum) {
        // status 5: voting is closed, hide the vote button
        if (5 == mVoteInfo.getStatus()) {
            mHolder.voteBtn.setVisibility(View.GONE);
            mAdapter.setMaxNum(0);
        } else {
            mHolder.voteBtn.setVisibility(View.VISIBLE);
            mAdapter.setMaxNum(canVoteNum);
            // With votes left, the button shows the count and is enabled; at 0 or below it is
            // disabled and shows the already-voted text, while the adapter limit still follows
            // canVoteNum.
            if (canVoteNum > 0) {
                refreshVoteBtnText(canVoteNum);
                mHolder.voteBtn.setEnabled(true);
            } else {
                mHolder.voteBtn.setEnabled(false);
                mHolder.voteBtn.setText(R.string.vote_vote_already);
            }
        }
    }

    private void updateViewData() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The total from the last reply is coloured and spliced in place of the first "%d" in the
        // resource; for example, "A %d B" with count 12 becomes "A " + coloured "12" + " B".
        // Without "%d", the count text is dropped and only a filter suffix may appear.
        String numStr = String.valueOf(mVoteItemList.getCount());
        SpannableString numSs = new SpannableString(numStr);
        numSs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vote_items_num)), 0, numSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String numFormater = getString(R.string.vote_items_num);
        int index = numFormater.indexOf("%d");
        if (index >= 0) {
            ssb.append(numFormater.substring(0, index));
            ssb.append(numSs);
            ssb.append(numFormater.substring(index + 2, numFormater.length()));
        }
        // The active attribute name is appended in parentheses only while a filter is set.
        if (mIsFiltrated && !TextUtils.isEmpty(mAttrName)) {
            ssb.append(" ( ").append(mAttrName).append(" )");
        }
        mHolder.numTv.setText(ssb);
    }

    /**
     * Entry point: the VoteInfo travels as a Serializable extra under the key that getIntentData
     * reads.
     */
    public static void start(Context activity, VoteInfo voteInfo) {
        Intent intent = new Intent(activity, VoteOperationActivity.class);
        intent.putExtra("vote_info", voteInfo);
        activity.startActivity(intent);
    }

    private int getScreenWidth() {
        // Width in pixels of the default display, used to size the banner.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits bus events to the time the
        // screen is visible.
        EventBus.registerAnnotatedReceiver(this);

    }

    @Override
    protected void onStop() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onStop();
    }

    /**
     * Bus events with this name arrive here only while registered, and are passed to
     * openVoteTaskCompletedDialog for validation.
     */
    @ReceiveEvents(name = "com.social.vote.inner.onVoteTaskCompleted")
    public void onVoteTaskCompleted(VoteComponent.VoteTaskCompletedEvent event) {
        openVoteTaskCompletedDialog(event);
    }
}
