/*
 * Wires a search screen for one conversation. onCreate looks the conversation up by the id in the
 * intent and finishes at once if it is missing; otherwise it connects a SearchView, a time-range
 * Spinner, a result ListView with a loading footer, and a presenter built around a view callback
 * on this activity. searchMessages records the trimmed keyword and whether the request is a
 * refresh, then asks the presenter for one page. ResultAdapter keeps only found messages inside
 * the chosen time range, without duplicates. The listener classes hold the activity and use its
 * package-visible fields and methods.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.module_im.im.presenter.impl.ChatHistroyMsgSearchPresenter;
import com.nd.module_im.im.util.TimeRangeUtils;
import com.nd.module_im.im.widget.ChatHistoryMsgSearchItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Searches the messages of one conversation by a keyword, within a chosen time range; the
 * message picked is handed back (its id) to the chat, which scrolls to it.
 */
public class ChatHistoryMsgSearchActivity extends BaseIMCompatActivity {

    private static final String KEY_CONVERSATION_ID = "conversationId";
    /**
     * Asked of the presenter for every page; the adapter may keep fewer after filtering by time
     * range.
     */
    private static final int PAGE_SIZE = 20;

    IConversation conversation;
    IChatHistoryMsgSearchPresenter presenter;
    SearchView searchView;
    Spinner timeSpinner;
    ListView resultList;
    ProgressBar loadingBar;
    View footerView;
    TextView emptyView;
    ResultAdapter resultAdapter;
    ChatHistorySearchScrollListener scrollListener;
    /**
     * The range a found message must fall in for ResultAdapter.setMessages to keep it; it starts
     * as A_WEAK.
     */
    TimeRangeUtils.TimeRangeProvider timeRangeProvider = TimeRangeUtils.TimeRangeProvider.A_WEAK;
    /**
     * Trimmed text of the last search started; null until then, which keeps the empty hint hidden
     * in updateEmptyState.
     */
    String keyword;
    /** true while a new search (not a next page) runs */
    boolean refreshing;

    public ChatHistoryMsgSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, String conversationId, int requestCode) {
        Intent intent = new Intent(activity, ChatHistoryMsgSearchActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_history_msg_search);
        conversation = _IMManager.instance.getConversation(getIntent().getStringExtra(KEY_CONVERSATION_ID));
        // Without a conversation nothing can be searched, so the screen closes, and return keeps
        // the rest of onCreate from touching views.
        if (conversation == null) {
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new ChatHistorySearchBackClickListener(this));
        }
        searchView = (SearchView) findViewById(R.id.sv_history_search);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new ChatHistorySearchQueryListener(this));
        searchView.setOnCloseListener(new ChatHistorySearchCloseListener(this));
        timeSpinner = (Spinner) findViewById(R.id.sp_time_range);
        String[] options = getResources().getStringArray(R.array.im_chat_history_search_time_ranges);
        timeSpinner.setAdapter(new ChatHistorySearchSpinnerAdapter(this, options));
        timeSpinner.setOnItemSelectedListener(new ChatHistorySearchSpinnerListener(this));
        resultList = (ListView) findViewById(R.id.lv_search_result);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        emptyView.setOnClickListener(new ChatHistoryEmptyClickListener(this));
        // Inflated against the list only for its layout params (false means not attached);
        // addFooterView attaches it as not selectable, and it starts hidden so it shows only while
        // a next page loads.
        footerView = getLayoutInflater().inflate(R.layout.im_chat_file_list_loading_footer, resultList, false);
        footerView.setVisibility(View.GONE);
        resultList.addFooterView(footerView, null, false);
        resultAdapter = new ResultAdapter();
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ChatHistorySearchResultClickListener(this));
        scrollListener = new ChatHistorySearchScrollListener(this);
        presenter = new ChatHistroyMsgSearchPresenter(new ChatHistorySearchViewCallback(this));
    }

    /** a new search (refresh) or the next page of the same one */
    void searchMessages(String text, boolean refresh) {
        // Blank or whitespace-only text starts nothing, for a refresh and a next page alike.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        // While a request runs, a next-page call is dropped, but a new search cancels the running
        // request and takes its place.
        if (presenter.isGettingData()) {
            if (!refresh) {
                return;
            }
            presenter.cancel();
        }
        keyword = text.trim();
        refreshing = refresh;
        // For a refresh oldest stays 0; for a next page it is the time of the last kept message,
        // or 0 if none was kept.
        long oldest = 0;
        if (refresh) {
            loadingBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            ISDPMessage last = resultAdapter.getLast();
            oldest = last == null ? 0 : last.getTime();
            footerView.setVisibility(View.VISIBLE);
        }
        presenter.searchHistoryMsg(keyword, oldest, PAGE_SIZE, null, null);
    }

    void updateEmptyState() {
        boolean empty = resultAdapter.getCount() == 0;
        // The empty hint shows only when nothing is listed after a search has started; before the
        // first search an empty adapter hides both the hint and the list.
        emptyView.setVisibility(empty && keyword != null ? View.VISIBLE : View.GONE);
        resultList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /** the found messages within the chosen time range */
    class ResultAdapter extends BaseAdapter {
        private final List<ISDPMessage> messages = new ArrayList<>();
        private String highlight;

        /**
         * A refresh drops earlier results, a next page appends; messages already present are
         * skipped via List.contains, which relies on the message's equals.
         */
        void setMessages(List<ISDPMessage> found, String keyword, boolean refresh) {
            if (refresh) {
                messages.clear();
            }
            highlight = keyword;
            for (ISDPMessage message : found) {
                // The upper 32 bits of getTime are taken as seconds and turned into milliseconds:
                // a time of 1000 << 32 gives 1000 * 1000 = 1,000,000 ms, and the lower 32 bits are
                // dropped.
                long timeMs = (message.getTime() >> 32) * 1000L;
                if (timeRangeProvider.contains(timeMs) && !messages.contains(message)) {
                    messages.add(message);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * The last kept message is the one searchMessages takes the next page's starting time
         * from.
         */
        ISDPMessage getLast() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null instead of throwing; the list's footer is not
            // counted by this adapter.
            return position >= 0 && position < messages.size() ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is already a ChatHistoryMsgSearchItemView.
            ChatHistoryMsgSearchItemView view = convertView instanceof ChatHistoryMsgSearchItemView
                    ? (ChatHistoryMsgSearchItemView) convertView : new ChatHistoryMsgSearchItemView(parent.getContext());
            view.bindMessage(messages.get(position), highlight);
            return view;
        }
    }
}
