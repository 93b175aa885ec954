/*
 * Tag editor for one favorite or a batch of favorites. The selected tags live in tagViews, each
 * with a matching delete flag in tagDeleteStates. The full tag list arrives from the presenter in
 * showFavorites, and refreshTags keeps selectedPositions, hasChanges and the confirm button in
 * step with the selected row. submit sends either the added and removed sets for favId or the
 * whole selection for favIds. The presenter reports back through the FavoriteSelectionCallback
 * methods, and success ends in dismiss or hideLoading.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_collections.R;
import com.nd.module_collections.ui.favorite.FavoriteSelectionView;
import com.nd.module_collections.ui.favorite.impl.TagEditPresenter;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.widget.flow.FlowLayout;
import com.nd.module_collections.ui.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏标签管理：上方是已选标签（点一下标为待删，再点删除）与输入框，下方是全部标签（点选加入/取消），
 * 输入时列出匹配的已有标签。确定后提交：单条收藏按增删差异提交，多条收藏把所选标签加到每一条上。
 */
public class CollectionsTagActivity extends AppCompatActivity implements FavoriteSelectionView.FavoriteSelectionCallback {

    private static final String EXTRA_FAV_ID = "favId";
    private static final String EXTRA_FAV_IDS = "favIds";
    private static final int MAX_TAG_LENGTH = 20;

    /** 已选标签视图，与 tagDeleteStates 一一对应 */
    final List<TextView> tagViews = new ArrayList<>();
    /**
     * Same size and order as tagViews; addTagView appends to both and clearTags resets flags by
     * shared index.
     */
    final List<Boolean> tagDeleteStates = new ArrayList<>();
    /** 全部已有标签 */
    List<String> allTags = new ArrayList<>();
    /** 全部标签中选中的位置 */
    final Set<Integer> selectedPositions = new HashSet<>();

    EditText tagInput;
    EditText editText;
    FlowLayout selectedTagLayout;
    TagFlowLayout allTagFlowLayout;
    ViewGroup tagContainer;
    ScrollView scrollView;
    TextView confirmButton;
    MaterialDialog confirmDialog;

    /**
     * refreshTags treats non-empty text here as a pending change that enables the confirm button.
     */
    String inputText = "";
    boolean hasChanges;
    /**
     * Raised just before the input is cleared in code, when that setText fires the text watcher.
     */
    boolean skipSearch;
    /**
     * requestScrollToBottom scrolls only while this is true and resets it afterwards.
     */
    boolean needScrollToBottom;

    private ListView searchResultView;
    private ProgressDialog progressDialog;
    private FavoriteSelectionView presenter;
    private String favId;
    /**
     * Set only when opened through startForResult; submit checks favId first, so favIds is used
     * only when favId is empty.
     */
    private ArrayList<String> favIds;
    /** 打开时收藏已有的标签 */
    private final List<String> originalTags = new ArrayList<>();

    /**
     * 管理一条收藏的标签；其已有标签由调用方先放入 FavoriteCache
     */
    public static void start(Context context, String favId) {
        Intent intent = new Intent(context, CollectionsTagActivity.class);
        intent.putExtra(EXTRA_FAV_ID, favId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 给多条收藏加标签，完成后以 requestCode 返回
     */
    public static void startForResult(Activity activity, List<String> favIds, int requestCode) {
        Intent intent = new Intent(activity, CollectionsTagActivity.class);
        // Copied into an ArrayList because the extra needs that type; the caller's list is not
        // kept.
        intent.putStringArrayListExtra(EXTRA_FAV_IDS, new ArrayList<String>(favIds));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_tag);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.collections_menu_tags);
        }
        favId = getIntent().getStringExtra(EXTRA_FAV_ID);
        favIds = getIntent().getStringArrayListExtra(EXTRA_FAV_IDS);

        confirmButton = (TextView) findViewById(R.id.tv_tag_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        scrollView = (ScrollView) findViewById(R.id.sv_tag);
        selectedTagLayout = (FlowLayout) findViewById(R.id.fl_selected_tags);
        selectedTagLayout.setOnLineChangedListener(new TagLineChangeListener(this));
        tagInput = (EditText) findViewById(R.id.et_tag_input);
        // editText is the same view as tagInput, not a second field.
        editText = tagInput;
        tagInput.addTextChangedListener(new TagSearchWatcher(this));
        tagInput.setOnEditorActionListener(new TagEditorActionListener(this));
        tagContainer = (ViewGroup) findViewById(R.id.fl_all_tags);
        allTagFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_all_tags);
        allTagFlowLayout.setOnTagClickListener(new TagClickListener(this));
        allTagFlowLayout.setOnSelectListener(new TagSelectListener(this));
        findViewById(R.id.ll_tag_content).setOnClickListener(new TagEmptyClickListener(this));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
        searchResultView = (ListView) findViewById(R.id.lv_tag_search);

        // 单条收藏：已有标签由打开方放在缓存里
        if (!TextUtils.isEmpty(favId)) {
            for (String tag : FavoriteCache.getInstance().getTags()) {
                if (!TextUtils.isEmpty(tag) && !originalTags.contains(tag)) {
                    originalTags.add(tag);
                    addTagView(tag);
                }
            }
        }
        presenter = new TagEditPresenter(this);
        // 读取全部已有标签（结果回到 showFavorites）
        presenter.clearSelection();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clears the tag cache so the next opening does not see this session's tags.
        FavoriteCache.getInstance().clearTags();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 有未提交的改动时先确认放弃
     */
    @Override
    public void onBackPressed() {
        // With no unsaved change the screen closes at once; otherwise the dialog's callback
        // decides.
        if (!hasChanges) {
            super.onBackPressed();
            return;
        }
        confirmDialog = new MaterialDialog.Builder(this)
                .content(R.string.collections_tag_discard_confirm)
                .positiveText(R.string.collections_dict_dialog_ok)
                .negativeText(R.string.collections_dict_dialog_cancel)
                .callback(new TagDialogCallback(this))
                .show();
    }

    /**
     * Appends to tagViews and tagDeleteStates together, keeping both lists index-aligned; a new
     * tag starts without the delete mark.
     */
    private TextView addTagView(String tag) {
        TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.collections_item_all_tag_text, selectedTagLayout, false);
        tagView.setText(tag);
        tagView.setOnClickListener(new TagViewClickListener(this, tagView));
        selectedTagLayout.addView(tagView);
        tagViews.add(tagView);
        tagDeleteStates.add(Boolean.FALSE);
        return tagView;
    }

    /**
     * 把输入框里的文字作为标签加入已选；重复、空或过长时不加
     *
     * @return 是否加入
     */
    boolean addTagFromInput(EditText input) {
        // The trimmed text is checked: a 21-character tag is rejected while exactly 20 is
        // accepted. In both the empty and overlong cases the input keeps its text.
        String tag = input.getText().toString().trim();
        if (TextUtils.isEmpty(tag) || tag.length() > MAX_TAG_LENGTH) {
            return false;
        }
        // A duplicate clears the input but returns false and leaves hasChanges untouched.
        for (TextView view : tagViews) {
            if (tag.equals(view.getText().toString())) {
                skipSearch = true;
                input.setText("");
                return false;
            }
        }
        addTagView(tag);
        FavoriteCache.getInstance().checkTag(tag);
        hasChanges = true;
        skipSearch = true;
        input.setText("");
        // Hides any open match list; refreshTags then syncs the all-tags selection and the confirm
        // button.
        setSearchResultVisible(false);
        refreshTags();
        requestScrollToBottom();
        return true;
    }

    /**
     * 从已选标签中去掉（视图由调用方移除）
     */
    void removeTag(String tag) {
        // Only the cache and hasChanges change here; tagViews and tagDeleteStates are left to the
        // caller.
        FavoriteCache.getInstance().uncheckTag(tag);
        hasChanges = true;
    }

    /**
     * 取消所有“待删除”标记，标签恢复普通样式
     */
    void clearTags() {
        for (int i = 0; i < tagViews.size(); i++) {
            // Only marked entries are restyled, back to the normal background and the input's text
            // colour.
            if (tagDeleteStates.get(i)) {
                TextView view = tagViews.get(i);
                view.setCompoundDrawables(null, null, null, null);
                view.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
                view.setTextColor(tagInput.getCurrentTextColor());
                tagDeleteStates.set(i, Boolean.FALSE);
            }
        }
    }

    /**
     * 按已选标签刷新全部标签中的选中状态与确定按钮
     */
    void refreshTags() {
        Set<Integer> selected = new HashSet<>();
        for (TextView view : tagViews) {
            // Tags not in allTags get no position. Before showFavorites allTags is empty, so
            // nothing is selected.
            int index = allTags.indexOf(view.getText().toString());
            if (index >= 0) {
                selected.add(index);
            }
        }
        selectedPositions.clear();
        selectedPositions.addAll(selected);
        // The flow layout has no adapter until showFavorites runs, so the selection is only pushed
        // once one exists.
        if (allTagFlowLayout.getAdapter() != null) {
            allTagFlowLayout.setSelectedList(selected);
        }
        if (!TextUtils.isEmpty(favId)) {
            // In single mode hasChanges is recomputed as a set comparison, so order is ignored.
            // Original [a, b] against selection [b, a] counts as unchanged, while adding c makes
            // it true.
            hasChanges = !new HashSet<>(originalTags).equals(new HashSet<>(getSelection()));
        }
        // In batch mode hasChanges is not recomputed here.
        confirmButton.setEnabled(hasChanges || !TextUtils.isEmpty(inputText));
    }

    void requestScrollToBottom() {
        // Posted so the scroll happens after the new tag has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (needScrollToBottom) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    needScrollToBottom = false;
                }
            }
        });
    }

    void onSearchTextChanged() {
        // 输入中取消待删除标记，避免误删
        clearTags();
    }

    void setSearchResultVisible(boolean visible) {
        searchResultView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示与输入匹配的已有标签，点一项即加入
     */
    void showSearchResult(final List<String> result, String keyword) {
        // No matches hides the list rather than showing it empty.
        if (result == null || result.isEmpty()) {
            setSearchResultVisible(false);
            return;
        }
        searchResultView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, result));
        searchResultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The input is filled before addTagFromInput, which reads its text.
                tagInput.setText(result.get(position));
                addTagFromInput(tagInput);
            }
        });
        setSearchResultVisible(true);
    }

    private void submit() {
        // 输入框里还有文字时先作为标签加入
        if (tagInput.getText().toString().trim().length() > 0) {
            addTagFromInput(tagInput);
        }
        List<String> selection = getSelection();
        if (!TextUtils.isEmpty(favId)) {
            // Single mode: added is selection minus original, and removed is original minus
            // selection. For example, original [a, b] and selection [b, c] send added {c} and
            // removed {a}; two empty sets just close the screen.
            HashSet<String> added = new HashSet<>(selection);
            added.removeAll(originalTags);
            HashSet<String> removed = new HashSet<>(originalTags);
            removed.removeAll(selection);
            if (added.isEmpty() && removed.isEmpty()) {
                finish();
                return;
            }
            presenter.applySelection(favId, added, removed);
        } else if (favIds != null && !favIds.isEmpty()) {
            // Batch mode only adds tags to each favorite, so an empty selection has nothing to
            // send.
            if (selection.isEmpty()) {
                finish();
                return;
            }
            presenter.applyBatchTypes(favIds, selection);
        } else {
            // Neither id was provided, so there is nothing to submit.
            finish();
        }
    }

    // ================= FavoriteSelectionCallback =================

    /**
     * 当前已选的标签
     */
    @Override
    public List<String> getSelection() {
        // LinkedHashSet drops repeated texts while keeping display order.
        Set<String> tags = new LinkedHashSet<>();
        for (TextView view : tagViews) {
            tags.add(view.getText().toString());
        }
        return new ArrayList<>(tags);
    }

    /**
     * 全部已有标签读取完成
     */
    @Override
    public void showFavorites(List<String> tags) {
        // Copied so later changes to the passed list do not shift positions in allTags.
        allTags = new ArrayList<>(tags);
        allTagFlowLayout.setAdapter(new TagLabelAdapter(this, allTags));
        refreshTags();
    }

    /**
     * 请求结束：关掉提交中的提示
     */
    @Override
    public void showEmpty() {
        // Dismisses the progress dialog only if it is showing, so repeat calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 多条收藏加标签成功
     */
    @Override
    public void hideLoading() {
        // Batch success: RESULT_OK is set before finishing so the startForResult caller receives
        // it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 提交中的提示
     */
    @Override
    public void showMessage(@StringRes int strId) {
        // One non-cancelable dialog is created lazily and reused; only its message changes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getString(strId));
        progressDialog.show();
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String message) {
        // Errors appear as the same short toast; empty messages show nothing.
        showMessage(message);
    }

    /**
     * 提交结束（成功或失败）：关掉提示
     */
    @Override
    public void clearSelection() {
        showEmpty();
    }

    /**
     * 单条收藏标签保存成功
     */
    @Override
    public void dismiss() {
        // hasChanges is cleared because the edits are now saved, then RESULT_OK is returned.
        hasChanges = false;
        setResult(RESULT_OK);
        finish();
    }
}
