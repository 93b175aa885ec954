/*
 * Shows one tag's child tags as a vertical list in a dialog. It closes when a child is chosen or
 * when the return button or the background is tapped. The caller passes the SearchTagChild and an
 * optional listener through the setters. afterCreate then binds the views, the click handlers and
 * an adapter built from that tag. When the adapter reports a selection, the fragment sends a
 * no-argument callback to its own listener and dismisses.
 */
package com.nd.hy.android.search.tag.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.base.BaseTagDialogFragment;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.view.DividerItemDecoration;
import com.nd.hy.android.search.tag.view.adapter.EleChildTagDialogAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChildTagDialogFragment extends BaseTagDialogFragment {

    /**
     * Handed to the adapter only once, in initView, so it must be set before the view is created.
     * Later calls never reach the list.
     */
    private SearchTag.SearchTagChild searchTag;
    private TextView dialogReturn;
    private RecyclerView tagList;

    private OnSelectChangeListener onSelectChangeListener;

    public ChildTagDialogFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_tag_dialog_child;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findView must run first: initListener and initView dereference dialogReturn and tagList,
        // which stay null until it assigns them.
        findView();
        initListener();
        initView();
    }

    public void setSearchTag(SearchTag.SearchTagChild searchTag) {
        this.searchTag = searchTag;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    private void findView() {
        dialogReturn = (TextView) mRootView.findViewById(R.id.ele_tag_return);
        tagList = (RecyclerView) mRootView.findViewById(R.id.ele_tag_list);
    }

    private void initListener() {
        dialogReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A click that reaches the root view closes the dialog, the same as the return button.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        FragmentActivity activity = getActivity();

        // 1: vertical divider orientation
        tagList.addItemDecoration(new DividerItemDecoration(activity, 1));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        EleChildTagDialogAdapter eleChildTagDialogAdapter = new EleChildTagDialogAdapter(activity);
        eleChildTagDialogAdapter.setOnSelectChangeListener(new EleChildTagDialogAdapter.OnSelectChangeListener() {
            @Override
            public void OnSelectChangeListener() {
                // The outer listener is optional. The dialog is dismissed after a selection
                // whether or not one is set.
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.OnSelectChangeListener();
                }
                dismiss();
            }
        });
        eleChildTagDialogAdapter.setSearchTag(searchTag);

        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(eleChildTagDialogAdapter);
        eleChildTagDialogAdapter.notifyDataSetChanged();
    }


    /**
     * Fired with no argument when a child row is selected, just before the dialog dismisses
     * itself.
     */
    public interface OnSelectChangeListener {
        void OnSelectChangeListener();
    }

}
