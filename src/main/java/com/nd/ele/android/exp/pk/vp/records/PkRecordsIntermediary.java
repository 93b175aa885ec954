/*
 * Binds a paged list of PK records to RecyclerView rows, each row showing one side of the record
 * in each of two columns, a date header when the day changes, and a result state.
 * populateViewHolder first resets a recycled row to its default look, then fills in the date,
 * name, avatars and status. getCurrentUserStatus turns the record's status and the user's role
 * into a display code, which showStatusView draws and the click handler passes on. The record list
 * is filled through setItems and addItems and read by getItemCount, getItem and the binder.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.common.adapter.LoadMoreIntermediary;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class PkRecordsIntermediary extends LoadMoreIntermediary<PkRecordsIntermediary.MyViewHolder, PkRecord> {

    private static final String TAG = PkRecordsIntermediary.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list for every row; setItems replaces it and addItems appends to it, and the binder
     * also reads the entry at position - 1 for the date header.
     */
    private List<PkRecord> mPkRecordList;
    /**
     * One listener shared by all rows; while it is null, row clicks do nothing.
     */
    private View.OnClickListener mItemClickListener;

    public PkRecordsIntermediary(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mPkRecordList = new ArrayList<>();
    }

    @Override
    public PkRecordsIntermediary.MyViewHolder getViewHolder(final ViewGroup parent, int viewType) {
        // Every row uses this one layout, matching getItemViewType returning 0; attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = mLayoutInflater.inflate(R.layout.ele_exp_pk_records_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void populateViewHolder(final MyViewHolder holder, int position) {

        // Rows are recycled and showStatusView only touches the views its case needs, so colors,
        // badges and the middle text are restored first; without this, a row that earlier showed a
        // win badge would keep it.
        resetViewToAnsweringStatus(holder);

        final PkRecord item = mPkRecordList.get(position);

        if (item == null) {
            return;
        }

        // 日期
        String currentItemTime = TimeUtils.dateToString(TimeUtils.isoToDate(item.getUpdateTime()), "yyyy-MM-dd");
        // The date header is shown only when this row's day differs from the row above. For
        // example, if rows 3 and 4 format to the same day, only row 3 shows it. Row 0 has no row
        // above, so it is compared with an empty string instead.
        String previousItemTime = "";

        if (position != 0) {
            previousItemTime = TimeUtils.dateToString(TimeUtils.isoToDate(mPkRecordList.get(position - 1).getUpdateTime()), "yyyy-MM-dd");
        }

        if (previousItemTime.equals(currentItemTime)) {
            holder.tvUpdateTime.setVisibility(View.GONE);
        } else {
            holder.tvUpdateTime.setText(currentItemTime);
            holder.tvUpdateTime.setVisibility(View.VISIBLE);
        }

        // true代表是创建者否则是应战者
        final boolean isDefender = isDefender(item);

        // 设置pk名称
        setPkName(item, holder);

        // When the current user is the defender, the defender goes left; otherwise the challenger
        // is placed left and the defender right.
        if (isDefender) {
            // 左栏数据
            setLeftRoleData(item.getDefender(), holder);
            // 右栏数据
            setRightRoleData(item.getChallenger(), holder);
        } else {
            // 左栏数据
            setLeftRoleData(item.getChallenger(), holder);
            // 右栏数据
            setRightRoleData(item.getDefender(), holder);
        }

        // 获得当前用户的结果
        final int currentUserStatus = getCurrentUserStatus(item, isDefender);

        // 根据结果修改视图
        showStatusView(currentUserStatus, holder);

        // The listener is rebound on every bind so the closure captures this row's record, role
        // and display code. The tag is set before the callback so the shared listener can read the
        // ClickedItemInfo through getTag.
        holder.llContentRoot.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        if (mItemClickListener != null) {
                                                            // The rival id stays 0 when the opposite side of the
                                                            // record is missing.
                                                            long rivalId = 0L;
                                                            if (isDefender) {
                                                                UcUserDisplay challenger = item.getChallenger();
                                                                if (challenger != null) {
                                                                    rivalId = challenger.getUserId();
                                                                }
                                                            } else {
                                                                UcUserDisplay defender = item.getDefender();
                                                                if (defender != null) {
                                                                    rivalId = defender.getUserId();
                                                                }
                                                            }
                                                            ClickedItemInfo info = new ClickedItemInfo(item.getPkRecordId(), currentUserStatus, rivalId, item.getPkId());
                                                            v.setTag(info);
                                                            mItemClickListener.onClick(v);
                                                        }

                                                    }
                                                }
        );
    }

    /**
     * Compares the defender's numeric id, turned into a string, with the signed-in user's id
     * string. A missing defender returns false, so the user is treated as the challenger.
     */
    private boolean isDefender(PkRecord item) {
        String currentUserId = UCManagerUtil.getUserId();
        UcUserDisplay defender = item.getDefender();
        if (defender != null) {
            String defenderUserId = String.valueOf(defender.getUserId());
            if (defenderUserId.equals(currentUserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty name clears the text, so a recycled row doesn't keep the previous record's
     * name.
     */
    private void setPkName(PkRecord item, MyViewHolder holder) {
        String pkName = item.getName();
        if (TextUtils.isEmpty(pkName)) {
            holder.tvPkName.setText("");
        } else {
            holder.tvPkName.setText(pkName);
        }
    }

    /**
     * Loads the left avatar with Glide, center-cropped and shown as a circle. A null user is only
     * logged, and the view keeps whatever it showed before.
     */
    private void setLeftRoleData(final UcUserDisplay ucUserDisplay, final MyViewHolder holder) {

        if (ucUserDisplay == null) {
            ExpLog.e(TAG, "left role data is null");
            return;
        }

        Glide.with(mContext)
            .load(FixedEbpUrl.from(ucUserDisplay.getIcon()))
            .asBitmap()
            .centerCrop()
            .placeholder(R.drawable.ele_exp_core_avatar_empty)//加载图片默认值
            .into(new BitmapImageViewTarget(holder.rivLeft) {

                // Overriding setResource replaces Glide's plain bitmap display with a circular
                // drawable built from the decoded bitmap.
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.rivLeft.setImageDrawable(circularBitmapDrawable);
                }
            });
    }

    private void setRightRoleData(final UcUserDisplay ucUserDisplay, final MyViewHolder holder) {

        // A missing right user resets that column. Glide.clear cancels any pending load for this
        // recycled view so an earlier avatar cannot arrive later, then the placeholder and an
        // empty name are set.
        if (ucUserDisplay == null) {
            ExpLog.e(TAG, "right role data is null");
            Glide.clear(holder.rivRight);
            holder.rivRight.setImageResource(R.drawable.ele_exp_core_avatar_empty);
            holder.tvRightName.setText("");
            return;
        }

        Glide.with(mContext)
            .load(FixedEbpUrl.from(ucUserDisplay.getIcon()))
            .asBitmap()
            .centerCrop()
            .placeholder(R.drawable.ele_exp_core_avatar_empty)//加载图片默认值
            .into(new BitmapImageViewTarget(holder.rivRight) {

                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.rivRight.setImageDrawable(circularBitmapDrawable);
                }
            });

        String nickName = PkUserUtils.getUserName(ucUserDisplay);

        // Falls back to the numeric user id when no display name is available.
        if (TextUtils.isEmpty(nickName)) {
            holder.tvRightName.setText(String.valueOf(ucUserDisplay.getUserId()));
        } else {
            holder.tvRightName.setText(nickName);
        }
    }

    /**
     * Maps the record status and the user's role to the display code used by showStatusView and
     * viewPkItemDetail. Status 1 gives 3 for the defender and 0 for the challenger. Status 2 gives
     * 4 for the challenger and 5 for the defender, and status 3 gives the reverse. Status 4 and
     * any other value give 6. For example, a status-2 record viewed by its challenger yields 4,
     * which shows the win badge in the left column.
     */
    private int getCurrentUserStatus(PkRecord item, boolean isDefender) {

        int status = 0;

        PkAnswer challengerPkAnswer = item.getChallengerPkAnswer();
        PkAnswer defenderPkAnswer = item.getDefenderPkAnswer();
        switch (item.getStatus()) {
            // Status 0 yields 2 only when the challenger's answer has status 0, the defender has
            // no answer yet and the viewer is the defender; every other status-0 record yields 1.
            case 0:
                // 应战者已经作答完成、创建者未作答，创建者为当前用户
                if ((challengerPkAnswer.getStatus() == 0)
                    && defenderPkAnswer == null && isDefender) {
                    status = 2;
                } else {
                    status = 1;
                }
                break;
            case 1:
                status = 0;
                if (isDefender) {
                    status = 3;
                }
                break;
            case 2:
                status = 5;
                if (!isDefender) {
                    status = 4;
                }
                break;
            case 3:
                status = 5;
                if (isDefender) {
                    status = 4;
                }
                break;
            //平局
            case 4:
                status = 6;
                break;
            default:
                status = 6;
                break;
        }

        return status;
    }

    /**
     * Draws one display code onto a row already reset by resetViewToAnsweringStatus. Codes 0 to 2
     * only change the middle text; 3 and 6 also recolor both names, the middle text and the
     * divider. Codes 4 and 5 hide the middle text, highlight one name and show the left or right
     * win badge. Unknown codes leave the reset look.
     */
    private void showStatusView(int status, MyViewHolder holder) {

        Resources resources = mContext.getResources();

        switch (status) {
            case 0:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_wait_person);
                break;

            case 1:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_wait_finishing);
                break;

            case 2:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_wait_inviting);
                break;
            case 3:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_person_me);
                holder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color14));

                break;
            //我获胜
            case 4:
                holder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.flLeftWin.setVisibility(View.VISIBLE);
                holder.tvInfoMiddleLine.setVisibility(View.GONE);

                break;
            //对手获胜
            case 5:
                holder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.flRightWin.setVisibility(View.VISIBLE);
                holder.tvInfoMiddleLine.setVisibility(View.GONE);
                break;
            //平局
            case 6:
                holder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_result_draw);
                holder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color7));
                holder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color19));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int postion) {
        // Every row shares a single view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Null-checked because setItems can replace the list with any reference.
        return (mPkRecordList == null) ? 0 : mPkRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        return (mPkRecordList != null && mPkRecordList.size() > position) ? mPkRecordList.get(position) : null;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated so that binding never
     * repeats findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContentRoot;
        TextView tvUpdateTime;
        TextView tvPkName;
        View vMiddleLine;
        FrameLayout flLeftWin;
        FrameLayout flRightWin;
        ImageView rivLeft;
        ImageView rivRight;
        TextView tvInfoMiddleLine;
        TextView tvLeftName;
        TextView tvRightName;

        public MyViewHolder(View view) {
            super(view);
            llContentRoot = (LinearLayout) view.findViewById(R.id.ll_content_root);
            tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
            tvPkName = (TextView) view.findViewById(R.id.tv_pk_name);
            vMiddleLine = view.findViewById(R.id.v_middle_line);
            flLeftWin = (FrameLayout) view.findViewById(R.id.fl_left_win);
            flRightWin = (FrameLayout) view.findViewById(R.id.fl_right_win);
            rivLeft = (ImageView) view.findViewById(R.id.riv_left);
            rivRight = (ImageView) view.findViewById(R.id.riv_right);
            tvInfoMiddleLine = (TextView) view.findViewById(R.id.tv_info_middle_line);
            tvLeftName = (TextView) view.findViewById(R.id.tv_left_name);
            tvRightName = (TextView) view.findViewById(R.id.tv_right_name);
        }
    }

    /**
     * Restores the look every status starts from: no date header, middle text visible, neutral
     * name, text and divider colors, and both win badges hidden.
     */
    private void resetViewToAnsweringStatus(MyViewHolder holder) {
        if (holder == null) {
            return;
        }

        Resources resources = mContext.getResources();
        holder.tvUpdateTime.setVisibility(View.GONE);

        // 显示正在答题状态的数据
        holder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color2));
        holder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color2));
        holder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color2));
        holder.tvInfoMiddleLine.setVisibility(View.VISIBLE);
        holder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color9));

        holder.flRightWin.setVisibility(View.GONE);
        holder.flLeftWin.setVisibility(View.GONE);

    }

    /**
     * The listener receives the row's root view with a ClickedItemInfo set as its tag.
     */
    public void setOnItemClickListener(View.OnClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public void addItems(List<PkRecord> data) {
        // A null batch is ignored; otherwise items are appended after the current ones.
        if (null != data) {
            mPkRecordList.addAll(data);
        }
    }

    @Override
    public void setItems(List<PkRecord> data) {
        // Keeps the given list itself, so later addItems calls append into the caller's list.
        mPkRecordList = data;
    }
}
