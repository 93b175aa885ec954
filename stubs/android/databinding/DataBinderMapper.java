// Stand-in for the class that the data binding compiler generates into the app, not the original.
package android.databinding;

import android.view.View;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;

/**
 * Maps the app's data-bound layouts to their binding classes, for DataBindingUtil.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 14;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.ele_note_fragment_note_detail) {
            return EleNoteFragmentNoteDetailBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.include_ele_note_course_tab_list_header) {
            return IncludeEleNoteCourseTabListHeaderBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.include_ele_note_list_item_note) {
            return IncludeEleNoteListItemNoteBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/ele_note_fragment_note_detail_0":
                return R.layout.ele_note_fragment_note_detail;
            case "layout/include_ele_note_course_tab_list_header_0":
                return R.layout.include_ele_note_course_tab_list_header;
            case "layout/include_ele_note_list_item_note_0":
                return R.layout.include_ele_note_list_item_note;
            default:
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        return InnerBrLookup.get(id);
    }

    private static class InnerBrLookup {
        static String get(int id) {
            for (java.lang.reflect.Field field : BR.class.getFields()) {
                try {
                    if (field.getInt(null) == id) {
                        return field.getName();
                    }
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
            return null;
        }
    }
}
