/*
 * Shows the first share panel, a grid of platforms over a shade. initViews fills a
 * PlatformGridAdapter with the platforms from SocializeConfig and the entity from
 * ShareManager.getInstance().getUMSocialService(), and wires the shade to ShadeClickListener.
 * PanelCallback.onStarted places this fragment in the activity's panel layout.
 */
package com.nd.android.socialshare.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareManager;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.view.LineGridView;
import com.nd.android.socialshare.view.PlatformGridAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分享界面 Fragment
 */
public class ShareFragment extends Fragment{

    public ShareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes no arguments, so all content is read from SocializeConfig and ShareManager when the
     * view is built.
     */
    public static ShareFragment getInstance(){
        ShareFragment instance = new ShareFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the root of share_panel are not applied
        // from the container.
        View view = inflater.inflate(R.layout.share_panel, null);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        view.findViewById(R.id.shade_layout).setOnClickListener(new ShadeClickListener(this));
        LineGridView gridView = (LineGridView) view.findViewById(R.id.grid_view);
        PlatformGridAdapter adapter = new PlatformGridAdapter(getActivity());
        adapter.setData(SocializeConfig.getSocializeConfig().getPlatforms(), ShareManager.getInstance().getUMSocialService().getEntity(), null);
        gridView.setAdapter(adapter);
    }

}
