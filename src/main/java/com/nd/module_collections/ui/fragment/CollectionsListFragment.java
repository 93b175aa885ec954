/*
 * Shows the user's favorites in a paged RecyclerView and drives selection, deletion, forwarding
 * and tagging. Pages are requested from a FavoriteListView presenter, which answers through
 * onFavoritesLoaded, onFavoritesDeleted and onFavoriteRemoved. The favorites list,
 * selectedFavorites, selectedPosition, adapter and longClickDialog are shared with the
 * package-level listener classes, which read and change them directly. A long press opens a dialog
 * menu for one item. Its More action switches the adapter into checkable mode with a bottom menu
 * that acts on every checked item. The callbacks assume initView has already created the adapter
 * and the selection map.
 */
package com.nd.module_collections.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.activity.CollectionsTagActivity;
import com.nd.module_collections.ui.adapter.CollectionsListAdapter;
import com.nd.module_collections.ui.favorite.FavoriteListView;
import com.nd.module_collections.ui.favorite.impl.FavoriteListPresenterImpl;
import com.nd.module_collections.ui.fragment.baselistfragment.BaseListFragment;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.module_collections.ui.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import rx.Observable;

public class CollectionsListFragment extends BaseListFragment implements View.OnClickListener, FavoriteListView.FavoriteItemView, FavoriteListView.FavoriteListCallback {

    public CollectionsListAdapter adapter = null; //收藏列表适配器

    /**
     * Long-press menu dialog; the menu listeners dismiss it after acting.
     */
    AlertDialog longClickDialog;

    Dialog deleteDialog;

    private View menuView; //长按后显示的菜单

    /**
     * Index of the long-pressed item, or -1 when none; read by ForwardClickListener.
     */
    int selectedPosition = -1;

    //开启标签管理
    private final int tagRequestCode = 1001; //标签管理界面requestcode
    /**
     * Keys are indexes into favorites at the time of selection; values are the selected items.
     */
    HashMap<Integer, Favorite> selectedFavorites; //被选中的收藏
    FavoriteListView presenter;
    List<Favorite> favorites = new ArrayList<>();
    private List<String> tagFilter; //标签筛选

    public CollectionsListFragment() {
        // Built before any view exists; the presenter gets this fragment as both its item view and
        // its list callback.
        presenter = new FavoriteListPresenterImpl(this, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView(View view) {
        selectedFavorites = new HashMap<>();
        // The adapter is built over the fragment's own favorites list; later mutations call
        // setFavorites or a notify method afterwards.
        adapter = new CollectionsListAdapter(getActivity(), favorites);
        adapter.setOnItemLongClickListener(new CollectionsItemClickListener(this));
        adapter.setOnItemClickListener(new ItemClickListener(this));

        menuView = view.findViewById(R.id.rl_collectionslist_menu);
        // One handler serves all three bottom-menu buttons; onClick branches on the view id.
        view.findViewById(R.id.iv_collectionslist_menu_tags).setOnClickListener(this);
        view.findViewById(R.id.iv_collectionslist_menu_delete).setOnClickListener(this);
        view.findViewById(R.id.iv_collectionslist_menu_transmit).setOnClickListener(this);
        //判断是否有IM组件
        if (CommonUtils.isImComponentAvailable()) {
            view.findViewById(R.id.iv_collectionslist_menu_transmit).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_collectionslist_menu_transmit).setVisibility(View.GONE);
        }
        //判断是否启用tag功能
        if (!FavoriteTipsUtils.tagviewEnabled) {
            view.findViewById(R.id.iv_collectionslist_menu_tags).setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void initData() {
        // The first load goes through reloadList, whose offset is the current list size, which is
        // 0 on a fresh fragment.
        reloadList();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.collections_base_rv_fragment;
    }

    @Override
    public void refreshData() {
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // Restarts from offset 0 with the refresh indicator on.
        setRefreshing(true);
        requestPage(0);
    }

    @Override
    public void loadMore() {
        // The next page starts after the items already held; with 20 loaded the offset is 20.
        requestPage(favorites.size());
    }

    void setMenuVisible(boolean visible) {
        if (visible) {
            menuView.setVisibility(View.VISIBLE);
        } else {
            menuView.setVisibility(View.GONE);
        }
    }

    /**
     * 当menu显示时，清空选择并关闭menu
     */
    public void exitSelectionMode() {
        // Acts only while the bottom menu is showing; otherwise the selection map is left as it
        // is.
        if (menuView.getVisibility() == View.VISIBLE) {
            if (selectedFavorites != null) {
                selectedFavorites.clear();
            }
            setMenuVisible(false);
        }
    }

    /**
     * 设置标签筛选
     *
     * @param tags
     */
    public void setTagFilter(List<String> tags) {
        tagFilter = tags;
    }

    public void reloadList() {
        // Unlike refreshData, this requests from the current size, so with 10 items held it asks
        // for offset 10.
        setRefreshing(true);
        requestPage(favorites.size());
    }

    private void requestPage(int offset) {
        // A null or empty tag filter asks for the unfiltered list, otherwise the tags pick the
        // categories; the page size is 10 in both cases.
        if (tagFilter == null || tagFilter.isEmpty()) {
            presenter.showStatistics((String) null, offset, 10);
        } else {
            presenter.showCategories(tagFilter, offset, 10);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each of the three actions stops with a toast when nothing is selected.
        if (R.id.iv_collectionslist_menu_transmit == viewId) {
            if (selectedFavorites.size() <= 0) {
                ToastUtils.showToast(v.getContext(), R.string.collections_empty_selected_toast);
            } else {
                // Each selected favorite becomes one entry of a JSON array, sent as a single
                // string to the IM forward call.
                JSONArray cpTextArray = new JSONArray();
                for (Map.Entry<Integer, Favorite> entry : selectedFavorites.entrySet()) {
                    Favorite favorite = entry.getValue();
                    cpTextArray.put(FavoriteOperator.buildForwardInfoInJson(getActivity(), favorite));
                }
                String cpSet = cpTextArray.toString();
                FavoriteOperator.forwardImsMessage(getActivity(), cpSet);
                // Order matters: clearSelection unflags the items and empties the map,
                // disableChecking leaves multi-select, and exitSelectionMode then hides the bottom
                // menu.
                clearSelection();
                adapter.disableChecking();
                exitSelectionMode();
            }
        } else if (R.id.iv_collectionslist_menu_delete == viewId) {
            if (selectedFavorites.size() <= 0) {
                ToastUtils.showToast(v.getContext(), R.string.collections_empty_selected_toast);
            } else {
                showDeleteConfirmDialog();
            }
        } else if (R.id.iv_collectionslist_menu_tags == viewId) {
            if (selectedFavorites.size() <= 0) {
                ToastUtils.showToast(v.getContext(), R.string.collections_empty_selected_toast);
            } else {
                // Selected keys are turned into favorite ids before the tag screen opens, because
                // the selection is cleared right after it starts.
                Set<Integer> favKeys = selectedFavorites.keySet();
                if (favKeys != null) {
                    Iterator<Integer> iterator = favKeys.iterator();
                    List<String> favIds = new ArrayList<String>();
                    while (iterator.hasNext()) {
                        Integer favKey = iterator.next();
                        favIds.add(selectedFavorites.get(favKey).getFavId());
                    }
                    CollectionsTagActivity.startForResult(getActivity(), favIds, tagRequestCode);
                    clearSelection();
                    adapter.disableChecking();
                    exitSelectionMode();
                }
            }
        }
    }

    public void showLongClickMenu() {
        // The dialog is shown first, then its window content is replaced with the custom menu
        // layout.
        longClickDialog = new AlertDialog.Builder(getActivity()).create();
        longClickDialog.show();
        Window window = longClickDialog.getWindow();
        window.setContentView(R.layout.layout_longclick_menu);
        //删除
        window.findViewById(R.id.tv_longlclick_delete).setOnClickListener(new DeleteClickListener(this));
        //转发
        TextView textView = (TextView) window.findViewById(R.id.tv_longclick_forward);
        if (CommonUtils.isImComponentAvailable()) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new ForwardClickListener(this));
        } else {
            textView.setVisibility(View.GONE);
        }
        //更多
        window.findViewById(R.id.tv_longlclick_more).setOnClickListener(new MoreClickListener(this));
        //判断是否有tag功能
        if (!FavoriteTipsUtils.tagviewEnabled) {
            window.findViewById(R.id.tv_longclick_tags).setVisibility(View.GONE);
        }
        //标签
        window.findViewById(R.id.tv_longclick_tags).setOnClickListener(new TagsClickListener(this));
        longClickDialog.setCancelable(true);
        // Cancelable, so back and outside touches also dismiss it and run
        // LongClickDismissListener.
        longClickDialog.setOnDismissListener(new LongClickDismissListener(this));
    }

    /**
     * 关闭长按
     */
    final void clearSelection() {
        // Resets every trace of selection: the pressed index, the map and each item's isChecked
        // flag, then redraws the whole list.
        selectedPosition = -1;
        if (selectedFavorites != null) {
            selectedFavorites.clear();
        }
        if (adapter != null) {
            for (Favorite item : favorites) {
                item.isChecked = false;
            }
            adapter.setFavorites(favorites);
            adapter.notifyDataSetChanged();
        }
    }

    public void showDeleteConfirmDialog() {
        // Inflated with no parent; the layout width comes from the window attributes set below.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_deleteconfirm_dialog, null);
        dialogView.findViewById(R.id.tv_deleteconfirm_delete).setOnClickListener(new DeleteConfirmClickListener(this));
        dialogView.findViewById(R.id.tv_deleteconfirm_cancel).setOnClickListener(new DeleteCancelClickListener(this));
        deleteDialog = new Dialog(getActivity(), R.style.CollectionsCustomDialog);
        deleteDialog.setCancelable(true);
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        // The window width is set to the display width, for example 1080 pixels on a screen 1080
        // wide, so the dialog spans the screen.
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp =
                deleteDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        deleteDialog.getWindow().setAttributes(lp);
        deleteDialog.setContentView(dialogView);
        // Any dismissal, whether the item was deleted or the dialog was cancelled, clears the
        // selection and leaves multi-select mode.
        deleteDialog.setOnDismissListener(new FragmentDismissListener(this));
    }

    @Override
    public void showSuccess(@StringRes int messageRes) {
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorToastUtils.showError(getActivity(), throwable);
    }

    @Override
    public void showToast(@StringRes int messageRes) {
        Toast.makeText(getActivity(), messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFavoritesDeleted(HashMap<Integer, Favorite> selectedFavorites) {
        //删除成功 UI更新
        Set<Map.Entry<Integer, Favorite>> entries = selectedFavorites.entrySet();
        for (Map.Entry<Integer, Favorite> entry : entries) {
            Favorite selectedFavorite = entry.getValue();
            // Looked up by equality in the current list; a missing item gives -1 and is skipped.
            int index = favorites.indexOf(selectedFavorite);
            if (index < 0) {
                continue;
            }
            // On the search screen this queues the deleted favorite in FavoriteCache before the
            // row is dropped here.
            removeFavoriteCache(favorites.get(index));
            favorites.remove(index);
        }
        // The list is redrawn and the empty view rechecked, since the last items may have been
        // removed.
        adapter.setFavorites(favorites);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onFavoritesLoaded(List<Favorite> favorites) {
        // When the base class reports load type 0 the old list is replaced; any other type appends
        // the page.
        if (getLoadType() == 0) {
            this.favorites.clear();
        }
        if (favorites != null && favorites.size() > 0) {
            this.favorites.addAll(favorites);
            adapter.notifyDataSetChanged();
        }
        // finishLoad gets the raw page, including a null or empty one.
        finishLoad(favorites);
        updateEmptyState();
    }

    @Override
    public void onComplete() {
        stopRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with RESULT_OK and a valid position extra removes that row; a missing
        // extra gives -1, and that or an out-of-range value is ignored.
        if (1000 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        if (favorites != null && position < favorites.size()) {
                            favorites.remove(position);
                            adapter.setFavorites(favorites);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is done while detached, since the host activity is needed below.
        if (!isAdded()) {
            return;
        }
        // The list screen applies the favorite last edited and drops any favorites queued in
        // FavoriteCache; the search screen applies its pending favorite.
        if (getActivity() instanceof CollectionsListActivity) {
            Favorite favorite = FavoriteCache.getInstance().getCurrentFavorite();
            if (favorite != null) {
                presenter.updateFavorite(favorite);
            }

            List<Favorite> cachedFavorites = FavoriteCache.getInstance().getFavorites();
            if (cachedFavorites != null && !cachedFavorites.isEmpty()) {
                syncFavorites(cachedFavorites);
            }
        } else if (getActivity() instanceof CollectionsSearchActivity) {
            Favorite favorite = FavoriteCache.getInstance().getPendingFavorite();
            if (favorite != null) {
                presenter.updateFavorite(favorite);
            }
        }
    }

    @Override
    public void onFavoriteRemoved(Favorite favorite) {
        if (!isAdded()) {
            return;
        }
        // The list screen then clears the current favorite, while the search screen clears its
        // pending one and queues the favorite for the list screen.
        if (getActivity() instanceof CollectionsListActivity) {
            removeFavorite(favorite);
            FavoriteCache.getInstance().clearCurrentFavorite();
        } else if (getActivity() instanceof CollectionsSearchActivity) {
            removeFavorite(favorite);
            FavoriteCache.getInstance().clearPendingFavorite();
            FavoriteCache.getInstance().addFavorite(favorite);
        }
    }

    @Override
    public void refreshList() {
        onRefresh();
    }

    /**
     * 从列表中移除缓存中记录的收藏
     *
     * @param favorites
     */
    public void syncFavorites(List<Favorite> favorites) {
        // Each cached favorite is emitted in turn to FavoriteSubscriber, which removes id matches,
        // then refreshes the adapter and empties the cache on completion.
        Observable observable = Observable.from(favorites);
        observable.subscribe(new FavoriteSubscriber(this));
    }

    public void removeFavoriteCache(Favorite favorite) {
        if (!isAdded()) {
            return;
        }
        // Only the search screen queues the favorite; the list screen removes rows directly.
        if (getActivity() instanceof CollectionsSearchActivity) {
            FavoriteCache.getInstance().addFavorite(favorite);
        }
    }

    public void removeFavorite(Favorite favorite) {
        if (favorite != null) {
            Iterator<Favorite> iterator = favorites.iterator();
            while (iterator.hasNext()) {
                Favorite f = iterator.next();
                // Matching is by favorite id, so every row with that id is removed, not just the
                // first.
                if (favorite.getFavId().equals(f.getFavId())) {
                    iterator.remove();
                }
            }
            adapter.setFavorites(favorites);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * 更新空状态
     */
    public void updateEmptyState() {
        if (adapter != null) {
            // Only the list activity shows an empty view; other hosts, such as the search screen, are skipped.
            if (!(getActivity() instanceof CollectionsListActivity)) {
                return;
            }
            CollectionsListActivity activity = (CollectionsListActivity) getActivity();
            // The empty view shows only when the adapter's list is non-null and empty; a null list
            // takes the else branch and hides it.
            if (adapter.getFavorites() != null && adapter.getFavorites().isEmpty()) {
                if (activity != null && !activity.isFinishing()) {
                    activity.showEmptyView(true);
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    activity.showEmptyView(false);
                }
            }
        }
    }

    @Override
    public void onDataChanged(Object data) {
        super.onDataChanged(data);
        // Any external data change runs the base class refresh.
        onRefresh();
    }
}
