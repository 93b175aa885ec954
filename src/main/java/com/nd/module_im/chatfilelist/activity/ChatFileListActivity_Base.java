/*
 * Subclasses supply the presenter in initData, the title and the first load; onCreate wires two
 * list views, one for files and one for search results, each with a non-selectable loading footer,
 * then binds adapters and listeners, registers a recall listener and starts loading. The presenter
 * answers through the FileListView methods to render pages, progress, errors and deletions, and
 * the adapters call back through onItemClick, onItemAction and onItemRetry. Which list is visible
 * decides where loading footers and the empty text apply. onDestroy undoes the registrations and
 * releases the presenter and adapter subscriptions.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.adapter.FileListAdapter;
import com.nd.module_im.chatfilelist.adapter.SearchResultAdapter;
import com.nd.module_im.chatfilelist.callback.FileListCallback;
import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.FileListFilteredData;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The files of a chat (person, group, discussion, account): the list with transfer progress,
 * a search over the files, and the actions on a file (open, download, forward, save to the
 * cloud disk, delete). Each kind of chat gives its presenter, title and adapters.
 */
public abstract class ChatFileListActivity_Base extends BaseIMCompatActivity implements
        FileListPresenter.FileListView, FileListAdapter.FileActionListener, FileListAdapter.FileItemListener {

    /**
     * Set by the subclass in initData; the presenter calls below expect it to be non-null once
     * onCreate has run.
     */
    protected FileListPresenter presenter;
    protected FileListAdapter fileAdapter;
    protected SearchResultAdapter searchAdapter;
    protected ListView listView;
    protected ListView searchListView;
    protected TextView emptyView;
    protected View bottomLoadingView;
    protected View searchLoadingView;
    /**
     * Kept so the search field can hide and show upload; it is null until the options menu is
     * created, hence the null checks.
     */
    protected MenuItem uploadMenuItem;

    /**
     * Read from the intent in onCreate; the contact type defaults to 1 and the contact id to 0
     * when the extras are missing.
     */
    protected int contactType;
    protected long contactId;
    /**
     * May be filled in later by showConversation when the intent carried no id.
     */
    protected String conversationId;

    private MessageRecallProcessor.IFileRecallListener recallListener;

    public ChatFileListActivity_Base() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** creates the presenter */
    protected abstract void initData();

    /** starts loading the files */
    protected abstract void loadFileList();

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_chat_file_list);
        Intent intent = getIntent();
        contactType = intent.getIntExtra("CHAT_CONTACT_TYPE", 1);
        contactId = intent.getLongExtra("CHAT_CONTACT_ID", 0);
        conversationId = intent.getStringExtra("CHAT_CONVERSATION_ID");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getTitleText());
        listView = (ListView) findViewById(R.id.lv_chat_files);
        searchListView = (ListView) findViewById(R.id.lv_chat_files_search);
        emptyView = (TextView) findViewById(R.id.tv_chat_files_empty);
        // Each footer is inflated against its list as parent but not attached, then added with
        // addFooterView as a non-selectable row; both start hidden and are toggled by showLoading,
        // hideLoading and the render methods.
        bottomLoadingView = getLayoutInflater().inflate(R.layout.im_chat_file_list_loading_footer, listView, false);
        searchLoadingView = getLayoutInflater().inflate(R.layout.im_chat_file_list_loading_footer, searchListView, false);
        bottomLoadingView.setVisibility(View.GONE);
        searchLoadingView.setVisibility(View.GONE);
        listView.addFooterView(bottomLoadingView, null, false);
        searchListView.addFooterView(searchLoadingView, null, false);
        // Order matters: initData must create the presenter before the listeners and the first
        // load use it, and the adapters must exist before loadFileList renders into them.
        initData();
        initAdapters();
        initListeners();
        // The recall listener is registered on a process-wide singleton and removed again in
        // onDestroy, so each activity instance holds one registration for its lifetime.
        recallListener = new RecallListener(this);
        MessageRecallProcessor.INSTANCE.addFileOperationListener(recallListener);
        loadFileList();
    }

    /**
     * Overridable so a subclass can supply a FileListAdapter subtype; initAdapters attaches the
     * listeners to whatever is returned.
     */
    protected FileListAdapter createFileAdapter() {
        return new FileListAdapter(this);
    }

    protected SearchResultAdapter createSearchAdapter() {
        return new SearchResultAdapter(this);
    }

    /**
     * Both adapters report to this activity as action and item listener, so clicks from either
     * list reach the same handlers.
     */
    protected void initAdapters() {
        fileAdapter = createFileAdapter();
        fileAdapter.setActionListener(this);
        fileAdapter.setItemListener(this);
        listView.setAdapter(fileAdapter);
        searchAdapter = createSearchAdapter();
        searchAdapter.setActionListener(this);
        searchAdapter.setItemListener(this);
        searchListView.setAdapter(searchAdapter);
        emptyView.setText(R.string.im_chat_no_file);
    }

    protected void initListeners() {
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        searchListView.setOnItemClickListener(new ListItemClickListener(this));
        searchListView.setOnItemLongClickListener(new ListItemLongClickListener(this));
        searchListView.setOnScrollListener(new ListScrollListener(this));
    }

    /** whether a file of that name may be opened here */
    protected boolean isFileAllowed(String fileName) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(Menu.NONE, R.id.chat_menu_search, 0, R.string.im_chat_search);
        SearchView searchView = new SearchView(this);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        MenuItemCompat.setActionView(searchItem, searchView);
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
                | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setOnActionExpandListener(searchItem, new ActionExpandListener(this));
        uploadMenuItem = menu.add(Menu.NONE, R.id.chat_menu_upload, 1, R.string.im_chat_upload);
        MenuItemCompat.setShowAsAction(uploadMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While search results are showing, back returns to the file list instead of closing the
        // activity.
        if (searchListView.getVisibility() == View.VISIBLE) {
            showFileList();
            return;
        }
        super.onBackPressed();
    }

    /** the search field opened: the upload action goes */
    protected void hideUploadItem(MenuItem item) {
        if (uploadMenuItem != null) {
            uploadMenuItem.setVisible(false);
        }
    }

    /** the search field closed: back to the files */
    protected void showUploadItem(MenuItem item) {
        if (uploadMenuItem != null) {
            uploadMenuItem.setVisible(true);
        }
        showFileList();
    }

    public void showSearchView() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
        // Earlier results are cleared each time the search view is shown, so a new search starts
        // from an empty list.
        searchAdapter.clear();
    }

    public void showFileList() {
        searchListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(fileAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** a file was tapped: open it when it is here, else get it */
    public void handleItemClick(TransferItem item) {
        if (item == null) {
            return;
        }
        // Any status other than TRANSMIT_SUCCESS goes to presenter.showDetail rather than starting
        // a transfer.
        if (item.getStatus() == TransmitStatus2.TRANSMIT_SUCCESS) {
            if (isFileAllowed(item.getFileName())) {
                presenter.openFile(this, item);
            }
        } else {
            presenter.showDetail(item);
        }
    }

    /** the actions on a file, as a menu */
    public void showItemMenu(TransferItem item) {
        if (item == null) {
            return;
        }
        final List<FileListCallback> items = new ArrayList<>();
        collectMenuItems(item, items);
        if (items.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (FileListCallback callback : items) {
            names.add(callback.getName());
        }
        new MaterialDialog.Builder(this).items(names.toArray(new CharSequence[names.size()]))
                .itemsCallback(new ListSelectionCallback(this, items)).show();
    }

    protected void collectMenuItems(TransferItem item, List<FileListCallback> items) {
        // Forward is always offered; the cloud-disk save depends on status or url, and the delete
        // action comes from addSaveItem.
        items.add(new ForwardAction(this, item));
        addNetDiskItem(item, items);
        addSaveItem(item, items);
    }

    protected void addNetDiskItem(TransferItem item, List<FileListCallback> items) {
        // Offered when the transfer finished or the item already has a url; a not-started item
        // with a non-empty url still qualifies.
        if (item.getStatus() == TransmitStatus2.TRANSMIT_SUCCESS || !TextUtils.isEmpty(item.getUrl())) {
            items.add(new SaveToNetdiskAction(this, item));
        }
    }

    protected void addSaveItem(TransferItem item, List<FileListCallback> items) {
        items.add(new DeleteAction(this, item));
    }

    /** saves the file to the cloud disk (the action of {@link SaveToNetdiskAction}) */
    public void cancelItem(TransferItem item) {
        presenter.saveToNetdisk(item);
    }

    /** deletes the file (the action of {@link DeleteAction}) */
    public void retryItem(TransferItem item) {
        presenter.deleteFile(item);
    }

    /** a page of files arrived */
    public void renderFileList(FileListData data) {
        // A null item list from the presenter is treated as an empty page.
        List<TransferItem> items = data.getItems() == null ? new ArrayList<TransferItem>() : data.getItems();
        // A page is appended only when it is marked finished, the adapter already has rows, the
        // page is non-empty and the footer is still showing; otherwise it replaces the list. A
        // first page of 20 with 0 rows replaces, and a later finished page of 10, arriving with
        // the footer visible and 20 rows held, is appended to give 30.
        if (data.isFinished() && fileAdapter.getCount() > 0 && !items.isEmpty()
                && bottomLoadingView.getVisibility() == View.VISIBLE) {
            fileAdapter.appendItems(items);
        } else {
            fileAdapter.setItems(new ArrayList<>(items));
        }
        // The footer's visibility after rendering records whether more pages exist, and the append
        // test above reads it when the next page arrives.
        bottomLoadingView.setVisibility(data.isHasMore() ? View.VISIBLE : View.GONE);
        if (searchListView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(fileAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    // ---- FileListView ----

    @Override
    public void showFileList(FileListData data) {
        renderFileList(data);
    }

    @Override
    public void showErrorText(String text) {
        ToastUtils.display(this, text);
    }

    @Override
    public void showConversation(IConversation conversation) {
        // An id from the intent wins; the conversation's id is used only when none was given.
        if (conversation != null && TextUtils.isEmpty(conversationId)) {
            conversationId = conversation.getConversationId();
        }
    }

    @Override
    public void updateProgress(String taskId, long currentSize, long totalSize) {
        // The adapter takes total before current, the reverse of this method's argument order.
        fileAdapter.onDownloadProgress(taskId, totalSize, currentSize);
    }

    @Override
    public void showMessage(String taskId) {
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilePath(String taskId, String path) {
        fileAdapter.onDownloadComplete(taskId, path);
    }

    @Override
    public void showDownloadPaused(String taskId) {
        fileAdapter.onDownloadPaused(taskId);
    }

    @Override
    public void showCloudFile(String dentryId, String dentryPath, String md5, String fileName, long fileSize) {
        ToastUtils.display(this, R.string.im_chat_person_chat_file_list_saveto_netdisk);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public void showFileDetail(TransferItem item) {
        presenter.showDetail(item);
    }

    @Override
    public void showLoading() {
        // Loading shows on whichever list is visible, while hideLoading always hides both footers.
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchLoadingView.setVisibility(View.VISIBLE);
        } else {
            bottomLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        searchLoadingView.setVisibility(View.GONE);
        bottomLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error, Exception e) {
        // Falls back to the exception message only when the error text is empty and an exception
        // exists; otherwise the error text, possibly null, is shown.
        ToastUtils.display(this, TextUtils.isEmpty(error) && e != null ? e.getMessage() : error);
    }

    @Override
    public void onProgress(String taskId, long currentSize, long totalSize) {
        fileAdapter.onDownloadProgress(taskId, totalSize, currentSize);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showLoadResult(FileListFilteredData data) {
        // Results are appended when the keyword equals the one the search adapter already holds,
        // meaning a further page of the same search; a new keyword replaces them. Searching "doc"
        // and then getting another "doc" page appends, while "doc" followed by "pdf" replaces.
        boolean append = searchAdapter.getKeyword() != null && searchAdapter.getKeyword().equals(data.getKeyword());
        searchAdapter.setData(data, append);
        searchLoadingView.setVisibility(data.isHasMore() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onDeleted(boolean succeed, TransferItem fileRecord) {
        // The record is removed from both lists, so a file deleted from the search results also
        // leaves the file list.
        if (succeed && fileRecord != null) {
            fileAdapter.removeItem(fileRecord);
            searchAdapter.removeItem(fileRecord);
            // The empty text shows only when the file list is the visible one.
            emptyView.setVisibility(fileAdapter.getCount() == 0 && listView.getVisibility() == View.VISIBLE
                    ? View.VISIBLE : View.GONE);
        } else if (!succeed) {
            ToastUtils.display(this, R.string.im_chat_operation_failed);
        }
    }

    // ---- adapter listeners ----

    @Override
    public void onItemClick(TransferItem item, int position) {
        handleItemClick(item);
    }

    /** the row's button: get, pause or resume the file */
    @Override
    public void onItemAction(TransferItem item) {
        if (item == null) {
            return;
        }
        // Row button mapping: transmitting pauses, finished opens as a tap would, failed or paused
        // retries, and any other status starts a download.
        TransmitStatus2 status = item.getStatus();
        if (status == TransmitStatus2.TRANSMITTING) {
            presenter.pause(item);
        } else if (status == TransmitStatus2.TRANSMIT_SUCCESS) {
            handleItemClick(item);
        } else if (status == TransmitStatus2.TRANSMIT_FAIL || status == TransmitStatus2.TRANSMIT_PAUSE) {
            presenter.retry(item);
        } else {
            presenter.download(item);
        }
    }

    @Override
    public void onItemRetry(TransferItem item) {
        presenter.retry(item);
    }

    @Override
    protected void onDestroy() {
        // Each release is null-checked because these fields are only set during onCreate;
        // unregistering the recall listener stops recall events reaching this activity.
        if (recallListener != null) {
            MessageRecallProcessor.INSTANCE.removeFileOperationListener(recallListener);
        }
        if (presenter != null) {
            presenter.release();
        }
        if (fileAdapter != null) {
            fileAdapter.dispose();
        }
        if (searchAdapter != null) {
            searchAdapter.dispose();
        }
        super.onDestroy();
    }
}
