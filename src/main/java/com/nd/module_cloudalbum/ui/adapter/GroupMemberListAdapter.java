/*
 * Shows group members in a RecyclerView, where each row gets an avatar, a display name fetched
 * from the user center on a background thread, and an optional role label. Each name lookup is an
 * Rx subscriber held on the row's holder and also collected in one composite. A rebound holder
 * cancels its old lookup, and cancelSubscriptions stops every pending one at once. Row clicks
 * report the holder, the position and the member stored in the row's tag to a listener, if one is
 * set.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.util.ImGroupUtil;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberListAdapter extends RecyclerView.Adapter {
    private final Context context;
    protected List<GroupMember> members;
    /**
     * Collects every name-lookup subscriber so they can be stopped together; once unsubscribed, an
     * RxJava CompositeSubscription unsubscribes anything added later right away, so lookups
     * started after cancelSubscriptions never deliver.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private ItemClickListener listener;

    public GroupMemberListAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置成员名称
     */
    private void bindUserName(long userId, final ViewHolder viewHolder){

        // A recycled holder may still have a lookup in flight for its previous user; cancelling it
        // keeps that late result from overwriting the new row's name.
        if (viewHolder.subscriber != null){
            viewHolder.subscriber.unsubscribe();
            viewHolder.subscriber = null;
        }

        // The tag records which user the row now shows, and every later text update is checked
        // against it or falls back to it.
        viewHolder.nameView.setTag(userId);
        viewHolder.nameView.setText(""); // 防止复用View本来的文字还保留

        viewHolder.subscriber = new Subscriber(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Robin", "ClassAlbumDisplayAdapter :: dispatchViewFromUC", e);
                // On a lookup failure the row shows the numeric user id taken from the tag.
                viewHolder.nameView.setText(String.valueOf(viewHolder.nameView.getTag()));
            }

            @Override
            public void onNext(Object obj) {
                User user = (User)obj;
                bindUser(user);
            }

            public void bindUser(User msgUser) {
                // Accepts the user only while the tag still holds a Long equal to its uid; e.g.
                // with tag 1001, a user with uid 1001 shows its display name, while a null user or
                // a different uid shows "1001".
                if (msgUser != null && viewHolder.nameView.getTag() instanceof Long && msgUser.getUid() == (Long)viewHolder.nameView.getTag()){
                    String displayName = ImUserUtil.getUserDisplayName(msgUser);

                    if (TextUtils.isEmpty(displayName)){
                        displayName = String.valueOf(viewHolder.nameView.getTag());
                    }

                    viewHolder.nameView.setText(displayName);
                } else {
                    viewHolder.nameView.setText(String.valueOf(viewHolder.nameView.getTag()));
                }
            }
        };

        // getUserById runs on the thread the transformer picks; onCompleted is sent from finally,
        // so it follows either onNext or onError.
        Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                User user = null;
                try {
                    user = UCManager.getInstance().getUserById(userId, null);
                    subscriber.onNext(user);
                } catch (DaoException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }

        }).compose(RxSchedulerUtil.<Object>newThreadTransformer())
                .subscribe(viewHolder.subscriber);

        // Kept both on the holder and in the composite, so a rebind or cancelSubscriptions can
        // each stop it.
        subscriptions.add(viewHolder.subscriber);
    }

    private void bindAddType(final ViewHolder holder, final GroupMember member) {
        // A null role name hides the label with GONE so it takes no space; otherwise the label
        // text is set and shown.
        CharSequence memberRole = ImGroupUtil.buildMemberRoleName(context, member);
        if (memberRole != null) {
            holder.addTypeView.setText(memberRole);
            holder.addTypeView.setVisibility(View.VISIBLE);
        } else {
            holder.addTypeView.setVisibility(View.GONE);
        }
    }

    public GroupMember getMember(int position) {
        // Returns null for an empty list or for a position at or past the end.
        if (0 == getItemCount() || position >= getItemCount()) {
            return null;
        }
        return members.get(position);
    }

    public void cancelSubscriptions() {
        this.subscriptions.unsubscribe();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (members == null || position > members.size()) return;
        final ViewHolder viewHolder = (ViewHolder)holder;
        final GroupMember member = getMember(position);
        RecyclerView.LayoutParams params;

        // Views inflated without a parent may have no layout params or params of another kind, so
        // full-width, wrap-content params are created; otherwise the existing ones are changed in
        // place.
        if (viewHolder.itemView.getLayoutParams() == null ||
                !(viewHolder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            viewHolder.itemView.setLayoutParams(params);
        } else {
            params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        }

        // Only the first row gets the tab inner padding as its top margin; every other row is
        // reset to zero, which matters because holders are recycled.
        int topMargin = position == 0
                ? context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_tab_inner_padding_top)
                : 0;
        params.setMargins(0, topMargin, 0, 0);

        long userId = 0;

        if (null != member) {
            String memberId = member.getUid();
            // A missing or empty uid gives 0, and a non-numeric one is logged and also leaves 0;
            // e.g. "1001" gives 1001 while "abc" gives 0.
            try {
                userId = TextUtils.isEmpty(memberId) ? 0 : Long.parseLong(memberId);
            } catch (NumberFormatException e) {
                Log.e("GroupMemberListAdapter", "NumberFormatException: ", e);
            }
        }

        // The member is stored on the row, and the click handler reads it from there at click
        // time.
        viewHolder.itemView.setTag(R.id.cloudalbum_view_tag_key_classmate, member);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so setOnItemClickListener may
                // also be called after rows are bound.
                if (listener != null) {
                    listener.onItemClick(
                            viewHolder,
                            position,
                            viewHolder.itemView.getTag(R.id.cloudalbum_view_tag_key_classmate));
                }
            }
        });

        ContentServiceAvatarManager.displayAvatar(
                userId, viewHolder.headImage, true, CsManager.CS_FILE_SIZE.SIZE_320);
        bindUserName(userId, viewHolder);
        bindAddType(viewHolder, member);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, which is why onBindViewHolder supplies the layout params.
        View view = View.inflate(context, R.layout.cloudalbum_item_group_member_list, null);
        return new ViewHolder(view);
    }

    /**
     * data is the member stored on the clicked row, which is null when getMember found no member.
     */
    public interface ItemClickListener {
        void onItemClick(ViewHolder holder, int position, Object data);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;

        public TextView nameView;

        public TextView addTypeView;

        /**
         * The name lookup now bound to this holder, or null; bindUserName cancels and replaces it
         * on every bind.
         */
        public Subscriber subscriber;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            bindViews(itemLayoutView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View itemLayoutView) {
            if (itemLayoutView != null) {
                headImage = (ImageView)itemLayoutView.findViewById(R.id.group_member_head_image);
                nameView = (TextView)itemLayoutView.findViewById(R.id.group_member_name);
                addTypeView = (TextView)itemLayoutView.findViewById(R.id.group_member_addtype);
            }
        }

    }
}
