/*
 * Binds one note list item layout to a NoteItemViewModel and sends taps on it to a NotePresenter.
 * The constructor maps the inflated views, creates four click listeners and marks everything
 * dirty. After that, setters and property-change events from the observed view model OR bits into
 * mDirtyFlags. executeBindings later snapshots and clears those bits and updates only the views
 * whose inputs changed. Clicks go through _internalCallbackOnClick, which reads the current
 * handler and item at tap time, and the static inflate and bind methods are the ways to create an
 * instance from the layout.
 */
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.hy.android.course.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Implementing the Listener interface lets each of the four OnClickListener objects forward its
 * click here with its own source id, so all tap handling lives in one switch.
 */
public class IncludeEleNoteListItemNoteBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8 to 11 of the bindings array. These views carry ids but no bound
     * expressions, so they are only exposed as fields and never updated by executeBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 7 are taken by views that have bound expressions, so views found only by id
        // start at 8.
        sViewsWithIds.put(R.id.rl_biz_view, 8);
        sViewsWithIds.put(com.nd.ele.android.note.R.id.divider_horizontal, 9);
        sViewsWithIds.put(com.nd.ele.android.note.R.id.divider_vertical, 10);
        sViewsWithIds.put(com.nd.ele.android.note.R.id.divider_bottom, 11);
    }
    // views
    public final android.view.View dividerBottom;
    public final android.view.View dividerHorizontal;
    public final android.view.View dividerVertical;
    /**
     * Root layout of the item; it receives the listener that opens the note detail.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shown only when the item is not the current user's note, the opposite of tvPraiseMyNote, so
     * exactly one of the two praise areas is visible after a bind.
     */
    private final android.widget.LinearLayout mboundView5;
    public final android.widget.RelativeLayout rlBizView;
    public final android.widget.TextView tvConcerpt;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvFromConcerpt;
    public final android.widget.TextView tvPraise;
    public final android.widget.TextView tvPraiseMyNote;
    public final android.widget.TextView tvUpdateTime;
    // variables
    private NotePresenter mActionHandler;
    /**
     * The only observed object; it is registered in local field slot 0 through updateRegistration.
     */
    private NoteItemViewModel mNoteItem;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;

    public IncludeEleNoteListItemNoteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable local fields; only slot 0, the note item,
        // is used.
        super(bindingComponent, root, 1);
        // 12 is the total number of view slots, indices 0 to 11, covering both bound views and the
        // id-only views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.dividerBottom = (android.view.View) bindings[11];
        this.dividerHorizontal = (android.view.View) bindings[9];
        this.dividerVertical = (android.view.View) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag the layout left on each bound view, so these tags do not look
        // like binding markers later.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.rlBizView = (android.widget.RelativeLayout) bindings[8];
        this.tvConcerpt = (android.widget.TextView) bindings[6];
        this.tvConcerpt.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[1];
        this.tvContent.setTag(null);
        this.tvFromConcerpt = (android.widget.TextView) bindings[3];
        this.tvFromConcerpt.setTag(null);
        this.tvPraise = (android.widget.TextView) bindings[7];
        this.tvPraise.setTag(null);
        this.tvPraiseMyNote = (android.widget.TextView) bindings[2];
        this.tvPraiseMyNote.setTag(null);
        this.tvUpdateTime = (android.widget.TextView) bindings[4];
        this.tvUpdateTime.setTag(null);
        // Stores this binding on the root view so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Schedules the first full bind; without it, the listeners and texts would stay unset
        // until some variable changed.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 is part of every mask in executeBindings,
                // so this one bit already refreshes every view and reattaches all click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1L, so this reports pending work even before the constructor
            // calls invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than 13 (note item) or 1 (action handler), so a caller
        // can tell this layout does not declare that variable.
        boolean variableSet = true;
        switch (variableId) {
            case 13 :
                setNoteItem((NoteItemViewModel) variable);
                break;
            case 1 :
                setActionHandler((NotePresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setNoteItem(NoteItemViewModel NoteItem) {
        // Moves observation from the previous item to the new one in slot 0, so change events from
        // the old item stop reaching onFieldChange. A null item leaves nothing observed.
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new item refreshes every bound value but not the
            // click listeners, which only depend on 0x200.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public NoteItemViewModel getNoteItem() {
        return mNoteItem;
    }
    public void setActionHandler(NotePresenter ActionHandler) {
        // Bit 0x2 appears in no executeBindings mask, since the handler is only read inside
        // _internalCallbackOnClick. A new handler therefore applies to the next tap with no view
        // update.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public NotePresenter getActionHandler() {
        return mActionHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the note item, is observed; events from any other slot are ignored
        // and reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a view-model property id into a dirty bit: 0 means all properties (0x1), 3 content
     * (0x4), 8 isIPraised (0x8), 16 praiseText (0x10), 9 isMyNote (0x20), 10
     * isMyNoteAndFromExcerpted (0x40), 5 createTime (0x80) and 7 isIExcerpted (0x100). Unknown ids
     * return false and schedule nothing.
     */
    private boolean onChangeNoteItem(NoteItemViewModel NoteItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String praiseTextNoteItem = null;
        boolean isIPraisedNoteItem = false;
        int tvFromConcerptViewVISIBLEViewGONE = 0;
        boolean isIExcerptedNoteItem = false;
        android.graphics.drawable.Drawable tvPraiseIconDrawableGetDrawableTvPraiseResIdEleNoteIconPraisePressedTvPraiseResIdEleNoteIconPraiseNormal = null;
        android.graphics.drawable.Drawable tvConcerpIconDrawableGetDrawableTvConcerpResIdEleNoteIconExcerptPressedTvConcerpResIdEleNoteIconExcerptNormal = null;
        int tvPraiseMyNoteAndroidVISIBILITYvisibleMyNote8view8 = 0;
        int rl_biz_viewAndroidVISIBILITYvisibleMyNote0view0 = 0;
        java.lang.String tvContentNoteItemGetContent = null;
        android.graphics.drawable.Drawable tvPraiseMyNoteIconDrawableGetDrawableTvPraiseMyNoteResIdEleNoteIconPraisePressedTvPraiseMyNoteResIdEleNoteIconPraiseNormal = null;
        java.lang.String tvConcerptIConcerptYetTvConcerptGetResourcesGetStringR4eleNoteAllNotesConcerptYetTvConcerptGetResourcesGetStringR4eleNoteAllNotesConcerpt = null;
        boolean isMyNoteAndFromExcerptedNoteItem = false;
        boolean isMyNoteNoteItem = false;
        // Locals hold the handler and item for the whole pass, so one bind sees a single
        // consistent pair even if a setter runs at the same time.
        NotePresenter actionHandler = mActionHandler;
        java.lang.String tvUpdateTimeNoteItemGetCreateTime = null;
        NoteItemViewModel noteItem = mNoteItem;

        // 0x3fd covers every bit except 0x2, so a handler-only change skips all reads. For
        // example, a content change sets 0x4, and only the 0x205 block below matches it, so only
        // tvContent is read and set.
        if ((dirtyFlags & 0x3fdL) != 0) {
            if ((dirtyFlags & 0x241L) != 0) {
                    // With a null item every boolean stays false and every string null.
                    // tvFromConcerpt then becomes GONE, the normal icons and the plain excerpt
                    // string are used, mboundView5 shows, and tvPraiseMyNote hides.
                    if (noteItem != null) {
                        // read noteItem.isMyNoteAndFromExcerpted
                        isMyNoteAndFromExcerptedNoteItem = noteItem.isMyNoteAndFromExcerpted();
                    }
                if((dirtyFlags & 0x241L) != 0) {
                    if(isMyNoteAndFromExcerptedNoteItem) {
                            // These higher bits go only onto the local copy, record which branch
                            // was taken and are discarded when the method returns.
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read isMyNoteAndFromExcerpted ? View.VISIBLE : View.GONE
                    tvFromConcerptViewVISIBLEViewGONE = ((isMyNoteAndFromExcerptedNoteItem) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x301 joins a new item (0x1), a full refresh (0x200) and an isIExcerpted change
            // (0x100); the one flag picks both the excerpt icon and the excerpt label.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (noteItem != null) {
                        // read noteItem.isIExcerpted
                        isIExcerptedNoteItem = noteItem.isIExcerpted();
                    }
                if((dirtyFlags & 0x301L) != 0) {
                    if(isIExcerptedNoteItem) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read isIExcerpted ? ele_note_icon_excerpt_pressed : ele_note_icon_excerpt_normal
                    tvConcerpIconDrawableGetDrawableTvConcerpResIdEleNoteIconExcerptPressedTvConcerpResIdEleNoteIconExcerptNormal = ((isIExcerptedNoteItem) ? (DynamicUtil.getDrawableFromResource(tvConcerpt, com.nd.ele.android.note.R.drawable.ele_note_icon_excerpt_pressed)) : (DynamicUtil.getDrawableFromResource(tvConcerpt, com.nd.ele.android.note.R.drawable.ele_note_icon_excerpt_normal)));
                    // read isIExcerpted ? tvConcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_yet) : tvConcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt)
                    tvConcerptIConcerptYetTvConcerptGetResourcesGetStringR4eleNoteAllNotesConcerptYetTvConcerptGetResourcesGetStringR4eleNoteAllNotesConcerpt = ((isIExcerptedNoteItem) ? (tvConcerpt.getResources().getString(com.nd.ele.android.note.R.string.ele_note_all_notes_concerpt_yet)) : (tvConcerpt.getResources().getString(com.nd.ele.android.note.R.string.ele_note_all_notes_concerpt)));
            }
            // Praise text is read separately from isIPraised, so a count change (0x10) updates the
            // labels without reloading the icons.
            if ((dirtyFlags & 0x211L) != 0) {
                    if (noteItem != null) {
                        // read noteItem.praiseText
                        praiseTextNoteItem = noteItem.getPraiseText();
                    }
            }
            // One isIPraised value sets the left icon of both tvPraise and tvPraiseMyNote, keeping
            // the two praise views consistent whichever one is visible.
            if ((dirtyFlags & 0x209L) != 0) {
                    if (noteItem != null) {
                        // read noteItem.isIPraised
                        isIPraisedNoteItem = noteItem.isIPraised();
                    }
                if((dirtyFlags & 0x209L) != 0) {
                    if(isIPraisedNoteItem) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read isIPraised ? ele_note_icon_praise_pressed : ele_note_icon_praise_normal
                    tvPraiseMyNoteIconDrawableGetDrawableTvPraiseMyNoteResIdEleNoteIconPraisePressedTvPraiseMyNoteResIdEleNoteIconPraiseNormal = ((isIPraisedNoteItem) ? (DynamicUtil.getDrawableFromResource(tvPraiseMyNote, com.nd.ele.android.note.R.drawable.ele_note_icon_praise_pressed)) : (DynamicUtil.getDrawableFromResource(tvPraiseMyNote, com.nd.ele.android.note.R.drawable.ele_note_icon_praise_normal)));
                    // read isIPraised ? ele_note_icon_praise_pressed : ele_note_icon_praise_normal
                    tvPraiseIconDrawableGetDrawableTvPraiseResIdEleNoteIconPraisePressedTvPraiseResIdEleNoteIconPraiseNormal = ((isIPraisedNoteItem) ? (DynamicUtil.getDrawableFromResource(tvPraise, com.nd.ele.android.note.R.drawable.ele_note_icon_praise_pressed)) : (DynamicUtil.getDrawableFromResource(tvPraise, com.nd.ele.android.note.R.drawable.ele_note_icon_praise_normal)));
            }
            // isMyNote drives two opposite visibilities: true shows tvPraiseMyNote and hides
            // mboundView5, and false does the reverse.
            if ((dirtyFlags & 0x221L) != 0) {
                    if (noteItem != null) {
                        // read noteItem.isMyNote
                        isMyNoteNoteItem = noteItem.isMyNote();
                    }
                if((dirtyFlags & 0x221L) != 0) {
                    if(isMyNoteNoteItem) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read isMyNote ? View.VISIBLE : View.GONE
                    tvPraiseMyNoteAndroidVISIBILITYvisibleMyNote8view8 = ((isMyNoteNoteItem) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read isMyNote ? View.GONE : View.VISIBLE
                    rl_biz_viewAndroidVISIBILITYvisibleMyNote0view0 = ((isMyNoteNoteItem) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x205L) != 0) {
                    if (noteItem != null) {
                        // read noteItem.content
                        tvContentNoteItemGetContent = noteItem.getContent();
                    }
            }
            // The value read here comes from getCreateTime but is shown in tvUpdateTime.
            if ((dirtyFlags & 0x281L) != 0) {
                    if (noteItem != null) {
                        // read noteItem.createTime
                        tvUpdateTimeNoteItemGetCreateTime = noteItem.getCreateTime();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x200L) != 0) {

            // Listeners are attached only on a full refresh (0x200). They need no reattaching
            // later, because they look up the handler and item when tapped.
            this.mboundView0.setOnClickListener(mCallback3);
            this.tvConcerpt.setOnClickListener(mCallback5);
            this.tvPraise.setOnClickListener(mCallback6);
            this.tvPraiseMyNote.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // Applied together with the computation block under the same 0x221 mask, so the
            // visibility values are always fresh when used.
            this.mboundView5.setVisibility(rl_biz_viewAndroidVISIBILITYvisibleMyNote0view0);
            this.tvPraiseMyNote.setVisibility(tvPraiseMyNoteAndroidVISIBILITYvisibleMyNote8view8);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvConcerpt, tvConcerpIconDrawableGetDrawableTvConcerpResIdEleNoteIconExcerptPressedTvConcerpResIdEleNoteIconExcerptNormal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConcerpt, tvConcerptIConcerptYetTvConcerptGetResourcesGetStringR4eleNoteAllNotesConcerptYetTvConcerptGetResourcesGetStringR4eleNoteAllNotesConcerpt);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, tvContentNoteItemGetContent);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.tvFromConcerpt.setVisibility(tvFromConcerptViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvPraise, tvPraiseIconDrawableGetDrawableTvPraiseResIdEleNoteIconPraisePressedTvPraiseResIdEleNoteIconPraiseNormal);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvPraiseMyNote, tvPraiseMyNoteIconDrawableGetDrawableTvPraiseMyNoteResIdEleNoteIconPraisePressedTvPraiseMyNoteResIdEleNoteIconPraiseNormal);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPraise, praiseTextNoteItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPraiseMyNote, praiseTextNoteItem);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdateTime, tvUpdateTimeNoteItemGetCreateTime);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mActionHandler and mNoteItem into locals in each case, so one tap works on a
        // single snapshot even if a setter runs at the same time.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // ActionHandler
                NotePresenter actionHandler = mActionHandler;
                // NoteItem
                NoteItemViewModel noteItem = mNoteItem;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;



                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {


                    // Only the handler is null-checked; a null note item is passed through to
                    // doOrCancelPraise unchanged.
                    actionHandler.doOrCancelPraise(noteItem);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // ActionHandler
                NotePresenter actionHandler = mActionHandler;
                // NoteItem
                NoteItemViewModel noteItem = mNoteItem;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;



                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {


                    // Tapping tvConcerpt (source 3) goes to doNoteExcerpt with the current item,
                    // whether or not that item is already excerpted.
                    actionHandler.doNoteExcerpt(noteItem);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // ActionHandler
                NotePresenter actionHandler = mActionHandler;
                // NoteItem
                NoteItemViewModel noteItem = mNoteItem;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;



                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {


                    // tvPraise (source 4) shares source 2's action, since only one of the two
                    // praise views is visible for a given item.
                    actionHandler.doOrCancelPraise(noteItem);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // NoteItem
                NoteItemViewModel noteItem = mNoteItem;
                // noteItem != null
                boolean noteItemJavaLangObjectNull = false;



                // The root tap needs no handler; it only checks that an item is bound before
                // calling jumpToNoteDetail on the view model.
                noteItemJavaLangObjectNull = (noteItem) != (null);
                if (noteItemJavaLangObjectNull) {


                    noteItem.jumpToNoteDetail();
                }
                break;
            }
        }
    }
    public static IncludeEleNoteListItemNoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below passes the layout to
        // DataBindingUtil, which creates and returns this binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeEleNoteListItemNoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (IncludeEleNoteListItemNoteBinding)DataBindingUtil.inflate(inflater, R.layout.include_ele_note_list_item_note, root, attachToRoot, bindingComponent);
    }
    public static IncludeEleNoteListItemNoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeEleNoteListItemNoteBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.include_ele_note_list_item_note, null, false), bindingComponent);
    }
    public static IncludeEleNoteListItemNoteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeEleNoteListItemNoteBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this exact layout; any other view, or one with no tag, makes this
        // throw a RuntimeException instead of binding the wrong views.
        if (!"layout/include_ele_note_list_item_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new IncludeEleNoteListItemNoteBinding(bindingComponent, view);
        }
    }
}
