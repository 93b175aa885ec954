/*
 * A place-picker screen that, once fine-location permission is granted, shows two pull-up-paged
 * lists: one with results for the launch keyword plus the current location under a "don't show
 * location" header, and one with results for the text typed in the toolbar search view. Typing
 * switches which list is visible and sets mIsEmptySearchRefresh, which decides the list that item
 * clicks and refresh completion act on. Each list has its own LbsSearchHelper whose callback
 * appends results to that list's data. Picking a place returns its coordinates, title, address and
 * city code to the caller; tapping the header returns RESULT_OK with no data.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.social.lbs.R;
import com.nd.social.lbs.adapter.LbsSearchAdapter;
import com.nd.social.lbs.in.LbsSearchCallBack;
import com.nd.social.lbs.service.LbsSearchHelper;
import com.nd.social.lbs.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

/**
 * 地点搜索
 */
public class LbsSearchActivity extends SocialBaseCompatActivity {

    private LbsSearchAdapter adapter;
    private LbsSearchAdapter mEmptySearchAdapter;
    private Context context;
    private PullToRefreshListView listView;
    private PullToRefreshListView mLvEmptySearch;
    private LinearLayout mNoshowLayout;
    private TextView mNoShowLocationTv;
    private List<PoiItem> datas = new ArrayList<PoiItem>();
    private List<PoiItem> mEmptySearchDatas = new ArrayList<PoiItem>();
    private LbsSearchHelper searchHelper;
    private LbsSearchHelper mEmptySearchHelper;
    private PoiSearch.Query query;
    /*提供初始显示数据*/
    private String keyWord;
    private Toolbar mToolbar;
    private boolean mIsEmptySearchRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only inside onSuccess, so without the permission no view or helper exists;
        // cancelling, or going to the settings screen, closes the activity.
        PermissionUtil.request(this, new BasePermissionResultListener(){
            @Override
            public void onSuccess(Activity activity) {
                LbsSearchActivity.this.getWindow().setBackgroundDrawable(null);
                //页面浏览数
                EventAspect.statisticsEvent(activity,  "social_LBS_SearchLocation_view", null);
                // The order matters: init creates the adapters and helpers that initView attaches
                // to the lists and that initData starts searching with.
                LbsSearchActivity.this.init();
                LbsSearchActivity.this.initView();
                LbsSearchActivity.this.initData();
            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                LbsSearchActivity.this.finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                LbsSearchActivity.this.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session and page started here are ended in onPause, so each resume and pause pair
        // up.
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsSearch");
    }

	/**
	 * The callback fields passed here are set by field initializers during construction, so they
	 * are already non-null when onCreate runs.
	 */
	private void init() {
		context = this;
		keyWord = getIntent().getStringExtra("keyword");
		adapter = new LbsSearchAdapter(context);
		mEmptySearchAdapter = new LbsSearchAdapter(context);
		searchHelper = new LbsSearchHelper(this, callBack);
		mEmptySearchHelper = new LbsSearchHelper(this, emptySearchcallBack);
		CommonUtil.syncSDKLanuage(getApplicationContext());
        // Starting true makes the first callbacks, which come from initData's search, complete
        // refresh on the empty-search list.
        mIsEmptySearchRefresh = true;
	}

	private void initView() {
		setContentView(R.layout.lbs_search_activity_layout);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(R.string.lbs_location_search_title);
		
		// This header is added only to the empty-search list, which shifts that list's item
		// positions; the click listener subtracts the header count to undo the shift.
		mNoshowLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.lbs_no_show_lication_header, null);
		mNoShowLocationTv = (TextView) mNoshowLayout.findViewById(R.id.tv_search_no_show);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// Only pull-up is enabled, so the empty pull-down handler is never reached; pulling up
		// loads the next page of the current query.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page comes back through callBack.onSuc, which appends to datas, so
				// pages accumulate.
				searchHelper.nextPage();
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);

		mLvEmptySearch = (PullToRefreshListView) findViewById(R.id.lv_empty_search);
		mLvEmptySearch.getRefreshableView().addHeaderView(mNoshowLayout);
		mLvEmptySearch.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mLvEmptySearch.setAdapter(mEmptySearchAdapter);
		mLvEmptySearch.setOnItemClickListener(onItemClickListener);
		mLvEmptySearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mEmptySearchHelper.nextPage();
			}
		});
		/*设置列表头部的不显示位置点击事件*/
		mNoshowLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击不显示位置
				EventAspect.statisticsEvent(LbsSearchActivity.this,  "social_LBS_SearchLocation_unShowCell_click", null);
				// 删除地方信息
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

    @Override
    public boolean onSupportNavigateUp() {
    	finish();
        return true;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_search_group, menu);
        setMenuIconFromSkin(menu.findItem(R.id.chat_menu_search), R.drawable.general_top_icon_search_android);
        final SkinSearchView searchView = (SkinSearchView) MenuItemCompat.getActionView(
                menu.findItem(R.id.chat_menu_search));
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.chat_menu_search), new MenuItemCompat.OnActionExpandListener() {
			@Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                //点击查找栏
				EventAspect.statisticsEvent(LbsSearchActivity.this,"social_LBS_SearchLocation_searchBar_click", null);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
            	return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
            	// Returning false leaves submit to the SearchView's default handling; searches are
            	// started from text changes instead.
            	return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
            	// Trimming makes a whitespace-only query count as empty and switch back to the
            	// empty-search list.
            	String string = s.toString().trim();
				// The typed-query results are cleared on every change, including a change to
				// empty, so the next non-empty query starts from an empty list.
				datas.clear();
				// The empty case starts no search; it just shows the empty-search list with
				// whatever it has already loaded.
				if(TextUtils.isEmpty(string)){
                    mIsEmptySearchRefresh = true;
                    listView.setVisibility(View.GONE);
                    mLvEmptySearch.setVisibility(View.VISIBLE);
                } else {
                    mLvEmptySearch.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    mIsEmptySearchRefresh = false;
                    searchHelper.doSearch(string, 10, 0);
                }
				return false;
            }
        });
        return true;
    }
    
    /**单击事件*/
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            LbsSearchAdapter searchAdapter;
            PullToRefreshListView lv;
            // Both lists share this listener, so the flag decides whose adapter and header count
            // to use.
            if(mIsEmptySearchRefresh) {
                searchAdapter = mEmptySearchAdapter;
                lv = mLvEmptySearch;
            } else {
                searchAdapter = adapter;
                lv = listView;
            }

            if (searchAdapter == null || searchAdapter.getData() == null || searchAdapter.getData().size() <= 0) {
                return;
            }
            //点击发送地点
			EventAspect.statisticsEvent(LbsSearchActivity.this, "social_LBS_SearchLocation_cell_click", null);
            // For example, with one header on the empty-search list, position 1 gives index 0, the
            // first place; a tap on the header itself gives -1 and is rejected on the next line.
            int index = position - lv.getRefreshableView().getHeaderViewsCount();
            if (index < 0 || index >= searchAdapter.getData().size()) return;
            PoiItem poiItem = (PoiItem) searchAdapter.getData().get(index);
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            Intent it = new Intent();
			it.putExtra("latitude", latLonPoint.getLatitude());
			it.putExtra("longitude", latLonPoint.getLongitude());
			it.putExtra("title", poiItem.getTitle());
			// The parts are joined with no separators, e.g. province, city, district and snippet
			// run together into one string.
			String addInfo = poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet();
			it.putExtra("address", addInfo);
			it.putExtra("city_code", poiItem.getCityCode());
            setResult(Activity.RESULT_OK, it);
            finish();
		}
	};
    /**回调函数*/
	private LbsSearchCallBack callBack = new LbsSearchCallBack() {
		
		@Override
		public void onSuc(List<PoiItem> list) {
			// A null or empty page is treated as the end of the results and only shows a toast;
			// completeUI runs either way so the pull-up indicator stops.
			if (list != null && list.size() > 0) {
				datas.addAll(list);
				adapter.setData(datas);
				adapter.notifyDataSetChanged();
            } else {
            	CommonUtil.showToast(context, R.string.lbs_search_no_more_data);
            }
			completeUI();
		}
		
		@Override
		public void onErr(String err) {
			onErrDeal(err);
		}
	};

    /*获取当前位置回调*/
    private LbsSearchHelper.OnLocatCurrentCallback mCurrentCallback = new LbsSearchHelper.OnLocatCurrentCallback() {
        @Override
        public void onLocatCurrent(PoiItem item) {
            // The current-location item goes into the same list as the keyword results, so it sits
            // wherever it arrives among them.
            mEmptySearchDatas.add(item);
            mEmptySearchAdapter.setData(mEmptySearchDatas);
            mEmptySearchAdapter.notifyDataSetChanged();
        }
    };

    /**回调函数*/
    private LbsSearchCallBack emptySearchcallBack = new LbsSearchCallBack() {

        @Override
        public void onSuc(List<PoiItem> list) {
            if (list != null && list.size() > 0) {
                mEmptySearchDatas.addAll(list);
                mEmptySearchAdapter.setData(mEmptySearchDatas);
                mEmptySearchAdapter.notifyDataSetChanged();
            } else {
                CommonUtil.showToast(context, R.string.lbs_search_no_more_data);
            }
            completeUI();
        }

        @Override
        public void onErr(String err) {
            onErrDeal(err);
        }
    };

    private void initData() {
        mEmptySearchHelper.setOnLocatCurrentCallback(mCurrentCallback);
        // keyWord is the launch intent's "keyword" extra and is passed on even if that extra was
        // absent.
        mEmptySearchHelper.doSearch(keyWord, 10, 0);
    }

    private void completeUI(){
        try {
            // The flag is read when the delayed runnable runs, 200 ms later, so if the user
            // switched lists in between, the newly visible list is the one completed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mIsEmptySearchRefresh) {
                        mLvEmptySearch.onRefreshComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The Handler is created when the activity is constructed and posts to that thread's looper.
     */
    private Handler handler = new Handler();
    
    /**
     * Errors from either helper end up here: the error text is shown as a toast and the visible
     * list's refresh is completed.
     */
    private void onErrDeal(String err){
    	CommonUtil.showToast(context, err);
		completeUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsSearch");
    }

    @Override
    protected void onDestroy() {
		super.onDestroy();
        // Both helpers are null when permission was never granted, because init never ran; they
        // are destroyed only when both exist.
        if (searchHelper != null && mEmptySearchHelper != null) {
			searchHelper.destroy();
            mEmptySearchHelper.destroy();
		}
	}

}
