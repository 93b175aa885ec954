/*
 * Lets the user maintain their quick replies: add one through a text dialog, reorder by dragging,
 * and delete the checked ones in edit mode. The list is loaded on an io thread and delivered on
 * the main thread to a QuickReplyLoadSubscriber built with this activity. The package-private
 * initAdapter and initListeners wire the adapter, the add button and the drag helper around the
 * shared replies list. The state field drives the menu title, the button's role, the adapter's
 * clicks and whether dragging is on. Adding and deleting set needSave, and onDestroy writes the
 * list only when it is set.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.QuickReplayAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.util.QuickReplyManager;
import com.nd.module_im.im.widget.ListFloatDragger;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits the user's quick replies: add, reorder by dragging, delete the selected ones in edit
 * mode. Changes are saved when the screen closes.
 */
public class QuickReplyAcitivty extends BaseIMCompatActivity {

    /**
     * Passed to the add dialog as its input limit, so at most 50 characters can be typed, counted
     * before trimming.
     */
    private static final int MAX_REPLY_LENGTH = 50;

    /**
     * The adapter is built over this same instance, so edits made here show once
     * notifyDataSetChanged runs.
     */
    final QuickReplyList replies = new QuickReplyList();
    QuickReplayAdapter adapter;
    QuickReplayItemView.ItemState state = QuickReplayItemView.ItemState.NORMAL_STATE;
    /**
     * Set by addReply and deleteSelected; onDestroy saves only when it is true.
     */
    boolean needSave;

    private ListView listView;
    private Button addButton;
    private ListFloatDragger dragger;

    public QuickReplyAcitivty() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_quick_reply);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.im_chat_quick_reply);
        listView = (ListView) findViewById(R.id.lv_quick_reply);
        addButton = (Button) findViewById(R.id.btn_add);
        // The load runs on an io thread, but the subscriber gets its result on the main thread
        // because it goes on to touch views.
        QuickReplyManager.INSTANCE.getQuickReplies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuickReplyLoadSubscriber(this));
    }

    /**
     * Hands the adapter the current state, then refreshes the button so its text and enabled flag
     * match that state.
     */
    void initAdapter() {
        adapter = new QuickReplayAdapter(this, replies);
        adapter.setClickListener(state);
        listView.setAdapter(adapter);
        updateCounts();
    }

    void initListeners() {
        addButton.setOnClickListener(new QuickReplyAddClickListener(this));
        dragger = new ListFloatDragger(this, listView);
        dragger.setListener(new QuickReplyChangeListener(this));
        dragger.attachTouchListener();
    }

    /** the add button reads "delete (n)" in edit mode */
    void updateCounts() {
        if (state == QuickReplayItemView.ItemState.EDIT_STATE) {
            // With no adapter yet the count is 0, so the button is disabled; with three rows
            // checked it reads the delete text plus "(3)" and is enabled.
            int selected = adapter == null ? 0 : adapter.getSelectedPositions().size();
            addButton.setText(getString(R.string.im_chat_delete) + "(" + selected + ")");
            addButton.setEnabled(selected > 0);
        } else {
            addButton.setText(R.string.im_chat_quick_reply_add);
            addButton.setEnabled(true);
        }
    }

    void deleteSelected() {
        // The selection is copied and sorted high to low so that each removal leaves the lower
        // indexes still to visit unchanged. With five replies and rows 1 and 3 checked, 3 goes
        // first and then 1; in ascending order, removing 1 would shift the old row 4 into index 3.
        List<Integer> positions = new ArrayList<>(adapter.getSelectedPositions());
        Collections.sort(positions, Collections.<Integer>reverseOrder());
        for (int position : positions) {
            // Positions that no longer fall inside the list are skipped instead of throwing.
            if (position >= 0 && position < replies.size()) {
                replies.remove(position);
            }
        }
        // Any non-empty selection marks the list dirty, even if every position was skipped.
        // refreshOrder runs once, after all removals, so it sees the final list.
        if (!positions.isEmpty()) {
            needSave = true;
            replies.refreshOrder();
        }
        // The stored positions are stale after removal, so the selection is cleared; updateCounts
        // then shows a count of 0 with the button disabled.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        updateCounts();
    }

    void addReply() {
        new MaterialDialog.Builder(this)
                .title(R.string.im_chat_quick_reply_add)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputMaxLength(MAX_REPLY_LENGTH)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Null input counts as empty. Blank or whitespace-only text closes the
                        // dialog without adding anything.
                        String text = input == null ? "" : input.toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        // A text that is already present is refused with a toast, so the list
                        // never holds the same text twice.
                        if (replies.containsText(text)) {
                            ToastUtils.display(QuickReplyAcitivty.this, R.string.im_chat_quick_reply_exists);
                            return;
                        }
                        QuickReply reply = new QuickReply(IMGlobalVariable.getCurrentUid());
                        reply.setText(text);
                        reply.setUUID(UUID.randomUUID().toString());
                        // The new reply goes to index 0, so the newest one is listed first. It
                        // gets a random UUID and the current user's uid.
                        replies.add(0, reply);
                        replies.refreshOrder();
                        needSave = true;
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title comes from the state at build time; toggling the mode calls
        // supportInvalidateOptionsMenu, which makes this method run again.
        menu.add(Menu.NONE, R.id.chat_menu_edit, 0,
                state == QuickReplayItemView.ItemState.EDIT_STATE ? R.string.im_chat_complete : R.string.im_chat_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button just finishes, so any unsaved change is written later, in onDestroy.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.chat_menu_edit) {
            // Switching mode in either direction clears the selection and re-sets the adapter's
            // click behaviour. Dragging is switched off while in edit mode and back on in normal
            // mode.
            state = state == QuickReplayItemView.ItemState.EDIT_STATE
                    ? QuickReplayItemView.ItemState.NORMAL_STATE : QuickReplayItemView.ItemState.EDIT_STATE;
            if (adapter != null) {
                adapter.clearSelection();
                adapter.setClickListener(state);
                adapter.notifyDataSetChanged();
            }
            if (dragger != null) {
                dragger.setEnabled(state != QuickReplayItemView.ItemState.EDIT_STATE);
            }
            updateCounts();
            supportInvalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (needSave) {
            // Hands the manager a new list that holds the same reply objects.
            QuickReplyManager.INSTANCE.saveQuickReplies(new ArrayList<QuickReply>(replies));
        }
        super.onDestroy();
    }
}
