/*
 * Side filter panel listing the vote options' filter attributes by name, each followed by the
 * value chosen for it. Tapping a row records its position and asks the hosting
 * VoteOperationActivity to open that attribute's value page; the value chosen there comes back
 * through setFilterItemResult and is stored by position. Confirm applies only the first attribute,
 * in list order, that has a non-empty value, while reset clears all values and removes the filter.
 * Every action casts getActivity() to VoteOperationActivity, so that must be the host.
 */
package com.nd.android.voteui.module.detail.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.voteui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑筛选页：列出选项的筛选属性，点一个属性进入它的取值页；选定后按该取值筛选，重置则取消筛选
 */
public class VoteFilterFragment extends Fragment {

    private static final String ARG_ATTRS = "vote_filter_attrs";

    /**
     * Replaced by the argument list in onCreate; stays empty when no argument is given.
     */
    private List<VoteItemAttr> mAttrs = new ArrayList<>();
    /**
     * Backs the adapter; refreshLabels rebuilds it in place so the adapter keeps the same list
     * object.
     */
    private final List<String> mLabels = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * -1 until a row is tapped; a result that arrives before then is not stored.
     */
    private int mCurrentPosition = -1;
    /**
     * Chosen value per attribute position; it holds 64 slots, so attributes at position 64 and
     * above can neither store nor show a value.
     */
    private final String[] mResults = new String[64];

    public static VoteFilterFragment getInstance(ArrayList<VoteItemAttr> attrs) {
        VoteFilterFragment fragment = new VoteFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ATTRS, attrs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable(ARG_ATTRS) != null) {
            // The bundle is read only when it holds the list; otherwise the empty default stays.
            mAttrs = (List<VoteItemAttr>) bundle.getSerializable(ARG_ATTRS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        ListView listView = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mLabels);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so the value later passed to setFilterItemResult is stored for this
                // attribute.
                mCurrentPosition = position;
                ((VoteOperationActivity) getActivity()).showAttrFragment(mAttrs.get(position), position);
            }
        });
        // Height 0 with weight 1 lets the list fill the space above the button row.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(getActivity());
        Button reset = new Button(getActivity());
        reset.setText(R.string.vote_filter_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every slot, not just those of current attributes, before the labels are
                // rebuilt.
                for (int i = 0; i < mResults.length; i++) {
                    mResults[i] = null;
                }
                refreshLabels();
                VoteOperationActivity activity = (VoteOperationActivity) getActivity();
                activity.filtrateVoteItemList(null, null);
                activity.hideSlidingMenu();
            }
        });
        Button confirm = new Button(getActivity());
        confirm.setText(R.string.vote_filter_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteOperationActivity activity = (VoteOperationActivity) getActivity();
                // Only the first non-empty value is applied; for example values [null, "2", "x"]
                // filter by the second attribute's id with "2" and ignore "x".
                for (int i = 0; i < mAttrs.size() && i < mResults.length; i++) {
                    if (!TextUtils.isEmpty(mResults[i])) {
                        activity.filtrateVoteItemList(mAttrs.get(i).getId(), mResults[i]);
                        activity.hideSlidingMenu();
                        return;
                    }
                }
                // With no value chosen the filter is removed as in reset, but the stored values
                // are kept.
                activity.filtrateVoteItemList(null, null);
                activity.hideSlidingMenu();
            }
        });
        buttons.addView(reset, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        // Builds the labels before returning, so the rows show values chosen earlier.
        refreshLabels();
        return root;
    }

    /** 属性取值页选定的取值（如 "省,市"），记到当前属性上 */
    public void setFilterItemResult(String result) {
        // Out-of-range positions drop the value, but the labels are still refreshed.
        if (mCurrentPosition >= 0 && mCurrentPosition < mResults.length) {
            mResults[mCurrentPosition] = result;
        }
        refreshLabels();
    }

    private void refreshLabels() {
        mLabels.clear();
        for (int i = 0; i < mAttrs.size(); i++) {
            VoteItemAttr attr = mAttrs.get(i);
            String result = i < mResults.length ? mResults[i] : null;
            // For example, name "Area" with value "A,B" gives the label "Area  A,B" with two
            // spaces; an empty value shows the name alone.
            mLabels.add(TextUtils.isEmpty(result) ? attr.getName() : attr.getName() + "  " + result);
        }
        // The adapter is null before onCreateView, but the labels are still rebuilt for when it is
        // created.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
