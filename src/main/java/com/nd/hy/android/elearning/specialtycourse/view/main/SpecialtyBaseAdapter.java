/*
 * Shows specialty rows grouped under sticky college headers and lets a fast-scroll index jump
 * between colleges. The constructor or restore() takes the list and derives two parallel arrays
 * from it: each section's start position, then each section's college name. getView, getHeaderView
 * and getHeaderId read the list directly. The section lookups read the arrays. Grouping only works
 * when rows of one college sit next to each other, because a new section starts wherever the
 * college id changes from the row before.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.StickyListHeadersAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class SpecialtyBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Created once from the constructor's context and reused for both row and header views.
     */
    private LayoutInflater mInflater;
    private final Context mContext;

    /**
     * 要显示的数据  专业课 开课计划 返回的专业类
     */
    private ArrayList<CollegeInfo.Specialty> mSpecialtyInfos;
    /**
     * 各 section 的起始位置
     */
    private int[] mSectionIndices;
    /**
     * 各 section 的名称（学院名）
     */
    private String[] mSectionLetters;

    public SpecialtyBaseAdapter(Context mContext, ArrayList<CollegeInfo.Specialty> mSpecialtyInfos) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mSpecialtyInfos = mSpecialtyInfos;
        // Indices must be built before letters, since getSectionLetters reads mSectionIndices.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 获得section在listview中的起始位置
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList();
        if (mSpecialtyInfos == null || mSpecialtyInfos.size() == 0) {
            return null;
        }
        String lastFirstId = mSpecialtyInfos.get(0).getCollegeNameId();
        sectionIndices.add(0);
        for (int i = 1; i < mSpecialtyInfos.size(); i++) {
            if (!mSpecialtyInfos.get(i).getCollegeNameId().equals(lastFirstId)) {
                lastFirstId = mSpecialtyInfos.get(i).getCollegeNameId();
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    // 获得section名称
    private String[] getSectionLetters() {
        if (mSectionIndices == null || mSectionIndices.length == 0) {
            return null;
        }
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = mSpecialtyInfos.get(mSectionIndices[i]).getCollegeName();
        }
        return letters;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mSpecialtyInfos == null ? 0 :mSpecialtyInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpecialtyInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // View-holder pattern: the row layout is inflated and its children looked up only once,
        // and recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.el_epec_college_item_layout, parent, false);
            viewHolder.mTvMajorName = (TextView) convertView.findViewById(R.id.tv_major_name);
            viewHolder.mIvIamge = (ImageView) convertView.findViewById(R.id.iv_iamge);
            viewHolder.mTvNumPeople = (TextView) convertView.findViewById(R.id.tv_num_people);
            viewHolder.mTvNumCourse = (TextView) convertView.findViewById(R.id.tv_num_course);
            viewHolder.mDivision = convertView.findViewById(R.id.division);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CollegeInfo.Specialty specialty = mSpecialtyInfos.get(position);
        if (specialty != null) {
            // The divider is hidden only when the next row belongs to a different college, so the
            // last row of a group shows none before the next header. It stays visible on the very
            // last row, when the next row is null, and between rows of the same college.
            if(mSpecialtyInfos.size() == position + 1) {
                viewHolder.mDivision.setVisibility(View.VISIBLE);
            } else if (mSpecialtyInfos.size() > position + 1) {
                CollegeInfo.Specialty tSpecialty = mSpecialtyInfos.get(position + 1);
                if(tSpecialty != null){
                    if(!specialty.getCollegeNameId().equals(tSpecialty.getCollegeNameId())) {
                        viewHolder.mDivision.setVisibility(View.GONE);
                    } else {
                        viewHolder.mDivision.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.mDivision.setVisibility(View.VISIBLE);
                }

            }
            viewHolder.mTvMajorName.setText(specialty.getNodeName());
            if (StringUtil.isNotBlank(specialty.getCoverUrl())) {
                Glide.with(mContext).load(FixedEbpUrl.from(specialty.getCoverUrl())).placeholder(R.drawable.el_spec_default_2).into(viewHolder.mIvIamge);
            } else {
                Glide.with(mContext).load("").placeholder(R.drawable.el_spec_default_2).into(viewHolder.mIvIamge);
            }
            // Counts are turned into strings and put into the localized format templates.
            String tvNumPeople = String.format(mContext.getString(R.string.el_spec_student_count), specialty.getStudentCount() + "");
            viewHolder.mTvNumPeople.setText(tvNumPeople);
            String tvNumCourse = String.format(mContext.getString(R.string.el_spec_course_count), specialty.getCourseCount() + "");
            viewHolder.mTvNumCourse.setText(tvNumCourse);
        }
        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.el_spec_college_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tv_clooge_name);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        //set header text as the college name
        String headerChar = mSpecialtyInfos.get(position).getCollegeName();
        holder.text.setText(headerChar);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //headers are grouped by college, so the college id's hash serves as the header ID
        return mSpecialtyInfos.get(position).getCollegeNameId().hashCode();
    }

    @Override
    public int getPositionForSection(int section) {
        // mSectionIndices is null after construction or restore with an empty list, and empty
        // after clear(); both give position 0.
        if (mSectionIndices == null || mSectionIndices.length == 0) {
            return 0;
        }
        // Out-of-range sections are clamped: with [0,2,5], section 7 gives 5 and section -1 gives
        // 0.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Returns the college names; this array is null when the list was empty at construction or
        // restore.
        return mSectionLetters;
    }

    public void clear() {
        // Replaces the list and arrays with empty ones rather than null, so getCount and
        // getPositionForSection return 0.
        mSpecialtyInfos= new ArrayList<>();
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }

    public void restore(ArrayList<CollegeInfo.Specialty> data) {
        mSpecialtyInfos = data;
        // Recomputes both arrays in the same order as the constructor before notifying the list.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }

    class HeaderViewHolder {
        TextView text;

        HeaderViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class ViewHolder {
        TextView mTvMajorName;
        ImageView mIvIamge;
        TextView mTvNumPeople;
        TextView mTvNumCourse;

        View mDivision;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
