/*
 * Binds one NoteItemViewModel to a note detail screen held in a ScrollView. It switches between
 * the owner's controls and the reader's actions, fills the note text, creation time, praise and
 * excerpt labels, and swaps their icons by state. Setting the item, or any observed property of
 * it, sets bits in the shared mDirtyFlags mask under the object lock and asks the base class to
 * rebind. executeBindings later takes and clears that mask, reads only the properties whose bits
 * are set and pushes them to the views. The static inflate and bind methods build instances from
 * the note detail layout.
 */
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.pages.detail.NoteDetailContract;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds typed references to the layout's views, with public fields for views the caller may touch
 * and private fields for views driven only by the item.
 */
public class EleNoteFragmentNoteDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expressions to their slots, 10 to 16, in the array from
     * mapBindings; the bound views fill slots 0 to 9 through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_in_scroll_view, 10);
        sViewsWithIds.put(com.nd.module_im.R.id.header, 11);
        sViewsWithIds.put(com.nd.hy.android.course.R.id.rl_biz_view, 12);
        sViewsWithIds.put(com.nd.hy.android.course.R.id.tv_content_length, 13);
        sViewsWithIds.put(com.nd.hy.android.course.R.id.ll_excerpt, 14);
        sViewsWithIds.put(R.id.divider_vertical, 15);
        sViewsWithIds.put(com.nd.hy.android.course.R.id.ll_praise, 16);
    }

    /**
     * One bit per pending update: 0x1 whole item, 0x4 myNote, 0x8 content, 0x10 createTime, 0x20
     * formalStatus, 0x40 iPraised, 0x80 praiseText, 0x100 addNote, 0x200 open, 0x400
     * myNoteAndReportedMoreThanFour, 0x800 iExcerpted and 0x1000 full rebind. It is read and
     * written only inside synchronized(this).
     */
    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1;
    public final AppCompatCheckBox cbNoteOpen;
    public final View dividerVertical;
    public final EditText etNote;
    public final NoteSimpleHeader header;
    public final LinearLayout llExcerpt;
    public final LinearLayout llInScrollView;
    public final LinearLayout llPraise;
    private final LinearLayout llMyNoteActions;
    private final TextView tvReportedHint;
    private final ScrollView rootScrollView;
    public final RelativeLayout rlBizView;
    public final RelativeLayout rlOpenAndPraiseAndLength;
    public final TextView tvContentLength;
    public final TextView tvCreateTime;
    public final TextView tvExcerpt;
    public final TextView tvPraise;
    public final TextView tvPraiseForEdit;
    /**
     * The item whose properties drive every bound view; while it is null every value read from it
     * stays false or null.
     */
    private NoteItemViewModel mNoteItem;

    public EleNoteFragmentNoteDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable field slot, slot 0, which setNoteItem uses for
        // the item.
        super(bindingComponent, root, 1);
        // Fills a 17-entry array with the views found under root, locating bound views by their
        // layout tags and the rest through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.cbNoteOpen = (AppCompatCheckBox) bindings[5];
        // The tag served only to locate this view in mapBindings, so it is cleared once the
        // reference is kept.
        this.cbNoteOpen.setTag(null);
        this.dividerVertical = (View) bindings[15];
        this.etNote = (EditText) bindings[1];
        this.etNote.setTag(null);
        this.header = (NoteSimpleHeader) bindings[11];
        this.llExcerpt = (LinearLayout) bindings[14];
        this.llInScrollView = (LinearLayout) bindings[10];
        this.llPraise = (LinearLayout) bindings[16];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.tvReportedHint = (TextView) bindings[6];
        this.tvReportedHint.setTag(null);
        this.llMyNoteActions = (LinearLayout) bindings[7];
        this.llMyNoteActions.setTag(null);
        this.rlBizView = (RelativeLayout) bindings[12];
        this.rlOpenAndPraiseAndLength = (RelativeLayout) bindings[3];
        this.rlOpenAndPraiseAndLength.setTag(null);
        this.tvContentLength = (TextView) bindings[13];
        this.tvCreateTime = (TextView) bindings[2];
        this.tvCreateTime.setTag(null);
        this.tvExcerpt = (TextView) bindings[8];
        this.tvExcerpt.setTag(null);
        this.tvPraise = (TextView) bindings[9];
        this.tvPraise.setTag(null);
        this.tvPraiseForEdit = (TextView) bindings[4];
        this.tvPraiseForEdit.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes all values, even before any
        // item is set.
        invalidateAll();
       if(false){System.out.println(Hack.class);}
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is part of every mask tested in executeBindings, so it forces every view
                // update. It replaces the pending bits rather than adding to them.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 1 : // actionHandler
                break;
            case 13 : // noteItem
                setNoteItem((NoteItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActionHandler(NoteDetailContract.Presenter actionHandler) {
    }
    public NoteDetailContract.Presenter getActionHandler() {
        return null;
    }

    /**
     * Moves the slot 0 observer to the new item so its property changes, not the old item's, reach
     * onFieldChange. Bit 0x1 is in every read mask, so all item-driven views refresh.
     */
    public void setNoteItem(NoteItemViewModel noteItem) {
        updateRegistration(0, noteItem);
        this.mNoteItem = noteItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its noteItem variable, id 13, changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public NoteItemViewModel getNoteItem() {
        return mNoteItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the item into its dirty bit and returns true. Id 0 means all
     * properties and sets 0x1, and an id with no case returns false and marks nothing. For example
     * content, id 3, sets 0x8, so the next executeBindings passes only the checks whose masks
     * include 0x8 and updates only the etNote text.
     */
    private boolean onChangeNoteItem(NoteItemViewModel noteItem, int fieldId) {
        switch (fieldId) {
            case 0: { // all properties
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: { // addNote
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 3: { // content
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 5: { // createTime
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 6: { // formalStatus
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 7: { // iExcerpted
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 8: { // iPraised
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 9: { // myNote
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 11: { // myNoteAndReportedMoreThanFour
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 15: { // open
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 16: { // praiseText
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so a change arriving during
        // this pass sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rlOpenAndPraiseAndLengthAndroidVisibility = 0;
        NoteItemViewModel noteItem = mNoteItem;
        boolean addNote = false;
        Drawable iPraisedDrawableForEdit = null;
        boolean formalStatus = false;
        boolean iExcerpted = false;
        String praiseText = null;
        int tvPraiseForEditAndroidVisibility = 0;
        int formalStatusVisibility = 0;
        boolean iPraised = false;
        int llMyNoteActionsAndroidVisibility = 0;
        boolean open = false;
        Drawable iPraisedDrawable = null;
        boolean myNote = false;
        Drawable iExcerptedDrawable = null;
        String iExcerptedText = null;
        String content = null;
        int openCheckVisibility = 0;
        int reportedHintVisibility = 0;
        boolean myNoteAndReportedMore = false;
        String createTime = null;

        // 0x1ffd covers every bit from 0x1 to 0x1000 except 0x2. When none is set, no property is
        // read, and every view update below is skipped too, because each of their masks lies
        // inside 0x1ffd.
        if ((dirtyFlags & 0x1ffdL) != 0) {
            // Each mask here joins one property bit with 0x1 and 0x1000, so a property is reread
            // when it changed, when the item was replaced, or on a full rebind.
            if ((dirtyFlags & 0x1101L) != 0) {
                if (noteItem != null) {
                    // read noteItem.addNote
                    addNote = noteItem.isAddNote();
                }
                if((dirtyFlags & 0x1101L) != 0) {
                    if(addNote) {
                            dirtyFlags |= 0x40000L;
                    } else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // With addNote true the edit praise label is INVISIBLE and keeps its space in
                    // the layout; otherwise it is VISIBLE, which includes a null item.
                    tvPraiseForEditAndroidVisibility = addNote ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (noteItem != null) {
                    // read noteItem.formalStatus
                    formalStatus = noteItem.getFormalStatus();
                }
                if((dirtyFlags & 0x1021L) != 0) {
                    if(formalStatus) {
                            dirtyFlags |= 0x100000L;
                    } else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // The creation time is shown only for a formal note and is taken out of the
                    // layout otherwise.
                    formalStatusVisibility = formalStatus ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                if (noteItem != null) {
                    // read noteItem.iExcerpted
                    iExcerpted = noteItem.isIExcerpted();
                }
                if((dirtyFlags & 0x1801L) != 0) {
                    if(iExcerpted) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    } else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // Icon and label both follow iExcerpted: the pressed icon and the _yet string
                    // when true, the normal icon and the plain string when false.
                    iExcerptedDrawable = iExcerpted ? DynamicUtil.getDrawableFromResource(tvExcerpt, R.drawable.ele_note_icon_excerpt_pressed) : DynamicUtil.getDrawableFromResource(tvExcerpt, R.drawable.ele_note_icon_excerpt_normal);
                    iExcerptedText = iExcerpted ? tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_yet) : tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt);
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                if (noteItem != null) {
                    // read noteItem.praiseText
                    praiseText = noteItem.getPraiseText();
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                if (noteItem != null) {
                    // read noteItem.iPraised
                    iPraised = noteItem.isIPraised();
                }
                if((dirtyFlags & 0x1041L) != 0) {
                    if(iPraised) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // Both praise labels get the same pressed or normal icon, loaded separately
                    // for each view.
                    iPraisedDrawableForEdit = iPraised ? DynamicUtil.getDrawableFromResource(tvPraiseForEdit, R.drawable.ele_note_icon_praise_pressed) : DynamicUtil.getDrawableFromResource(tvPraiseForEdit, R.drawable.ele_note_icon_praise_normal);
                    iPraisedDrawable = iPraised ? DynamicUtil.getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_pressed) : DynamicUtil.getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_normal);
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                if (noteItem != null) {
                    // read noteItem.open
                    open = noteItem.isOpen();
                }
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                if (noteItem != null) {
                    // read noteItem.myNote
                    myNote = noteItem.isMyNote();
                }
                if((dirtyFlags & 0x1005L) != 0) {
                    if(myNote) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    } else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // myNote splits the screen. The owner gets the open, praise and length row and
                    // an enabled editor, while anyone else gets llMyNoteActions instead. A null
                    // item leaves myNote false, giving the reader layout and a disabled editor.
                    rlOpenAndPraiseAndLengthAndroidVisibility = myNote ? View.VISIBLE : View.GONE;
                    llMyNoteActionsAndroidVisibility = myNote ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                if (noteItem != null) {
                    // read noteItem.content
                    content = noteItem.getContent();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                if (noteItem != null) {
                    // read noteItem.myNoteAndReportedMoreThanFour
                    myNoteAndReportedMore = noteItem.isMyNoteAndReportedMoreThanFour();
                }
                if((dirtyFlags & 0x1401L) != 0) {
                    if(myNoteAndReportedMore) {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                    } else {
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }
                    // The open checkbox and the reported hint never show together. When
                    // myNoteAndReportedMoreThanFour is true the checkbox is GONE and the hint
                    // VISIBLE; otherwise the reverse.
                    openCheckVisibility = myNoteAndReportedMore ? View.GONE : View.VISIBLE;
                    reportedHintVisibility = myNoteAndReportedMore ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                if (noteItem != null) {
                    // read noteItem.createTime
                    createTime = noteItem.getCreateTime();
                }
            }
        }

        // Each view update uses the same mask as the block that computed its value, so a default
        // left by a skipped block is never written.
        if ((dirtyFlags & 0x1201L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbNoteOpen, open);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.cbNoteOpen.setVisibility(openCheckVisibility);
            this.tvReportedHint.setVisibility(reportedHintVisibility);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.etNote.setEnabled(myNote);
            this.llMyNoteActions.setVisibility(llMyNoteActionsAndroidVisibility);
            this.rlOpenAndPraiseAndLength.setVisibility(rlOpenAndPraiseAndLengthAndroidVisibility);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // Whenever content or the item changes, the editor's current text is replaced with the
            // item's content.
            TextViewBindingAdapter.setText(this.etNote, content);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            TextViewBindingAdapter.setText(this.tvCreateTime, createTime);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.tvCreateTime.setVisibility(formalStatusVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.tvExcerpt, iExcerptedDrawable);
            TextViewBindingAdapter.setText(this.tvExcerpt, iExcerptedText);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.tvPraise, iPraisedDrawable);
            TextViewBindingAdapter.setDrawableLeft(this.tvPraiseForEdit, iPraisedDrawableForEdit);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            // Both praise labels always show the same text.
            TextViewBindingAdapter.setText(this.tvPraise, praiseText);
            TextViewBindingAdapter.setText(this.tvPraiseForEdit, praiseText);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.tvPraiseForEdit.setVisibility(tvPraiseForEditAndroidVisibility);
        }
    }
    /**
     * Inflates with the default binding component.
     */
    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil, which returns the binding for the new
        // layout.
        return (EleNoteFragmentNoteDetailBinding)DataBindingUtil.inflate(inflater, com.nd.hy.android.course.R.layout.ele_note_fragment_note_detail, root, attachToRoot, bindingComponent);
    }
    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params are applied, then binds the new
        // view.
        return bind(inflater.inflate(com.nd.hy.android.course.R.layout.ele_note_fragment_note_detail, null, false), bindingComponent);
    }
    public static EleNoteFragmentNoteDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EleNoteFragmentNoteDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is this layout's root tag string. Any other view,
        // including one with no tag, throws a RuntimeException before a binding is made.
        if (!"layout/ele_note_fragment_note_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EleNoteFragmentNoteDetailBinding(bindingComponent, view);
    }
}
