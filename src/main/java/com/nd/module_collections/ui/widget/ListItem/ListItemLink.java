package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/***
 * 收藏链接item
 *
 */
public class ListItemLink extends ListItemBase {
    public ImageView ivLinkImage;
    public TextView tvContent;
    public TextView tvSrc;

    public final static String PRE_HTTP = "http://";
    public final static String PRE_HTTPS = "https://";
    public final static String PRE_CMP = "cmp://";
    public final static String PRE_EVENT = "event://";
    public final static String PRE_REACT = "react://";

    public ListItemLink(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView(Context context) {
        LayoutInflater inflater = getLayoutInflater(context);
        inflater.inflate(R.layout.listitem_collections_link, this, true);
        ivLinkImage = (ImageView) findViewById(R.id.iv_collections_item_linkimage);
        tvContent = (TextView) findViewById(R.id.tv_collections_item_content);
        tvSrc = (TextView) findViewById(R.id.tv_collections_item_src);
        super.initView(context);
    }

    @Override
    public void setData(Favorite favorite, boolean status, boolean statusCheck) {
        super.setData(favorite, status, statusCheck);
        if (favorite.content != null) {
            // A link without an image hides the thumbnail, so the text can use the space.
            if (!TextUtils.isEmpty(favorite.content.image)) {
                ivLinkImage.setVisibility(View.VISIBLE);
                // Same rule as the image row: a full URL is used as it is, and any other value is
                // taken as a dentry id for a 480-size preview.
                if (favorite.content.image.startsWith(PRE_HTTP) || favorite.content.image.startsWith(PRE_HTTPS)) {
                    ImageUtils.displayImage4(ivLinkImage, favorite.content.image);
                } else {
                    String dentryId = favorite.content.image;
                    String prurl = ContentService.instance.getDownloadPictureUrl(dentryId, CsManager.CS_FILE_SIZE.SIZE_480.getSize());
                    ImageUtils.displayImage4(ivLinkImage, prurl);
                }
            } else {
                ivLinkImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(favorite.content.text)) {
                final Context context = getContext();
                // The text view's current font size in pixels is passed as the maxWidth argument
                // when the clickable text is built.
                int maxWidth = (int) tvContent.getTextSize();
                int numberColor = getResources().getColor(R.color.collections_link_num_color);
                CharSequence content1 = CommonUtils.buildClickableText(context, favorite.content.text, maxWidth, numberColor);
                tvContent.setText(content1);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous link's text.
                tvContent.setText("");
            }

            tvSrc.setText(favorite.source);
        }
    }

    @Override
    public void setClickListener(Fragment context, int position) {
        Favorite favorite = getData();
        // link must be non-null here, because each branch calls startsWith on it.
        if (favorite != null && favorite.content != null) {
            if (favorite.content.link.startsWith(PRE_HTTP) || favorite.content.link.startsWith(PRE_HTTPS)) {
                WebViewMenuUtils.openWebPage(getContext(), favorite.content.link);
            }
            else if(favorite.content.link.startsWith(PRE_EVENT))
            {
                final String event_name = EventUrlParser.getEventName(favorite.content.link);
                final Map<String, String> params = EventUrlParser.getEventParams(favorite.content.link);
                MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
                mapScriptable.putAll(params);
                AppFactory.instance().triggerEvent(getContext(), event_name, mapScriptable);
            }
            else if (favorite.content.link.startsWith(PRE_CMP)) {
                // Navigation starts first, and the favorite is then recorded in FavoriteCache: as
                // current when hosted in the list activity, as pending when hosted in the search
                // activity, and not at all in any other context.
                AppFactory.instance().goPage(getContext(), favorite.content.link);
                if (getContext() != null) {
                    if (getContext() instanceof CollectionsListActivity) {
                        FavoriteCache.getInstance().setCurrentFavorite(favorite);
                    } else if (getContext() instanceof CollectionsSearchActivity) {
                        FavoriteCache.getInstance().setPendingFavorite(favorite);
                    }
                }
            }
            else if(favorite.content.link.startsWith(PRE_REACT)) {
                AppFactory.instance().goPage(getContext(), favorite.content.link);
            }
            else {
                // Unknown schemes do nothing for the user and are only logged under the
                // collectionLog tag.
                Log.e("collectionLog", "unknown href data:" + favorite.content.link);
            }

        }
    }
}
