/*
 * Hosts the chapter catalogue as a dialog holding a ViewPager of tabs, whose only tab is a
 * WqCatalogueFragment that receives both tag params through its arguments bundle. newInstance puts
 * the two params into the arguments, and the @Restore fields read them back under the same keys.
 * The dialog closes when its root layout is tapped or when the dismiss event arrives on the bus,
 * which the inner fragment posts after a row is picked.
 */
package com.nd.ele.android.exp.wq.catalogue;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

public class WqCatalogueDialog extends BaseWqDialogFragment {


    public static final String TAG = WqCatalogueDialog.class.getName();

    private static final String SELECTED_TAG_PARAM = "selected_tag_param";
    private static final String TAG_PARAM = "tag_param";

    @Restore(TAG_PARAM)
    private TagParam mTagParam;

    @Restore(SELECTED_TAG_PARAM)
    private TagParam mSelectedTagParam;

    private LinearLayout mLlRoot;
    private TabLayout mTlTab;
    private ViewPager mVpCatalogue;

    private WqPagerAdapter mWqPagerAdapter;


    public static WqCatalogueDialog newInstance(TagParam tagParam, TagParam selectedTagParam) {

        // Either param may be null: a null tag param makes the inner presenter start no request,
        // and a null selected param makes it select the first row.
        return (WqCatalogueDialog) FragmentBuilder
                .create(new WqCatalogueDialog())
                .putSerializable(TAG_PARAM, tagParam)
                .putSerializable(SELECTED_TAG_PARAM, selectedTagParam)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
    }




    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_fragment_wq_catalogue;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpWqCatalogueDialogAnim;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        initViews();
        initEvents();
    }

    private void initViews() {
        mLlRoot = (LinearLayout) findView(R.id.ll_root);
        mTlTab = (TabLayout) findView(R.id.tl_tab);
        mVpCatalogue = (ViewPager) findView(R.id.vp_catalogue);
        List<WqTabItem> tabItems = createTabItem();
        mWqPagerAdapter = new WqPagerAdapter(getContext(), getChildFragmentManager(), tabItems);
        mVpCatalogue.setAdapter(mWqPagerAdapter);
        mTlTab.setupWithViewPager(mVpCatalogue);

        // One tab needs no tab strip, so it is hidden; createTabItem builds exactly one tab, so
        // the strip is always hidden.
        if (tabItems.size() <= 1) {
            mTlTab.setVisibility(View.GONE);
        } else {
            mTlTab.setVisibility(View.VISIBLE);
        }
    }

    private List<WqTabItem> createTabItem() {
        List<WqTabItem> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Keys come from the fragment's constants because the fragment restores its fields from
        // these bundle entries.
        bundle.putSerializable(WqCatalogueFragment.TAG_PARAM, mTagParam);
        bundle.putSerializable(WqCatalogueFragment.SELECTED_TAG_PARAM, mSelectedTagParam);
        WqTabItem allCatalogueItem = new WqTabItem(R.string.ele_exp_wq_tab_all_chapter, WqCatalogueFragment.class, bundle);
        list.add(allCatalogueItem);
        return list;
    }


    private void initEvents() {
        // Taps on the root that no child consumes close the dialog.
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Posted by WqCatalogueFragment right after the filter refresh event when a row is clicked.
     */
    @ReceiveEvents(name = "ele_exp_wq_event_dismiss_catalogue_dialog")
    private void onDismissDialog() {
        this.dismiss();
    }
}
