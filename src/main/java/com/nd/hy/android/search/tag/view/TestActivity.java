/*
 * Demo activity that starts a tag load in a SearchTagView and opens a tag-picking dialog from a
 * button. The chosen tag ids live in mSelectTagIds: each newly built dialog gets the current list,
 * and its listener replaces the field, so the next fresh dialog starts from the last choice. Load
 * and selection results from the tag view are only logged.
 */
package com.nd.hy.android.search.tag.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.dialogfragment.TagDialogFragment;
import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends FragmentActivity implements SearchTagView.OnLoadTagListener {

    private SearchTagView testStv;
    private EleSearchCategoryAdapter adapter;
    private Button tagDialog;
    private List<String> mSelectTagIds;
    /**
     * The same type is passed to the tag view's request and to every dialog, so both work on the
     * same tag set.
     */
    private static String CUSTOM_TYPE = "auxo-train";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activiyt);
        testStv = (SearchTagView) findViewById(R.id.test_stv);
        tagDialog = (Button) findViewById(R.id.ele_tag_dialog);
        mSelectTagIds = new ArrayList<String>();
        tagDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagDialog();
            }
        });

        adapter = new EleSearchCategoryAdapter(this);
        adapter.setShowAll(true);
        testStv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        testStv.setAdapter(adapter);
        testStv.setOnSelectChangeListener();
        testStv.setOnLoadTagListener(this);
        // Selection changes are only logged, with the joined titles as the message.
        testStv.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(final List<String> list, final String selectedTitles, final String extataIds) {
                Log.i("devtest", selectedTitles+"");
            }
        });
        // The request is made only after the adapter and both listeners are set, so its results
        // reach this activity's callbacks.
        testStv.requestNetWorkData(CUSTOM_TYPE);
    }

    @Override
    public void onLoadTagSuccess(List<String> selectIds) {
        Log.i("devtest", selectIds+"");
    }

    @Override
    public void onLoadTagFail(String msg) {

    }

    /**
     * 打开选择标签页面
     */
    private void showTagDialog() {
        // The activity's toString serves as the tag, so each activity instance has its own slot,
        // and a tap while the dialog is visible does nothing.
        EleTagDialogUtil.safeShowDialogFragment(getSupportFragmentManager(),
                new EleTagDialogUtil.IDialogBuilder<TagDialogFragment>() {

                    @Override
                    public TagDialogFragment build() {
                        TagDialogFragment tagDialogFragment = new TagDialogFragment();
                        // The builder runs only when a fresh dialog is made, so a reused hidden
                        // dialog keeps the list it was built with.
                        tagDialogFragment.setSelectTagIds(mSelectTagIds);
                        tagDialogFragment
                                .setOnSelectChangeListener(new TagDialogFragment.OnSelectChangeListener() {

                                    @Override
                                    public void onSelectChangeListener(List<String> selectTagIds) {
                                        // Replaces the field with the dialog's list, which the
                                        // next fresh dialog then receives as its starting
                                        // selection.
                                        mSelectTagIds = selectTagIds;
                                    }
                                });
                        tagDialogFragment.setCustomType(CUSTOM_TYPE);
                        return tagDialogFragment;
                    }
                }, toString());
    }
}
