/*
 * Binds a CourseTabHeaderViewModel to a header layout with an "add note" text view, a left label,
 * a count and a right link. Setting the model registers it in observed slot 0, and property
 * changes from it set bits in mDirtyFlags. A later rebind runs executeBindings, which takes the
 * pending bits, recomputes only the values those bits cover and applies them to the views. Clicks
 * on tvAddNote and tvRight go through numbered callbacks into _internalCallbackOnClick, which
 * calls the model. The dirty flags are read and written under the object's lock.
 */
package com.nd.ele.android.note.databinding;

import android.view.View;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.CourseTabHeaderViewModel;
import com.nd.sdp.imapp.fix.Hack;

public class IncludeEleNoteCourseTabListHeaderBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to fixed slots 7 and 8 of the
     * bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_left_quote, 7);
        sViewsWithIds.put(R.id.tv_right_quote, 8);
    }
    // views
    public final android.widget.TextView tvAddNote;
    public final android.widget.TextView tvLeft;
    public final android.widget.TextView tvLeftQuote;
    public final android.widget.TextView tvNum;
    public final android.widget.TextView tvRight;
    public final android.widget.TextView tvRightQuote;
    /**
     * The mboundView fields are bound views without an id, so they are kept private and reached
     * only by their array index.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;
    private final android.view.View mboundView3;
    // variables
    private CourseTabHeaderViewModel mCoureTab;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public IncludeEleNoteCourseTabListHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots this binding tracks; slot 0 holds coureTab.
        super(bindingComponent, root, 1);
        // The array size of 9 covers indexes 0 to 8, matching the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view is captured; tvLeftQuote and tvRightQuote
        // keep theirs.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAddNote = (android.widget.TextView) bindings[2];
        this.tvAddNote.setTag(null);
        this.tvLeft = (android.widget.TextView) bindings[5];
        this.tvLeft.setTag(null);
        this.tvLeftQuote = (android.widget.TextView) bindings[7];
        this.tvNum = (android.widget.TextView) bindings[6];
        this.tvNum.setTag(null);
        this.tvRight = (android.widget.TextView) bindings[4];
        this.tvRight.setTag(null);
        this.tvRightQuote = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
        // Boolean.FALSE unboxes to false, so this print never runs; the line only refers to the
        // Hack class.
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any other pending bits, which loses nothing: 0x8 falls inside
                // every mask in executeBindings, so all values are recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including the lone 0x8 set at construction, counts as unbound work.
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
            // Id 4 is the coureTab variable; for any other id the method returns false so the
            // caller knows it was not taken.
            case 4 :
                setCoureTab((CourseTabHeaderViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setCoureTab(CourseTabHeaderViewModel CoureTab) {
        // Moves the property listener in slot 0 to the new model before the field is replaced.
        updateRegistration(0, CoureTab);
        this.mCoureTab = CoureTab;
        synchronized(this) {
            // 0x1 marks the whole model as changed; it lies in both the 0xb and 0xd masks, so
            // visibility, label and count are all refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public CourseTabHeaderViewModel getCoureTab() {
        return mCoureTab;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoureTab((CourseTabHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoureTab(CourseTabHeaderViewModel coureTab, int fieldId) {
        // Field id 0 means every property changed. 17 and 14 map to startStudyYet and num, as the
        // flag mapping at the end of the class records. Returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Changes to any other property need no view update and are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives while
            // binding runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean startStudyYet = false;
        int coureTabNum = 0;
        int boolean1ViewVISIBLEViewGONE = 0;
        java.lang.String coureTabStartStudyYetMboundView1AndroidStringEleNoteTabMyNoteMboundView1AndroidStringEleNoteCourseAllNote = null;
        com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
        java.lang.String tvNumAndroidStringValueOfCoureTabNum = null;

        // 0xf is any of the four tracked bits.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xb is 0x1, 0x2 and 0x8 combined. If only num changed (0x4), then 0x4 & 0xb is 0
                // and this block is skipped.
                if ((dirtyFlags & 0xbL) != 0) {
                        // With a null model, startStudyYet stays false, so the views are hidden
                        // and the "all note" label is used.
                        if (coureTab != null) {
                            // read coureTab.startStudyYet
                            startStudyYet = coureTab.isStartStudyYet();
                        }
                    if((dirtyFlags & 0xbL) != 0) {
                        if(startStudyYet) {
                                // These higher bits record which branch was taken; nothing later
                                // in this method tests them.
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read startStudyYet ? View.VISIBLE : View.GONE
                    boolean1ViewVISIBLEViewGONE = ((startStudyYet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read startStudyYet ? @string/ele_note_tab_my_note : @string/ele_note_course_all_note
                    coureTabStartStudyYetMboundView1AndroidStringEleNoteTabMyNoteMboundView1AndroidStringEleNoteCourseAllNote = ((startStudyYet) ? (tvLeft.getResources().getString(com.nd.hy.android.course.R.string.ele_note_tab_my_note)) : (tvLeft.getResources().getString(R.string.ele_note_course_all_note)));
                }
                // 0xd is 0x1, 0x4 and 0x8 combined. A num of 12 becomes "12", and a null model
                // gives "0".
                if ((dirtyFlags & 0xdL) != 0) {


                        if (coureTab != null) {
                            // read coureTab.num
                            coureTabNum = coureTab.getNum();
                        }


                        // read String.valueOf(coureTab.num)
                        tvNumAndroidStringValueOfCoureTabNum = java.lang.String.valueOf(coureTabNum);
                }
        }
        // Uses the same mask as the computing block, so views are only written with values that
        // were just computed.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(boolean1ViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(boolean1ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, coureTabStartStudyYetMboundView1AndroidStringEleNoteTabMyNoteMboundView1AndroidStringEleNoteCourseAllNote);
            this.tvRight.setVisibility(boolean1ViewVISIBLEViewGONE);
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvAddNote.setOnClickListener(mCallback1);
            this.tvRight.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, tvNumAndroidStringValueOfCoureTabNum);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab
                com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
                // com.nd.ele.android.note.model.CourseTabHeaderViewModel != null
                boolean coureTabJavaLangObjectNull = false;



                coureTabJavaLangObjectNull = (coureTab) != (null);
                // A click while no model is set does nothing.
                if (coureTabJavaLangObjectNull) {




                    coureTab.addNote();
                }
                break;
            }
            // Comes from tvRight, which executeBindings hides with GONE unless startStudyYet is
            // true.
            case 2: {
                // localize variables for thread safety
                // com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab
                com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
                // com.nd.ele.android.note.model.CourseTabHeaderViewModel != null
                boolean coureTabJavaLangObjectNull = false;



                coureTabJavaLangObjectNull = (coureTab) != (null);
                if (coureTabJavaLangObjectNull) {





                    coureTab.jumpToAllNotesActivity();
                }
                break;
            }
        }
    }
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout into root and builds the binding
        // for it.
        return (IncludeEleNoteCourseTabListHeaderBinding)android.databinding.DataBindingUtil.<IncludeEleNoteCourseTabListHeaderBinding>inflate(inflater, com.nd.hy.android.course.R.layout.include_ele_note_course_tab_list_header, root, attachToRoot, bindingComponent);
    }
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then builds the binding through bind, which
        // checks the root tag.
        return bind(inflater.inflate(com.nd.hy.android.course.R.layout.include_ele_note_course_tab_list_header, null, false), bindingComponent);
    }
    public static IncludeEleNoteCourseTabListHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeEleNoteCourseTabListHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout, or one with no tag,
        // raises a RuntimeException instead of being mapped wrongly.
        if (!"layout/include_ele_note_course_tab_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteCourseTabListHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): coureTab._all
        flag 1 (0x2L): coureTab.startStudyYet
        flag 2 (0x4L): coureTab.num
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
