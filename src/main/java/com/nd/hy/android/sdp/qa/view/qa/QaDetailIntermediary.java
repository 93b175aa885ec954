/*
 * Adapts a list of reply items to RecyclerView rows through the header/footer adapter's
 * intermediary interface. getViewHolder inflates one row layout, and populateViewHolder fills in
 * the avatar, nickname, date and content for the item at a position. The edit and delete icons
 * show only on replies whose uid matches the current user. Tapping them leaves the list alone and
 * posts an EditReplyVo or DeleteReplyVo on EventBus. Row taps go to an OnItemClickListener, which
 * has to be set before any view holder is created.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情直通车
 * 对应回答列表
 */
public class QaDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaDetailIntermediary.ViewHolder> {
    private static final String TAG = QaDetailIntermediary.class.getSimpleName();

    /**
     * Holds a copy of the caller's list, so later changes to the caller's list only appear after
     * setDatas.
     */
    private List<QuestionReplyList.ReplyItem> mDatas;
    private Context context;
    /**
     * Read once in each ViewHolder constructor, so holders created before this is set never get a
     * row click handler.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * dataList must not be null, because new ArrayList throws NullPointerException on a null
     * source. The context is used for Glide loads and string lookups.
     */
    public QaDetailIntermediary(Context context, List<QuestionReplyList.ReplyItem> dataList) {
        super();
        mDatas = new ArrayList<>(dataList);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Swaps in a copy of the new data but notifies nothing; whoever owns the adapter must trigger
     * the redraw.
     */
    public void setDatas(List<QuestionReplyList.ReplyItem> dataList) {
        mDatas = new ArrayList<>(dataList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent using the application context, so the row's layout params
        // come from the RecyclerView's layout manager rather than the item layout root.
        LayoutInflater layoutInflater = LayoutInflater.from(AppContextUtil.getContext());
        View view = layoutInflater.inflate(R.layout.ele_qa_list_item_qa_detail, null);

        return new ViewHolder(view, viewType);
    }

    @Override
    public void populateViewHolder(ViewHolder holder, final int position) {
        final QuestionReplyList.ReplyItem reply = mDatas.get(position);
        holder.tvContent.setText(reply.getContent());
        UcUserInfo userInfo = reply.getUserInfo();
        // Defaults for a reply without user info: an empty avatar URL, and a null name that leads
        // to the unknown-user label below.
        String avatar = "";
        String userName = null;
        if (userInfo != null) {
            avatar = UCManagerUtil.getAvatarWithUid(userInfo.getUserId(), 80);
            userName = userInfo.getNickName();
        }
        Glide.with(context)
                .load(FixedEbpUrl.from(avatar))
                .placeholder(R.drawable.ele_qa_default_user_avatar)
                .transform(new GlideCircleTransform(context))
                .into(holder.sdvAvatar);
        if (TextUtils.isEmpty(userName)) {
            holder.tvNickName.setText(context.getString(R.string.ele_qa_unknown_user));
        } else {
            holder.tvNickName.setText(userName);
        }
        // Compares the logged-in user id string with the reply's uid turned into a string, so uid
        // 42 matches "42". Both branches set visibility because recycled holders keep whatever the
        // previous row left.
        if (UCManagerUtil.getUserId().equals(String.valueOf(reply.getUid()))) {
            holder.ivDeleteReply.setVisibility(View.VISIBLE);
            holder.ivEditReply.setVisibility(View.VISIBLE);
        } else {
            holder.ivDeleteReply.setVisibility(View.GONE);
            holder.ivEditReply.setVisibility(View.GONE);
        }

        holder.tvDate.setText(DateUtil.transferDate(reply.getCreateTime()));

        // 编辑
        holder.ivEditReply.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The index sent is the position captured when this row was bound, not a lookup at
                // tap time.
                EditReplyVo editReplyVo = new EditReplyVo();
                editReplyVo.setIndex(position);
                editReplyVo.setReplyId(reply.getReplyId());
                editReplyVo.setContent(reply.getContent());
                editReplyVo.setQuestionId(reply.getQuestionId());
                // The event name string is the only link to the subscriber, so it must match the
                // receiver's name exactly.
                EventBus.postEvent("operation_edit_reply", editReplyVo);
            }
        });
        // 删除
        holder.ivDeleteReply.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Deletion is not done here; this only asks a subscriber of "delete_reply_confirm"
                // to confirm and remove the reply at this index.
                DeleteReplyVo deleteReplyVo = new DeleteReplyVo();
                deleteReplyVo.setIndex(position);
                deleteReplyVo.setReplyId(reply.getReplyId());
                EventBus.postEvent("delete_reply_confirm", deleteReplyVo);
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single layout, so one type covers all positions.
        return 0;
    }

    @Override
    public int getItemCount() {
        // An empty or missing list yields zero rows.
        if (mDatas == null) return 0;
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    //=============
    //  ViewHolder
    //=============
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once in findViews and reused on every bind of this holder.
         */
        private ImageView sdvAvatar; //头像
        private TextView tvNickName; // 昵称
        private ImageView ivEditReply, ivDeleteReply; // 编辑删除
        private TextView tvDate, tvContent;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            findViews(itemView);

            // The listener is captured when the holder is built; setting it later has no effect on
            // existing holders.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Unlike the edit and delete icons, the row click reports the adapter's
                        // current position at tap time.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View view) {
            sdvAvatar = (ImageView)view.findViewById(R.id.ele_qa_sdv_user_avatar);
            tvNickName = (TextView)view.findViewById(R.id.ele_qa_tv_user_name);
            tvDate = (TextView)view.findViewById(R.id.ele_qa_tv_date);
            ivEditReply = (ImageView)view.findViewById(R.id.ele_qa_iv_edit_reply);
            ivDeleteReply = (ImageView)view.findViewById(R.id.ele_qa_iv_delete_reply);
            tvContent = (TextView)view.findViewById(R.id.ele_qa_tv_reply_content);
        }
    }
}
