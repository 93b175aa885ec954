/*
 * Shows the user's collections as a paged list tab. afterCreate builds the collection API client
 * after the base setup; requestData fetches page mPageNo of page_Size items on the IO scheduler,
 * records the server total in totalCount on the main thread and passes the items to the base
 * class's request subscriber. Tapping a row opens that item's content link through AppFactory
 * routing.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.module.CollectionInfo;
import com.nd.hy.android.elearning.mystudy.module.CollectionList;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.view.base.BaseTabRecycleFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.mine.adapter.EleMyCollectTabAdapter;
import com.nd.hy.android.sdp.qa.service.common.SchedulerFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class EleMyCollectFragment extends BaseTabRecycleFragment<CollectionInfo> {

    CollectClientApi api;

    public EleMyCollectFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        super.afterCreate(savedInstanceState);
        // Created after the base setup, so requestData relies on afterCreate having run first.
        api = new EleMyStudyServiceManager().mCollectClientApi();
    }

    @Override
    public void bindDefer() {

    }

    @Override
    public void requestData() {

        api.getMyCollectionList(null, mPageNo, page_Size)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CollectionList, List<CollectionInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<CollectionInfo> call(CollectionList collectionList) {
                        // A null response passes a null list to the subscriber and leaves
                        // totalCount unchanged.
                        if (collectionList == null) {
                            return null;
                        }
                        totalCount = collectionList.getTotal();
                        return collectionList.getItems();
                    }
                })
                .subscribe(getRequestSubscriber());

    }

    @Override
    public BaseTabAdapter<CollectionInfo> getBaseTabAdapter() {

        return new EleMyCollectTabAdapter(getActivity(), data, this);
    }

    @Override
    public void onTabListItemClick(int position) {

        CollectionInfo collectionInfo = mAdapter.getItem(position);
        // Opens a page only when the item, its content and the link all exist; otherwise the tap
        // is ignored.
        if (collectionInfo != null
                && collectionInfo.getContent() != null
                && collectionInfo.getContent().getLink() != null) {
            AppFactory.instance().goPage(this.getActivity(), collectionInfo.getContent().getLink());
        }
    }
}
