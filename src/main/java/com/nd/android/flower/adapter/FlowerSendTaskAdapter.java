/*
 * Builds grid cells for a list of flower recipients, each showing an avatar, display name,
 * department and a send button. getView stores the bound user's uid on the cell and then hands the
 * cell to UserInfoDisplayManager and RecommendManager with listeners. Both listeners compare that
 * stored uid with the uid they were called for and ignore a mismatch, because a recycled cell may
 * meanwhile show another user. Sent states live in a concurrent map shared by the status listener,
 * markSent and RecommendManager. setUserInfos must be called before any rows appear.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.data.RecommendManager;
import com.nd.android.flower.helper.FlowerSendLauncher;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.DisplayUtil;
import utils.UserInfoDisplayManager;

public class FlowerSendTaskAdapter extends BaseAdapter
{
    private final Context context;

    private List<FlowerUserInfo> userInfos;

    private final long currentUid;

    private final int itemType;

    private int itemWidth;

    /**
     * Sent flag per uid. It is written by the status listener and by markSent, and passed to
     * checkSendStatus on every bind. The concurrent map lets those writes and reads come from
     * different callers.
     */
    private final Map<Long, Boolean> sentStates = new ConcurrentHashMap<Long, Boolean>();

    private final UserInfoDisplayManager.OnGetUserInfoListener userInfoListener = new UserInfoDisplayManager.OnGetUserInfoListener()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void setDefaultDisplay(View view)
        {
            // Fallback when no user record is available: the raw uid is shown as the name, the
            // avatar is still loaded by uid, and the department is blanked so a recycled cell
            // cannot keep the previous user's department.
            long id = (Long) view.getTag(R.id.adapter_task_tag);

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.nameView.setText(String.valueOf(id));
            ContentServiceAvatarManager.displayAvatar(id, viewHolder.avatar, CsManager.CS_FILE_SIZE.SIZE_160);
            viewHolder.departView.setText("");
        }

        @Override
        public void getUserInfo(View view, User userInfo)
        {
            if (userInfo != null)
            {
                long id = (Long) view.getTag(R.id.adapter_task_tag);
                // Drops a stale result: by the time it arrives the cell may have been rebound to a
                // different uid.
                if (id != userInfo.getUid())
                    return;

                String nickName = "";
                String depart = "";

                nickName = UserHelper.getUserDisplayName(userInfo);

                if (userInfo.getOrgExInfo() != null)
                {
                    // The department comes from the "node_name" entry of the organisation extra
                    // info. A missing map or key leaves it empty.
                    Object departName = userInfo.getOrgExInfo().get("node_name");
                    if (departName == null)
                        depart = "";
                    else
                        depart = departName.toString();
                }

                ViewHolder viewHolder = (ViewHolder) view.getTag();
                viewHolder.nameView.setText(nickName);
                viewHolder.departView.setText(depart);
                ContentServiceAvatarManager.displayAvatar(userInfo.getUid(), viewHolder.avatar, CsManager.CS_FILE_SIZE.SIZE_160);
            }
        }
    };

    private final RecommendManager.SendStatusListener statusListener = new RecommendManager.SendStatusListener()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSendStatus(View v, boolean isSend, long uid)
        {
            // Same stale-result guard as in getUserInfo. The state is stored before the background
            // is switched between the success and normal drawables.
            long currentUid = (Long) v.getTag(R.id.adapter_task_tag);
            if (currentUid != uid)
                return;

            sentStates.put(currentUid, isSend);
            v.setBackgroundResource(isSend ? R.drawable.flower_send_task_item_suc_bg
                    : R.drawable.flower_send_task_item_bg);
        }
    };

    public FlowerSendTaskAdapter(Context context, int itemType)
    {
        this.context = context;
        this.itemType = itemType;
        currentUid = GlobalSetting.getCurrentUserUid();
        computeItemWidth();
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    private void computeItemWidth()
    {
        int windWidth = getDisplayWidth(context);
        final int leftPadding = DisplayUtil.dip2px(context, 5);
        final int rightPadding = DisplayUtil.dip2px(context, 5);
        final int itemHorizontalPadding = DisplayUtil.dip2px(context, 5);
        final int itemMargin = DisplayUtil.dip2px(context, 5);
        // Three columns with a margin on each side of every item give six margins. For example, a
        // 1080 px screen at density 3 turns each 5 dp into 15 px: (1080 - 15 - 15 - 30 - 90) / 3 =
        // 310 px. Integer division drops any remainder.
        itemWidth = (windWidth - leftPadding - rightPadding - itemHorizontalPadding * 2 - itemMargin * 6) / 3;
    }

    @Override
    public int getCount()
    {
        return userInfos == null ? 0 : userInfos.size();
    }

    @Override
    public Object getItem(int pos)
    {
        // Relies on getCount returning 0 while no list is set, so the list view never asks for a
        // position here.
        return userInfos.get(pos);
    }

    @Override
    public long getItemId(int pos)
    {
        // The id is the position, not the uid.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.flower_send_task_item_view, null);
            holder.avatar = (ImageView) view.findViewById(R.id.flower_item_img);
            holder.nameView = (TextView) view.findViewById(R.id.flower_tv_name);
            holder.departView = (TextView) view.findViewById(R.id.flower_tv_depart);
            holder.sendButton = (ImageView) view.findViewById(R.id.flower_send_btn);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        final FlowerUserInfo info = userInfos.get(pos);

        // The uid goes under its own key because the plain tag already holds the ViewHolder. It is
        // set on every bind, before the lookups below, so their callbacks can detect stale
        // results.
        view.setTag(R.id.adapter_task_tag, info.getUid());

        UserInfoDisplayManager.getInstance().displayUserMoreInfo(view, info.getUid(), userInfoListener);

        // 设置头像
        if (itemWidth > 0)
        {
            // getWidth is 0 before the first layout, so a new cell always gets its square size
            // here. Later binds only reset the params when the size differs.
            if (holder.avatar.getWidth() != itemWidth || holder.avatar.getHeight() != itemWidth)
            {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemWidth;
                holder.avatar.setLayoutParams(lp);
            }
        }
        // 点击头像查看详情
        holder.avatar.setOnClickListener(new View.OnClickListener()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view)
            {
                // info is captured per bind, and a new listener replaces the old one each time, so
                // a recycled cell opens the page of its current user.
                FlowerComponent.goAvatarPage(context, info.getUid());
            }
        });

        // The sent background is reapplied on every bind, because a recycled cell may still carry
        // the previous user's background.
        RecommendManager.getInstance().checkSendStatus(view, sentStates, info.getUid(), statusListener);

        holder.sendButton.setOnClickListener(new View.OnClickListener()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v)
            {
                sendFlower(info);
            }
        });

        return view;
    }

    private void sendFlower(FlowerUserInfo info)
    {
        Intent it = new Intent();
        // The send screen receives the target uid, the nickname and this adapter's itemType.
        it.putExtra("flower_uid", info.getUid());
        it.putExtra("flower_nick_name", info.getNickName());
        it.putExtra("item_type", itemType);
        FlowerSendLauncher.launch(context, it);
    }

    public void setUserInfos(List<FlowerUserInfo> users)
    {
        // Does not refresh the list; the caller must call notifyDataSetChanged.
        userInfos = users;
    }

    private int getDisplayWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public void markSent(long id)
    {
        // Only records the flag and touches no view. The cell shows it when it is next bound,
        // through the map passed to checkSendStatus.
        sentStates.put(id, true);
    }

    /**
     * Holds the child views looked up once per inflated cell, so rebinding a recycled cell skips
     * the findViewById calls.
     */
    private static class ViewHolder
    {
        public ImageView avatar;
        public TextView nameView;
        public TextView departView;
        public ImageView sendButton;

        private ViewHolder()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }
    }
}
