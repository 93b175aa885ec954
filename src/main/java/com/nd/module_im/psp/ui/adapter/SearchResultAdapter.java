/*
 * RecyclerView adapter for official-account search results. setItems stores the list and a source
 * type without notifying. Each bind fills name, description, id line, auth icon and a circular
 * logo, and shows a follow button only for unfollowed accounts. Row taps go to
 * SearchItemClickListener. Follow taps go through FollowClickListener to followAccount, whose
 * FollowSubscriber marks the account followed and redraws. updateFollowState applies a follow
 * state received from elsewhere.
 */
package com.nd.module_im.psp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

/**
 * psp search list
 */
public class SearchResultAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Built once: the default circle image for loading, empty URI and failure, memory caching
     * only, with CircleProcessor preprocessing.
     */
    private DisplayImageOptions imageOptions;
    private List<OfficialAccountDetail> items;
    /**
     * Read by SearchItemClickListener; the value 0 triggers a search event on row taps.
     */
    int sourceType = 0;

    public SearchResultAdapter(Context context) {
        this.context = context;
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.im_psp_default_circle)
                .showImageForEmptyUri(R.drawable.im_psp_default_circle)
                .showImageOnFail(R.drawable.im_psp_default_circle)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .preProcessor(new CircleProcessor())
                .build();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does not call notifyDataSetChanged; callers must refresh the list themselves.
     */
    public void setItems(List<OfficialAccountDetail> items, int sourceType) {
        this.items = items;
        this.sourceType = sourceType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItemViewHolder((SearchResultViewHolder) holder, position);
    }

    public SearchResultViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_psp_search_list_item, parent, false);
        return new SearchResultViewHolder(view);
    }

    public void bindItemViewHolder(SearchResultViewHolder holder, int position) {
        // A null entry is still counted by getItemCount, but its row is not filled.
        final OfficialAccountDetail psp = items.get(position);
        if(psp == null)
            return;

        // An empty name falls back to the numeric id, e.g. "123".
        if (TextUtils.isEmpty(psp.getPsp_name())) {
            holder.nameView.setText(psp.getPsp_id() + "");
        } else {
            holder.nameView.setText(psp.getPsp_name());
        }

        holder.descView.setText(psp.getDescription());
        // Formats the id string resource with the account's app id.
        holder.followerCountView.setText(context.getString(R.string.im_psp_oa_id, psp.getApp_id()));
        // Only is_auth equal to 1 puts the auth icon at the right of the name; otherwise all
        // compound drawables are cleared so reused rows lose it.
        if(psp.getIs_auth() == 1){
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_psp_auth_public, 0);
        }else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.itemView.setOnClickListener(new SearchItemClickListener(this, psp));

        // logo
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, psp.getUri() + "", holder.logoView, true, imageOptions);

        // Only UN_FOLLOWED accounts get a visible button. Type "ENT", matched ignoring case, shows
        // the collect label; other types show the follow label.
        if(psp.getIsFollowed() == OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED) {
            holder.followButton.setOnClickListener(new FollowClickListener(this, psp));
            if("ENT".equalsIgnoreCase(psp.getType())) {
                holder.followButton.setText(R.string.im_psp_collect);
            } else {
                holder.followButton.setText(R.string.im_psp_follow);
            }
            holder.followButton.setVisibility(View.VISIBLE);
        } else {
            holder.followButton.setVisibility(View.GONE);
        }
    }

    void followAccount(View view, final OfficialAccountDetail detail) {
        // Null view or account starts no request.
        if(view == null || detail == null) {
            return;
        }

        // FollowSubscriber receives the outcome and updates this same detail object in the list.
        Observable<OfficialAccountDetail> ov = OfficialAccountUtils.subscribeOfficialAccount(detail.getPsp_id(), detail.getType());
        ov.subscribe(new FollowSubscriber(this, view, detail));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public void updateFollowState (OfficialAccountDetail account) {
        if (account == null || items == null || items.size() <= 0) {
            return;
        }
        // Matches by psp id and updates only the first match, refreshing once and then stopping.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPsp_id() == account.getPsp_id() ) {
                items.get(i).setIsFollowed(account.getIsFollowed());
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Looks up each child view once per created row so binding needs no further searches.
     */
    static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView descView;
        TextView followerCountView;
        Button followButton;

        public SearchResultViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.logo_imgv);
            nameView = (TextView) view.findViewById(R.id.name_tv);
            descView = (TextView) view.findViewById(R.id.psp_desc);
            followerCountView = (TextView) view.findViewById(R.id.num_follow_tv);
            followButton = (Button) view.findViewById(R.id.btn_psp_recommend_follow);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
