/*
 * Data-binding view model for one note item. It wraps a NoteVo, derives display values (dates, the
 * praise label, ownership and status flags) and changes praise and excerpt state locally, then
 * refreshes every binding at once. Data arrives either as a NoteVo or through mergeData from a
 * Note. getData() swaps a null NoteVo for an empty one, so the getters that use it never see null;
 * only isAddNote reads the field directly.
 */
package com.nd.ele.android.note.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class NoteItemViewModel extends BaseObservable {

    private NoteVo mData = new NoteVo();
    private String mBizUrl;
    private Context mContext;
    private String mContextId;

    public NoteItemViewModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteItemViewModel(Context ctx, NoteVo vo) {
        mContext = ctx;
        mData = vo;
    }

    /**
     * Ignores a null note. Praise and excerpt flags already on mData survive because they are not
     * copied; the context id is kept on this model rather than the NoteVo, and no binding is
     * notified.
     */
    public void mergeData(Note note) {
        if (note != null) {

            if (mData == null) {
                mData = new NoteVo();
            }

            mData.setId(note.getId());
            mData.setUserId(note.getUserId());
            mData.setTargetId(note.getTargetId());
            mData.setTargetName(note.getTargetName());
            mData.setCreateTime(note.getCreateTime());
            mData.setReportCount(note.getReportCount());
            mData.setOpen(note.getOpen());
            mData.setContent(note.getContent());
            mData.setUpdateTime(note.getUpdateTime());
            mData.setProjectId(note.getProjectId());
            mData.setExcerptNoteId(note.getExcerptNoteId());
            mData.setPraiseCount(note.getPraiseCount());
            mContextId = note.getContextId();
        }
    }

    public void setContext(Context ctx) {
        mContext = ctx;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(NoteVo data) {
        mData = data;
    }

    public NoteVo getData() {
        if (mData == null) {
            mData = new NoteVo();
        }
        return mData;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    /**
     * 跳转到笔记详情页
     */
    public void jumpToNoteDetail() {
        // getData() guarantees a non-null note; the last three arguments are fixed.
        CommonUtil.jumpToNoteDetail(mContext, getData(), mBizUrl, mContextId, null, null, false);
    }

    /**
     * 笔记公开状态
     *
     * @return true:公开，false:私有
     */
    @Bindable
    public boolean isOpen() {
        return getData().getOpen();
    }

    /**
     * 获取笔记的内容
     *
     * @return noteContent
     */
    @Bindable
    public String getContent() {
        return getData().getContent();
    }

    /**
     * 获取笔记的id
     *
     * @return noteId
     */
    @Bindable
    public String getNoteId() {
        return getData().getId();
    }

    /**
     * 获取笔记最后一次更新时间
     *
     * @return strUpdateTime
     */
    @Bindable
    public String getUpdateTime() {
        return CommonUtil.parseDate2(getData().getUpdateTime());
    }

    /**
     * 获取笔记创建时间
     *
     * @return strCreateTime
     */
    @Bindable
    public String getCreateTime() {
        return CommonUtil.parseDate2(getData().getCreateTime());
    }

    /**
     * 获取笔记正式状态(是否有服务器端数据）
     *
     * @return 是否有服务器端数据
     */
    @Bindable
    public boolean getFormalStatus() {
        return !TextUtils.isEmpty(getData().getId());
    }

    /**
     * 笔记摘录状态
     *
     * @return true:已摘录  false:未摘录
     */
    @Bindable
    public boolean isIExcerpted() {
        return getData().getiExcerpted();
    }

    /**
     * Acts only on a real change, so repeating a value never moves the count twice: count 5 and
     * not praised becomes 6 and praised, and a second call with true does nothing.
     */
    public void setIPraisedAndUpdateNum(boolean iPraised) {
        if (this.getData().getiPraised() != iPraised) {
            // 改变点赞人数
            this.getData().setPraiseCount(getData().getPraiseCount() + (iPraised ? 1 : -1));

            //改变点赞标记
            this.getData().setiPraised(iPraised);

            notifyPropertyChanged();
        }
    }

    /**
     * Unconditional toggle; the delta is read from the old flag before it flips, so count 5 and
     * praised becomes 4 and not praised.
     */
    public void switchIPraisedAndUpdateNum() {
        // 改变点赞人数
        this.getData().setPraiseCount(getData().getPraiseCount() + (getData().getiPraised() ? -1 : 1));

        //改变点赞标记
        this.getData().setiPraised(!getData().getiPraised());

        notifyPropertyChanged();
    }

    /**
     * Ensures the note is marked excerpted, then forces it praised through
     * setIPraisedAndUpdateNum(true), which adds one only if it was not praised yet; bindings may
     * be notified twice.
     */
    public void switchIExceptedAndUpdateUI() {
        // 改变摘录标记
        if (!getData().getiExcerpted()) {
            this.getData().setiExcerpted(true);
        }

        // 刷新点赞
        setIPraisedAndUpdateNum(true);

        notifyPropertyChanged();
    }

    /**
     * 笔记点赞状态
     *
     * @return true:点了赞，false:未点赞
     */
    @Bindable
    public boolean isIPraised() {
        return getData().getiPraised();
    }

    /**
     * 笔记点赞的标签显示文案
     *
     * @return strPraised
     */
    @Bindable
    public String getPraiseText() {
        String praiseText;
        final int num = getData().getPraiseCount();

        // A count of 0 or less shows the praise string from the context (null without a context);
        // 42 shows 42, and 150 shows 99+.
        if (num > 0) {
            if (num > 99) {
                praiseText = "99+";
            } else {
                praiseText = String.valueOf(getData().getPraiseCount());
            }
        } else {
            praiseText = mContext == null ? null : mContext.getResources().getString(R.string.ele_note_all_notes_praise);
        }
        return praiseText;
    }

    /**
     * 是否是自己的笔记
     *
     * @return 是否是自己的笔记
     */
    @Bindable
    public boolean isMyNote() {
        // Guests never own notes; a userId of 0 also counts as the user's own, and any other id is
        // compared as a string with the signed-in user's id.
        return !UCManager.getInstance().isGuest() && (getData().getUserId() == 0 || String.valueOf(getData().getUserId()).equals(UCManagerUtil.getUserId()));
    }

    /**
     * 是否是自己的笔记并且被举报超过 3 次
     *
     * @return 是否是自己的笔记并且被举报超过 3 次
     */
    @Bindable
    public boolean isMyNoteAndReportedMoreThanFour() {
        // Means four or more reports: 3 gives false, 4 gives true.
        return isMyNote() && getData().getReportCount() >= 4;
    }

    /**
     * 是否是自己从摘录生成的笔记
     *
     * @return 是否是自己从摘录生成的笔记
     */
    @Bindable
    public boolean isMyNoteAndFromExcerpted() {
        return isMyNote() && !TextUtils.isEmpty(getData().getExcerptNoteId());
    }

    /**
     * 是否显示添加笔记的item
     * 根据data是否为空，决定是否是add笔记item
     *
     * @return true:显示添加笔记的item
     */
    @Bindable
    public boolean isAddNote() {
        // Uses mData directly, so it creates nothing; true for null data, a userId of 0 or an
        // empty id.
        return mData == null || mData.getUserId() == 0 || TextUtils.isEmpty(mData.getId());
    }

    /**
     * BR._all makes every bound property re-read, so several fields can change before a single
     * call.
     */
    public void notifyPropertyChanged() {
        notifyPropertyChanged(BR._all);
    }

    public String getContextId() {
        return mContextId;
    }

    public void setContextId(String contextId) {
        this.mContextId = contextId;
    }
}
