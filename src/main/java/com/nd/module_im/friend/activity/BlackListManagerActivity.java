/*
 * Shows the user's blacklist and lets them add a user through an add dialog or remove users in an
 * edit mode. The activity is the view of a BlacklistPresenterImpl. It calls start and refresh on
 * create, and the presenter reports back through showBlacklist and the add and remove success or
 * failure callbacks, each of which replaces the adapter's names. Those callbacks may arrive before
 * the options menu exists, so the wanted visibility of the edit menu item is parked in
 * pendingMenuState and applied in onCreateOptionsMenu. Tapping a row opens a chat with that user
 * id.
 */
package com.nd.module_im.friend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialogs.LoadingDialog;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.friend.adapter.BlacklistAdapter;
import com.nd.module_im.friend.dialog.AddBlacklistDialog;
import com.nd.module_im.friend.presenter.BlacklistPresenter;
import com.nd.module_im.friend.group.BlacklistPresenterImpl;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 黑名单管理页面
 */
public class BlackListManagerActivity extends BaseIMCompatActivity implements DialogInterface.OnDismissListener,
		AdapterView.OnItemClickListener, BlacklistPresenter.BlacklistView {
	/** 需要刷新的状态，-1：不需要，0：隐藏，1：展示 */
	private int pendingMenuState = -1;
	private ListView listView;
	private BlacklistAdapter adapter;
	/**
	 * Edit and confirm toggle; stays null until onCreateOptionsMenu runs, which is why the
	 * presenter callbacks check it before use.
	 */
	private MenuItem menuItem;
	/** 是否处于编辑模式 */
	private boolean inEditMode = false;
	/**
	 * Created for each removal request, dismissed by either remove callback and cancelled on
	 * release.
	 */
	private LoadingDialog progressDialog;
	private BlacklistPresenter presenter;

	public BlackListManagerActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i("cycle", "onCreate");
		setContentView(R.layout.im_chat_activity_blacklist_manager);
		presenter = new BlacklistPresenterImpl(this);
		initViews();
		initData();
		setListeners();
		// The list reported back through showBlacklist is set on listView, so initViews must run
		// before this.
		presenter.start();
		presenter.refresh();
	}

	protected void initViews() {
		listView = (ListView) findViewById(R.id.lv_blacklist_manager);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	protected void initData() {
	}

	protected void setListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Logger.i("cycle", "onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.im_chat_create_group, menu);
		menuItem = menu.findItem(R.id.chat_menu_create);
		ThemeUtils.setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_publish);
		menuItem.setTitle(R.string.im_chat_quick_replay_edit);
		// Hidden by default; only a non-empty blacklist, reported now or earlier through
		// pendingMenuState, makes it visible.
		menuItem.setVisible(false);
		//如果有待更改状态，设置该状态
		if(pendingMenuState == 0){
			menuItem.setVisible(false);
		}else if(pendingMenuState == 1){
			menuItem.setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();

		if (id == android.R.id.home) {
			// Result code 1 goes back to the caller whenever the page is left through the Up
			// button.
			setResult(1, new Intent());
			finish();
		} else if (id == R.id.chat_menu_create) {
			if (inEditMode) {
				// Leaving edit mode with an empty list hides the toggle, since nothing is left to
				// edit.
				inEditMode = false;
				ThemeUtils.setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_publish);
				adapter.setEditable(false);
				if (adapter.getCount() == 0) {
					menuItem.setVisible(false);
				}
			} else {
				inEditMode = true;
				ThemeUtils.setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_confirm);
				adapter.setEditable(true);
			}
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}

	/**
	 * Runs from both finish and onDestroy; nulling presenter after stop makes the second run skip
	 * stopping it.
	 */
	private void release(){
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		if(presenter != null){
			presenter.stop();
			presenter = null;
		}
		if (adapter != null) {
			adapter.release();
		}
	}


	@Override
	public void finish() {
		super.finish();
		release();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		final AddBlacklistDialog addBlacklist = (AddBlacklistDialog) dialog;
		// An empty input skips every check and only dismisses the dialog.
		if (TextUtils.isEmpty(addBlacklist.inputText)) {
		} else {
			final String blackUri = addBlacklist.inputText;
			// Cleared before the checks, so the id is consumed even when a check below rejects it.
			addBlacklist.inputText = "";
			// 检查网络
			if (!Tools.isNetworkAvailable(this)) {
				ToastUtils.display(this,
						R.string.im_chat_network_unavailable);
				// Each rejected case returns here and never reaches dialog.dismiss at the end.
				return;
			}

			// 检查该用户是否已经在黑名单中
			if (presenter.isBlacklisted(blackUri)) {
				ToastUtils.display(this,
						R.string.im_chat_blacklist_was_black);
				return;
			}
			String uid = IMGlobalVariable.getCurrentUri();
			// Adding one's own id is refused by comparing it with the current user's uri.
			if(blackUri != null && blackUri.equals(uid)){
				ToastUtils.display(this,
						R.string.im_chat_blacklist_canot_add_self);
				return;
			}
			presenter.addToBlacklist(blackUri);
		}
		dialog.dismiss();
	}

	private void removeFromBlacklist(String uid) {
		// 先检查网络连接，网络不通则不继续操作
		if (!Tools.isNetworkAvailable(this)) {
			ToastUtils.display(this, R.string.im_chat_network_unavailable);
			return;
		}
		// Closed by onRemoveSucceeded or onRemoveFailed; it is cancelable, so the user can also
		// close it with back.
		progressDialog = new LoadingDialog(BlackListManagerActivity.this, getString(R.string.im_chat_blacklist_removing));
		progressDialog.setCancelable(true);
		presenter.removeFromBlacklist(uid);
	}

	@Override
	public void showBlacklist(List<String> uids) {
		// A non-empty list shows the edit toggle and a null or empty one hides it; if the menu is
		// not built yet, the choice is stored as 1 or 0 in pendingMenuState.
		if(uids != null && uids.size() > 0){
			if(menuItem != null){
				menuItem.setVisible(true);
			}else{
				pendingMenuState = 1;
			}
		}else{
			if(menuItem != null){
				menuItem.setVisible(false);
			}else{
				pendingMenuState = 0;
			}
		}
		// The first report builds the adapter and wires the delete button; later reports only swap
		// the names and redraw.
		if (adapter == null) {
			adapter = new BlacklistAdapter();
			adapter.setNames(uids);
			listView.setAdapter(adapter);
			adapter.setDeleteListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The adapter puts the row's user id on the delete button's tag.
					String userUri = (String) v.getTag();
					if (TextUtils.isEmpty(userUri)) {
						return;
					}
					removeFromBlacklist(userUri);
				}
			});
		}else {
			adapter.setNames(uids);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAddSucceeded(List<String> uids) {
		// A successful add makes the toggle visible, or records 1 for onCreateOptionsMenu if the
		// menu does not exist yet.
		adapter.setNames(uids);
		adapter.notifyDataSetChanged();
		if(menuItem != null){
			menuItem.setVisible(true);
		}else{
			pendingMenuState = 1;
		}
		ToastUtils.display(this,
				R.string.im_chat_blacklist_add_success);
	}

	@Override
	public void onAddFailed(Throwable t) {
		if(t != null){
			String message = ExceptionUtils.getDisplayMessage(BlackListManagerActivity.this, t);
			// The exception's display message is preferred; an empty one falls back to the generic
			// add-failure text, and a null throwable gives the unknown-error text.
			ToastUtils.display(BlackListManagerActivity.this, TextUtils.isEmpty(message) ? getString(R.string.im_chat_blacklist_add_fail) : message);
		}else{
			ToastUtils.display(this,
					R.string.im_chat_blacklist_unkown_error);
		}
	}

	@Override
	public void onRemoveSucceeded(List<String> uids) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		adapter.setNames(uids);
		adapter.notifyDataSetChanged();
		ToastUtils.display(this,
				R.string.im_chat_blacklist_remove_success);
	}

	@Override
	public void onRemoveFailed(Throwable t) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		if(t != null){
			String message = ExceptionUtils.getDisplayMessage(BlackListManagerActivity.this, t);
			// Same fallback as onAddFailed, with the delete-failure text when the message is
			// empty.
			ToastUtils.display(BlackListManagerActivity.this, TextUtils.isEmpty(message) ? getString(R.string.im_chat_blacklist_delete_failure) : message);
		}else{
			ToastUtils.display(this,
					R.string.im_chat_blacklist_unkown_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header views are added to this list, so position indexes the adapter directly and the
		// item is the user id string.
		String queryStr = (String) adapter.getItem(position);
		if (!TextUtils.isEmpty(queryStr)){
			ActivityUtil.goChatActivity(this, queryStr, "", "", false);
		}
	}
}
