/*
 * Hosts a note detail screen that holds a single NoteDetailFragment. launch packs the note and
 * five related values into Intent extras under string keys, and the @Restore fields carry the same
 * keys. onCreateFragment hands those six fields to the fragment in launch's parameter order. Key
 * presses pass through onKeyDown, which forwards only the back key to the fragment.
 */
package com.nd.ele.android.note.pages.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 笔记详情页
 */
public class NoteDetailActivity extends BaseEleSingleFragmentActivity<NoteDetailFragment> {
    
    /**
     * The key must stay equal to the one launch uses with putSerializable, so NoteVo has to be
     * Serializable.
     */
    @Restore("notevo")
    private NoteVo mNoteVo;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("context_id")
    private String mContextId;
    @Restore("other_data")
    private String mOtherData;
    @Restore("trigger_event_name")
    private String mTriggerEventName;
    @Restore("only_contains_note_id")
    private boolean mOnlyNoteId;

    public NoteDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * A null context returns silently and nothing starts. FLAG_ACTIVITY_NEW_TASK lets callers
     * start this screen from a non-Activity context such as an application context.
     */
    public static void launch(Context context, NoteVo noteVo, String bizUrl, String contextId, String otherData, String triggerEventName, boolean onlyNoteId) {
        if (context == null) return;

        Bundle extras = new Bundle();
        extras.putSerializable("notevo", noteVo);
        extras.putString("biz_url", bizUrl);
        extras.putString("context_id", contextId);
        extras.putString("other_data", otherData);
        extras.putString("trigger_event_name", triggerEventName);
        extras.putBoolean("only_contains_note_id", onlyNoteId);

        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected NoteDetailFragment onCreateFragment() {
        // The argument order matches launch, so a new value needs a key in launch, a @Restore
        // field, and a slot here.
        return NoteDetailFragment.newInstance(mNoteVo, mBizUrl,  mContextId,  mOtherData, mTriggerEventName, mOnlyNoteId);
    }

    /**
     * Only the back key reaches the fragment, and only once mFragment exists. The superclass
     * handler is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragment != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mFragment.onBackKey();
            }
        }
        // Every key, back included, returns false, so this method reports no key as handled.
        return false;
    }
}
