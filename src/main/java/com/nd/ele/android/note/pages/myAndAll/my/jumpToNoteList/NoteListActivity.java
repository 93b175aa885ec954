/*
 * Opens a single-fragment screen that lists the notes of one note book. Both launch overloads put
 * the book id, name, event prefix and business URL into intent extras under the keys the @Restore
 * fields read. onCreateFragment then passes the restored id, name and URL, with the prefix field,
 * to NoteListFragment.newInstance.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class NoteListActivity extends BaseEleSingleFragmentActivity<NoteListFragment> {

    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    private final String mTriggerEventNamePrefix = "my_note_book_biz_view_";
    @Restore("biz_url")
    private String mBizUrl;

    @Override
    protected void afterCreate(Bundle bundle) {

    }

    /**
     * A null context makes the call a no-op. A null book puts a null id and name into the extras,
     * and the fragment then shows the default header title.
     */
    public static void launch(Context ctx, NoteBookVo noteBook, String triggerEventNamePrefix, String bizUrl) {
        if (ctx == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("note_book_id", noteBook != null ? noteBook.getId() : null);
        bundle.putString("note_book_name", noteBook != null ? noteBook.getName() : null);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);

        Intent intent = new Intent(ctx, NoteListActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK allows callers to start this screen from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ctx.startActivity(intent);
    }

    public static void launch(Context ctx, String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        if(ctx == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("note_book_id", noteBookId);
        bundle.putString("note_book_name", noteBookName);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);

        Intent intent = new Intent(ctx, NoteListActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ctx.startActivity(intent);
    }

    @Override
    protected NoteListFragment onCreateFragment() {
        return NoteListFragment.newInstance(mNoteBookId, mNoteBookName, mTriggerEventNamePrefix, mBizUrl);
    }
}
