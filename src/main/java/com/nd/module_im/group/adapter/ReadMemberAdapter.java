/*
 * List adapter over the read members of a message. Each row shows the member's avatar, a name
 * resolved asynchronously into a business nickname, and an extra label set by the member's read
 * flag. getView reuses the holder stored in the row's tag. It then starts a name lookup through
 * BusinessNickNameCacheManager, maps the result with BusinessNameFunc and delivers it to
 * ReadMemberNameAction, while errors go to ReadMemberErrorAction. Avatar clicks go to
 * ReadMemberClickListener.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.group.views.MsgReadMemberView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadMemberAdapter extends BaseAdapter {

    private List<MsgReadMemberView.ReadMember> readers;

    /**
     * Package-private so the helper classes in this package can read it.
     */
    Context context;

    public ReadMemberAdapter(Context context, List<MsgReadMemberView.ReadMember> readers) {
        this.readers = readers;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return readers == null ? 0 : readers.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not bounds-check position.
        return readers == null ? null : readers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ReadMemberViewHolder holder;
        if (view == null) {
            holder = new ReadMemberViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.im_chat_group_read_user_item, parent, false);
            holder.avatar = (ImageView) view.findViewById(R.id.user_item_img_face);
            holder.nameView = (TextView) view.findViewById(R.id.user_item_tx_name);
            holder.exitGroupView = (TextView) view.findViewById(R.id.is_exit_group_text);
            view.setTag(holder);
        } else {
            holder = (ReadMemberViewHolder) view.getTag();
        }

        //绑定名称
        MsgReadMemberView.ReadMember reader = readers.get(position);
        // subscribeOn(Schedulers.io()) runs the lookup and the mapping on an IO thread regardless
        // of its place in the chain. observeOn moves delivery to the main thread, so setText runs
        // on the UI thread. reader.getName() is used as both the name key and the avatar key.
        BusinessNickNameCacheManager
                .getInstance()
                .getNameWithBusinessNameObservable(reader.getName())
                .map(new BusinessNameFunc(this,holder))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ReadMemberNameAction(this,holder), new ReadMemberErrorAction(this));

        //绑定头像
        AvatarManger.instance
                .displayAvatar(MessageEntity.PERSON, reader.getName(), holder.avatar, true);

        holder.avatar.setOnClickListener(new ReadMemberClickListener(this,reader));
        // Set on every bind, VISIBLE when isRead() is true and GONE otherwise, so a recycled row
        // never keeps an earlier state.
        holder.exitGroupView.setVisibility(reader.isRead() ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Cached in each row view's tag. Its private constructor means only code inside
     * ReadMemberAdapter can create one.
     */
    static final class ReadMemberViewHolder {
        ImageView avatar;
        TextView nameView;
        //已离开群
        TextView exitGroupView;

        private ReadMemberViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
