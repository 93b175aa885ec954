/*
 * Shows one row of the goods grid as two equal cells, each with a cropped image, a name of up to
 * two lines and a bold price. setData binds both cells; a null product hides its cell but keeps
 * its space, and a tap on a filled cell opens the goods detail for that product's id. The cells
 * are built once in the constructor and rebound, so each bind sets or clears the name, price and
 * click action.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.smartcan.content.CsManager;

/**
 * 商品列表的一行：左右两件商品（图片、名称、价格），点一件打开它的详情；只有一件时右边留空。
 */
public class StoreGoodsItemView extends LinearLayout {

    private final Cell left;
    private final Cell right;

    public StoreGoodsItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
        left = new Cell(context);
        right = new Cell(context);
        // Width 0 with weight 1 for both cells splits the row evenly after padding.
        addView(left.root, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right.root, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Pass null as second for an odd last item; the right cell then stays blank but still takes
     * half the row.
     */
    public void setData(GoodsSummaryInfo first, GoodsSummaryInfo second) {
        left.bind(first);
        right.bind(second);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * One product slot; its views are created once and filled by bind.
     */
    private final class Cell {
        final LinearLayout root;
        final ImageView image;
        final TextView name;
        final TextView price;

        Cell(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = dp(6);
            root.setPadding(pad, pad, pad, pad);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image fills the cell width at a fixed height of 140 dp.
            root.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, dp(140)));
            name = new TextView(context);
            name.setMaxLines(2);
            root.addView(name);
            price = new TextView(context);
            price.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(price);
        }

        void bind(final GoodsSummaryInfo goods) {
            if (goods == null) {
                // INVISIBLE rather than GONE keeps the half width so the left cell does not
                // stretch, and the listener is dropped so the empty slot opens nothing.
                root.setVisibility(INVISIBLE);
                root.setOnClickListener(null);
                return;
            }
            root.setVisibility(VISIBLE);
            name.setText(goods.getName());
            // Uses only the first price of the first SKU, i.e. currency and new price of
            // sku[0].price[0]; the condition checks each list for null and empty first.
            if (goods.getSku() != null && !goods.getSku().isEmpty() && goods.getSku().get(0).getPrice() != null
                    && !goods.getSku().get(0).getPrice().isEmpty()) {
                PriceInfo p = goods.getSku().get(0).getPrice().get(0);
                price.setText(StoreUiUtils.getPriceByCurrency(getContext(), p.getCurrency(), p.getNewPrice()));
            } else {
                // Clears a price left over from an earlier product when the view is reused.
                price.setText("");
            }
            if (goods.getThumbnail() != null) {
                // Loads the thumbnail at the 240 size into the image.
                StoreUiUtils.loadUsualImage(getContext(), goods.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_240, image);
            }
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's product, and a rebind replaces it.
                    NewStoreGoodsDetailActivity.start(getContext(), goods.getId());
                }
            });
        }
    }
}
