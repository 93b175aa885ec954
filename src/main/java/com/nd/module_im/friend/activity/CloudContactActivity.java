/*
 * Shows the contact list. At the top is a header block with one row per navigation entry
 * registered for the CLOUD section, then a fixed contact title row, and below them the users in a
 * pinned-header adapter. Views and the list are built first; then UserListPresenterImpl is started
 * and asked to load users, and it drives the loading bar, error toasts and showUsers. Tapping a
 * user row opens a chat with that user's uid, while navigation rows open their entry through
 * ContactItemClickListener. The toolbar offers search and an invite page.
 */
package com.nd.module_im.friend.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.friend.adapter.UserListAdapter;
import com.nd.module_im.friend.presenter.UserListPresenter;
import com.nd.module_im.friend.group.UserListPresenterImpl;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.activity.SearchTypesActivity;
import com.nd.module_im.viewInterface.list.NavEntry;
import com.nd.module_im.viewInterface.list.NavEntryRegistry;
import com.nd.module_im.viewInterface.list.NavSection;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class CloudContactActivity extends BaseIMCompatActivity implements AdapterView.OnItemClickListener, UserListPresenter.UserListView {
	private ProgressBar loadingView;
	private Toolbar toolbar;
	private TextView emptyView;
	/**
	 * Carries the two header views added in addHeaderViews, so list positions are offset from
	 * adapter positions.
	 */
	private PinnedHeaderListView listView;
	private UserListAdapter adapter;
	private UserListPresenter presenter;

	public CloudContactActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.im_chat_activity_cloud_contact);
		this.initViews();
		this.initList();
		this.setItemClickListener();
		// The Up arrow is shown only when the activity is not embedded in a parent activity;
		// initViews already makes the same call.
		getSupportActionBar().setDisplayHomeAsUpEnabled(getParent() == null);
		// Started last so that presenter callbacks find all views in place.
		initPresenter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.stop();
	}

	protected void initPresenter() {
		presenter = new UserListPresenterImpl(this, this);
		presenter.start();
		presenter.loadUsers();
	}

	protected void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(getParent() == null);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		emptyView = (TextView) findViewById(R.id.tvEmpty);
		listView = (PinnedHeaderListView) this.findViewById(R.id.user_list);
		loadingView = (ProgressBar) findViewById(R.id.pb);
	}

	protected void initList() {
		// Headers are added before setAdapter, which older ListView versions require.
		this.addHeaderViews();
		adapter = new UserListAdapter(this);
		adapter.setHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
		adapter.setHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		toolbar.setTitle(R.string.im_chat_contact);
	}

	protected void setItemClickListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
      // Inflates with the IM module theme; the call below is the View overload, so this does not
      // recurse.
      View view = StyleUtils.getThemeInflater(this, R.style.im_chat_IMModuleTheme).inflate(layoutResID, null, false);
        this.setContentView(view);
		view.setBackgroundResource(R.color.common_window_background);
	}

	private void addHeaderViews() {
		ListView listView = this.listView;
		LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.im_chat_contact_tab_layout,
				listView, false);
		headerView.setOrientation(LinearLayout.VERTICAL);
		// Entries come from the shared registry for the CLOUD section; a null result leaves the
		// header block empty, but it is still added.
		ArrayList<NavEntry> entrys = NavEntryRegistry.getInstance().getEntries(NavSection.CLOUD);
		if (entrys != null) {
			int size = entrys.size();
			for (int i = 0; i < size; i++) {
				NavEntry entry = entrys.get(i);
				TextView tv = (TextView) StyleUtils.getThemeInflater(this, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_item_contact_display_in_cloud_contact, headerView, false);
				// Entry icon on the left, arrow on the right.
				tv.setCompoundDrawablesWithIntrinsicBounds(entry.getIconRes(), 0, R.drawable.general_arrow_right_icon, 0);
				entry.bindLabel(tv, true);
				headerView.addView(tv);
				tv.setOnClickListener(new ContactItemClickListener(this, entry));
				// A divider goes only between entries: with three entries, dividers follow indices
				// 0 and 1 and none follows the last.
				if (i < size - 1) {
					headerView.addView(StyleUtils.getThemeInflater(this, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_item_contact_display_in_cloud_contact_divider, headerView, false));
				}
			}
		}
		listView.addHeaderView(headerView);
		// add top header
		TextView topHeaderView = (TextView) getLayoutInflater().inflate(R.layout.im_chat_contact_top_layout,
				listView, false);
		topHeaderView.setText(R.string.im_chat_search_type_contact);
		// Added as non-selectable with no data, so the title row does not take list clicks.
		listView.addHeaderView(topHeaderView, null, false);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if(item.getItemId() == R.id.chat_contact_add_friend){
			// Opens the invite page by its component route instead of an activity of this module.
			AppFactory.instance().goPage(this, "cmp://com.nd.cloudoffice.invite/inviteMain");
		}else if (item.getItemId() == R.id.chat_menu_search) {
			// The search screen is anchored on the search menu view found inside the toolbar.
			SearchTypesActivity.start(this, toolbar.findViewById(R.id.chat_menu_search));
        }else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.im_chat_cloud_contact_menu, menu);
        //设置主题
        ThemeUtils.setMenuIconFromSkin(menu.findItem(R.id.chat_menu_search), R.drawable.general_top_icon_search_android);
        ThemeUtils.setMenuIconFromSkin(menu.findItem(R.id.chat_contact_add_friend), R.drawable.general_top_icon_friends);
		return true;
	}

	@Override
	public void showUsers(List<User> users) {
		// Null and empty lists both show the empty text; the list is still passed on to sortUsers.
		if (users == null || users.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else
			emptyView.setVisibility(View.GONE);
		if (adapter != null)
			adapter.sortUsers(users);
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void showError(String message) {
		ToastUtils.display(this, message);
	}

	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int pos, long id) {
		// The event is reported for every click, including rows that turn out not to be users.
		EventAspect.triggerEvent("IM_fren_search", "列表选择");
		View friendView = itemView.findViewById(R.id.friendView);
		// The user comes from the friendView tag rather than the adapter position, so the header
		// offset does not matter; rows lacking a friendView with a User tag are only logged.
		Object tag = friendView == null ? null : friendView.getTag();
		if (tag != null && tag instanceof User) {
			ActivityUtil.goChatActivity(CloudContactActivity.this, "" + ((User) tag).getUid(), "", "", false);
		} else
			Logger.e("chat", "friend tag set error");
	}

}
