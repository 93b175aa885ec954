/*
 * Shows a full-width drop-down list of goods tags below an anchor view on the search result
 * screen. The constructor builds the popup, its list with a header row and adapter, and the click
 * and dismiss listeners, so show can be called any time after construction. show sets the height
 * again on each call from where the anchor sits. Item clicks, taps on the outer area and dismissal
 * go to separate listener classes that receive this popup. transparentbackground changes the alpha
 * of the whole activity window.
 */
package com.nd.android.store.view.itemview;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.store.R;
import com.nd.android.store.util.DisplayUtils;
import com.nd.android.store.view.activity.StoreSearchResultActivity;
import com.nd.android.store.view.adapter.GoodsTagAdapter;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;

import java.util.List;

public class TagPopup {
    PopupWindow mPopupWindow;
    StoreSearchResultActivity mContext;
    private LinearLayout mLlOutside;
    private ListView mLvCategory;
    private GoodsTagAdapter mTagAdapter;
    List<GoodsTagInfo> mInfos;

    public TagPopup(StoreSearchResultActivity context, List<GoodsTagInfo> infos) {
        mContext = context;
        mInfos = infos;
        initPop();
    }

    private void initPop() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.store_search_result_categoty_pup, null);
        // Created with MATCH_PARENT in both directions; show replaces the height before each
        // display.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that, on older platform
        // versions, taps outside the popup and the back key can close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new TagPopupDismissListener(this));
        initContentView(view);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void initContentView(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.store_search_tag_default_item, null);
        mLvCategory = (ListView)view.findViewById(R.id.lv_search_rsult_category);
        mLlOutside = (LinearLayout)view.findViewById(R.id.ll_search_rsult);

        // Rows are separated by a 1 px line in color8.
        mLvCategory.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.color8)));
        mLvCategory.setDividerHeight(1);

        mTagAdapter = new GoodsTagAdapter(mInfos, mContext);
        // The header is added before setAdapter, and in item clicks it counts as position 0, so
        // tag rows start at position 1.
        mLvCategory.addHeaderView(contentView);
        mLvCategory.setAdapter(mTagAdapter);
        mLvCategory.setOnItemClickListener(new TagItemClickListener(this));
        mLlOutside.setOnClickListener(new TagPopupCloseListener(this));
    }

    public void show(View anchor) {
        Rect rect = new Rect();
        // The rect is in screen coordinates, so with a 1920 px screen and the anchor's bottom at
        // 300 the popup is 1620 px tall.
        anchor.getGlobalVisibleRect(rect);
        // popup fills the space from the anchor's bottom down to the screen's bottom
        mPopupWindow.setHeight(DisplayUtils.getScreenHeight(mContext) - rect.bottom);
        mPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    final void transparentbackground(float alpha) {
        WindowManager.LayoutParams params = mContext.getWindow()
            .getAttributes();

        // Alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole activity window,
        // so passing 1 undoes any dimming.
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }

}
