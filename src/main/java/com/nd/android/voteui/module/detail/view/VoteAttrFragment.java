/*
 * Lets the user drill through the levels of one multi-level vote attribute, picking one value per
 * level. Each pick is pushed onto a stack by level. If levels remain, the presenter fetches the
 * next level's values and answers through onGetVoteAttrInfo, which raises the current level and
 * refills the adapter. Picking the leading "unlimited" row, or filling every level, sends the
 * comma-joined picks to the host VoteOperationActivity. Back and dialog cancel pop one pick and
 * reload the level above, or return to the filter fragment when nothing is picked.
 */
package com.nd.android.voteui.module.detail.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteAttrInfo;
import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.voteui.R;
import com.nd.android.voteui.dialog.VoteLoadDialog;
import com.nd.android.voteui.module.detail.presenter.VoteAttrPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class VoteAttrFragment extends Fragment implements IVoteAttrView {
    /**
     * Argument key under which getInstance stores the serialized attribute that onCreate reads
     * back.
     */
    private static final String ATTR_FILTER = "filter_attr";

    private TextView mAttrTitleTv;
    private ImageView mBackIv;
    private TextView mSelectedConditionTv;
    private ListView mAttrLv;
    private VoteAttrAdapter mAdapter;
    private VoteItemAttr mAttr;
    /**
     * Values chosen per level, kept so the adapter can check the matching row. Unlike the stack,
     * it survives the result being reported and can be replaced through setAttrTrack.
     */
    private ArrayList<String> mAttrsTrack;
    /**
     * Zero-based level now on screen. A forward step raises it only in dealWithAttrInfo, after a
     * lookup succeeds.
     */
    private int mCurrentGrade;
    /**
     * Chosen values indexed by level. They are joined with commas both as the lookup key and as
     * the final result.
     */
    private Stack<String> mSelectedAttrs = new Stack<>();
    private VoteLoadDialog mDialog;
    private VoteAttrPresenter mPresenter;

    public VoteAttrFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VoteAttrFragment getInstance(VoteItemAttr filterBean) {
        VoteAttrFragment attrFragment = new VoteAttrFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ATTR_FILTER, filterBean);
        attrFragment.setArguments(bundle);
        return attrFragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            mAttr = (VoteItemAttr) bundle.getSerializable(ATTR_FILTER);
            mCurrentGrade = 0;
            // Only the first creation builds the track list. It also inserts the "unlimited" entry
            // at index 0 of the attribute's own children list, and the check on the first item
            // keeps it from being added twice.
            if(mAttrsTrack == null) {
                mAttrsTrack = new ArrayList<>(mAttr.getGrade());
                List<String> items = mAttr.getChildren();
                if(items.isEmpty() ||  !items.get(0).equals(getResources().getString(R.string.vote_un_limited))) {
                    items.add(0, getResources().getString(R.string.vote_un_limited));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vote_fragment_attr, container, false);
        // The dialog is built before the presenter exists, so the presenter's showProgress calls
        // always have a dialog to show.
        initLoadDialog();
        mAttrTitleTv = (TextView) view.findViewById(R.id.tv_filter_title);
        mBackIv = (ImageView) view.findViewById(R.id.iv_attr_back);
        mSelectedConditionTv = (TextView) view.findViewById(R.id.tv_selected_condition);
        mAttrLv = (ListView) view.findViewById(R.id.lv_attr);
        initListeners();
        mAdapter = new VoteAttrAdapter();
        mAttrLv.setAdapter(mAdapter);
        // The first level shows the attribute's own children, which onCreate has already prefixed
        // with "unlimited".
        mAdapter.setDatas(mAttr.getChildren(), mAttrsTrack, mCurrentGrade);
        mAttrTitleTv.setText(mAttr.getName());
        if(mPresenter == null) {
            mPresenter = new VoteAttrPresenter(getActivity(), this);
        }
        return view;
    }

    private void initListeners() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        mAttrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAttrLvItemClicked(view, position);
            }
        });
    }

    private void onAttrLvItemClicked(View view, int position) {
        // Position 0 is always the "unlimited" entry. Choosing it ends the selection with the
        // levels picked so far, or with the "unlimited" text when none were picked.
        if(position == 0) {
            setFilterResult();
            // drop every tracked attribute from the current grade on
            for(int i = mAttrsTrack.size() - 1; i >= mCurrentGrade; i--) {
                mAttrsTrack.remove(i);
            }
        } else {
            int size = mSelectedAttrs.size();
            // When the stack has no entry for this level yet, the pick is pushed; otherwise it
            // replaces the existing one. For example, at grade 0, a failed lookup for "A" leaves
            // the size at 1, so clicking "B" next replaces "A" instead of stacking both.
            if(size == 0 || mCurrentGrade + 1 > size){
                mSelectedAttrs.add(mAdapter.getItem(position));
            } else {
                mSelectedAttrs.set(mCurrentGrade, mAdapter.getItem(position));
            }

            // Once every level has a pick, the result is reported instead of fetching another
            // level. With 2 levels, picking "A" and then "B" reports "A,B".
            if (mSelectedAttrs.size() == mAttr.getGrade()) {
                setFilterResult();
            } else {
                // Keeps the track index equal to the level, overwriting a value left over from an
                // earlier path.
                if(mCurrentGrade < mAttrsTrack.size()) {
                    mAttrsTrack.set(mCurrentGrade, mAdapter.getItem(position));
                } else {
                    mAttrsTrack.add(mAdapter.getItem(position));
                }
                if(mSelectedConditionTv.getVisibility() == View.GONE) {
                    mSelectedConditionTv.setVisibility(View.VISIBLE);
                }
                mSelectedConditionTv.setText(getSelectedResultString());
                // The clicked row is checked right away. The adapter recomputes every box when the
                // next level's data arrives.
                VoteAttrAdapter.ViewHolder holder = (VoteAttrAdapter.ViewHolder) view.getTag();
                holder.selectCb.setChecked(true);
                // The level is raised only when the presenter's answer arrives, not here.
                loadAttrInfo(true);
            }
        }
    }

    private void initLoadDialog() {
        if(mDialog == null) {
            // Cancelling the loading dialog acts like pressing back, so a level whose lookup was
            // abandoned is popped.
            mDialog = new VoteLoadDialog.Builder()
                    .setDialogDimen(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setMessage(0)
                    .setCanceable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handleBack();
                        }
                    }).build(getActivity());
        }
    }

    private void loadAttrInfo(boolean isNextGrade){
        final String attrName;
        // With no picks the lookup key is null. Otherwise it is the comma-joined path of picks,
        // for example "A,B".
        if(mSelectedAttrs.isEmpty()) {
            attrName = null;
        } else {
            attrName = getSelectedResultString();
        }
        mPresenter.getAttrInfoFromNet(mAttr, attrName, isNextGrade);
    }

    @Override
    public void showProgress() {
        if(mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if(mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onGetVoteAttrInfo(VoteAttrInfo info, boolean resultValue, boolean isNextGrade) {
        // A failed lookup changes nothing, so the level stays where it was and the user can pick
        // again.
        if(resultValue){
            dealWithAttrInfo(info, isNextGrade);
        }
    }

    private void dealWithAttrInfo(VoteAttrInfo attrInfo, boolean isNextGrade) {
        if (isNextGrade) {
            mCurrentGrade++;
        }
        // An empty answer shows only the "unlimited" entry while levels remain, for example at
        // level 1 of 3. Past the last level it falls back to the attribute's top-level children.
        if(attrInfo == null || attrInfo.getItems() == null || attrInfo.getItems().isEmpty()) {
            if (mCurrentGrade < mAttr.getGrade()) {
                ArrayList<String> items = new ArrayList<>();
                formatDataWithUnLimit(items);
                mAdapter.setDatas(items, mAttrsTrack, mCurrentGrade);
            } else {
                mAdapter.setDatas(mAttr.getChildren(), mAttrsTrack, mCurrentGrade);
            }
        } else {
            // Inserts "unlimited" at the front of the fetched list in place, so position 0 keeps
            // its special meaning.
            formatDataWithUnLimit(attrInfo.getItems());
            mAdapter.setDatas(attrInfo.getItems(), mAttrsTrack, mCurrentGrade);
        }
    }

    private void handleBack() {
        // Casts the host, so this fragment must live in a VoteOperationActivity.
        if(mSelectedAttrs.isEmpty()) {
            ((VoteOperationActivity)getActivity()).showFilterFragment();
        } else {
            mSelectedAttrs.pop();
            // Follows the stack depth, since a forward step raises it only after a successful lookup.
            mCurrentGrade = mSelectedAttrs.size();
            String key = getSelectedResultString();
            if(mSelectedAttrs.isEmpty()) {
                mSelectedConditionTv.setVisibility(View.GONE);
            } else {
                mSelectedConditionTv.setText(key);
            }
            // Reloads the level above without raising it. For example, picks [A,B] at level 2
            // become [A] at level 1, and the lookup uses key "A".
            loadAttrInfo(false);
        }
    }

    /**
     * Must be called after onCreate has created the track list.
     */
    public void setAttrTrack(List<String> attrTrack) {
        mAttrsTrack.clear();
        if(attrTrack != null) {
            mAttrsTrack.addAll(attrTrack);
        }
    }

    private void formatDataWithUnLimit(List<String> items) {
        // getResources needs the fragment to be attached. While detached, the list is left without
        // the "unlimited" entry.
        if(isAdded() && (items.isEmpty() || !items.get(0).equals(getResources().getString(R.string.vote_un_limited)))) {
            items.add(0, getResources().getString(R.string.vote_un_limited));
        }
    }

    private void setFilterResult() {
        // The string is built before the stack is cleared, because an empty stack would turn it
        // into the "unlimited" text.
        String resultStr = getSelectedResultString();
        mSelectedAttrs.clear();
        ((VoteOperationActivity)getActivity()).setFilterResult(resultStr);
    }

    private String getSelectedResultString() {
        String result;
        // An empty stack yields the localized "unlimited" text. Otherwise the values are joined in
        // level order, so ["A","B"] gives "A,B".
        if(mSelectedAttrs.isEmpty()) {
            result = getResources().getString(R.string.vote_un_limited);
        } else {
            StringBuilder sb = new StringBuilder();
            final int size = mSelectedAttrs.size();
            for (int i = 0; i < size; i++) {
                sb.append(mSelectedAttrs.get(i));
                if(i < size - 1) {
                    sb.append(",");
                }
            }
            result = sb.toString();
        }
        return result;
    }
}
