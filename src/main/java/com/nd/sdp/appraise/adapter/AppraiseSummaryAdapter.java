/*
 * Shows appraisal history rows with date, author name and subject, text, author avatar, a content
 * image, and a good or bad icon and background. Rows written by the current user, compared by id
 * with AppraiseInstance's uid, show a delete button tagged with the appraisal id and wired to the
 * one listener given to the constructor, so that listener can tell rows apart by the view's tag.
 * setAppraiseList only swaps the list; the caller has to call notifyDataSetChanged afterwards.
 * ViewHolder caches the row's child views so findViewById runs once per inflated row.
 */
package com.nd.sdp.appraise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.appraise.AppraiseInstance;
import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.entity.AppraiseDetailEntity;
import com.nd.sdp.appraise.util.AppraiseImageLoader;
import com.nd.sdp.appraise.view.CircleImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

/**
 * 历史评价适配器
 */
public class AppraiseSummaryAdapter extends BaseAdapter {
    private static final String TAG = "AppraiseSummaryAdapter";
    private List<AppraiseDetailEntity> details;
    private Context mContext;
    /**
     * Shared by every visible delete button; the row is identified by the tag set in getView.
     */
    private View.OnClickListener mOnClickListener;


    public AppraiseSummaryAdapter(Context context, List<AppraiseDetailEntity> detailList, View.OnClickListener listener) {
        mContext = context;
        details = detailList;
        mOnClickListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged after replacing it.
     */
    public void setAppraiseList(List<AppraiseDetailEntity> entities) {
        details = entities;
    }

    public List<AppraiseDetailEntity> getAppraiseList() {
        return details;
    }

    public int getCount() {
        return details == null ? 0 : details.size();
    }

    public Object getItem(int index) {
        // Null for a null or empty list; otherwise index must be in range.
        return (details == null || details.size() == 0) ? null : details.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(final int position, View convertview, ViewGroup viewgroup) {
        View view = convertview;
        ViewHolder holder;
        // Child views are looked up once when a row is first inflated and reused through the
        // holder afterwards.
        if (convertview == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.appraise_list_item, null);
            holder = new ViewHolder();
            holder.setDateTv((TextView) view.findViewById(R.id.apprais_list_date_tv));
            holder.setTeacherName((TextView) view.findViewById(R.id.appraise_list_name_tv));
            holder.setTeacherSubject((TextView) view.findViewById(R.id.appraise_list_type_tv));
            holder.setContent((TextView) view.findViewById(R.id.appraise_list_content_tv));
            holder.setAvatar((CircleImageView) view.findViewById(R.id.appraise_list_avatar_iv));
            holder.setContentIv((CircleImageView) view.findViewById(R.id.appraise_list_content_iv));
            holder.setContentBg((RelativeLayout) view.findViewById(R.id.appraise_list_item_rl));
            holder.setAppraiseType((ImageView) view.findViewById(R.id.appraise_type_iv));
            holder.setDeleteBtn((ImageView) view.findViewById(R.id.appraise_list_del_btn));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AppraiseDetailEntity appraise = details.get(position);
        holder.getDateTv().setText(appraise.getmEvaluationDate());
        holder.getTeacherName().setText(appraise.getmFromUserName());
        // A null or empty subject falls back to the no_subject_data string.
        if (appraise.getmFromUserSubject() == null || "".equals(appraise.getmFromUserSubject())) {
            holder.getTeacherSubject().setText(mContext.getResources().getString(R.string.no_subject_data));
        } else {
            holder.getTeacherSubject().setText(appraise.getmFromUserSubject());
        }

        // Only the author of an appraisal sees its delete button.
        if (AppraiseInstance.instance().getUid() != appraise.getmFromUserId()) {
            // Hidden explicitly on every bind, or a recycled row that once showed the user's own
            // appraisal would keep its button.
            holder.getDeleteBtn().setVisibility(View.GONE);
        } else {
            // The appraisal id stored as the button's tag is how the shared listener knows which
            // entry was tapped.
            holder.getDeleteBtn().setTag(appraise.getmId());
            holder.getDeleteBtn().setVisibility(View.VISIBLE);
            holder.getDeleteBtn().setOnClickListener(mOnClickListener);
        }
        AppraiseImageLoader.displayAvatar(mContext, holder.getAvatar(), appraise.getmFromUserId());
        AppraiseImageLoader.loadByDentryId(mContext, holder.getContentIv(), appraise.getmDentryId(), CsManager.CS_FILE_SIZE.SIZE_160);
        // Only the exact value "GOOD" counts as good; any other value, including "good", gets the
        // bad icon and background. The type must be non-null here.
        boolean isGood = appraise.getmEvaluationType().equals("GOOD");
        holder.getAppraiseType().setImageResource(isGood ? R.drawable.appraise_good : R.drawable.appraise_bad);
        holder.getContentBg().setBackgroundResource(
                isGood ? R.drawable.good_list_item_bg : R.drawable.bad_list_item_bg);
        holder.getContent().setText(appraise.getmContent());

        return view;

    }

    /**
     * Static holder for one row's child views, kept as the row's tag.
     */
    static class ViewHolder {

        private TextView dateTv;
        private TextView teacherName;
        private TextView teacherSubject;
        private TextView content;
        private CircleImageView avatar;
        private CircleImageView contentIv;
        private RelativeLayout contentBg;
        private ImageView appraiseType;
        private ImageView deleteBtn;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public TextView getDateTv() {
            return dateTv;
        }

        public void setDateTv(TextView dateTv) {
            this.dateTv = dateTv;
        }

        public TextView getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(TextView teacherName) {
            this.teacherName = teacherName;
        }

        public TextView getTeacherSubject() {
            return teacherSubject;
        }

        public void setTeacherSubject(TextView teacherSubject) {
            this.teacherSubject = teacherSubject;
        }

        public TextView getContent() {
            return content;
        }

        public void setContent(TextView content) {
            this.content = content;
        }

        public CircleImageView getAvatar() {
            return avatar;
        }

        public void setAvatar(CircleImageView avatar) {
            this.avatar = avatar;
        }

        public CircleImageView getContentIv() {
            return contentIv;
        }

        public void setContentIv(CircleImageView contentIv) {
            this.contentIv = contentIv;
        }

        public RelativeLayout getContentBg() {
            return contentBg;
        }

        public void setContentBg(RelativeLayout contentBg) {
            this.contentBg = contentBg;
        }

        public ImageView getAppraiseType() {
            return appraiseType;
        }

        public void setAppraiseType(ImageView appraiseType) {
            this.appraiseType = appraiseType;
        }

        public ImageView getDeleteBtn() {
            return deleteBtn;
        }

        public void setDeleteBtn(ImageView deleteBtn) {
            this.deleteBtn = deleteBtn;
        }
    }

}
