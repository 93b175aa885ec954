/*
 * View holder for a link favorite. After the base header it shows an optional preview image and
 * the link text, with emotion codes decoded and search matches colored. A click dispatches on the
 * link's scheme. Web addresses open in a web page, event links fire an app event with parsed
 * parameters, and cmp links open a component page and record the favorite in FavoriteCache by
 * hosting screen. React links open a page, and anything else is only logged.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.EventUrlParser;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.module_collections.ui.utils.WebViewMenuUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.Map;

/**
 * 负责处理链接类 [内容]内的数据
 *
 */
public class RvItemLink extends RvItemBase {
    /**
     * Scheme prefixes tested in setClickListener; http and https also decide how the preview image
     * is loaded.
     */
    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";
    public static final String PRE_CMP = "cmp://";
    public static final String PRE_EVENT = "event://";
    public static final String PRE_REACT = "react://";

    public ImageView ivLinkImage;
    public TextView tvContent;

    public RvItemLink(Context context, View convertView) {
        super(context, convertView);
        initView();
        // Sets up the EmotionManager singleton that setData decodes with; it runs again for every
        // new holder.
        EmotionManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        ivLinkImage = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_linkimage);
        tvContent = (TextView) mConvertView.findViewById(R.id.tv_collections_item_content);
    }

    @Override
    public void setData(Favorite favorite,String key) {
        if (favorite == null || favorite.content == null){
            return;
        }
        super.setData(favorite,key);
        //图片
        if (!TextUtils.isEmpty(favorite.content.image)) {
            ivLinkImage.setVisibility(View.VISIBLE);
            if (favorite.content.image.startsWith(PRE_HTTP) ||
                    favorite.content.image.startsWith(PRE_HTTPS)){
                ImageUtils.displayImage4(ivLinkImage, favorite.content.image);
            } else {
                String url = ContentService.instance.getDownloadPictureUrl(
                        favorite.content.image, CsManager.CS_FILE_SIZE.SIZE_480.getSize());
                ImageUtils.displayImage4(ivLinkImage, url);
            }
        } else {
            ivLinkImage.setVisibility(View.GONE);
        }
        //文字内容
        if (!TextUtils.isEmpty(favorite.content.text)) {
            int color = mContext.getResources().getColor(R.color.color3);
            // The text size goes in as both size arguments. Matches are colored on the decoded
            // CharSequence, so the spans it carries survive.
            CharSequence s = EmotionManager.getInstance().decode(favorite.content.text, (int)tvContent.getTextSize(),
                    (int) tvContent.getTextSize());
            tvContent.setText(CommonUtils.colorAllMatchesInSequence(s, key, color));
        } else {
            // Cleared explicitly so a reused holder shows no old text.
            tvContent.setText("");
        }

    }

    @Override
    public void setClickListener(View v) {
        super.setClickListener(v);
        Favorite favorite = getData();
        // getData is null until setData stores a favorite; a row without content has nothing to
        // open.
        if (favorite == null || favorite.content == null){
            return;
        }
        if (favorite.content.link.startsWith(PRE_HTTP) ||
                favorite.content.link.startsWith(PRE_HTTPS)){ // 浏览器
            WebViewMenuUtils.openWebPage(mContext, favorite.content.link);
        }else if (favorite.content.link.startsWith(PRE_EVENT)){
            // An event link is split into a name and a string map, copied into a MapScriptable for
            // AppFactory.triggerEvent.
            String eventName = EventUrlParser.getEventName(favorite.content.link);
            Map<String, String> paramMap = EventUrlParser.getParams(favorite.content.link);
            MapScriptable argsBundle = new MapScriptable();
            argsBundle.putAll(paramMap);
            AppFactory.instance().triggerEvent(mContext, eventName, argsBundle);
        }else if (favorite.content.link.startsWith(PRE_CMP)) { // cmp组件
            AppFactory.instance().goPage(mContext, favorite.content.link);
            // After the page opens, the favorite is stored as current from the list screen or as
            // pending from the search screen; any other context records nothing.
            if (mContext != null) {
                if (mContext instanceof CollectionsListActivity) {
                    FavoriteCache.getInstance().setCurrentFavorite(favorite);
                } else if (mContext instanceof CollectionsSearchActivity) {
                    FavoriteCache.getInstance().setPendingFavorite(favorite);
                }
            }
        } else if (favorite.content.link.startsWith(PRE_REACT)) { // react native
            AppFactory.instance().goPage(mContext, favorite.content.link);
        } else { // 未知链接
            Log.e("collectionLog", "unknown href data:" + favorite.content.link);
        }
    }

}
