/*
 * Supplies the rows of a RecyclerView of notes from a PageResult. The environment value decides
 * whether a course header occupies position 0 and shifts every note down by one. A trailing
 * no-more row is added when the base class's isNoMorePage() is true. Data enters through
 * replaceData, addData and addNoteAtFirtIndex, none of which notify the view.
 * notifyItemChanged(NoteVo) and notifyItemRemoved(NoteVo) edit the stored list and notify the
 * shifted position.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseRecyclerViewAdapter;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.ele.android.note.model.CourseTabHeaderViewModel;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.util.CommonUtil;

import java.util.ArrayList;

public class NoteAdaptor extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private Fragment mFragment;
    private LayoutInflater mInflater;
    /**
     * Holds the note items plus a separate stored count. The header shows this count, which
     * addNoteAtFirtIndex raises and notifyItemRemoved lowers.
     */
    private PageResult<NoteVo> mData;

    public static final int ENV_COURSE_NOT_START = 1;
    public static final int ENV_COURSE_START_YET = 2;
    /**
     * Any value other than the two ENV constants, including this default 0, means no header row.
     */
    private int mEnviroment = 0;

    final int VIEW_TYPE_NORMAL_DATA = 1;
    final int VIEW_TYPE_NO_MORE = 2;
    final int VIEW_TYPE_COURSE_NOT_START = 3;
    final int VIEW_TYPE_COURSE_START_YET = 4;

    private String mTargetId;
    private String mBizUrl;
    private NotePresenter mPresenter;
    /**
     * This prefix is prepended to each note's biz view name when the view event is fired in
     * onBindViewHolder.
     */
    private String mTriggerEventNamePrefix;

    public NoteAdaptor(Fragment fragment) {
        mFragment = fragment;
        mInflater = LayoutInflater.from(mFragment.getContext());
    }

    public void setTriggerEventNamePrefix(String triggerEventNamePrefix) {
        mTriggerEventNamePrefix = triggerEventNamePrefix;
    }

    public void setPresenter(NotePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        // With no items, only ENV_COURSE_START_YET still shows rows: the header, plus the no-more
        // row when isNoMorePage() is true, so 1 or 2. ENV_COURSE_NOT_START with no items shows
        // nothing. With 3 items in a header mode and a no-more page the count is 3 + 1 + 1 = 5,
        // and without a header it is 4.
        if (mData == null || (mData != null && (mData.getItems() == null || mData.getItems().size() == 0))) {
            if (getEnviroment() == ENV_COURSE_START_YET) {
                return isNoMorePage() ? 1 + 1 : 1;
            }
            return 0;
        } else {
            if (mData != null && mData.getItems() != null) {
                if (getEnviroment() == ENV_COURSE_NOT_START || getEnviroment() == ENV_COURSE_START_YET) {
                    return mData.getItems().size() + (isNoMorePage() ? 1 : 0) + 1;
                } else {
                    return mData.getItems().size() + (isNoMorePage() ? 1 : 0);
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // In header modes with 3 items, position 0 is the header, positions 1 to 3 are notes, and
        // position 4 (size + 1) is no-more. Without a header, positions 0 to 2 are notes and
        // position 3 is no-more.
        if (getEnviroment() == ENV_COURSE_START_YET || getEnviroment() == ENV_COURSE_NOT_START) {
            if (position == 0 && (getEnviroment() == ENV_COURSE_NOT_START)) {
                return VIEW_TYPE_COURSE_NOT_START;
            } else if (position == 0 && getEnviroment() == ENV_COURSE_START_YET) {
                return VIEW_TYPE_COURSE_START_YET;
            } else {
                if (mData != null
                        && mData.getItems() != null && position == mData.getItems().size() + 1) {
                    return VIEW_TYPE_NO_MORE;
                }
            }
            return VIEW_TYPE_NORMAL_DATA;
        } else {
            if (mData != null
                    && mData.getItems() != null && position == mData.getItems().size()) {
                return VIEW_TYPE_NO_MORE;
            }
            return VIEW_TYPE_NORMAL_DATA;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL_DATA:
                IncludeEleNoteListItemNoteBinding itemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.include_ele_note_list_item_note, parent, false);
                viewHolder = new NoteDataViewHolder(itemBinding.getRoot());
                ((NoteDataViewHolder) viewHolder).setBinding(itemBinding);
                break;
            case VIEW_TYPE_NO_MORE:
                // The no-more row comes from CommonUtil, and its padding is cleared so it sits
                // flush in the list.
                View noMoreView = CommonUtil.getNoMoreView(parent.getContext(), parent);
                noMoreView.setPadding(0, 0, 0, 0);
                viewHolder = new RecyclerView.ViewHolder(noMoreView) {
                };
                break;
            case VIEW_TYPE_COURSE_NOT_START:
            case VIEW_TYPE_COURSE_START_YET:
                IncludeEleNoteCourseTabListHeaderBinding headerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.include_ele_note_course_tab_list_header, parent, false);
                // The boolean flag is true only for the started-course header, and the number
                // shown is the stored page count.
                CourseTabHeaderViewModel viewModel = new CourseTabHeaderViewModel(parent.getContext(), mTargetId, mBizUrl, viewType == VIEW_TYPE_COURSE_START_YET ? true : false);
                viewModel.setNum(getPageResultCount());
                headerBinding.setCoureTab(viewModel);
                viewHolder = new NoteHeaderViewHolder(headerBinding.getRoot());
                ((NoteHeaderViewHolder)viewHolder).setBinding(headerBinding);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type is used, so binding follows the layout that was actually
        // inflated.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_NORMAL_DATA:
                // Header modes subtract one to turn the adapter position into an item index. For
                // example, position 1 becomes item 0.
                NoteVo noteVo = getDataItem(getEnviroment() == ENV_COURSE_NOT_START ||
                        (getEnviroment() == ENV_COURSE_START_YET) ? position - 1 : position);
                IncludeEleNoteListItemNoteBinding dataBinding = ((NoteDataViewHolder) holder).getBinding();
                NoteItemViewModel viewModel = new NoteItemViewModel(mFragment.getContext(), noteVo);
                viewModel.setBizUrl(mBizUrl);
                dataBinding.setNoteItem(viewModel);
                dataBinding.setActionHandler(mPresenter);
                dataBinding.executePendingBindings();
                // The event name is the prefix followed by the note's biz view, fired against the
                // holder's rl_biz_view child together with the note's biz data.
                CommonUtil.triggerBizViewEvent(mFragment.getContext(), mTriggerEventNamePrefix + noteVo.getBizView(),
                        ((NoteDataViewHolder) holder).getBizView(), noteVo.getBizData(), null);
                break;
            case VIEW_TYPE_COURSE_NOT_START:
            case VIEW_TYPE_COURSE_START_YET:
                NoteHeaderViewHolder headerViewHolder=(NoteHeaderViewHolder)holder;
                IncludeEleNoteCourseTabListHeaderBinding bindingHeader = ((NoteHeaderViewHolder) holder).getBinding();
                // A fresh view model is built on every bind, so a rebound header shows the current
                // stored count.
                CourseTabHeaderViewModel vModel = new CourseTabHeaderViewModel(mFragment.getContext(), mTargetId, mBizUrl, viewType == VIEW_TYPE_COURSE_START_YET ? true : false);
                vModel.setNum(getPageResultCount());
                bindingHeader.setCoureTab(vModel);
                bindingHeader.executePendingBindings();
                break;
        }
    }

    /**
     * Finds the stored note by id and copies the listed fields onto that same instance, keeping
     * its place in the list. It then notifies the adapter position, which is one higher in header
     * modes. Ids that are not found are ignored.
     */
    public void notifyItemChanged(NoteVo note) {
        if (note != null) {
            int index = locateIndex(note.getId());
            if (index >= 0) {
                NoteVo orginNote = mData.getItems().get(index);
                orginNote.setOpen(note.getOpen());
                orginNote.setContent(note.getContent());
                orginNote.setUpdateTime(note.getUpdateTime());
                orginNote.setiExcerpted(note.getiExcerpted());
                orginNote.setiPraised(note.getiPraised());
                orginNote.setPraiseCount(note.getPraiseCount());
                orginNote.setReportCount(note.getReportCount());
                orginNote.setBizData(note.getBizData());
                orginNote.setBizView(note.getBizView());

                if (getEnviroment() == ENV_COURSE_START_YET || getEnviroment() == ENV_COURSE_NOT_START) {
                    ++index;
                }
                notifyItemChanged(index);
            }
        }
    }

    public void notifyItemRemoved(NoteVo note) {
        if (note != null) {
            int index = locateIndex(note.getId());
            if (index >= 0) {
                // The item is removed and the stored count is lowered. The adapter position
                // notified is one higher in header modes.
                mData.getItems().remove(index);
                substractPageResultCount();
                if (getEnviroment() == ENV_COURSE_START_YET || getEnviroment() == ENV_COURSE_NOT_START) {
                    ++index;
                }
                notifyItemRemoved(index);
                // When the last note is removed, a full refresh lets getItemCount fall back to its
                // header-only or empty result.
                if (mData.getItems().size() == 0) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads the stored count, not the size of the item list. With no data it returns 0.
     */
    public int getPageResultCount() {
        return mData == null ? 0 : mData.getCount();
    }

    public void substractPageResultCount() {
        if (mData != null) {
            // Clamped so that repeated removals never take the count below 0.
            mData.setCount(Math.max(0, mData.getCount() - 1));
        }
    }

    /**
     * Linear search that returns the first index whose id matches. It returns -1 when the id or
     * the data is null, or when nothing matches.
     */
    private int locateIndex(String id) {
        if (id != null && mData != null && mData.getItems() != null) {
            for (int i = 0; i < mData.getItems().size(); i++) {
                if (id.equals(mData.getItems().get(i).getId())) {
                    return i;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    private NoteVo getDataItem(int pos) {

        // The bounds are checked against getItemCount, and the item is then read from the list at
        // index pos.
        return getItemCount() == 0 || pos < 0 || pos >= getItemCount() ? null : mData.getItems().get(pos);

    }

    public void clearData() {
        reset();
        // Items and count are cleared only when the list is non-empty. A full refresh follows in
        // every case.
        if (mData != null && mData.getItems() != null && mData.getItems().size() > 0) {
            mData.getItems().clear();
            mData.setCount(0);
        }

        notifyDataSetChanged();
    }

    public void replaceData(PageResult<NoteVo> noteResult) {
        // Stores the result as given and does not notify. The caller triggers the refresh.
        mData = noteResult;
    }

    public void addData(PageResult<NoteVo> noteResult) {
        // Inputs with no items are ignored. Otherwise the container and list are created on demand
        // and the new items are appended.
        if (CommonUtil.getPageResultLength(noteResult) == 0) {
            return;
        }

        if (mData == null) {
            mData = new PageResult<>();
        }

        if (mData.getItems() == null) {
            mData.setItems(new ArrayList());
        }

        // The stored count is left unchanged here, so the header number stays as the last
        // replaceData set it.
        mData.getItems().addAll(noteResult.getItems());


    }

    public void addNoteAtFirtIndex(NoteVo data) {
        if (data != null) {
            if (mData == null) {
                mData = new PageResult<>();
            }

            if (mData.getItems() == null) {
                mData.setItems(new ArrayList());
            }

            // The note is inserted at index 0 and the count rises by one. No adapter notification
            // is sent.
            mData.getItems().add(0, data);
            mData.setCount(mData.getCount() + 1);
        }
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    public int getEnviroment() {
        return mEnviroment;
    }

    public void setEnviroment(int enviroment) {
        mEnviroment = enviroment;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    /**
     * Caches the rl_biz_view child once per holder so that each bind can pass it to the biz view
     * event.
     */
    class NoteDataViewHolder extends RecyclerView.ViewHolder {
        IncludeEleNoteListItemNoteBinding binding;
        View bizView;

        public IncludeEleNoteListItemNoteBinding getBinding() {
            return binding;
        }

        public void setBinding(IncludeEleNoteListItemNoteBinding bind) {
            binding = bind;
        }

        public View getBizView() {
            return bizView;
        }

        public NoteDataViewHolder(View itemView) {
            super(itemView);
            bizView = itemView.findViewById(R.id.rl_biz_view);
        }
    }

    /**
     * Holds the binding for the course header. onBindViewHolder sets a new view model on it each
     * time.
     */
    class NoteHeaderViewHolder extends RecyclerView.ViewHolder {
        IncludeEleNoteCourseTabListHeaderBinding binding;

        public IncludeEleNoteCourseTabListHeaderBinding getBinding() {
            return binding;
        }

        public void setBinding(IncludeEleNoteCourseTabListHeaderBinding bind) {
            binding = bind;
        }

        public NoteHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
