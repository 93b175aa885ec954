/*
 * Search results page whose rows carry a checkbox, with the checkbox state supplied by the host
 * activity. It reuses SearchFragment's list but inflates a checkable row layout. After the base
 * binding, it asks a CheckableResultHost activity whether each result is checked and checkable.
 * Rows the host marks as not checkable are shown checked and disabled.
 */
package com.nd.module_im.search_v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.SearchTab;

/**
 * 带复选框的搜索页面
 */

public class CheckableSearchFragment extends SearchFragment {

    /**
     * The platform recreates fragments through this public no-argument constructor, so arguments
     * must come from newInstance.
     */
    public CheckableSearchFragment() {
        
    }

    public interface CheckableResultHost extends ItemClickListener {

        boolean isResultChecked(SearchItem searchItem);

        boolean isResultCheckable(SearchItem searchItem);
    }

    public static SearchFragment newInstance(SearchTab type, boolean showVOrgList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchtype", type);
        // Stored as a boxed Boolean; refreshCurrentOrg reads it with getBoolean, and false hides
        // the current-organization bar.
        bundle.putSerializable("show_vorg", showVOrgList);

        CheckableSearchFragment searchFragment = new CheckableSearchFragment();
        searchFragment.setArguments(bundle);

        return searchFragment;
    }

    @Override
    protected void onBindResultItem(View itemView, SearchItem resultItem) {
        super.onBindResultItem(itemView, resultItem);

        // When the activity is not a CheckableResultHost, the checkbox is left as the layout
        // defines it.
        if (getActivity() instanceof CheckableResultHost) {
            CheckBox checkView = (CheckBox) itemView.findViewById(R.id.checkbox);
            boolean isChecked = ((CheckableResultHost) getActivity()).isResultChecked(resultItem);
            checkView.setChecked(isChecked);

            boolean hasEnabled = ((CheckableResultHost) getActivity()).isResultCheckable(resultItem);
            checkView.setEnabled(hasEnabled);
            // The forced check comes after the host's answer, so a locked row always shows as
            // checked whatever isResultChecked returned.
            if (!hasEnabled) {
                checkView.setChecked(true);
            }
        }
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        // The layout must contain the checkbox id read in onBindResultItem as well as the ids
        // ResultViewHolder looks up.
        return LayoutInflater.from(getActivity()).inflate(R.layout.im_chat_search_item_checkable, parent, false);
    }
}
