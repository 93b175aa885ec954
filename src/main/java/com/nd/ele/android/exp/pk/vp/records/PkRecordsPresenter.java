/*
 * Loads the signed-in user's PK records for one PK page by page, together with the user's PK
 * profile, and pushes the results to the view. It also routes a tapped record to a toast or
 * another page according to its display code. start triggers both loads; loadNewestData and
 * loadMoreData share loadPkRecordList, which takes the view's current item count as its offset.
 * Every request passes through the supplied transformer and is tracked in one
 * CompositeSubscription that unSubscribe clears.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PkRecordsPresenter implements PkRecordsContract.Presenter {

    private static final String RESULT = "pager";
    /**
     * Page size sent with each record request.
     */
    private static final int LIMIT = 20;
    private final PkRecordsContract.View mView;
    private DataLayer.PkGatewayService mPkGatewayService;
    private CompositeSubscription mSubscriptions;
    private String mPkId;
    private Observable.Transformer mTransformer;

    public PkRecordsPresenter(PkRecordsContract.View view, DataLayer.PkGatewayService dataService, String pkId, Observable.Transformer transformer) {
        mView = view;
        mPkGatewayService = dataService;
        mPkId = pkId;
        mTransformer = transformer;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        loadUserData();
        loadNewestData();
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes the running requests but keeps the composite usable, so later loads
        // can still be added.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void loadNewestData() {
        loadPkRecordList(UcManagerUtil.getUserId(), 0);
    }

    @Override
    public void loadMoreData() {
        // The offset equals the rows already shown, so after two full pages the next request skips
        // 40.
        loadPkRecordList(UcManagerUtil.getUserId(), mView.getItemCount());
    }

    private void loadPkRecordList(String userid, int offset) {

        final int skip = offset;

        // Builds "(defender eq U or challenger eq U) and pk_id eq P" so that results include
        // records where the user is on either side, then URI-encodes it for the query.
        String filter = new StringBuffer("(defender eq ").append(userid)
            .append(" or challenger eq ")
            .append(userid).append(") and pk_id eq ")
            .append(mPkId)
            .toString();
        filter = Uri.encode(filter);

        // Newest update first, so rows from the same day sit next to each other under the list's
        // date headers.
        String desc = Uri.encode(new StringBuffer("update_time ").append("desc").toString());

        String select = null;

        Subscription subscription = mPkGatewayService.getPkSearch(filter, desc, skip, LIMIT, RESULT, select)
            .compose(mTransformer)
            .subscribe(new Subscriber<PagerContainer<PkRecord>>() {
                @Override
                public void onCompleted() {
                    mView.setLoadingIndicator(false);
                    mView.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    mView.setRefreshing(false);
                    mView.setLoadingIndicator(false);
                    mView.showErrorIndicator(e.getMessage());
                }

                @Override
                public void onNext(PagerContainer<PkRecord> pkRecords) {
                    // A total of 0 shows the empty view and passes null as the newest list. A
                    // non-zero total with an empty page only hides the empty view.
                    if (pkRecords == null || pkRecords.getTotal() == 0) {
                        mView.setEmptyViewVisible(true);
                        mView.showNewestPkRecords(null);
                    } else {
                        mView.setEmptyViewVisible(false);
                        if (pkRecords.getItems() != null && pkRecords.getItems().size() > 0) {

                            // Offset 0 replaces the shown list; any other offset appends to it.
                            if (skip == 0) {
                                mView.showNewestPkRecords(pkRecords.getItems());
                            } else {
                                mView.showMorePkRecords(pkRecords.getItems());
                            }

                            // The bottom state is 2 when this page reaches the total and 3 when
                            // more remain. For example, skip 20 with 15 items and total 35 gives
                            // 2, while skip 0 with 20 items and total 35 gives 3.
                            if (skip + pkRecords.getItems().size() >= pkRecords.getTotal()) {
                                mView.setRecyclerViewBottomState(2);
                            } else {
                                mView.setRecyclerViewBottomState(3);
                            }
                        }
                    }
                }
            });

        mSubscriptions.add(subscription);
    }

    @Override
    public void loadUserData() {

        Subscription subscription = mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserIdLong())
            .compose(mTransformer)
            .subscribe(new Subscriber<PkUser>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed profile load still updates the view, passing null.
                    mView.showPersonInfo(null);
                }

                @Override
                public void onNext(PkUser pkUser) {
                    mView.showPersonInfo(pkUser);
                }
            });

        mSubscriptions.add(subscription);

    }

    @Override
    public void viewPkItemDetail(Context context, ClickedItemInfo info) {
        // The display code comes from the list's status mapping. Codes 1 and 2 only show a waiting
        // toast, and 3 opens the match page against the stored rival id. Every other code,
        // including 0, opens the result page for the record; a null info does nothing.
        if (info != null) {
            int type = info.getStatus();
            switch (type) {
                case 1:
                    Toast.makeText(context, context.getString(R.string.ele_exp_pk_wait_toast, context.getString(R.string.ele_exp_pk_wait_finishing)), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(context, context.getString(R.string.ele_exp_pk_wait_toast, context.getString(R.string.ele_exp_pk_wait_inviting)), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    PkGoPageHelper.goPagePkMatch(context, info.getPkId(), String.valueOf(info.getRivalId()));
                    break;
                default:
                    PkGoPageHelper.goPagePkResult(context, info.getPkRecordId());
                    break;
            }
        }
    }
}
