/*
 * Lists login device entries in a RecyclerView, using one row layout for every item and binding
 * each row to its LoginDetailInfo and the offline listener. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder, which are public and can also be
 * called directly.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.adapter.logindevice.LoginDeviceViewHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

/**
 * 多端登录信息列表适配器
 */
public class LoginDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LoginDetailInfo> loginDetails;
    private LoginDeviceViewHolder.OnOfflineListener clickListener;

    public LoginDetailAdapter(Context context, List<LoginDetailInfo> loginDetails){
        this.context = context;
        this.loginDetails = loginDetails;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns a LoginDeviceViewHolder.
        bindHolder((LoginDeviceViewHolder)holder, position);
    }

    public LoginDeviceViewHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.im_chat_item_multi_online,parent,false);
        return new LoginDeviceViewHolder(view);
    }

    public void bindHolder(LoginDeviceViewHolder holder, int position){
        // The row receives whatever listener is set at bind time, which is null until
        // setClickListener has been called.
        holder.bind(loginDetails.get(position),clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return loginDetails == null ? 0 : loginDetails.size();
    }

    public void setClickListener(LoginDeviceViewHolder.OnOfflineListener clickListener) {
        // No refresh is requested, so rows that are already bound keep their old listener until
        // they are bound again.
        this.clickListener = clickListener;
    }
}
