/*
 * Shows a keyword search screen: a search view above a list of past keywords, with a footer button
 * that clears them. The keyword list is loaded from KeyValueStore under a key built from the
 * signed-in user's uid, and saveRecord writes it back under the same key. The listener classes
 * created in iniView and the field initializer receive this activity and act on its
 * package-visible fields. onCreate must run iniView before iniData, because iniData attaches the
 * adapter to the list view and may hide the footer that iniView creates.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.KeyValueStore;
import com.nd.android.store.view.adapter.SearchHistoryAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Timer;

public class NewStoreSearchActivity extends NewStoreBaseActivity {

    SkinSearchView mSearchView;
    private ListView mLvKeywords;
    /** The list of search key words */
    ArrayList<String> mSearchWordsList;
    SearchHistoryAdapter mKeywordsAdapter;
    /**
     * Built once, when the activity is constructed, and handed to the adapter in iniData so that
     * deleting a history row can reach back into this activity.
     */
    private SearchHistoryAdapter.SearchHistoryListener mDeleteListener = new SearchKeywordListener(this);
    private static final String RECORD_KEY = "SEARCH_RECORD";
    /**
     * Set only in iniSearchRecord, so saveRecord must not run before onCreate has finished.
     */
    private String mRecordKey;

    /**
     * Footer holding the clear button; it is added to the list in iniView and hidden in iniData
     * when there is no history.
     */
    View mFootClearView;
    private Button mBtnClear;

    private Toolbar mToolbar;

    public NewStoreSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_goods_search_activity);
        EventReporter.getInstance().reportEvent(this,"social_shop_goodsSearch_view");
        iniView();
        iniData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates a new Timer and runs ShowKeyboardTask 200 ms later on the timer's
        // thread, giving the search view time to take focus first.
        Timer timer = new Timer();
        ShowKeyboardTask task = new ShowKeyboardTask(this);
        timer.schedule(task, 200);
        mSearchView.setFocusable(true);
        mSearchView.requestFocus();
    }

    private void iniData() {
        iniSearchRecord();
        mKeywordsAdapter = new SearchHistoryAdapter(this, mDeleteListener);
        mKeywordsAdapter.setItems(mSearchWordsList);
        mLvKeywords.setAdapter(mKeywordsAdapter);
        // The footer is hidden only here, at load time, based on the list size when the screen
        // opens.
        if (mSearchWordsList.size() == 0) {
            mFootClearView.setVisibility(View.GONE);
        }
    }

    private void iniSearchRecord() {
        if (!UCManager.getInstance().isGuest()) {
            // The key is the prefix joined with the uid, so uid 12345 gives "SEARCH_RECORD12345"
            // and each user keeps separate history; every guest shares "SEARCH_RECORD0".
            mRecordKey = RECORD_KEY + UCManager.getInstance().getCurrentUser().getUser().getUid();
        } else {
            mRecordKey = RECORD_KEY + 0;
        }
        mSearchWordsList = KeyValueStore.getInstance(this).getList(mRecordKey);
        // When nothing is stored the store returns null, so an empty list is used and the adapter
        // and the size check never see null.
        if (mSearchWordsList == null) {
            mSearchWordsList = new ArrayList<>();
        }
    }

    private void iniView() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mLvKeywords = (ListView) findViewById(R.id.lv_store_keywords);
        setSupportActionBar(mToolbar);

        // hide the search close button by collapsing its width
        mSearchView = (SkinSearchView) findViewById(R.id.store_search);
        View btnClose = mSearchView.findViewById(R.id.search_close_btn);
        ViewGroup.LayoutParams params = btnClose.getLayoutParams();
        // The width is changed on the existing params object without calling setLayoutParams, so
        // it takes effect at the next layout pass.
        params.width = 0;
        // Not iconified means the search field opens expanded and ready for text, rather than as
        // an icon.
        mSearchView.setIconified(false);
        // init listener of the searchview
        mSearchView.setOnQueryTextListener(new SearchQueryListener(this));

        // add the footer's view of the search key words list.
        mFootClearView = View.inflate(this, R.layout.store_search_keyword_foot, null);
        mBtnClear = (Button) mFootClearView.findViewById(R.id.btn_clear);
        // The footer is added here, before iniData sets the adapter.
        mLvKeywords.addFooterView(mFootClearView);
        // set listener of the clear button in the footer.
        mBtnClear.setOnClickListener(new ClearHistoryClickListener(this));
        // set listener of the item's click event of the list in the screen.
        mLvKeywords.setOnItemClickListener(new SearchHistoryItemClickListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Overwrites the stored list for the current user with the whole in-memory list, so callers
     * change mSearchWordsList first and then call this.
     */
    final void saveRecord() {
        KeyValueStore.getInstance(this).saveList(mRecordKey, mSearchWordsList);
    }

}
