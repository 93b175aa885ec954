/*
 * A row in the group selection list, inflated from XML. onFinishInflate finds the child views, and
 * bind fills them for one group ID. The avatar is reloaded only when the group ID changes. The
 * check box shows only for a group that exists locally and passes the selection parameter's
 * permission check. The name comes from a contact-cache subscription that is replaced on each bind
 * and ended on detach. The count view is always hidden.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.bean.GroupMemberList;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscription;

public class SelGroupsItemView extends RelativeLayout {

    private CheckBox checkBox;
    private ImageView avatarView;
    /**
     * Left package-visible, unlike the other child views; SelGroupsItemSubscriber receives this
     * row when the name lookup is set up.
     */
    TextView nameView;
    private TextView countView;
    private ImageView cantCheckIcon;
    private ImageView avatarCover;

    /**
     * Only the latest name lookup is kept; the one before it is ended before a new one starts.
     */
    private Subscription nameSubscription;
    /**
     * The group last bound; it is null before the first bind, so the first bind always loads the
     * avatar.
     */
    private String groupId;

    public SelGroupsItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelGroupsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelGroupsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.checkBox = (CheckBox) this.findViewById(R.id.cb_check);
        this.avatarView = (ImageView) this.findViewById(R.id.iv_avatar);
        this.nameView = (TextView) this.findViewById(R.id.tv_name);
        this.countView = (TextView) this.findViewById(R.id.tv_count);
        this.cantCheckIcon = (ImageView) this.findViewById(R.id.iv_cant_check);
        this.avatarCover = (ImageView) this.findViewById(R.id.iv_avatar_cover);
    }

    /**
     * Order matters: setAvatar compares against the previously bound ID, so the field is updated
     * only after every setter has run.
     */
    public void bind(GroupMemberList param, String groupId) {
        this.setAvatar(groupId);
        this.updateState(param, groupId);
        this.setName(groupId);
        this.setCount(groupId);

        this.groupId = groupId;
    }

    private void setAvatar(String groupId) {
        if (!groupId.equals(this.groupId)) {  //当前显示的群组不同于即将绑定的群组时，重新设置头像避免头像错乱
            AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, groupId,
                    avatarView, true);
        }
    }

    private void setName(String groupId) {
        // Ending the old lookup keeps a late name for the group this row showed before from
        // overwriting the new one.
        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }
        nameSubscription = ContactCacheManagerProxy.getInstance().getDisplayNameKeepAction(ContactCacheType.GROUP, groupId)
                .subscribe(new SelGroupsItemSubscriber(this));
    }

    private void updateState(GroupMemberList param, String groupId) {
        // The ID must be numeric; Long.parseLong throws NumberFormatException otherwise.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(groupId));
        // A group missing from the local store is treated the same as one the parameter does not
        // permit.
        if (group != null && param.checkPermission(group, getContext())) {
            checkBox.setVisibility(VISIBLE);
            this.cantCheckIcon.setVisibility(GONE);
            this.avatarCover.setVisibility(GONE);
            if (param.hasMember(groupId)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            this.nameView.setTextColor(getContext().getResources().getColor(R.color.im_chat_search_group_result_name_color));
        } else {
            // Unchecking as well as hiding keeps a reused row from carrying a checked state into a
            // group that cannot be chosen.
            checkBox.setChecked(false);
            checkBox.setVisibility(GONE);
            this.avatarCover.setVisibility(VISIBLE);
            this.cantCheckIcon.setVisibility(VISIBLE);
            this.nameView.setTextColor(getContext().getResources().getColor(R.color.im_chat_sel_group_item_unable_text_color));
        }
    }

    /**
     * The group ID is not used; the count is hidden for every group.
     */
    private void setCount(String groupId) {
        this.countView.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }
    }
}
