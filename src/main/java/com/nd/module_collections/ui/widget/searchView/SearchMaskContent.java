/*
 * Shows a panel of five media-type buttons and a flow layout of user tags used to narrow the
 * search. A click on a type row toggles that type's realType string in mSelectedTypeList, and a
 * click on a tag (through TagClickListener) toggles its text in mSelectTagList. Each toggle
 * notifies OnTypeChangedListener and then OnSearchListener. changeTypeState applies a toggle
 * coming from outside, and reset() returns the panel to the tags last passed to setTagsData.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.flow.TagAdapter;
import com.nd.module_collections.ui.widget.flow.TagFlowLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description :搜索界面的内容
 */
public class SearchMaskContent extends RelativeLayout implements View.OnClickListener {
    /**
     * Type buttons whose background is swapped to show selection.
     */
    private ImageButton mIbMic;
    private ImageButton mIbFile;
    private ImageButton mIbVideo;
    private ImageButton mIbLink;
    private ImageButton mIbPicture;

    /**
     * Selected type identifiers such as "LINK" or "AUDIO", not the localized labels.
     */
    private List<String> mSelectedTypeList = new ArrayList<String>();
    private TagAdapter mTagAdapter;
    /**
     * Last non-null list given to setTagsData, which reset() uses to rebuild the adapter.
     */
    private List<String> mOriginalTags;
    TagFlowLayout mTagFlowLayout;

    private View mLlTagContentView;
    private View mLlTypeContentView;

    OnTypeChangedListener onTypeChangedListener;
    OnSearchListener onSearchListener;

    public interface OnTypeChangedListener {
        void onTypeAdd(TagWrap tag);

        void onTypeRemoved(TagWrap tag);
    }

    public interface OnSearchListener {
        public void onSearch();
    }

    public SearchMaskContent(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchMaskContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchMaskContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        // Inflates the layout with this view as parent and attaches it, so the returned view is
        // this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_collections_search_mask, this, true);
        mIbMic = (ImageButton) view.findViewById(R.id.ib_mic);
        mIbFile = (ImageButton) view.findViewById(R.id.ib_file);
        mIbVideo = (ImageButton) view.findViewById(R.id.ib_shortvideo);
        mIbLink = (ImageButton) view.findViewById(R.id.ib_link);
        mIbPicture = (ImageButton) view.findViewById(R.id.ib_picture);
        mTagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow_layout);
        mLlTagContentView = view.findViewById(R.id.ll_flowlayout);
        mLlTagContentView.setOnClickListener(this);
        mLlTypeContentView = view.findViewById(R.id.ll_type_content);
        view.findViewById(R.id.ll_image).setOnClickListener(this);
        view.findViewById(R.id.ll_link).setOnClickListener(this);
        view.findViewById(R.id.ll_video).setOnClickListener(this);
        view.findViewById(R.id.ll_file).setOnClickListener(this);
        view.findViewById(R.id.ll_voice).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.ll_link) {
            // Each row builds a special wrapper from a localized label and a fixed realType
            // identifier. Selection is tracked by that identifier.
            TagWrap tag = new TagWrap(this.getContext().getResources().getString(R.string.collections_tag_link), TagWrap.TYPE_SPECIAL, "LINK");
            onTypeClick(tag, mIbLink);
        } else if (vid == R.id.ll_voice) {
            TagWrap tag = new TagWrap(this.getContext().getResources().getString(R.string.collections_tag_voice), TagWrap.TYPE_SPECIAL, "AUDIO");
            onTypeClick(tag, mIbMic);
        } else if (vid == R.id.ll_file) {
            TagWrap tag = new TagWrap(this.getContext().getResources().getString(R.string.collections_tag_file), TagWrap.TYPE_SPECIAL, "FILE");
            onTypeClick(tag, mIbFile);
        } else if (vid == R.id.ll_image) {
            TagWrap tag = new TagWrap(this.getContext().getResources().getString(R.string.collections_tag_image), TagWrap.TYPE_SPECIAL, "IMAGE");
            onTypeClick(tag, mIbPicture);
        } else if (vid == R.id.ll_video) {
            TagWrap tag = new TagWrap(this.getContext().getResources().getString(R.string.collections_tag_video), TagWrap.TYPE_SPECIAL, "VIDEO");
            onTypeClick(tag, mIbVideo);
        } else if (vid == R.id.ll_flowlayout) {

        }
    }

    private void onTypeClick(TagWrap tagWrap, ImageButton button) {
        // Membership is checked by realType, so toggling the same row twice adds and then removes
        // it.
        if (mSelectedTypeList.contains(tagWrap.getRealType())) {
            this.mSelectedTypeList.remove(tagWrap.getRealType());
            if (onTypeChangedListener != null) {
                onTypeChangedListener.onTypeRemoved(tagWrap);
            }
            // Deselection resets the background of all five buttons.
            resetButton();
        } else {
            this.mSelectedTypeList.add(tagWrap.getRealType());
            if (onTypeChangedListener != null) {
                onTypeChangedListener.onTypeAdd(tagWrap);
            }
            button.setBackgroundResource(R.drawable.collections_mine_label_icon_bg_press);
        }
        // A search is requested after each toggle, whether it added or removed the type.
        if (onSearchListener != null) {
            onSearchListener.onSearch();
        }
    }

    private void resetButton() {
        mIbFile.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        mIbLink.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        mIbMic.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        mIbPicture.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        mIbVideo.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
    }

    /**
     * Rebuilds the tag adapter from the original list, which drops the flow layout's selection. If
     * setTagsData never received a non-null list, the adapter is left as it is.
     */
    public void reset() {
        setTagsData(mOriginalTags);
        if (mSelectedTypeList != null) {
            mSelectedTypeList.clear();
        }
        if (mSelectTagList != null) {
            mSelectTagList.clear();
        }
        resetButton();
    }

    public void addOnTypeChangedListener(OnTypeChangedListener listener) {
        this.onTypeChangedListener = listener;
    }

    /**
     * Toggles a tag's state without firing OnTypeChangedListener; only OnSearchListener is called.
     * A null tag is ignored.
     */
    public void changeTypeState(TagWrap tag) {
        if (tag == null)
            return;
        if (tag.getTagType() == TagWrap.TYPE_NORMAL) {
            String t = tag.getTag();
            if (mSelectTagList.contains(t)) {
                mSelectTagList.remove(t);
                // The position comes from the wrapper and is -1 unless it was built with an index,
                // in which case removing it from the selection set does nothing.
                int position = tag.getIndexInNormalTags();
                // Takes the flow layout's current selection, drops this position, and pushes the
                // set back through the adapter to clear the highlight.
                mSelectSet = mTagFlowLayout.getSelectedList();
                mSelectSet.remove(position);
                mTagAdapter.setSelectedList(mSelectSet);
            } else {
                mSelectTagList.add(t);
            }
            if (onSearchListener != null) {
                onSearchListener.onSearch();
            }
        } else if (tag.getTagType() == TagWrap.TYPE_SPECIAL) {
            String realType = tag.getRealType();
            if (mSelectedTypeList.contains(realType)) {
                mSelectedTypeList.remove(realType);
            } else {
                mSelectedTypeList.add(realType);
            }
            // Button backgrounds are reset for both adding and removing a special type.
            resetButton();
            if (onSearchListener != null) {
                onSearchListener.onSearch();
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later toggles.
     */
    public List<String> getTypeList() {
        return this.mSelectedTypeList;
    }

    public List<String> getTagList() {
        return mSelectTagList;
    }

    /**
     * Selected user-tag texts, toggled by TagClickListener and changeTypeState.
     */
    List<String> mSelectTagList = new ArrayList<String>();
    private Set<Integer> mSelectSet = new HashSet<Integer>();

    /**
     * A null list is ignored. Otherwise a new adapter and a new click listener are bound to the
     * same list, so the click positions match the list indexes.
     */
    public void setTagsData(List<String> tags) {
        if (tags != null) {
            this.mOriginalTags = tags;
            mTagAdapter = new TagTextAdapter(this, tags);
            mTagFlowLayout.setAdapter(mTagAdapter);
            mTagAdapter.notifyDataChanged();
            mTagFlowLayout.setOnTagClickListener(new TagClickListener(this, tags));
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    public View getTypeContent() {
        return mLlTypeContentView;
    }

    public View getTagContent() {
        return mLlTagContentView;
    }
}
