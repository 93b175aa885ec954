/*
 * Bottom popup where the user picks a value for each SKU attribute of a goods item and a buy
 * count, then confirms to open the order screen. bindGoods shows the popup, clears the lookup maps
 * and rebuilds them in initData from the goods' SKUs, attaching an AttrSelectListener to the
 * adapter. selectedArgs holds the chosen values and is read together with those maps by
 * updateSelection, updateHint, getAvailableArgs and onClick. Buy limits come from SKU or goods
 * inventory, capped by a sale strategy quantity when one exists. Showing dims the activity window
 * to half alpha and ArgumentDismissListener restores it on any dismissal.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppComponentUtils;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.adapter.ArgumentExpandableAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.store.view.widget.StaticExpandableListView;
import com.nd.android.storesdk.bean.common.AttributeInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArgumentDialog implements View.OnClickListener {

    /**
     * Host activity: supplies inflation, strings, the window whose alpha is changed and the caller
     * for the order screen.
     */
    private Activity activity;

    private PopupWindow popupWindow;
    private View transparentBg;
    private View dialogContainer;
    private View closeButton;
    private ImageView goodsImage;
    private StorePriceView priceView;
    private TextView remainNumView;
    private TextView selectedView;
    private StaticExpandableListView attrsListView;
    private TextView confirmButton;

    private BuyNumCounter buyNumCounter;//购买份数
    private TextView canBuyNumView; // 促销共{0}份可购买

    private GoodsDetailInfo goodsDetail;
    /**
     * Whole-goods inventory, shown and used as the buy limit until a full selection picks a SKU.
     */
    private long inventory;

    /**
     * Range text captured right after setDatas; updateSelection restores it whenever the selection
     * becomes incomplete.
     */
    private SpannableStringBuilder priceScope;
    /**
     * Non-null only when every attribute has a value and a matching SKU was found; onClick passes
     * it to the order screen.
     */
    private SkuInfo selectedSku;

    //促销策略的限购数量，-1表示没有促销策略
    private int strategyQuantity = -1;
    //已选规格对应的可购买上限，-1表示规格未选全
    private int buyNumLimit = -1;

    ArgumentExpandableAdapter argAdapter;

    /**
     * Attribute name to chosen value; only names present here count as selected.
     */
    HashMap<String, String> selectedArgs = new HashMap<>();

    /**
     * Attribute names in the order handed to the adapter as groups.
     */
    private ArrayList<String> argNames = new ArrayList<>();
    private HashMap<String, List<String>> skuArgNames = new HashMap<>();//某个sku的多个规格名字,每个sku下多个规格，key为skuId
    private HashMap<String, List<String>> argValues = new HashMap<>();//多个规格，key为规格名字
    private HashMap<String, List<String>> argSkus = new HashMap<>();//某个规格下的多个sku id，key为"规格名,规格值"
    private HashMap<String, Integer> skuInventories = new HashMap<>();//某个sku的库存,key为skuId


    public ArgumentDialog(Activity activity) {
        this.activity = activity;

        // Popup and views are built once, so bindGoods can be called repeatedly on the same
        // instance.
        createPopup();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bindGoods(GoodsDetailInfo goodsDetailInfo, long inventory) {

        // Clearing every map and the selection keeps lookups from mixing in SKUs of previously
        // bound goods.
        show();

        selectedArgs.clear();
        selectedSku = null;
        argNames.clear();
        skuArgNames.clear();
        argValues.clear();
        argSkus.clear();
        skuInventories.clear();

        goodsDetail = goodsDetailInfo;
        this.inventory = inventory;
        // Must precede initData, whose updateBuyLimit call reads strategyQuantity.
        updateStrategyQuantity();

        initData();
    }

    /**
     * Unlike bindGoods this keeps the selection and maps, refreshing only the stock text and the
     * buy limit.
     */
    public void refreshGoods(GoodsDetailInfo goodsDetailInfo, long inventory) {
        goodsDetail = goodsDetailInfo;
        this.inventory = inventory;
        updateStrategyQuantity();

        remainNumView.setText(String.format(activity.getString(R.string.store_inventory), this.inventory));

        //库存改变后需要更新购买上限数据
        if (strategyQuantity > -1) {
            // Example: a limit of 8 with a strategy quantity of 5 becomes 5 with the strategy
            // hint; a limit of 3 stays 3.
            if (buyNumLimit > strategyQuantity) {
                buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
                buyNumLimit = strategyQuantity;
            }
        }

        updateBuyLimit(buyNumLimit);

    }

    private void updateStrategyQuantity() {

        // No strategy or pattern 0 means no cap (-1); otherwise the cap is getMyQuantity.
        if (goodsDetail.getSaleStrategy() == null || goodsDetail.getSaleStrategy().getPattern() == 0) {
            strategyQuantity = -1;
            return;
        }
        strategyQuantity = goodsDetail.getSaleStrategy().getMyQuantity();
    }

    private void createPopup() {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.store_layout_arguments_dialog, null);
        // Full width, content height; show places it at the bottom of the screen.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);
        // Every dismissal path, including outside touches, goes through this listener, which
        // undoes the dimming done in show.
        popupWindow.setOnDismissListener(new ArgumentDismissListener(this));

        bindViews(contentView);
    }

    public void show() {
        setWindowAlpha(0.5f);
        // Anchored to the decor view with bottom gravity and no offset.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void bindViews(View contentView) {

        transparentBg = contentView.findViewById(R.id.transparent_bg);
        dialogContainer = contentView.findViewById(R.id.dialog_container);
        closeButton = contentView.findViewById(R.id.iv_arm_close);
        goodsImage = (ImageView) contentView.findViewById(R.id.iv_arm_goods);
        priceView = (StorePriceView) contentView.findViewById(R.id.tv_arm_price);
        remainNumView = (TextView) contentView.findViewById(R.id.tv_arm_remain_num);
        selectedView = (TextView) contentView.findViewById(R.id.tv_arm_selected);

        attrsListView = (StaticExpandableListView) contentView.findViewById(R.id.elv_arm_attrs);

        confirmButton = (TextView) contentView.findViewById(R.id.tv_arg_confirm);

        // The counter and can-buy text sit in a footer under the attribute groups, so they scroll
        // with the list.
        View footer = View.inflate(activity, R.layout.store_layout_arg_footer, null);
        buyNumCounter = (BuyNumCounter) footer.findViewById(R.id.bnc_buy_num);
        canBuyNumView = (TextView) footer.findViewById(R.id.tv_can_buy_num);
        attrsListView.addFooterView(footer);

        argAdapter = new ArgumentExpandableAdapter();
        attrsListView.setAdapter(argAdapter);

        bindClickListeners();

    }

    private void initData() {

        // Mode must be set before setDatas, since the price text is built during that call.
        priceView.setMode(StorePriceView.MODE_ARG);
        priceView.setDatas(goodsDetail.getSku());
        // Saved so updateSelection can restore the range when the selection becomes incomplete.
        priceScope = priceView.getPriceScope();
        remainNumView.setText(String.format(activity.getString(R.string.store_inventory), inventory));

        // Initial limits: at least 1, at most the whole-goods inventory until a SKU is chosen;
        // updateBuyLimit then sets the same maximum and the can-buy text.
        buyNumCounter.setMax(inventory);
        buyNumCounter.setMin(1);
        updateBuyLimit((int) inventory);
        buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);

        // Builds four lookups. Example: SKU s1 with color=red and size=M gives skuArgNames s1 ->
        // [color,red, size,M], argSkus color,red -> [s1] and argValues color -> [red].
        for (SkuInfo skuInfo : goodsDetail.getSku()) {

            String skuId = skuInfo.getId();

            // Every SKU gets entries even without attributes, so later lookups by SKU id always
            // find a list and an inventory.
            skuArgNames.put(skuId, new ArrayList<String>());
            skuInventories.put(skuId, skuInfo.getInventory());

            List<AttributeInfo> attrs = skuInfo.getAttributes();

            if (attrs == null || attrs.isEmpty()) {
                continue;
            }

            for (AttributeInfo attrInfo : attrs) {

                String name = attrInfo.getName();
                String value = attrInfo.getValue();
                String joinedAttribute = joinArg(name, value);

                skuArgNames.get(skuId).add(joinedAttribute);

                if (!argSkus.containsKey(joinedAttribute)) {
                    argSkus.put(joinedAttribute, new ArrayList<String>());
                }
                // The contains checks keep each SKU id and each value once, even when several SKUs
                // share them.
                if (!argSkus.get(joinedAttribute).contains(skuId)) {
                    argSkus.get(joinedAttribute).add(skuId);
                }

                if (!argValues.containsKey(name)) {
                    argValues.put(name, new ArrayList<String>());
                }
                if (!argValues.get(name).contains(value)) {
                    argValues.get(name).add(value);
                }

                // argNames grows only while shorter than the current SKU's attribute count, so
                // two-attribute SKUs after the first add no names.
                if (argNames.size() < attrs.size()) {
                    argNames.add(attrInfo.getName());
                }
            }
        }

        // Runs after the maps are filled because it reads argValues.
        updateHint();

        StoreUiUtils.loadUsualImage(activity, goodsDetail.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, goodsImage);

        // The third argument is the list of values to show as unselectable.
        argAdapter.setData(argNames, argValues, getAvailableArgs());
        int groupCount = argAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            attrsListView.expandGroup(i);
        }
        // The group listener consumes clicks, so the groups expanded above cannot be collapsed.
        attrsListView.setOnGroupClickListener(new ArgGroupClickListener(this));

        argAdapter.setOnAttrSelectListener(new AttrSelectListener(ArgumentDialog.this));
    }

    /**
     * Returns the joined name,value entries to show as unselectable. Example: s1 (red,M) stock 0,
     * s2 (red,L) stock 3, s3 (blue,M) stock 0: s1 is skipped because red has the stocked s2; s3
     * adds color,blue and size,M, whose SKUs all have no stock.
     */
    final List<String> getAvailableArgs() {

        List<String> unSelectableArgs = new ArrayList<>();

        skuLoop:
        for (SkuInfo sku : goodsDetail.getSku()) {

            // Only SKUs with zero stock can make their values unselectable in this pass.
            if (sku.getInventory() != 0) {
                continue;
            }

            for (String arg : skuArgNames.get(sku.getId())) {

                for (String availableSkuId : argSkus.get(arg)) {
                    //该规格相关的SKU中有一个库存不为0时，不再判断这个SKU的其余规格
                    if (skuInventories.get(availableSkuId) != 0) {
                        continue skuLoop;
                    }
                }
                //该规格相关的SKU库存都为0，则该规格不可选择
                if (!unSelectableArgs.contains(arg)) {
                    unSelectableArgs.add(arg);
                }
            }
        }

        // Second pass: for each chosen value, every zero-stock SKU carrying it blocks its other
        // values. Continuing the example, choosing color=red finds s1 empty and would add size,M.
        if (selectedArgs.size() != 0) {

            for (Map.Entry<String, String> entry : selectedArgs.entrySet()) {

                List<String> skuIds = argSkus.get(joinArg(entry.getKey(), entry.getValue()));

                for (String skuId : skuIds) {
                    //已选规格相关的SKU库存为0时，该SKU的其他规格不可选择
                    if (skuInventories.get(skuId) == 0) {
                        for (String arg : skuArgNames.get(skuId)) {
                            if (!unSelectableArgs.contains(arg) && !joinArg(entry.getKey(), entry.getValue()).equals(arg)) {
                                unSelectableArgs.add(arg);
                            }
                        }

                    }
                }
            }

        }

        return unSelectableArgs;
    }

    final void updateSelection() {

        ArrayList<String> argNamesList = new ArrayList<>(argValues.keySet());
        Collections.reverse(argNamesList);

        // Incomplete selection: restore the range text and whole-goods stock, reset the SKU limit
        // to -1 and cap buying at the goods inventory.
        if (selectedArgs.size() != argValues.keySet().size() || selectedArgs.size() <= 0) {

            priceView.setText(priceScope);
            remainNumView.setText(String.format(activity.getString(R.string.store_inventory), inventory));
            buyNumLimit = -1;

            updateBuyLimit((int) inventory);
            buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);

            return;
        }

        HashSet<String> set = null;
        selectedSku = null;
        // Intersects the sku ids of every selected value. Empty result: no sku matches, so
        // selectedSku stays null and nothing else is updated.
        for (Map.Entry<String, String> entry : selectedArgs.entrySet()) {

            // Keys are built through joinArg, matching how initData filled argSkus.
            List<String> availalbeSkus = argSkus.get(joinArg(entry.getKey(), entry.getValue()));

            if (set == null) {
                set = new HashSet<>(availalbeSkus);
            } else {
                set.retainAll(availalbeSkus);
            }
        }

        if (set == null) {
            return;
        }

        // With several matches, the first in HashSet iteration order is taken; with none, the id
        // stays null and the loop below selects nothing.
        String selectedSkuId = null;
        Iterator<String> iterator = set.iterator();
        if (iterator.hasNext()) {
            selectedSkuId = iterator.next();
        }

        for (SkuInfo sku : goodsDetail.getSku()) {
            if (sku.getId().equals(selectedSkuId)) {
                selectedSku = sku;

                // Shows this SKU's own prices; buy count, fee and VIP flag remain as last set on
                // the price view.
                priceView.setPrice(sku.getPrice());
                remainNumView.setText(String.format(activity.getString(R.string.store_inventory), sku.getInventory()));

                buyNumLimit = sku.getInventory();

                // Example: stock 10 and strategy 4 give a limit of 4 with the strategy hint; stock
                // 3 gives 3 with the inventory hint. Without a strategy the hint set earlier
                // stays.
                if (strategyQuantity > -1) {
                    if (buyNumLimit > strategyQuantity) {
                        buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
                        buyNumLimit = strategyQuantity;
                    } else {
                        buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
                    }
                }

                updateBuyLimit(buyNumLimit);

                break;
            }
        }
    }

    /**
     * Builds the selection line: with every attribute chosen, each value in quotes, such as "red"
     * "M"; otherwise the names still missing, such as size. Order follows the reversed key set of
     * a HashMap, which has no defined order. onClick sends this text to the order screen.
     */
    final void updateHint() {

        StringBuilder builder = new StringBuilder();

        ArrayList<String> keys = new ArrayList<>(argValues.keySet());

        Collections.reverse(keys);
        Iterator<String> it = keys.iterator();

        if (selectedArgs.size() == keys.size()) {
            builder.append(activity.getString(R.string.store_arg_selected_hint));
        } else {
            builder.append(activity.getString(R.string.store_arg_to_select_hint));
        }

        while (it.hasNext()) {
            String key = it.next();
            if (selectedArgs.size() == keys.size()) {
                builder.append("\"").append(selectedArgs.get(key)).append("\" ");
            } else if (!selectedArgs.containsKey(key)) {
                builder.append(key).append(" ");
            }
        }

        selectedView.setText(builder.toString());
    }

    private void updateBuyLimit(int maxNum) {//可购买数量

        // The can-buy text shows strategyQuantity, not maxNum; INVISIBLE keeps its space in the
        // footer.
        if (strategyQuantity > -1) {
            canBuyNumView.setVisibility(View.VISIBLE);
            canBuyNumView.setText(String.format(activity.getString(R.string.store_arg_dialog_can_buy), strategyQuantity));
        } else {
            //没有促销策略时不显示可购买份数
            canBuyNumView.setVisibility(View.INVISIBLE);
        }

        buyNumCounter.setMax(maxNum);
    }

    /**
     * Shared key format for argSkus and skuArgNames entries; every lookup must build its key here.
     */
    private String joinArg(String name, String value) {
        return name + "," + value;
    }

    private void bindClickListeners() {
        transparentBg.setOnClickListener(this);
        dialogContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dialogContainer is registered but matches no branch, so taps on the panel do nothing
        // here.
        if (v == transparentBg) {
            popupWindow.dismiss();
        } else if (v == closeButton) {
            popupWindow.dismiss();
        } else if (v == confirmButton) {
            // Blocks confirming when an attribute is unchosen, or when all are chosen but no SKU
            // matched. Goods without attributes pass with a null selectedSku.
            if (selectedArgs.size() != argValues.keySet().size() || (selectedArgs.size() > 0 && selectedSku == null)) {
                ToastUtils.showToast(R.string.store_arg_no_hint);
                return;
            }

            // Guests go to login and the popup stays open; others open the order screen with
            // request code 1, the hint text and the chosen count.
            if (!UCManager.getInstance().isGuest()) {
                NewStoreOrderConfirmActivity.startForResult(activity, 1, goodsDetail, selectedSku, selectedView.getText().toString(), buyNumCounter.getTargetNum());
                popupWindow.dismiss();
            } else {
                AppComponentUtils.openLogin(activity);
            }
        }
    }

    /**
     * Package-visible so ArgumentDismissListener can restore 1.0 after show set 0.5.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

}
