/*
 * Shows the user's backpack items in a pull-to-refresh grid and acts on a tapped item: it either
 * offers the item as a gift to a set user or opens an action dialog for it. newInstance packs the
 * options into the arguments Bundle, and onCreateView unpacks them into fields. onActivityCreated
 * then wires the grid, adapter and EventBus, and may start the first refresh. Loading runs through
 * the base class: fetchData calls BackpackTasks, and notifyListDataChanged copies the shared
 * BackpackSystemData item list into the adapter. String events on EventBus trigger a delayed
 * reload, a redraw from cached data, or an immediate reload.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.adapter.MybagGridAdapter;
import com.nd.android.backpacksystem.listener.FragmentAttachListener;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.util.BackpackTasks;
import com.nd.android.backpacksystem.util.ToastUtils;
import com.nd.android.backpacksystem.widget.ItemActionDialog;
import com.nd.android.backpacksystem.widget.SendGiftDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class MybagFragment extends BasePullToRefreshFragment implements AdapterView.OnItemClickListener {

    /**
     * Used as the key under which the hosting activity is told about this fragment in
     * onActivityCreated.
     */
    public final static String FRAGMENT_KEY = MybagFragment.class.getSimpleName();

    protected PullToRefreshGridView pullToRefreshGridView;
    protected MybagGridAdapter mAdapter;
    protected View rootView;
    /**
     * Stays null until an item is tapped outside present mode, and is replaced on each such tap.
     */
    private ItemActionDialog mDialog = null;
    /**
     * When true, a tap opens the send-gift dialog for mPresentToUid instead of the item action
     * dialog.
     */
    private boolean mIsPresentMode = false;


    private long mPresentToUid = -1;
    /**
     * Selects the expired-item list: it is passed to loadItems, to the adapter and to the dialog
     * binding, and it picks which tracking event is sent.
     */
    protected boolean mIsExpired = false;

    private String mAward;
    /**
     * mAward and mIsShowSuccessTip are only forwarded to SendGiftDialog.setSendParams in present
     * mode.
     */
    private boolean mIsShowSuccessTip;

    public MybagFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Defaults: not present mode, uid -1, load on start, current items only, empty award, success
     * tip shown.
     */
    public static MybagFragment newInstance() {
		return newInstance(false, -1, true);
	}

    public static MybagFragment newInstance(boolean isPresentMode, long uid, boolean isShouldLoadData) {
        return newInstance(isPresentMode ,uid, isShouldLoadData, false);
    }


    public static MybagFragment newInstance(boolean isPresentMode, long uid, boolean isShouldLoadData, boolean isLoadExpiredData) {
        return newInstance(isPresentMode, uid, isShouldLoadData, isLoadExpiredData, "", true);
    }
    /**
     * The fragment must be created through this chain, because onCreateView reads the arguments
     * Bundle set here without a null check.
     */
    public static MybagFragment newInstance(boolean isPresentMode, long uid, boolean isShouldLoadData,
                                            boolean isLoadExpiredData, String award, boolean showSuccessTip) {
        MybagFragment fragment = new MybagFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPresentMode", isPresentMode);
        bundle.putLong("uid", uid);
        bundle.putBoolean("isShouldLoadData", isShouldLoadData);
        bundle.putBoolean("isLoadExpiredData", isLoadExpiredData);
        bundle.putString("award", award);
        bundle.putBoolean("showSuccessTip", showSuccessTip);
        fragment.setArguments(bundle);
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.bp_fragment_mybag, container, false);
        Logger.d("backpack", "MybagFragment onCreateView");

        Bundle bundle = getArguments();
        mIsPresentMode = bundle.getBoolean("isPresentMode", false);
        mPresentToUid = bundle.getLong("uid", -1);
        // mLoadDataAfterInit is inherited, and onActivityCreated checks it to decide whether to
        // refresh at once; passing false leaves the grid empty until a refresh is triggered.
        mLoadDataAfterInit = bundle.getBoolean("isShouldLoadData", true);
        mIsExpired = bundle.getBoolean("isLoadExpiredData", false);
        mAward = bundle.getString("award");
        mIsShowSuccessTip = bundle.getBoolean("showSuccessTip", true);
		return rootView;
	}

    @Override
    protected TaskResult fetchData(Context context, boolean isInit) {
        Logger.d("backpack", "MybagFragment fetchData");
        BackpackTasks task = new BackpackTasks();
        TaskResult result = task.loadItems(context, isInit, mIsExpired);
        return result;
    }

    @Override
    protected void notifyListDataChanged() {
        List<Item> items = BackpackSystemData.INSTANCE.getMyItemList();
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        Logger.d("backpack", "MybagFragment onActivityCreated");
        FragmentActivity activity = getActivity();
        // Registers with the host only if the activity implements FragmentAttachListener; any
        // other host is skipped without error.
        if (activity instanceof FragmentAttachListener){
            ((FragmentAttachListener)activity).onAttach(FRAGMENT_KEY, this);
        }

		pullToRefreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.bp_ptr_listview);
		// The adapter must exist before the grid is set up and given it, and the refresh at the
		// end needs both in place.
		mAdapter = new MybagGridAdapter(getActivity());
        mAdapter.setDateOnly(mIsExpired);

        initPullToRefreshListView(getActivity(), rootView, pullToRefreshGridView);
        pullToRefreshGridView.setAdapter(mAdapter);
        pullToRefreshGridView.setOnItemClickListener(this);

        // EventBus register throws if the subscriber is already registered, so this guard keeps a
        // repeat of onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mLoadDataAfterInit) {
            onRefresh(getActivity());
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at a position at or past the adapter's item count are ignored.
        if (position < mAdapter.getItemCount()) {
            final Item item = (Item)mAdapter.getItem(position);
            if (mIsPresentMode) {
                ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
                // A missing item type, or a send-button flag of 2, blocks the gift with a toast
                // and no dialog.
                if (itemType == null || itemType.getSendButtonShowFlag() == 2) {
                    ToastUtils.showRes(getActivity(), R.string.bp_can_not_support_present);
                    return;
                }
                SendGiftDialog dialog = new SendGiftDialog(getActivity(), R.style.dlg_my_gift);
                // Binds the target uid and this item's id, so the dialog sends this one item to
                // mPresentToUid.
                dialog.bindGift(mPresentToUid, item.getItemId(), true);
                dialog.setSendParams(mAward, mIsShowSuccessTip);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                //埋点

                sendCustomEvent("social_backpack_item_list_send_item", item);
            } else {
                ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
                // Items whose type is not in BackpackSystemData get no dialog and no tracking
                // event.
                if (itemType == null) {
                    return;
                }
                mDialog = new ItemActionDialog(getActivity(), R.style.dlg_my_gift);
                // Expired items are bound with false, so the dialog receives the opposite of
                // mIsExpired.
                mDialog.bindItem(item, !mIsExpired);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();

                //埋点
                if (mIsExpired) {
                    sendCustomEvent("social_backpack_invalid_item_list_click_item", item);
                }else {
                    sendCustomEvent("social_backpack_item_list_click_item", item);
                }
            }
        }
	}

    /**
     * Sends a tracking event whose map holds the item's id and type id under fixed keys.
     */
    private void sendCustomEvent(String evt, Item item) {
        HashMap eventMap = new HashMap<>();

        eventMap.put("itemId", item.getItemId());
        eventMap.put("itemTypeId",item.getItemTypeId());
        AppUtils.trackEvent(getActivity(), evt, eventMap);
    }

    /**
     * EventBus delivers this on the main thread, so the view work below is safe to run here.
     */
    public void onEventMainThread(String str) {
        if ("event_bp_gift_pack_opened".equals(str)) {
            // A gift pack being opened reloads after 500 ms through RefreshRunnable; that runnable
            // skips the reload if the fragment has been detached by then.
            rootView.postDelayed(new RefreshRunnable(this), 500);
        } else if ("event_bp_gift_sent".equals(str)) {
            // After a gift is sent, the grid is only redrawn from the cached list, with no reload.
            notifyListDataChanged();
        } else if ("event_lot_lottery_return".equals(str)) {
            onRefresh(getActivity());
        }
    }

    /**
     * Throws if no item has yet been tapped outside present mode, because mDialog is still null.
     */
    public Item getClickItemActionDialogItem() {
        return mDialog.getItem();
    }

    public ItemActionDialog getClickItemActionDialog() {
        return mDialog;
    }

}
