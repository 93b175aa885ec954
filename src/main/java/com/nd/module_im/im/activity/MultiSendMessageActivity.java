/*
 * Lets the user tick several recent conversations and forward one message, passed as JSON in an
 * extra, to all of them. onCreate builds two parallel lists. targets holds the type and URI of
 * each P2P or group conversation. names starts with each URI, and an entry is replaced when the
 * contact cache reports a display name. Row positions equal indexes in both lists, so confirm maps
 * checked rows back to targets. MultiSendMessagePresenter sends and reports through pending,
 * onProgress, onSendSuccess, onSendFaild and clearPending.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.presenter.IMultiSendMessagePresenter;
import com.nd.module_im.im.presenter.impl.MultiSendMessagePresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Sends one shared message to several of the recent contacts and groups at once.
 */
public class MultiSendMessageActivity extends BaseIMCompatActivity implements IMultiSendMessagePresenter.IView {

    private static final String KEY_MESSAGE = "message_json";

    /**
     * Kept in step with names and with the list rows; entries are added only for P2P and group
     * conversations.
     */
    private final List<Pair<ContactCacheType, String>> targets = new ArrayList<>();
    private final List<CharSequence> names = new ArrayList<>();
    private ListView listView;
    private IMultiSendMessagePresenter presenter;
    private MaterialDialog pendingDialog;

    public MultiSendMessageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String messageJson) {
        Intent intent = new Intent(context, MultiSendMessageActivity.class);
        intent.putExtra(KEY_MESSAGE, messageJson);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
        setTitle(R.string.im_chat_select_forward_contact);
        findViewById(R.id.btn_add).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.lv_quick_reply);
        // Multiple choice mode lets isItemChecked report each ticked row at confirm.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        for (IConversation conversation : ConversationUtils.getAllConversations()) {
            int type = conversation.getEntityGroupTypeValue();
            ContactCacheType cacheType;
            if (type == EntityGroupType.P2P.getValue()) {
                cacheType = ContactCacheType.USER;
            } else if (type == EntityGroupType.GROUP.getValue()) {
                cacheType = ContactCacheType.GROUP;
            } else {
                // Other conversation types are left out of both lists, so they get no row.
                continue;
            }
            // index is taken before the add, so the async callback replaces exactly this
            // conversation's name. For example, the third kept conversation gets index 2.
            final int index = targets.size();
            targets.add(Pair.create(cacheType, conversation.getChatterURI()));
            // The URI is shown until a display name arrives.
            names.add(conversation.getChatterURI());
            ContactCacheManagerProxy.getInstance().getDisplayName(cacheType, conversation.getChatterURI())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            // observeOn posts the callback to the main thread, so it runs after
                            // onCreate has set the adapter cast below.
                            names.set(index, name);
                            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        // Errors are ignored and the row keeps showing the URI.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row if it is a CheckedTextView, else inflates the platform
                // multiple-choice row, whose check mark follows the ListView's checked state.
                CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                        : (CheckedTextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
                view.setText(names.get(position));
                return view;
            }
        });
        presenter = new MultiSendMessagePresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.chat_menu_confirm, 0, R.string.im_chat_confirm)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.chat_menu_confirm) {
            // Walks every target index in list order and keeps those whose row is checked.
            List<Pair<ContactCacheType, String>> checked = new ArrayList<>();
            for (int i = 0; i < targets.size(); i++) {
                if (listView.isItemChecked(i)) {
                    checked.add(targets.get(i));
                }
            }
            // With nothing checked, the selection prompt is shown as a toast and nothing is sent.
            if (checked.isEmpty()) {
                ToastUtils.display(this, R.string.im_chat_select_forward_contact);
            } else {
                // The message JSON is read from the intent only when sending.
                presenter.sendMessage(getIntent().getStringExtra(KEY_MESSAGE), checked);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void pending() {
        // A non-cancelable determinate dialog with a maximum of 100, so onProgress sets a
        // percentage.
        pendingDialog = new MaterialDialog.Builder(this).progress(false, 100).cancelable(false)
                .content(R.string.im_chat_operation_pending).show();
    }

    @Override
    public void onProgress(int cur, int total) {
        if (pendingDialog != null && total > 0) {
            // Integer percent: 3 of 7 sent gives 3*100/7 = 42. A total of 0 is skipped, avoiding a
            // division by zero.
            pendingDialog.setProgress(cur * 100 / total);
        }
    }

    @Override
    public void onSendSuccess() {
        ToastUtils.display(this, R.string.im_chat_send_success);
        finish();
    }

    @Override
    public void onSendFaild(Throwable e) {
        // A null throwable shows the generic failure text. The screen stays open with the
        // selection intact.
        ToastUtils.display(this, e == null ? getString(R.string.im_chat_operation_failed) : e.getMessage());
    }

    @Override
    public void clearPending() {
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-visible dialog before the window goes, then releases the presenter.
        clearPending();
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
