/*
 * A dialog that shows share platforms as a grid of icons with labels, plus a cancel button. A
 * caller first sets the platform list, then calls initDialog with an item-click listener.
 * initDialog inflates the layout, attaches a MenuAdapter that reads the dialog's platform list
 * field on every call, and wires the cancel button and the root layout to dismiss. The click
 * listener gets grid positions, which index into that same list.
 */
package com.nd.hy.android.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.util.DimensUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ShareDialog extends Dialog {


    public ShareDialog(Context context) {
        super(context);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }


    private Context context;
    private Button btn_cancle;
    public GridView gridView;
    private View conentView;
    private RelativeLayout rldialog;

    /**
     * The list is kept by reference. The adapter reads this field on every getCount and getView,
     * so it must be set and non-null before the grid is laid out.
     */
    public void setPlatformList(List<SharePlatform> platformList) {
        this.platformList = platformList;
    }

    private List<SharePlatform> platformList;

    /**
     * The dialog's content is built only here, so this must run before show(). The given listener
     * receives the clicked position, which matches an index in platformList.
     */
    public void initDialog(AdapterView.OnItemClickListener onItemClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.ele_share_dialog_platform, null);
        gridView = (GridView) conentView.findViewById(R.id.menu_list);
        btn_cancle = (Button) conentView.findViewById(R.id.btn_share_cancle);
        rldialog = (RelativeLayout) conentView.findViewById(R.id.rldialog);
        this.setContentView(conentView);
        adapter = new MenuAdapter();
        gridView.setAdapter(adapter);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Clicking a platform does not dismiss the dialog by itself; the supplied listener
        // decides.
        gridView.setOnItemClickListener(onItemClickListener);

        // A tap on the root layout also dismisses the dialog.
        rldialog.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This replaces the listener set on the same button above; both only dismiss the dialog.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public MenuAdapter adapter;

    /**
     * Maps a platform to its localized label. Any platform outside the four handled cases yields
     * an empty string. A null platform throws a NullPointerException when the enum switch runs.
     */
    public String getPlatformName(SharePlatform platform) {
        String platformName = "";
        switch (platform) {
            case IM:
                platformName = AppContextUtil.getString( R.string.ele_share_tofriends);
                break;
            case WEIBO:
                platformName = AppContextUtil.getString(R.string.ele_share_tocircle);
                break;
            case QRCODE:
                platformName = AppContextUtil.getString(R.string.ele_share_tocode);
                break;
            case MORE:
                platformName = AppContextUtil.getString(R.string.ele_share_more);
                break;
        }
        return platformName;
    }

    class MenuAdapter extends BaseAdapter {

        private int imageWidth;

        public MenuAdapter (){
            // The icon size splits the window width, minus a 20dp margin and five 20dp gaps,
            // across five columns using integer division. For example, a 1080px width at density 3
            // (20dp = 60px) gives (1080 - 60 - 300) / 5 = 144px.
            imageWidth = (DimensUtils.getWindowWidth(context) - DimensUtils.dip2px(context, 20)
                    - DimensUtils.dip2px(context, 20) * 5 ) / 5;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return platformList.size();
        }

        @Override
        public Object getItem(int i) {
            return platformList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are only stable while the list is unchanged.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SharePlatform platform = platformList.get(i);
            ViewHoler holer;
            // A recycled row keeps its holder in the view tag, so the child lookups run only once
            // per inflated row.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.ele_share_item_platform, null);
                holer = new ViewHoler(convertView);
                convertView.setTag(holer);
            }else{
                holer = (ViewHoler) convertView.getTag();
            }
            holer.imageView.setImageResource(platform.getResId());
            // The cast assumes the image's parent in the item layout is a LinearLayout. Setting
            // both sides to imageWidth keeps each icon square.
            LinearLayout.LayoutParams layout1 = (LinearLayout.LayoutParams) holer.imageView.getLayoutParams();
            layout1.width = imageWidth;
            layout1.height = imageWidth;
            holer.imageView.setLayoutParams(layout1);
            holer.textView.setText(getPlatformName(platform));
            return convertView;
        }
    }

    /**
     * Caches a row's text and image views so that getView avoids repeated findViewById calls.
     */
    class ViewHoler {
        private TextView textView;
        private ImageView imageView;

        public ViewHoler(View view) {
            textView = (TextView) view.findViewById(R.id.textView);
            imageView = (ImageView) view.findViewById(R.id.image);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
