/*
 * A screen for picking several contacts at once. The launching intent supplies the search tab, an
 * optional title, a limit and any contacts already picked. A horizontal list shows the picks, a
 * vertical list shows contacts loaded in the background, and a search fragment for the tab reports
 * taps back through onItemClick. Every pick and unpick goes through toggle, which edits the shared
 * selected list and refreshes both lists. The finish button returns that list to the caller as the
 * activity result.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks several contacts: the recent ones of the search tab, or any found by searching; the
 * picked ones show in a row and are handed back when done.
 */
public class MultiSelectContactActivity extends BaseIMCompatActivity implements SearchFragment.ItemClickListener {

    /**
     * Intent extra keys read in onCreate. The KEY_SELECTED extra is used as the preset picks only
     * when it is a List.
     */
    public static final String KEY_SEARCH_TAB = "search_tab";
    public static final String KEY_SELECTED = "selected_items";
    public static final String KEY_TITLE = "title";
    public static final String KEY_LIMIT = "limit";
    public static final String RESULT_SELECTED = "RESULT_SELECTED";

    protected SearchTab searchType;
    protected SearchFragment searchFragment;
    ContactAdapter recentContactsAdapter;
    SelectedAdapter selectedMembersAdapter;
    Button finishButton;
    ProgressBar progressBar;
    /**
     * The shared list of picks, in pick order. SelectedAdapter renders it directly, toggle edits
     * it, and the finish button hands it back.
     */
    final ArrayList<SearchItem> selected = new ArrayList<>();
    /**
     * Read from the KEY_LIMIT extra, which defaults to 0 when missing. Zero or less means there is
     * no cap on picks.
     */
    protected int limit;

    public MultiSelectContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_multi_select_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title == null ? getString(R.string.im_chat_select_forward_contact) : title);
        searchType = (SearchTab) getIntent().getSerializableExtra(KEY_SEARCH_TAB);
        limit = getIntent().getIntExtra(KEY_LIMIT, 0);
        Serializable preset = getIntent().getSerializableExtra(KEY_SELECTED);
        if (preset instanceof List) {
            // Preset picks are added before any adapter exists. They are announced by the
            // notifyDataSetChanged at the end of onCreate.
            selected.addAll((List<SearchItem>) preset);
        }
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live selected list, so onFinishSelection receives the picks as they
                // stand at the moment of the tap.
                onFinishSelection(selected);
            }
        });
        RecyclerView selectedList = (RecyclerView) findViewById(R.id.rv_selected);
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedMembersAdapter = new SelectedAdapter();
        // Registered before the preset picks are announced at the end of onCreate, so the observer
        // also hears that first change.
        selectedMembersAdapter.registerAdapterDataObserver(new SelectedCountObserver(this));
        selectedList.setAdapter(selectedMembersAdapter);
        RecyclerView recentList = (RecyclerView) findViewById(R.id.rv_recent_contacts);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentContactsAdapter = new ContactAdapter();
        recentList.setAdapter(recentContactsAdapter);
        SearchView searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MultiSelectQueryListener(this));
        // Without a search tab in the intent, neither the search fragment nor the contact loading
        // is set up. The progress bar is then never shown by this method.
        if (searchType != null) {
            searchFragment = SearchFragment.newInstance(searchType);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, searchFragment).commit();
            progressBar.setVisibility(View.VISIBLE);
            // ContactLoader runs on an io thread, and its results and errors are observed on the
            // main thread. doOnTerminate hides the progress bar after either completion or an
            // error.
            Observable.create(new ContactLoader(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new HideProgressAction(this))
                    .subscribe(new ContactListUpdater(this), new MultiSelectErrorHandler(this));
        }
        // Announces the preset picks, which were added to selected before the adapter existed.
        selectedMembersAdapter.notifyDataSetChanged();
    }

    /** the user is done: the picked contacts go back to the calling screen */
    protected void onFinishSelection(ArrayList<SearchItem> picked) {
        Intent data = new Intent();
        data.putExtra(RESULT_SELECTED, picked);
        setResult(RESULT_OK, data);
        finish();
    }

    /** a contact tapped (in the list or the search): picked, or unpicked when it was */
    void toggle(SearchItem item) {
        // Picks are matched by key. With limit 2 and picks [A, B], tapping B removes it. Tapping C
        // then adds it, because the count is back to 1. Tapping a new contact while two are picked
        // changes nothing. Both adapters are then fully refreshed, so the picked row and the
        // highlights in the recent list stay in step.
        int index = indexOf(item);
        if (index >= 0) {
            selected.remove(index);
        } else if (limit <= 0 || selected.size() < limit) {
            selected.add(item);
        }
        selectedMembersAdapter.notifyDataSetChanged();
        recentContactsAdapter.notifyDataSetChanged();
    }

    private int indexOf(SearchItem item) {
        for (int i = 0; i < selected.size(); i++) {
            String key = selected.get(i).getKey();
            // The stored pick's key is compared, so the tapped item may be a different object from
            // the one picked, for example a search result and a recent-list row for the same
            // contact.
            if (key != null && key.equals(item.getKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(View itemView, SearchItem resultItem, Bundle requestData) {
        // A null result from the search fragment is ignored.
        if (resultItem != null) {
            toggle(resultItem);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView titleView;
        /**
         * Kept on the holder so a rebind can cancel the previous title load before it starts the
         * next one.
         */
        Subscription subscription;

        ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_contact_avatar);
            titleView = (TextView) itemView.findViewById(R.id.tv_contact_name);
        }
    }

    /** the recent contacts, a tap picks one */
    class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {
        private final List<SearchItem> contacts = new ArrayList<>();

        /**
         * Accepts a raw List, keeps only its SearchItem elements and drops anything else; null
         * just clears the list. It does not notify, so the caller has to refresh the adapter
         * afterwards.
         */
        void setContacts(List contacts) {
            this.contacts.clear();
            if (contacts != null) {
                for (Object contact : contacts) {
                    if (contact instanceof SearchItem) {
                        this.contacts.add((SearchItem) contact);
                    }
                }
            }
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_chat_item_select_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            final SearchItem item = contacts.get(position);
            item.loadAvatar(holder.avatarView);
            // Cancelling first stops a slow title from the previously bound contact from landing
            // in a recycled row that now shows another contact.
            if (holder.subscription != null) {
                holder.subscription.unsubscribe();
            }
            holder.subscription = item.buildTitle(holder.itemView.getContext())
                    .subscribe(new SearchResultSubscriber(this, holder));
            // Recomputed on every bind, because toggle refreshes the whole adapter after each pick
            // or unpick.
            holder.itemView.setSelected(indexOf(item) >= 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }

    /** the picked contacts' avatars; a tap unpicks one */
    class SelectedAdapter extends RecyclerView.Adapter<ContactViewHolder> {
        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_chat_item_select_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            final SearchItem item = selected.get(position);
            item.loadAvatar(holder.avatarView);
            // Only the avatar shows in the picked row, so the name view of the shared item layout
            // is hidden, and no title is loaded here.
            holder.titleView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a pick calls toggle, which finds it by key and removes it.
                    toggle(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return selected.size();
        }
    }
}
