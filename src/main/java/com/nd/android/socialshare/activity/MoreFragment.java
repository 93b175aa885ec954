/*
 * Shows the secondary share panel, a grid of SocialShareMenu items over a shade. getInstance packs
 * the menu list and share object into the arguments, which onCreateView reads back before
 * initViews builds the grid. A shade tap posts the exit event. An item tap runs through
 * MenuClickListener and ShareUrlCallback, which use mShareObject and mProgressDialog and end in
 * showShareDlg.
 */
package com.nd.android.socialshare.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.util.LoadingDialog;
import com.nd.android.socialshare.view.LineGridView;
import com.nd.android.socialshare.view.ShareMenuAdapter;
import com.nd.android.socialshare.view.ShareMenuDialog;
import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 更多分享页面
 */
public class MoreFragment extends Fragment {

    private static final String KEY_SHARE_OBJECT = "KEY_SHARE_OBJECT";
    private static final String KEY_SHARE_MENU_LIST = "KEY_SHARE_MENU_LIST";

    /**
     * Package-private so ShareUrlCallback can write the fetched target url into it before the
     * dialog opens.
     */
    ShareObject mShareObject;
    private List<SocialShareMenu> mMenuList;
    /**
     * Created in initViews; MenuClickListener shows it and ShareUrlCallback hides it around the
     * url fetch.
     */
    LoadingDialog mProgressDialog;

    public MoreFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static MoreFragment getInstance(List<SocialShareMenu> menuList, ShareObject shareObject) {
        MoreFragment instance = new MoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SHARE_OBJECT, shareObject);
        // The cast requires the passed list to be Serializable at runtime, otherwise it throws
        // ClassCastException here.
        bundle.putSerializable(KEY_SHARE_MENU_LIST, (Serializable) menuList);
        instance.setArguments(bundle);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_social_component_share_dialog, null);
        Bundle bundle = getArguments();
        // Relies on the arguments set by getInstance; both values come back as the objects stored
        // there.
        mShareObject = (ShareObject) bundle.getSerializable(KEY_SHARE_OBJECT);
        mMenuList = (List<SocialShareMenu>) bundle.getSerializable(KEY_SHARE_MENU_LIST);

        initViews(view);
        return view;
    }

    private void initViews(View view){
        view.findViewById(R.id.shade_layout).setOnClickListener(new ExitClickListener(this));
        LineGridView gridView = (LineGridView) view.findViewById(R.id.grid_view);
        ShareMenuAdapter adapter = new ShareMenuAdapter(getActivity());
        adapter.setMenuList(mMenuList);
        adapter.setOnMenuClickListener(new MenuClickListener(this));
        gridView.setAdapter(adapter);

        mProgressDialog = new LoadingDialog(getActivity());
    }

    /**
     * Opens the share dialog for the chosen menu with the current share object. It then posts
     * EVENTBUS_DISMISS_PANEL so ShareEventReceiver calls onPrepared, which sets the activity's
     * panel layout to GONE.
     */
    final void showShareDlg(SocialShareMenu menu) {
        ShareMenuDialog dialog = new ShareMenuDialog(getActivity());
        dialog.setShareData(mShareObject, menu);
        dialog.show();
        EventBus.postEvent("EVENTBUS_DISMISS_PANEL", null);
    }
}
