/*
 * Screen that lists available apps in a four-column grid grouped by category, with an advert
 * banner, an optional search bar and a toolbar refresh action. Loading goes through
 * AppActivityController, which reports back via onLoadSuccess, onLoadNetSuccess, onLoadError and
 * onLoadComplete. refreshState, changed under the activity's monitor, blocks any new refresh until
 * onLoadComplete resets it. Search filters the last loaded categories in memory and swaps the main
 * grid for a second grid or an empty view, and back leaves search mode before closing the screen.
 */
package com.nd.android.sdp.extend.appbox_ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.sdp.extend.appbox_ui.AppActivityController;
import com.nd.android.sdp.extend.appbox_ui.AppListAdapter;
import com.nd.android.sdp.extend.appbox_ui.AppUtil;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.ImageCacheHelper;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.EventAspect;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils.UrlParamValue;

public class AppboxActivity extends SocialBaseCompatActivity implements DialogInterface.OnDismissListener,
        OnMenuItemClickListener, OnClickListener, AppListAdapter.OnItemClickListener2, ISocialLoginListener {

    /**
     * refreshData moves NORMAL to LOADING_CACHE, onLoadNetSuccess moves it to LOADING_NET, and
     * onLoadComplete returns it to NORMAL; any state other than NORMAL rejects a new refresh.
     */
    private static enum RefreshState {
        NORMAL, LOADING_CACHE, LOADING_NET, FINISH
    }

    /// 刷新菜单项的ID
    private static final int MENU_ID_REFRESH = 1;

    private Toolbar toolbar;
    private AdvertView advertView;
    private TextView searchTipView;
    private View loadingView;
    private RecyclerView appRecyclerView;
    private LinearLayout noDataLayout;
    private RecyclerView searchRecyclerView;
    private AppListAdapter searchAdapter;
    private AppListAdapter adapter;

    private View searchLayout;
    private EditText searchEdit;
    /**
     * Last category list accepted from a load. Search reads it, and onLoadComplete uses null
     * versus empty to choose between the error view and the no-apps view.
     */
    private List<AppCategory> appCategories;
    private ImageView noResultImage;
    private TextView addAppButton;
    /**
     * Dialog waiting for a version note; updateVersionNote writes only into it, and onDismiss
     * clears it.
     */
    private UpgradeDialog upgradeDialog;
    /**
     * True while search results or the no-result view replace the main grid; handleBack uses it to
     * leave search instead of closing.
     */
    private boolean searching;
    private boolean showRefreshMenu;
    /**
     * initViews overwrites this with the intent extra, which defaults to false; it decides whether
     * the back arrow stays after search ends.
     */
    private boolean showBackButton = true;

    private final AppActivityController controller = new AppActivityController(this);
    private final MessageHandler2 handler = new MessageHandler2();
    /**
     * Every write happens in a block synchronized on the activity, and refreshData checks and sets
     * it in one such block, so two refreshes cannot both pass the NORMAL test.
     */
    private volatile RefreshState refreshState = RefreshState.NORMAL;

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this, "social_appbox_appList", null);
        // Inflating through a theme context applies the CommonBase theme to the layout. The decor
        // view is passed only so layout params resolve, with attachToRoot false because
        // setContentView attaches the view.
        Context themeContext = StyleUtils.getThemeContext(this, R.style.CommonBase_Theme);
        LayoutInflater inflater = LayoutInflater.from(themeContext);
        View view = inflater.inflate(R.layout.appbox_activity_app_list,
                (ViewGroup) getWindow().getDecorView(), false);
        setContentView(view);
        // Views must exist before listeners attach and before initData starts a load that touches
        // them.
        initViews();
        initListeners();
        initData();
    }

    @Override protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_appbox_applist");
    }

    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /// 标题
        getSupportActionBar().setTitle(R.string.appbox_name);
        toolbar.setNavigationOnClickListener(navigationClickListener);
        showBackButton = getIntent().getBooleanExtra("show_back_button", false);
        setBackButton(showBackButton);
        advertView = (AdvertView) findViewById(R.id.appbox_advert_view);
        // The advert gets the uid and display name only for a signed-in, non-guest user; onLogin
        // supplies them later otherwise.
        if (!UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser() != null) {
            User user = UCManager.getInstance().getCurrentUser().getUser();
            if (user != null) {
                UrlParamValue urlParamValue = new UrlParamValue();
                urlParamValue.toUid = user.getUid();
                urlParamValue.displayName = UserHelper.getUserDisplayName(user);
                advertView.setUrlParamValue(urlParamValue);
            }
        }
        /// 搜索关键字
        searchTipView = (TextView) findViewById(R.id.app_search_tip_view);
        /// 正在加载
        loadingView = findViewById(R.id.flLoading);
        /// app 显示View
        appRecyclerView = (RecyclerView) findViewById(R.id.app_list);
        adapter = new AppListAdapter(this, this);
        GridLayoutManager gridManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appRecyclerView.setLayoutManager(gridManager);
        appRecyclerView.setAdapter(adapter);
        searchLayout = findViewById(R.id.appbox_search_layout);
        searchEdit = (EditText) findViewById(R.id.appbox_search_edit);
        /// 搜索 app 显示View
        searchRecyclerView = (RecyclerView) findViewById(R.id.app_search_list);
        GridLayoutManager searchGridManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(searchGridManager);
        /// 搜索不到内容
        noDataLayout = (LinearLayout) findViewById(R.id.layout_app_no_data);
        addAppButton = (TextView) findViewById(R.id.app_add_app);
        noResultImage = (ImageView) findViewById(R.id.app_noresule_img);
        // The search bar stays hidden unless the component enables it; onLoadComplete hides it
        // again when there is nothing to search.
        if (AppboxComponent.isShowSearchBar()) {
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setBackButton(boolean needBackBtn) {
        if (needBackBtn) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void initListeners() {

        findViewById(R.id.appbox_search_btn).setOnClickListener(AppboxActivity.this);
        // Registered under a fixed key, and onDestroy unregisters with that same key.
        SocialLoginListenerUtils.getInstance().register("appbox_login_listener", this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem refresh = menu.add(Menu.NONE, MENU_ID_REFRESH, 100, R.string.appbox_menu_refresh);
        refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The refresh item always sits in the action bar; setRefreshMenuVisible toggles it later.
        setMenuIconFromSkin(refresh, R.drawable.general_top_icon_refresh);
        toolbar.setOnMenuItemClickListener(this);
        return true;
    }

    @Override public boolean onMenuItemClick(MenuItem menuItem) {

        boolean result = false;

        switch (menuItem.getItemId()) {
            case MENU_ID_REFRESH:
                result = true;
                EventAspect.statisticsEvent(this, "social_appbox_force_refresh", null);
                // A manual refresh is forced and not initial, so it is refused while offline.
                refreshData(false, true);
                break;
        }
        return result;
    }

    private void initData() {
        ImageCacheHelper.init2(getApplicationContext());
        // Initial, non-forced load, so it goes ahead even without a network after showing the
        // warning.
        refreshData(true, false);
    }

    private void refreshData(boolean isInit, boolean isForce) {

        // The check and the state change share one lock, so a second call sees the new state and
        // gets the refreshing toast instead.
        synchronized (AppboxActivity.this) {
            /// 正在刷新
            if (refreshState != RefreshState.NORMAL) {
                AppUtil.showToast(AppboxActivity.this, R.string.appbox_refreshing_text);
                return;
            }
            /// 判断网络是否可用
            if (!Tools.isNetworkAvailable(this)) {
                AppUtil.showToast(AppboxActivity.this, R.string.appbox_network_error_to_set_network);
                // Offline, the warning always shows, but only an initial load continues past it.
                if (!isInit) {
                    return;
                }
            }
            refreshState = RefreshState.LOADING_CACHE;
        }
        // Any earlier empty view is hidden first, because onLoadSuccess and onLoadNetSuccess
        // ignore results while it is visible.
        noDataLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The refresh action stays hidden until onLoadComplete shows it again.
        setRefreshMenuVisible(false);

        controller.refresh(isForce);
        advertView.refreshAsync("APPLIST", "applist");

    }

    private void setRefreshMenuVisible(boolean needShowRefreshMenu) {
        showRefreshMenu = needShowRefreshMenu;
        // findItem returns null before onCreateOptionsMenu has run; in that case only the flag is
        // stored.
        MenuItem refresh = toolbar.getMenu().findItem(MENU_ID_REFRESH);
        if (refresh != null) {
            refresh.setVisible(showRefreshMenu);
        }
    }


    /**
     * Opens the app through the controller, then records the click with the app's name.
     */
    @Override public void onItemClick(AppCategoryItem app) {
        controller.openApp(app);
        Map<String,String> params = new ConcurrentHashMap<>();
        params.put("app_name", app.getName());
        EventAspect.statisticsEvent(this,"social_appbox_goto_application",params);
        
    }

    @Override public void onClick(View view) {

        if (view.getId() == R.id.appbox_search_btn) {
            search(searchEdit.getText().toString().trim());
            EventAspect.statisticsEvent(this, "social_appbox_search", null);
        }
    }

    /**
     * Search runs in memory over appCategories, so before any load has been applied it finds
     * nothing.
     */
    private void search(String sKeyword) {

        if (TextUtils.isEmpty(sKeyword)) {
            AppUtil.showToast(this, R.string.appbox_search_keyword_empty);
            return;
        }
        searching = true;
        setRefreshMenuVisible(false);
        appRecyclerView.setVisibility(View.GONE);
        // The back arrow is forced on so the user can leave search; handleBack removes it only if
        // the intent did not ask for it.
        setBackButton(true);
        loadingView.setVisibility(View.VISIBLE);
        List<AppCategory> searchResult = AppUtil.searchCategories(appCategories, sKeyword);
        if (searchResult.isEmpty()) {
            // The keyword is wrapped in spaces and quotes before formatting, so the keyword mail
            // becomes the argument ' "mail" ' in the tip text.
            String wholeStr = String.format(getString(R.string.appbox_search_noresult_tip1), " \"" + sKeyword + "\" ");
            SpannableString tip = new SpannableString(wholeStr);
            // The span runs from the first quote to one past the last, so with begin 5 and end 10
            // the range 5 to 11 covers both quotes and the keyword, enlarged 1.5 times.
            int begin = wholeStr.indexOf("\"");
            int end = wholeStr.lastIndexOf("\"");
            if (begin != -1 && end != -1) {
                tip.setSpan(new RelativeSizeSpan(1.5f), begin, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            showEmptyView(tip, R.drawable.general_not_icon_seach,
                    getString(R.string.appbox_search_noresult_tip2));
        } else {
            loadingView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.VISIBLE);
            // The search adapter is created on first use and reused by later searches.
            if (searchAdapter == null) {
                searchAdapter = new AppListAdapter(this, this);
                searchRecyclerView.setAdapter(searchAdapter);
            }
            searchAdapter.setData(searchResult, true);
            searchAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows the empty view and hides both grids and the spinner; tip2 becomes the text of the
     * add-app view.
     */
    private void showEmptyView(CharSequence tip, int imgRes, String tip2) {

        noDataLayout.setVisibility(View.VISIBLE);
        searchTipView.setText(tip);
        noResultImage.setImageResource(imgRes);
        addAppButton.setText(tip2);
        searchRecyclerView.setVisibility(View.GONE);
        appRecyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void handleBack() {

        if (searching) {
            searching = false;
            searchRecyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            appRecyclerView.setVisibility(View.VISIBLE);
            setRefreshMenuVisible(true);
            // The back arrow is removed only if the screen was opened without show_back_button.
            if (!showBackButton) {
                setBackButton(false);
            }
        } else {
            super.onBackPressed();
        }
    }

    private final OnClickListener navigationClickListener = new OnClickListener() {
        @Override public void onClick(View v) {
            handleBack();
        }
    };

    /**
     * Results are applied only when neither the empty view nor search results are on screen, so a
     * load that finishes during a search does not overwrite them; appCategories then keeps its
     * previous value.
     */
    public void onLoadSuccess(AppList result) {
        if (result != null && noDataLayout.getVisibility() == View.GONE
                && searchRecyclerView.getVisibility() == View.GONE) {
            appRecyclerView.setVisibility(View.VISIBLE);
            appCategories = result.getCategoryList();
            adapter.setData(appCategories, false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same guard as onLoadSuccess, but it also hides the spinner; the state moves to LOADING_NET
     * whether or not the result was applied.
     */
    public void onLoadNetSuccess(AppList result) {

        if (result != null && noDataLayout.getVisibility() == View.GONE
                && searchRecyclerView.getVisibility() == View.GONE) {
            appRecyclerView.setVisibility(View.VISIBLE);
            appCategories = result.getCategoryList();
            adapter.setData(appCategories, false);
            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
        }
        synchronized (AppboxActivity.this) {
            refreshState = RefreshState.LOADING_NET;
        }
    }

    public void onLoadError(Throwable t) {
        AppUtil.showToast(AppboxActivity.this, AppUtil.getErrorMessage(AppboxActivity.this, t));
    }

    /**
     * Runs last in a load. It restores the refresh action, picks the view for null, empty or
     * filled categories, and only then reopens refreshState for the next refresh.
     */
    public void onLoadComplete() {

        loadingView.setVisibility(View.GONE);
        setRefreshMenuVisible(true);

        // Null means no load has supplied categories, so an error-and-retry view appears with an
        // empty add-app label.
        if (appCategories == null) {
            searchLayout.setVisibility(View.GONE);
            showEmptyView(getString(R.string.appbox_get_err_retry), R.drawable.general_not_icon_social, "");
        } else if (appCategories.isEmpty()) {
            searchLayout.setVisibility(View.GONE);
            showEmptyView(getString(R.string.appbox_get_no_result), R.drawable.general_not_icon_social,
                    getString(R.string.appbox_add_app));
        } else {
            if (AppboxComponent.isShowSearchBar()) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        }

        synchronized (AppboxActivity.this) {
            refreshState = RefreshState.NORMAL;
        }

    }

    @Override public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof UpgradeDialog) {
            UpgradeDialog temp = (UpgradeDialog) dialog;
            // Only a dialog whose tag matches the stored one clears the field, so closing an older
            // dialog keeps a newer one.
            if (temp.getTag().equals(upgradeDialog.getTag())) {
                upgradeDialog = null;
            }
        }
    }

    /**
     * The dialog is stored first so updateVersionNote can find it when the note arrives.
     */
    public void showUpgradeDialog(AppCategoryItem app, UpgradeDialog dialog) {
        upgradeDialog = dialog;
        controller.loadVersionNote(app);

    }

    public void updateVersionNote(AppCategoryItem app, String note) {
        // The dialog tag must equal the app id, so a note for another app is dropped; a null note
        // is shown as empty text.
        if (upgradeDialog != null && upgradeDialog.getTag().equals(app.getId())) {
            String nodeTemp = note == null ? "" : note;
            upgradeDialog.updateVersionHistory(nodeTemp);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void onVersionNoteLoaded(AppCategoryItem item) {
        adapter.notifyDataSetChanged();
    }

    @Override public void onBackPressed() {
        handleBack();
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        // On touch down outside the focused EditText the soft keyboard is hidden; the event then
        // goes through normal dispatch, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AppUtil.isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            result = super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and fall back to onTouchEvent when the window
            // does not consume them, the same order the base Activity uses, without calling super.
            if (getWindow().superDispatchTouchEvent(ev)) {
                result = true;
            } else {
                result = onTouchEvent(ev);
            }
        }
        return result;
    }

    /**
     * Reloads as an initial load, then gives the new user's uid and display name to the advert
     * view.
     */
    @Override public void onLogin() {
        refreshData(true, false);
        User user = UCManager.getInstance().getCurrentUser().getUser();
        if (user != null) {
            UrlParamValue urlParamValue = new UrlParamValue();
            urlParamValue.toUid = user.getUid();
            urlParamValue.displayName = UserHelper.getUserDisplayName(user);
            advertView.setUrlParamValue(urlParamValue);
        }
    }

    @Override public void onLoginCancel() {
        // 无需处理
    }

    @Override protected void onPause() {
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_appbox_applist");
        super.onPause();
    }


    @Override protected void onDestroy() {
        // Must use the key from initListeners so this activity leaves the shared registry.
        SocialLoginListenerUtils.getInstance().unregister("appbox_login_listener", this);
        super.onDestroy();
    }

    /**
     * Adds no handling beyond Handler's default; getHandler exposes this instance.
     */
    private static class MessageHandler2 extends Handler {

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
