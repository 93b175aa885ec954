/*
 * Displays the HTML description of a goods item in a WebView. In onCreate it rewrites every <img>
 * tag that has a data-src attribute into a src that points to a content-service download URL, with
 * the size picked from the tag's width. onCreateView then loads the rewritten HTML and wires the
 * scroll listener and the back-to-top button. goToTop scrolls at once and posts a follow-up
 * runnable 50 ms later.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.R;
import com.nd.android.store.view.widget.ObservableWebView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;

public class GoodsImgDetailFragment extends Fragment {
    ObservableWebView mImgDetailWv;
    View mToTopView;
    private String mSourceHtml;

    public GoodsImgDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Fragment getInstance(String goodsDetailHtml) {
        GoodsImgDetailFragment fragment = new GoodsImgDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goods_detail_html", goodsDetailHtml);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSourceHtml = getArguments().getString("goods_detail_html");

        // The rewrite happens here, before onCreateView, so the WebView loads the markup with real
        // image URLs.
        replaceDentryIdWithUrl(mSourceHtml);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.store_layout_goods_img_detail, null, false);

        mImgDetailWv = (ObservableWebView) v.findViewById(R.id.wv_goods_detail_img);
        mToTopView = v.findViewById(R.id.iv_to_top);
        mImgDetailWv.setWebViewClient(new ImgDetailWebViewClient(this));

        mImgDetailWv.setOnWebviewScrollListener(new ImgDetailScrollListener(this));
        mToTopView.setOnClickListener(new ImgDetailTopClickListener(this));

        mImgDetailWv.loadDataWithBaseURL(null, mSourceHtml, "text/html", "utf-8", null);

        return v;
    }

    final void goToTop(){
        mImgDetailWv.scrollTo(0, 0);
        // Scrolls immediately and then runs ScrollToTopRunnable after 50 ms.
        mImgDetailWv.postDelayed(new ScrollToTopRunnable(this), 50);
    }

    /**
     * Works recursively. It finds the first "<img", takes the text up to the next ">", and splits
     * it on spaces into key=value pairs. It keeps data-src and width, dropping one quote character
     * at each end. It rewrites mSourceHtml and then recurses on the rest of the text. Example:
     * <img data-src="abc" width="200"> yields data-src abc and width 200, which maps to SIZE_240
     * and becomes src="<url>".
     */
    private void replaceDentryIdWithUrl(String bodyHtml) {
        int start = bodyHtml.indexOf("<img");

        if (start > -1) {

            int end = bodyHtml.indexOf(">", start);

            String imgTag = bodyHtml.substring(start + 4, end).trim();

            String[] tags = imgTag.split(" ");
            HashMap<String, String> htmlAttrMap = new HashMap<>();
            for (String tag : tags) {
                String[] kAndV = tag.split("=");
                if (kAndV.length > 1) {
                    if ("data-src".equals(kAndV[0]) || "width".equals(kAndV[0])) {
                        String value = kAndV[1];
                        htmlAttrMap.put(kAndV[0], value.substring(1, value.length() - 1));
                    }
                }
            }

            if (htmlAttrMap.containsKey("data-src")) {
                String dSrc = htmlAttrMap.get("data-src");
                String url;
                if (htmlAttrMap.containsKey("width")) {
                    String width = htmlAttrMap.get("width");
                    url = CsManager.getDownCsUrlByRangeDen(dSrc, getCsSize(width));
                } else {
                    url = CsManager.getDownCsUrlByRangeDen(htmlAttrMap.get("data-src"));
                }
                // The edit goes into mSourceHtml, not bodyHtml, and replaces every double-quoted
                // occurrence of that data-src. An attribute written with single quotes does not
                // match and stays unchanged.
                mSourceHtml = mSourceHtml.replace(String.format("data-src=\"%s\"", dSrc),
                        String.format("src=\"%s\"", url));
            }

            replaceDentryIdWithUrl(bodyHtml.substring(end));
        }
    }

    /**
     * Picks the smallest bucket at least as wide as the given width, e.g. 300 gives SIZE_320 and
     * 700 gives SIZE_960. A width that is not a number falls back to SIZE_480.
     */
    private CsManager.CS_FILE_SIZE getCsSize(String width) {
        int mWidth;
        try {
            mWidth = Integer.parseInt(width);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return CsManager.CS_FILE_SIZE.SIZE_480;
        }

        if (mWidth <= 80) {
            return CsManager.CS_FILE_SIZE.SIZE_80;
        }

        if (mWidth > 80 && mWidth <= 120) {
            return CsManager.CS_FILE_SIZE.SIZE_120;
        }

        if (mWidth > 120 && mWidth <= 160) {
            return CsManager.CS_FILE_SIZE.SIZE_160;
        }

        if (mWidth > 160 && mWidth <= 240) {
            return CsManager.CS_FILE_SIZE.SIZE_240;
        }

        if (mWidth > 240 && mWidth <= 320) {
            return CsManager.CS_FILE_SIZE.SIZE_320;
        }

        if (mWidth > 320 && mWidth <= 480) {
            return CsManager.CS_FILE_SIZE.SIZE_480;
        }

        if (mWidth > 480 && mWidth <= 640) {
            return CsManager.CS_FILE_SIZE.SIZE_640;
        }

        return CsManager.CS_FILE_SIZE.SIZE_960;
    }
}
