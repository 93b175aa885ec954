/*
 * Shows a search box whose text begins with a run of non-editable type tags, followed by the free
 * keyword the user types. Each tag in mTagList is stored with a trailing space, and the text
 * prefix is the concatenation of those strings, so getLastTypeTagIndex() is also the offset where
 * the keyword starts. addType and removeType read the current keyword, change mTagList, then
 * rebuild the whole text. Before that setText they clear mFilter so that TagInputFilter lets the
 * new text through once. SearchKeyListener and TagInputFilter share this state to keep the cursor
 * from editing inside the prefix.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Search view whose leading text is a prefix of type tags kept in step with mTagList.
 */
public class CollectionsSearchView extends SkinSearchView {
    /**
     * Tags in display order, each with its trailing separator; the sum of their lengths is the
     * prefix length.
     */
    ArrayList<TagWrap> mTagList = new ArrayList<>();
    SearchView.SearchAutoComplete mSearchSrcTextView;
    /**
     * Prefix end offset cached by addType and removeType; other readers recompute it with
     * getLastTypeTagIndex().
     */
    private int mLastTagEndIndex;
    private OnTypeChangedListener onTypeChangedListener;

    public static final String tag_separate = " ";
    private final String TAG = CollectionsSearchView.class.getSimpleName();
    private ImageView mCloseButton;

    public static interface OnTypeChangedListener {
        public void onTypeTagRemove(TagWrap tagWrap);
    }

    public CollectionsSearchView(Context context) {
        super(context);
        init();
        // Boolean.FALSE unboxes to false, so this block never runs and only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CollectionsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollectionsSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSearchSrcTextView = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        mCloseButton = (ImageView) findViewById(R.id.search_close_btn);
        if (mSearchSrcTextView != null) {
            mSearchSrcTextView.setMaxLines(1);
            OnKeyListener onKeyListener = new SearchKeyListener(this);
            mSearchSrcTextView.setOnKeyListener(onKeyListener);
        }
        // The filter replaces any filters already set on the text view and blocks typing inside
        // the tag prefix.
        TagInputFilter tagInputFilter = new TagInputFilter(this);
        mSearchSrcTextView.setFilters(new InputFilter[]{tagInputFilter});
        mSearchSrcTextView.requestFocus();
        setIconified(false);
        // A custom selection callback and disabled long-click keep copy and paste actions away
        // from the tag prefix.
        mSearchSrcTextView.setCustomSelectionActionModeCallback(new SearchActionModeCallback(this));
        mSearchSrcTextView.setLongClickable(false);
    }

    /**
     * Appends the separator to the caller's wrapper, so the same object is later matched by
     * removeType, which appends it again. A blank or null tag is ignored.
     */
    public void addType(TagWrap tagWrap) {
        if (tagWrap != null && !TextUtils.isEmpty(tagWrap.getTag())) {
            tagWrap.setTag(tagWrap.getTag() + tag_separate);
            mLastTagEndIndex = getLastTypeTagIndex();
            // 获取edittext的所有内容
            String temp = mSearchSrcTextView.getText().toString();
            // 不直接操作edittext而操作内容
            if (mLastTagEndIndex >= 0 && mLastTagEndIndex <= temp.length()) {
                // 本次setText跳过输入过滤
                mFilter = false;
                // The keyword is whatever follows the old prefix. For example, with tags "Link "
                // and "abc " the prefix length is 9, and "Link abc foo" yields "foo".
                String realtemp = temp.substring(mLastTagEndIndex, temp.length());// 获取的是真实的有内容的 第一个为tag的末尾+1
                // Normal tags go to the end of the list, while a special tag always goes to index
                // 0.
                if (tagWrap.getTagType() == TagWrap.TYPE_NORMAL) {
                    mTagList.add(tagWrap);
                } else if (tagWrap.getTagType() == TagWrap.TYPE_SPECIAL) {
                    if (mTagList == null) {
                        mTagList = new ArrayList<TagWrap>();
                    }
                    // A special tag already at the front is replaced, so consecutive special
                    // additions leave only the newest one there.
                    if (!mTagList.isEmpty() && mTagList.get(0).getTagType() == TagWrap.TYPE_SPECIAL) {
                        String removetagStr = mTagList.get(0).getTag();
                        // Strips the stored separator ("Link " becomes "Link") before the listener
                        // sees the replaced tag.
                        mTagList.get(0).setTag(removetagStr.substring(0, removetagStr.lastIndexOf(tag_separate)));
                        if (onTypeChangedListener != null) {
                            onTypeChangedListener.onTypeTagRemove(mTagList.get(0));
                        }
                        mTagList.remove(0);
                        // Takes the removed tag's full length, separator included, off the cached
                        // prefix end.
                        mLastTagEndIndex -= removetagStr.length();
                    }
                    mTagList.add(0, tagWrap);
                }
                // 这里需要统一重排span
                SpannableStringBuilder builder = createForeGroundSpan(realtemp);
                // This setText runs with mFilter false, so the filter passes it unchanged and then
                // sets mFilter back to true.
                this.mSearchSrcTextView.setText(builder);

                setIconified(false);
                // Moves the cursor to the end, past the prefix, so typing continues in the keyword
                // area.
                this.mSearchSrcTextView.setSelection(this.mSearchSrcTextView.getText().length());
            }
        }
    }

    /**
     * Rebuilds the display text as every non-empty tag string in list order followed by the
     * keyword. An empty list yields the keyword alone.
     */
    private SpannableStringBuilder createForeGroundSpan(String realtemp) {
        // 来一次重新排版
        SpannableStringBuilder builder;
        if (!(mTagList == null || mTagList.isEmpty())) {
            StringBuilder strbuilder = new StringBuilder();
            for (int i = 0; i < mTagList.size(); i++) {
                if (!TextUtils.isEmpty(mTagList.get(i).getTag())) {
                    strbuilder.append(mTagList.get(i).getTag());
                }
            }
            builder = new SpannableStringBuilder(strbuilder + realtemp);
        } else {
            builder = new SpannableStringBuilder(realtemp);
        }
        return builder;
    }

    /**
     * Appends the separator before the lookup so that the wrapper equals the stored entry. When
     * isUpdate is set, the listener receives the wrapper with the separator stripped again.
     */
    public void removeType(TagWrap tagWrap, boolean isUpdate) {
        if (tagWrap != null && !TextUtils.isEmpty(tagWrap.getTag())) {
            tagWrap.setTag(tagWrap.getTag() + tag_separate);
            // Matches by TagWrap.equals on tag text and type. If there is no match, nothing
            // changes.
            int index = getTagIndex(tagWrap);
            // 移除
            if (index >= 0) {
                mLastTagEndIndex = getLastTypeTagIndex();
                // 获取edittext的所有内容
                String temp = mSearchSrcTextView.getText().toString();
                // 不直接操作edittext而操作内容
                if (mLastTagEndIndex >= 0 && mLastTagEndIndex <= temp.length()) {
                    // 本次setText跳过输入过滤
                    mFilter = false;
                    String realtemp = temp.substring(mLastTagEndIndex, temp.length());// 获取的是真实的有内容的 第一个为tag的末尾+1
                    if (isUpdate && onTypeChangedListener != null) {
                        tagWrap.setTag(tagWrap.getTag().substring(0, tagWrap.getTag().lastIndexOf(tag_separate)));
                        onTypeChangedListener.onTypeTagRemove(tagWrap);
                    }
                    mTagList.remove(index);
                    SpannableStringBuilder builder = createForeGroundSpan(realtemp);
                    this.mSearchSrcTextView.setText(builder);

                    setIconified(false);
                    this.mSearchSrcTextView.setSelection(this.mSearchSrcTextView.getText().length());
                }
            }
        }
    }

    public void reset() {
        if (mTagList != null) {
            mTagList.clear();
        }
        mLastTagEndIndex = 0;
    }

    /**
     * Returns the text after the tag prefix. If the prefix is longer than the current text, it
     * returns "".
     */
    public String getKeyWord() {
        int mtagindex = getLastTypeTagIndex();
        String tempword = mSearchSrcTextView.getText().toString();
        String realword = "";
        if (mtagindex >= 0 && mtagindex <= tempword.length()) {
            realword = tempword.substring(mtagindex, tempword.length());
        }
        return realword;
    }

    private int getTagIndex(TagWrap tagWrap) {
        int index = -1;
        if (tagWrap == null && TextUtils.isEmpty(tagWrap.getTag()))
            return index;
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).equals(tagWrap)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns the first entry whose tag string equals the given wrapper's, or -1 if none does; the
     * tag type is not compared.
     */
    private int getIndex(TagWrap tagWrap) {
        int index = -1;
        for (int i = 0; i < mTagList.size(); i++) {
            if (tagWrap.getTag().equals(mTagList.get(i).getTag())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Sums the lengths of non-empty tag strings. Because each one ends with the separator, the
     * result is the offset of the keyword's first character.
     */
    final int getLastTypeTagIndex() {
        int result = 0;
        if (mTagList != null && !mTagList.isEmpty()) {
            for (int i = 0; i < mTagList.size(); i++) {
                TagWrap temp = mTagList.get(i);
                if (temp != null && !TextUtils.isEmpty(temp.getTag())) {
                    result += temp.getTag().length();
                }
            }
        }
        return result;
    }

    /**
     * When false, the next TagInputFilter call passes input through untouched and resets this flag
     * to true.
     */
    boolean mFilter = true;

    public void addOnTagChangedListener(OnTypeChangedListener onTagChangedListener) {
        this.onTypeChangedListener = onTagChangedListener;
    }

    public EditText getSearchEditText() {
        return mSearchSrcTextView;
    }

    public ImageView getCloseButton() {
        return mCloseButton;
    }

}
