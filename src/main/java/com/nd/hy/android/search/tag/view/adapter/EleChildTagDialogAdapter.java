/*
 * Shows the children of one SearchTagChild as a RecyclerView list in which at most one row is
 * selected, recorded as the parent's selectPos. Each row's own selectPos records a pick made
 * deeper in that row's subtree. Tapping a row toggles or moves the selection and clears the old
 * branch recursively through cleanTag. Tapping the arrow of a row that has grandchildren opens a
 * ChildTagDialogFragment, whose callback makes that row the selection once something inside it is
 * chosen. After every change all rows are redrawn and the outer listener is called. setSearchTag
 * must run before layout, since getItemCount reads the node directly.
 */
package com.nd.hy.android.search.tag.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.dialogfragment.ChildTagDialogFragment;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;

import java.util.List;

public class EleChildTagDialogAdapter extends RecyclerView.Adapter<EleChildTagDialogAdapter.TagViewHolder> {

    /**
     * Node whose children are the rows; its selectPos is the index of the selected row, or -1 for
     * none.
     */
    private SearchTag.SearchTagChild searchTag;
    private FragmentActivity mFragmentActivity;
    private LayoutInflater mLayoutInflater;
    private OnSelectChangeListener onSelectChangeListener;

    public EleChildTagDialogAdapter(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
        mLayoutInflater = LayoutInflater.from(fragmentActivity);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(mLayoutInflater.inflate(R.layout.ele_tag_item_secondary_child, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.populateView(searchTag, position);
    }

    @Override
    public int getItemCount() {
        // A null searchTag or a null children list throws a NullPointerException here, so
        // setSearchTag must be called first.
        return searchTag.getChildren().size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private ImageView childArrow;

        public TagViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.ele_tag_title);
            childArrow = (ImageView) itemView.findViewById(R.id.ele_tag_child_arrow);
        }

        /**
         * All values are captured at bind time; the click handlers rely on notifyDataSetChanged
         * rebinding every row so these captures stay current.
         */
        public void populateView(final SearchTag.SearchTagChild searchTag, final int position) {


            final List<SearchTag.SearchTagChild> searchTagList = searchTag.getChildren();
            final SearchTag.SearchTagChild child = searchTagList.get(position);
            final List<SearchTag.SearchTagChild> secondaryChilds = child.getChildren();
            final int tagPos = searchTag.getSelectPos();
            final int childPos = child.getSelectPos();
            String title = child.getTitle();

            if (titleText != null) {
                titleText.setText(title);
            }
            // The title is highlighted only when the row itself is the pick, not a pick inside it.
            // Example: tagPos 2, position 2, childPos 0 leaves the title plain but selects the
            // arrow.
            if (tagPos == position && childPos == -1) {
                titleText.setSelected(true);
            } else {
                titleText.setSelected(false);
            }
            // Rows without grandchildren get no arrow and no way to open the dialog.
            if (secondaryChilds == null || secondaryChilds.isEmpty()) {
                childArrow.setVisibility(View.GONE);
            } else {
                childArrow.setVisibility(View.VISIBLE);
                if (childPos != -1) {
                    childArrow.setSelected(true);
                } else {
                    childArrow.setSelected(false);
                }

                childArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showChildTagDialog(child, position);
                    }
                });
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected row first clears a deeper pick and keeps the row
                    // selected; a second tap deselects the row. Example: tagPos 1, childPos 0: the
                    // first tap makes childPos -1 so the title lights up, and the next tap sets
                    // the parent's selectPos to -1.
                    if (tagPos == position) {
                        if (childPos != -1) {
                            cleanTag(secondaryChilds);
                            child.setSelectPos(-1);
                        } else {
                            searchTag.setSelectPos(-1);
                        }

                    } else {
                        // Moving to another row resets the old row and its whole subtree, so only
                        // one branch keeps any selection.
                        if (tagPos != -1) {
                            searchTagList.get(tagPos).setSelectPos(-1);
                            cleanTag(searchTagList.get(tagPos).getChildren());
                        }
                        searchTag.setSelectPos(position);

                    }
                    notifyDataSetChanged();
                    if(onSelectChangeListener!=null){
                        onSelectChangeListener.OnSelectChangeListener();
                    }
                }
            });
        }
    }

    /**
     * Dialog is built lazily through the helper and tagged with this adapter's toString().
     */
    private void showChildTagDialog(final SearchTag.SearchTagChild child, final int position) {
        EleTagDialogUtil.safeShowDialogFragment(mFragmentActivity.getSupportFragmentManager(), new EleTagDialogUtil.IDialogBuilder<ChildTagDialogFragment>() {
            @Override
            public ChildTagDialogFragment build() {
                ChildTagDialogFragment childTagDialogFragment = new ChildTagDialogFragment();
                childTagDialogFragment.setOnSelectChangeListener(new ChildTagDialogFragment.OnSelectChangeListener() {
                    @Override
                    public void OnSelectChangeListener() {
                        // Runs after a change inside the dialog. If the child now has a pick, this
                        // row becomes the parent's selection and any other selected branch is
                        // cleared. If the pick was removed, the parent's selection is left
                        // untouched.
                        int selectPos = searchTag.getSelectPos();
                        int childSelectPos = child.getSelectPos();
                        if (childSelectPos != -1) {
                            if (selectPos != -1 && selectPos != position) {
                                searchTag.getChildren().get(selectPos).setSelectPos(-1);
                                cleanTag(searchTag.getChildren().get(selectPos).getChildren());
                            }
                            searchTag.setSelectPos(position);
                        }
                        notifyDataSetChanged();
                        if(onSelectChangeListener!=null){
                            onSelectChangeListener.OnSelectChangeListener();
                        }

                    }
                });
                childTagDialogFragment.setSearchTag(child);

                return childTagDialogFragment;
            }
        }, toString());


    }

    public void setSearchTag(SearchTag.SearchTagChild searchTag) {
        this.searchTag = searchTag;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void OnSelectChangeListener();
    }

    /**
     * Sets selectPos to -1 on every node in the list and in all its descendants, depth first; a
     * null list at any level is skipped.
     */
    private void cleanTag(List<SearchTag.SearchTagChild> searchTagList) {
        if (searchTagList != null) {
            for (SearchTag.SearchTagChild searchTag : searchTagList) {
                searchTag.setSelectPos(-1);
                List<SearchTag.SearchTagChild> selectChild = searchTag.getChildren();
                cleanTag(selectChild);
            }
        }

    }
}
