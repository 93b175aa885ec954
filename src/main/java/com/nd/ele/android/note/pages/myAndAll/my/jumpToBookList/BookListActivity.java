/*
 * Opens a screen that lists the child note books of one note book. Both public launch methods pack
 * the unit id, note book id, name, trigger event name prefix and biz URL into a Bundle under fixed
 * string keys. The private launch starts the activity with that Bundle as extras. onCreateFragment
 * then hands the values to BookListFragment.newInstance. The @Restore annotations name the same
 * key strings that launch writes.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class BookListActivity extends BaseEleSingleFragmentActivity<BookListFragment> {

    @Restore("unit_id")
    private String mUnitId;
    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    public BookListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * A null noteBook is accepted: the unit id, id and name are then stored as null instead of
     * causing a NullPointerException.
     */
    public static void launch(Context context, NoteBookVo noteBook, String triggerEventNamePrefix, String bizUrl) {
        Bundle data=new Bundle();
        data.putString("unit_id", noteBook!=null?noteBook.getUnitId():null);
        data.putString("note_book_id", noteBook!=null?noteBook.getId():null);
        data.putString("note_book_name", noteBook!=null?noteBook.getName():null);
        data.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        data.putString("biz_url", bizUrl);
        launch(context, data);
    }

    public static void launch(Context context, String unitId, String id, String name, String triggerEventNamePrefix, String bizUrl) {
        Bundle data=new Bundle();
        data.putString("unit_id", unitId);
        data.putString("note_book_id", id);
        data.putString("note_book_name", name);
        data.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        data.putString("biz_url", bizUrl);
        launch(context, data);
    }

    /**
     * Does nothing when context is null. FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a
     * Context that is not an Activity, such as the application context.
     */
    private static void launch(Context context, Bundle data) {
        if(context!=null){
            Intent intent=new Intent(context, BookListActivity.class);
            intent.putExtras(data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected BookListFragment onCreateFragment() {
        // The restored fields are passed on again as fragment arguments under the same keys, so a
        // key that was missing from the launch extras arrives in the fragment as null too.
        return BookListFragment.newInstance(mUnitId, mNoteBookId, mNoteBookName, mTriggerEventNamePrefix, mBizUrl);
    }

}
