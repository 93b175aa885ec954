/*
 * Input filter on the search text that drops typed input while the cursor is inside the tag
 * prefix. It passes through one programmatic setText after CollectionsSearchView clears mFilter.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.text.InputFilter;
import android.text.Spanned;

import com.nd.sdp.imapp.fix.Hack;

class TagInputFilter implements InputFilter {
    final CollectionsSearchView view;

    TagInputFilter(CollectionsSearchView searchView) {
        super();
        view = searchView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // mFilter is a one-shot bypass: the first filtered change after it is cleared goes
        // through, and the flag is restored.
        if (view.mFilter) {
            // 不允许在tag区域内输入
            if (view.mSearchSrcTextView.getSelectionStart() < view.getLastTypeTagIndex())
                source = "";
        } else {
            view.mFilter = true;
        }
        return source;
    }
}
