/*
 * Builds the exchange-goods form for an order: it loads the goods' SKUs, shows their attribute
 * names and values, greys out values whose SKUs lack stock for the ordered quantity, and works out
 * the price difference against what was paid. onCreateView posts a VipUserInfoTask command and
 * starts an Rx load of the goods detail. refreshViewWithData then fills lookup maps keyed by SKU
 * id, attribute name or a "name,value" string. getDisabledGroupChild, dealWithPriceAndNum and
 * dealWithPriceChange all read these maps. getRequestInfo validates the form and builds the
 * request, or returns null.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.util.NumberFormatUtils;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.view.adapter.ArgumentExpandableAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.store.view.widget.StaticExpandableListView;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.common.AttributeInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeFragment extends StoreBaseFragment {

    private StaticExpandableListView mAttrLv;
    private EditText mEtChangePrice;
    private EditText mEtOrderNum;
    private EditText mEtExplain;
    private View mViewChooseAttr;
    private View mViewChangePrice;

    /**
     * Attribute name to the value the user chose. It is never written in this class. It is read to
     * decide disabled values, the chosen SKU and whether every attribute has a value.
     */
    HashMap<String, String> mSelectedAttrMap = new HashMap<>();
    private ArrayList<String> mGroupList = new ArrayList<>();//商品属性名group
    /**
     * SKU id to its "name,value" strings; every SKU gets an entry, empty when it has no
     * attributes.
     */
    private HashMap<String, List<String>> mSkuIdGroupChildMap = new HashMap<>();
    //方便获取整个可选属性组合
    private HashMap<String, List<String>> mGroupChildMap = new HashMap<>();//所有属性
    //方便封死无库存属性
    private HashMap<String, List<String>> mGroupChildSkuIdMap = new HashMap<>();
    //根据选取属性封死无库存组合
    private HashMap<String, Integer> mSkuIdInventoryMap = new HashMap<>();
    ArgumentExpandableAdapter mGoodsDetailArgsAdapter;
    GoodsDetailInfo mGoodsDetailInfo;
    OrderDetail mOrderDetail;
    /**
     * Signed price difference from dealWithPriceChange: positive when the new SKU costs more,
     * negative when less, 0 when equal or never computed.
     */
    private double mRequestAmount;
    /**
     * Chooses the VIP price in dealWithPriceChange; this class never assigns it, so it stays false
     * unless set from outside.
     */
    boolean mIsVip;
    /**
     * Set only once every attribute has a value; sent as the SKU id when the goods has more than
     * one SKU.
     */
    private String mSelectedSkuId;
    private SkuInfo mSelectedSkuInfo;
    /**
     * True when the goods has exactly one SKU; then that SKU is sent and the explanation needs at
     * least 5 by NumberFormatUtils.getWordCount.
     */
    private boolean noAttr;

    public ChangeFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order is stored under "orderdetail" and read back in onCreate, so an instance built
     * another way has nothing there.
     */
    public static ChangeFragment getInstance(OrderDetail orderDetail) {
        ChangeFragment fragment = new ChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderdetail", orderDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderDetail = (OrderDetail) this.getArguments().getSerializable("orderdetail");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_fragment_changing, null);
        mAttrLv = (StaticExpandableListView) view.findViewById(R.id.customview_attr);
        mEtChangePrice = (EditText) view.findViewById(R.id.et_change_price);
        // Not editable: the field only shows the difference that dealWithPriceChange writes.
        mEtChangePrice.setEnabled(false);
        mEtOrderNum = (EditText) view.findViewById(R.id.et_ordernum);
        mEtExplain = (EditText) view.findViewById(R.id.et_explain);
        mViewChooseAttr = view.findViewById(R.id.view_choose_attr);
        mViewChangePrice = view.findViewById(R.id.view_change_price);
        // The adapter is attached empty; refreshViewWithData fills it once goods detail is
        // available.
        mGoodsDetailArgsAdapter = new ArgumentExpandableAdapter();
        mAttrLv.setAdapter(mGoodsDetailArgsAdapter);
        getPblInfo();
        // The goods load runs on the io scheduler, so the view is returned before the detail
        // arrives.
        getGoodInfo();
        return view;
    }

    private void getPblInfo() {
        VipUserInfoTask cmd = new VipUserInfoTask(this, this.getActivity());
        VipStatusCallback callback = new VipStatusCallback(this, this.getActivity());
        this.postCommand(cmd, callback);
    }

    private void getGoodInfo() {
        // The OnSubscribe work runs on the io scheduler and GoodsDetailSubscriber receives results
        // on the main thread, where views may be touched.
        Observable.create(new GoodsDetailOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new GoodsDetailSubscriber(this));
    }

    public GoodsDetailInfo getGoodsDetailInfo() {
        return mGoodsDetailInfo;
    }

    public SkuInfo getSelectedSkuInfo() {
        // Falls back to the first SKU until a full attribute set has picked one.
        return mSelectedSkuInfo == null ? mGoodsDetailInfo.getSku().get(0) : mSelectedSkuInfo;
    }

    /**
     * True as soon as one SKU holds at least the quantity of the order's first goods line; with
     * quantity 2 and inventories 0, 1, 3 it stops at the third SKU.
     */
    public boolean hasInventory() {
        boolean hasInventory = false;
        ArrayList<SkuInfo> skus = mGoodsDetailInfo.getSku();
        int quantity = mOrderDetail.getGoodsList().get(0).getQuantity();
        for (SkuInfo skuInfo : skus) {
            if (skuInfo.getInventory() >= quantity) {
                hasInventory = true;
                break;
            } else {
                continue;
            }
        }
        return hasInventory;
    }

    /**
     * Needs mGoodsDetailInfo and mOrderDetail set. It fills the lookup maps, hands names, values
     * and disabled pairs to the adapter, expands the groups and installs both listeners.
     */
    final void refreshViewWithData() {
        ArrayList<SkuInfo> skuList = mGoodsDetailInfo.getSku();
        // A single SKU marks the goods as attribute-free even if that SKU lists attributes.
        if (skuList != null && skuList.size() == 1) {
            noAttr = true;
        }
        for (SkuInfo skuInfo : skuList) {
            String skuId = skuInfo.getId();
            //填充库存表
            mSkuIdGroupChildMap.put(skuId, new ArrayList<String>());
            mSkuIdInventoryMap.put(skuId, skuInfo.getInventory());
            ArrayList<AttributeInfo> attributes = skuInfo.getAttributes();
            if (attributes == null || attributes.isEmpty()) { //没有属性
                continue;
            }
            for (AttributeInfo mAttributeInfo : attributes) {
                String attrName = mAttributeInfo.getName();
                String attrvalue = mAttributeInfo.getValue();
                //填充sku-(属性，属性值)
                String groupChild = attrName + "," + attrvalue;
                mSkuIdGroupChildMap.get(skuId).add(groupChild);
                //属性，属性值对应skuId
                if (!mGroupChildSkuIdMap.containsKey(groupChild)) {
                    mGroupChildSkuIdMap.put(groupChild, new ArrayList<String>());
                }
                if (!mGroupChildSkuIdMap.get(groupChild).contains(skuId)) {
                    mGroupChildSkuIdMap.get(groupChild).add(skuId);
                }
                //填充全部(属性，属性值)
                if (!mGroupChildMap.containsKey(attrName)) {
                    mGroupChildMap.put(attrName, new ArrayList<String>());
                }
                if (!mGroupChildMap.get(attrName).contains(attrvalue)) {
                    mGroupChildMap.get(attrName).add(attrvalue);
                }
                //填充属性名groups list
                if (mGroupList.size() < attributes.size()) {
                    mGroupList.add(mAttributeInfo.getName());
                }
            }
        }
        // With nothing selected yet, only stock shortages decide the disabled pairs passed here.
        mGoodsDetailArgsAdapter.setData(mGroupList, mGroupChildMap, getDisabledGroupChild());
        // Every group is expanded here and none is collapsed anywhere in this class.
        for (int i = 0, j = mGoodsDetailArgsAdapter.getGroupCount(); i < j; i++) {
            mAttrLv.expandGroup(i);
        }
        //没有属性的隐藏属性选择栏和价格栏
        if (mGroupList.size() == 0 && mGroupChildMap.size() == 0) {
            mViewChooseAttr.setVisibility(View.GONE);
            mViewChangePrice.setVisibility(View.GONE);
        }
        mAttrLv.setOnGroupClickListener(new GroupClickBlocker(this));
        mGoodsDetailArgsAdapter.setOnAttrSelectListener(new AttrSelectionListener(this));
    }

    //返回不可选的(属性，属性值)组合
    final List<String> getDisabledGroupChild() {
        List<String> disabledGroupChild = new ArrayList<>();
        List<SkuInfo> skuList = mGoodsDetailInfo.getSku();
        skuLoop:
        for (SkuInfo skuInfo : skuList) {
            if (skuInfo.getInventory() < mOrderDetail.getGoodsList().get(0).getQuantity()) {
                //这一类sku的状态：无库存
                List<String> groupChildList = mSkuIdGroupChildMap.get(skuInfo.getId());
                for (String groupChild : groupChildList) {
                    List<String> curSkuList = mGroupChildSkuIdMap.get(groupChild);
                    for (String skuId : curSkuList) {
                        int goodsQuantity = mSkuIdInventoryMap.get(skuId);
                        //只要有一个库存符合数量的sku就不再封死这个sku的其余属性
                        if (goodsQuantity >= mOrderDetail.getGoodsList().get(0).getQuantity()) {
                            // One SKU with enough stock for any pair ends the check of the whole
                            // short SKU, so later pairs stay enabled. With A (Red,S) at 0, B
                            // (Red,M) at 5 and quantity 1, color,Red passes via B, and size,S is
                            // never checked.
                            continue skuLoop;
                        }
                    }
                    //该属性组合下没有库存足够的sku，添加为不可点击
                    if (!disabledGroupChild.contains(groupChild)) {
                        // Reached only when every SKU sharing this pair is short.
                        disabledGroupChild.add(groupChild);
                    }
                }
            }
        }
        //根据当前所选属性值维护封死的属性组合
        if (mSelectedAttrMap.size() != 0) {
            for (Map.Entry<String, String> entry : mSelectedAttrMap.entrySet()) {
                String selectedAttr = getGroupChildString(entry.getKey(),entry.getValue());
                List<String> curSkuIdList = mGroupChildSkuIdMap.get(selectedAttr);
                for (String skuId : curSkuIdList) {
                    //此skuId无库存
                    if (mSkuIdInventoryMap.get(skuId) == 0) {
                        List<String> curGroupChildList = mSkuIdGroupChildMap.get(skuId);
                        for (String curChild : curGroupChildList) {
                            //封死 已选择属性值和此无库存skuid对应的其他属性及属性值
                            if (!disabledGroupChild.contains(curChild) && !selectedAttr.equals
                                    (curChild)) {
                                disabledGroupChild.add(curChild);
                            }
                        }
                    }
                }
            }

        }
        return disabledGroupChild;
    }

    private String getGroupChildString(String key, String value){
        return key + "," + value;
    }

    //根据所选属性获得相应的skuId和sku信息
    final void dealWithPriceAndNum() {
        List<String> keyList = new ArrayList<>(mGroupChildMap.keySet());
        Collections.reverse(keyList);
        // Acts only when each attribute name has a value and there is at least one; otherwise the
        // previous SKU choice is kept.
        if (mSelectedAttrMap.size() == mGroupChildMap.keySet().size() && mSelectedAttrMap.size() > 0) {
            //获取全部属性的id交集
            Set<String> skuIdSet = null;
            for (Map.Entry<String, String> entry : mSelectedAttrMap.entrySet()) {
                String selectedAttr = getGroupChildString(entry.getKey(),entry.getValue());
                List<String> curSkuIdList = mGroupChildSkuIdMap.get(selectedAttr);
                if (skuIdSet == null) {
                    skuIdSet = new HashSet<>(curSkuIdList);
                } else {
                    // Narrows to SKUs carrying every chosen pair; color,Red {1,2} and size,M {2,3}
                    // leave {2}.
                    skuIdSet.retainAll(curSkuIdList);
                }
            }
            if (skuIdSet != null) {
                // Takes whichever id the HashSet yields first; an empty intersection leaves
                // mSelectedSkuId unchanged.
                for (String skuId : skuIdSet) {
                    mSelectedSkuId = skuId;
                    break;
                }
                List<SkuInfo> skuList = mGoodsDetailInfo.getSku();
                for (SkuInfo skuInfo : skuList) {
                    if (skuInfo.getId().equals(mSelectedSkuId)) {
                        mSelectedSkuInfo = skuInfo;
                    }
                }
            }
        }
    }

    final void dealWithPriceChange() {
        // Without pay info or a chosen SKU it only resets the hint and leaves mRequestAmount as it
        // was.
        if (mOrderDetail.getPayInfo() == null || mSelectedSkuInfo == null) {
            mEtChangePrice.setHint(getString(R.string.store_hint_change_price_difference));
            return;
        }
        // Paid amount minus shipping is the old goods cost. The new cost is the ordered quantity
        // times the chosen SKU's first price entry. Paid 110 with shipping 10 gives 100. Quantity
        // 2 at 60 gives 120, so the field shows 20 more and 20 is stored. At 40 each, it shows 20
        // less and stores -20.
        double originPrice =
                mOrderDetail.getPayInfo().getAmount() - mOrderDetail.getShipFee();
        double newPrice;
        if (mIsVip) {
            newPrice = mOrderDetail.getGoodsList().get(0).getQuantity() * mSelectedSkuInfo
                    .getPrice().get(0)
                    .getVipPrice();
        } else {
            newPrice = mOrderDetail.getGoodsList().get(0).getQuantity() * mSelectedSkuInfo
                    .getPrice().get(0)
                    .getNewPrice();
        }
        if (originPrice == newPrice) {
            mEtChangePrice.setText("");
            mEtChangePrice.setHint(getString(R.string.store_hint_change_price_difference));
            mRequestAmount = 0;
        } else if (originPrice < newPrice) {
            mEtChangePrice.setText(getString(R.string.store_format_hint_changegood_pricechange_expensive,
                    formatDouble(newPrice - originPrice)));
            mRequestAmount = newPrice - originPrice;
        } else {
            mEtChangePrice.setText(getString(R.string.store_format_hint_changegood_pricechange_cheap,
                    formatDouble(originPrice - newPrice)));
            mRequestAmount = newPrice - originPrice;
        }
    }

    /**
     * Formats with the currency of the order's first total entry.
     */
    public String formatDouble(final double price) {
        return StoreUiUtils.getPriceByCurrency(getActivity(), mOrderDetail.getTotal().get(0)
                .getCurrency(), price);
    }

    /**
     * The first failed check shows a toast and returns null. The checks, in order: every attribute
     * chosen, shipment number present, at least 5 counted words when noAttr, at most 250 counted
     * words.
     */
    public AfterSaleRequsetInfo getRequestInfo() {
        AfterSaleRequsetInfo info = null;
        String orderNum = mEtOrderNum.getText().toString();
        String explain = mEtExplain.getText().toString();
        if (mSelectedAttrMap.size() != mGroupChildMap.keySet().size()) {
            ToastUtils.showToast(R.string.store_tip_changegood_attr_not_choose);
        } else if (TextUtils.isEmpty(orderNum)) {
            ToastUtils.showToast(R.string.store_tip_enter_right_ordernum);
        } else if (noAttr && NumberFormatUtils.getWordCount(explain) < 5f) {
            ToastUtils.showToast(R.string.store_tip_changegood_explain_limit);
        } else if (NumberFormatUtils.getWordCount(explain) > 250f) {
            // The toast shows the excess, e.g. 262 counted gives 12.
            float limit = NumberFormatUtils.getWordCount(explain) - 250f;
            ToastUtils.showToast(getString(R.string.store_format_tip_changegood_explain_limit_over,
                    (int) limit));
        } else {
            info = new AfterSaleRequsetInfo();
            info.setType(2);
            info.setOrder_id(mOrderDetail.getOrderId());
            info.setAmount(mRequestAmount);
            info.setExpress_number(mEtOrderNum.getText().toString());
            info.setExplanation(explain);
            // A SKU id that does not parse as a long is logged and left unset on the request.
            if (noAttr) {
                try {
                    info.setSku_id(Long.valueOf(mGoodsDetailInfo.getSku().get(0).getId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    info.setSku_id(Long.valueOf(mSelectedSkuId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            info.setExpress("");
            info.setGoods_id(mGoodsDetailInfo.getId());
            info.setReason("");
        }
        return info;
    }
}
