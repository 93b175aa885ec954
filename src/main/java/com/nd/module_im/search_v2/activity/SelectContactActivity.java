/*
 * Shows a pick list of contacts for one SearchTab, with header rows above the list and a
 * SearchFragment added to R.id.container for live searching. The intent carries the tab, optional
 * sub-tabs, a title, and flags for focusing search and showing a file-assistant row. onCreate
 * builds the views, then loads contacts on an IO thread with SelectContactLoader and hands the
 * results to SelectContactListUpdater on the main thread. HeaderSectionAdapter wraps
 * ContactAdapter, placing the sub-tab rows first and the extra rows after them. Opening the file
 * assistant, or getting RESULT_OK from an activity started here, finishes this activity with
 * RESULT_OK.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.widget.ListDividerDecoration;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.adapter.HeaderFooterAdapter;
import com.nd.module_im.im.widget.adapter.ViewHolders;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectContactActivity extends BaseIMCompatActivity implements SearchFragment.VOrgHost {

    private RecyclerView recyclerView;

    ContactAdapter adapter;

    protected SearchTab searchType;

    ProgressBar progressBar;

    SearchView searchView;

    View closeButton;

    SearchFragment searchFragment;

    private Toolbar toolbar;

    public SelectContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first, because loadRecentContacts uses the progressBar it assigns.
        initViews(savedInstanceState);

        loadRecentContacts();
    }

    protected void initViews(Bundle savedInstanceState) {

        this.setContentView(R.layout.im_chat_activity_select_recent_contact);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_recent_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The child adapter must exist before buildAdapter wraps it in HeaderSectionAdapter.
        adapter = new ContactAdapter();

        ArrayList<SearchTab> subSearchTypes = getSubSearchTypes();
        // searchType has to be set before buildAdapter, which reads its recent-title resource.
        searchType = getSearchType();

        HeaderSectionAdapter<ContactViewHolder> headerSectionAdapter = buildAdapter(subSearchTypes);

        recyclerView.setAdapter(headerSectionAdapter);

        progressBar = (ProgressBar) findViewById(R.id.pb);

        // After recreation the fragment added earlier under the "search" tag is reused instead of
        // adding a second one.
        if (savedInstanceState != null) {
            searchFragment =
                    (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        }

        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(searchType, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment,
                    "search").commit();
            // 这里使用add而不是replace
        }
    }

    private void setupSearchMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.search_view);
        item.setVisible(true);
        ThemeUtils.setMenuIconFromSkin(item, R.drawable.general_top_icon_search_android);
        searchView = (SkinSearchView) item.getActionView();
        searchView.setIconified(false);

        // With the focus flag set, the action view is expanded; otherwise focus is cleared so the
        // keyboard stays closed.
        boolean shouldFocus = getIntent().getBooleanExtra("focue_on_search", false);
        if (shouldFocus) {
            item.expandActionView();
        } else {
            searchView.clearFocus();
        }
        closeButton = searchView.findViewById(R.id.search_close_btn);
        // A zero width keeps the search view's clear button in place but takes its space away.
        closeButton.getLayoutParams().width = 0;

        searchView.setOnQueryTextListener(new SelectContactQueryListener(this));
        searchView.setOnCloseListener(new SelectContactCloseListener(this));
    }

    @NonNull
    private HeaderSectionAdapter<ContactViewHolder> buildAdapter(ArrayList<SearchTab> subSearchTypes) {
        List<ItemViewProvider> headerItems = new ArrayList<>();

        // The title row is always the first extra row, directly after any sub-tab rows.
        int titleRes = searchType.getRecentTitleRes();
        headerItems.add(new TitleHeaderItem(titleRes));

        boolean needFileAssist = getIntent().getBooleanExtra("need_file_assist", false);
        // The file-assistant row appears only when the caller asks for it and CompPage_ChatList
        // reports the file aide as visible.
        if (needFileAssist && CompPage_ChatList.isFileAideVisible()) {
            FileAssistantItem fileAssistantItem = new FileAssistantItem();
            headerItems.add(fileAssistantItem);
        }

        return new HeaderSectionAdapter<ContactViewHolder>(adapter, subSearchTypes, headerItems);
    }

    public ArrayList<SearchTab> getSubSearchTypes() {
        Intent i = getIntent();
        // Returns null when the extra is absent; HeaderSectionAdapter treats null as an empty
        // list.
        return (ArrayList<SearchTab>) i.getSerializableExtra("sub_search_type");
    }

    public SearchTab getSearchType() {
        return (SearchTab) getIntent().getSerializableExtra("search_type");
    }

    private void loadRecentContacts() {
        progressBar.setVisibility(View.VISIBLE);

        // subscribeOn(io) runs the loader off the main thread, and observeOn(mainThread) delivers
        // results, errors and completion where views may be touched.
        Observable.create(new SelectContactLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SelectContactListUpdater(this),
                        new SelectErrorHandler(this),
                        new SelectHideProgressAction(this));
    }

    public void onSearchItemSelected(View view, SearchItem item) {
        // The chosen tab decides how to open the item and receives the caller's original extras.
        searchType.openItem(view, item, getIntent().getExtras());
    }

    public void launchSearchType(Activity activity, Bundle bundle, SearchTab searchType) {
        startSearchTypeActivity(activity, bundle, searchType);
    }

    protected void startFileAssistantChat(View view) {
        // 跳转到文件助手
        Intent intent = ActivityUtil.getChatIntent(view.getContext(), "281474976720003", null, null,
                ChatFragment_FileAssistant.class);
        intent.putExtras(getIntent().getExtras());
        view.getContext().startActivity(intent);
        // RESULT_OK tells the caller that a target was chosen before this picker closes.
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the currently attached rows are walked; unsubscribing stops pending title builds
        // from writing into views that are being torn down.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof ContactViewHolder) {
                ((ContactViewHolder) holder).releaseSubscription();
            }
        }
    }

    public static void startSearchTypeActivity(Activity activity, Bundle bundle, SearchTab searchType) {
        Intent i = new Intent(activity, SelectContactActivity.class);

        // A caller may pass null, so a fresh bundle is used to carry the tab.
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putSerializable("search_type", searchType);
        // Dropping these keys means the child picker shows neither sub-tab rows nor the
        // file-assistant row, while other caller extras still pass through.
        bundle.remove("sub_search_type");
        bundle.remove("need_file_assist");
        i.putExtras(bundle);
        // Request code 4097 is matched in onActivityResult, which forwards the child's result
        // data.
        activity.startActivityForResult(i, 4097);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The first up press only clears search focus; the second one navigates back.
        if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose low 16 bits equal 257 are ignored. Otherwise, 4097 forwards the child's
        // data, and any other code only propagates RESULT_OK. For example, 4097 & 0xffff is 4097,
        // which is not 257, so it reaches the switch.
        if ((requestCode & 0xffff) != 257) {
            switch (requestCode) {
            case 4097:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard as the activity closes, so it doesn't stay open over the caller.
        ActivityUtil.hideSoftInput(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_search, menu);
        setupSearchMenu(menu);
        boolean shouldFocus = getIntent().getBooleanExtra("focue_on_search", false);
        // Must follow setupSearchMenu, which assigns searchView.
        searchFragment.bindQueryFocus(searchView, shouldFocus);
        return true;
    }

    private class HeaderSectionAdapter<T extends RecyclerView.ViewHolder> extends HeaderFooterAdapter<T>
            implements View.OnClickListener {

        private List<SearchTab> subTypes;
        private List<ItemViewProvider> extraItems;

        public HeaderSectionAdapter(RecyclerView.Adapter<T> childAdapter, List<SearchTab> subTypes,
                @NonNull List<ItemViewProvider> extras) {
            // The header count covers sub-tab rows plus extra rows, with no footers; for example,
            // 2 sub-tabs plus a title and a file-assistant row give 4 headers.
            super(childAdapter, (subTypes != null ? subTypes.size() : 0) + extras.size(), 0);

            extraItems = new ArrayList<>();

            if (subTypes != null) {
                this.subTypes = subTypes;
            } else {
                this.subTypes = new ArrayList<>();
            }

            extraItems.addAll(extras);

            int count = getHeaderCount();
            // splitCount equals the number of sub-tab rows. With 4 headers and 2 extras it is 2,
            // and the decoration gets 1 (the last sub-tab index) and 2 (the first extra-row
            // index). With no sub-tabs, the single-index form is used.
            int splitCount = count - extraItems.size();
            if (splitCount < 1) {
                recyclerView.addItemDecoration(new ListDividerDecoration(getResources(), 0));
            } else {
                recyclerView.addItemDecoration(new ListDividerDecoration(getResources(), splitCount - 1, splitCount));
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
            // Only sub-tab rows are bound here; extra rows are fully built by their provider's
            // createView.
            if (subTypes != null && headerPosition < subTypes.size()) {
                SearchTab type = subTypes.get(headerPosition);
                ((TextView) holder.itemView).setText(type.getTitleRes());
                // The tag carries the tab to onClick below.
                holder.itemView.setTag(type);
            }
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int
                headerPosition) {

            View v;
            if (subTypes != null && headerPosition < subTypes.size()) {
                v = inflater.inflate(R.layout.im_chat_search_item_sub_types, parent, false);
                v.setOnClickListener(this);
            } else {
                // Extra rows are indexed after the sub-tabs; with 2 sub-tabs, header 3 maps to
                // extraItems[1].
                ItemViewProvider provider = extraItems.get(headerPosition - (subTypes != null ? subTypes.size() : 0));
                v = provider.createView(inflater, parent);
            }
            return new ViewHolders.SimpleViewHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                               int footerPosition) {
            // The constructor asked for zero footers.
            return null;
        }

        @Override
        public void onClick(View v) {
            // Only sub-tab rows have this adapter as their click listener, and their tag was set
            // in onBindHeaderViewHolder.
            SearchTab type = (SearchTab) v.getTag();
            launchSearchType(StyleUtils.contextThemeWrapperToActivity(v.getContext()), getIntent().getExtras(), type);
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;

        public TextView titleView;

        public TextView subTitleView;

        /**
         * Holds the title build for the item currently bound to this row; it is replaced on every
         * bind.
         */
        public Subscription subscription;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.ivImage);
            titleView = (TextView) itemView.findViewById(R.id.tvItemTitle);
            subTitleView = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void releaseSubscription() {
            // Repeated calls are harmless, because null and already-unsubscribed cases are
            // skipped.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {

        /**
         * Exposes the outer activity so listeners outside this class can reach it.
         */
        final SelectContactActivity activity = SelectContactActivity.this;

        private List<? extends SearchItem> items;

        private ContactAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            bindContactHolder(holder, position);
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createContactHolder(parent, viewType);
        }

        public void setItems(List<? extends SearchItem> items) {
            this.items = items;
        }

        public ContactViewHolder createContactHolder(ViewGroup parent, int viewType) {
            //创建View
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_list_item_vertical, parent, false);
            return new ContactViewHolder(view);
        }

        public void bindContactHolder(ContactViewHolder holder, int position) {
            SearchItem item = items.get(position);
            // Cancels the previous item's title build first, so a late result cannot overwrite
            // this row after recycling.
            holder.releaseSubscription();
            holder.subscription = item.buildTitle(SelectContactActivity.this)
                    .subscribe(new SearchTextSubscriber(ContactAdapter.this, holder));

            item.loadAvatar(holder.avatarView);

            // The subtitle is always hidden in this list.
            holder.subTitleView.setVisibility(View.GONE);
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(new SearchItemClickListener(ContactAdapter.this, item));
        }

        @Override
        public int getItemCount() {
            // Before the load finishes, items is null and the list shows no rows.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * A header row showing a single string resource, using the spacing-header layout.
     */
    public static class TitleHeaderItem implements ItemViewProvider, Serializable {
        private int titleRes;

        public TitleHeaderItem(int titleRes) {
            this.titleRes = titleRes;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            TextView textView = (TextView) inflater.inflate(R.layout.im_chat_item_recent_header_spacing,
                    parent, false);
            textView.setText(titleRes);
            return textView;
        }
    }

    /**
     * Builds the view for one extra header row; HeaderSectionAdapter calls it when that row's
     * holder is created.
     */
    public interface ItemViewProvider {
        View createView(LayoutInflater inflater, ViewGroup parent);
    }

    public class FileAssistantItem implements ItemViewProvider {
        final SelectContactActivity activity = SelectContactActivity.this;

        private View.OnClickListener clickListener;

        public FileAssistantItem() {
            // One listener is shared by every view this item creates.
            clickListener = new FileAssistantClickListener(this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.common_list_item_vertical, parent, false);
            ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
            // Loads the file-assistant avatar using the same literal id that
            // startFileAssistantChat uses.
            AvatarManger.instance.displayAvatar(MessageEntity.FILE_ASSISTANT, "281474976720003",
                    ivImage, true);
            TextView tvItemTitle = ((TextView) view.findViewById(R.id.tvItemTitle));
            tvItemTitle.setText(R.string.im_chat_file_assistant);
            view.findViewById(R.id.tvItemSubTitle).setVisibility(View.GONE);
            view.setOnClickListener(clickListener);
            return view;
        }

    }
}
