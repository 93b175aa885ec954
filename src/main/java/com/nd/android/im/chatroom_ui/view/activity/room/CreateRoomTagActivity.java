/*
 * Shows chat room subjects in a three-column grid and loads them PAGE_SIZE at a time from the
 * anonymous room operator. onCreate wires up the grid, the adapter, the scroll listener and the
 * error view, then asks for the first page. loadData adds later pages to the shared subjects list,
 * which the adapter reads directly. Only one request runs at a time, and a page shorter than
 * PAGE_SIZE stops further appends. onDestroy drops any pending request.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.adapter.member.SubjectTagAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 创建聊天室第一步：选择聊天室主题（分页加载，滑到底部加载下一页）
 */
public class CreateRoomTagActivity extends CreateRoomBaseActivity {

    /**
     * This is the page length asked of the server; a page with fewer items than this marks the end
     * of the list.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * This is the backing list handed to the adapter, so every change to it must be followed by a
     * notify call.
     */
    final List<ChatRoomSubjectWrapper> subjects = new ArrayList<>();
    GridLayoutManager layoutManager;
    private SubjectTagAdapter adapter;
    private View errorView;
    private Subscription loadSubscription;
    private boolean noMore;

    /**
     * A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK or
     * startActivity fails.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreateRoomTagActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_create_room_tag_activity);
        setupToolbar(R.id.toolbar, R.string.chatroom_create_room_choose_subject);
        errorView = findViewById(R.id.tv_load_error);
        errorView.setOnClickListener(new TagClickListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_subjects);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TagSpacingDecoration(this));
        adapter = new SubjectTagAdapter(this, subjects);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TagScrollListener(this));
        loadData(false);
    }

    /**
     * Loads the subjects: the first page again, or (more) the page after those shown. One load at
     * a time; nothing more is asked once a page came back short.
     */
    void loadData(final boolean more) {
        // A request still in flight blocks a new one, so repeated scroll events don't fetch the
        // same page twice.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            return;
        }
        // Only appending stops at the end; a full reload (more false) is still allowed after
        // noMore is set.
        if (more && noMore) {
            return;
        }
        // The offset is the count already shown: with 30 subjects loaded, the next call asks for
        // items starting at 30.
        final int from = more ? subjects.size() : 0;
        errorView.setVisibility(View.GONE);
        loadSubscription = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomOperator().getSubjectList(from, PAGE_SIZE, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRoomSubject>>() {
                    @Override
                    public void call(List<ChatRoomSubject> page) {
                        // The list is cleared here, when the reload answers on the main thread,
                        // rather than before the request, so the old items stay visible in the
                        // meantime.
                        if (!more) {
                            subjects.clear();
                        }
                        if (page != null) {
                            for (ChatRoomSubject subject : page) {
                                subjects.add(new ChatRoomSubjectWrapper(subject));
                            }
                        }
                        // For example, 12 items returned with PAGE_SIZE 30 sets noMore; a null
                        // page also counts as the end.
                        noMore = page == null || page.size() < PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // With nothing on screen the error view is shown; otherwise the loaded
                        // items stay and a toast reports the failure.
                        if (subjects.isEmpty()) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            showToast(R.string.chatroom_load_data_fail);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late result from touching the views of a destroyed activity.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }
}
