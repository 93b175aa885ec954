/*
 * Enum singleton that lazily creates one instance of each store service and hands it out through a
 * getter. Every getter follows the same double-checked pattern: it reads a volatile field, and
 * only when that field is null does it lock that service's own AtomicBoolean, check again and
 * construct the implementation. Services are independent, so callers may request them in any order
 * and from any thread.
 */
package com.nd.android.storesdk;

import com.nd.android.storesdk.service.IAddressService;
import com.nd.android.storesdk.service.IAfterSaleService;
import com.nd.android.storesdk.service.ICategoryService;
import com.nd.android.storesdk.service.IContactService;
import com.nd.android.storesdk.service.IDeliveryService;
import com.nd.android.storesdk.service.IGoodsService;
import com.nd.android.storesdk.service.IGoodsTagsService;
import com.nd.android.storesdk.service.IOrdersService;
import com.nd.android.storesdk.service.IPayService;
import com.nd.android.storesdk.service.ISelfTakesService;
import com.nd.android.storesdk.service.IShoppingCartService;
import com.nd.android.storesdk.service.impl.AddressService;
import com.nd.android.storesdk.service.impl.AfterSaleService;
import com.nd.android.storesdk.service.impl.CategoryService;
import com.nd.android.storesdk.service.impl.ContactService;
import com.nd.android.storesdk.service.impl.DeliveryService;
import com.nd.android.storesdk.service.impl.GoodsService;
import com.nd.android.storesdk.service.impl.OrdersService;
import com.nd.android.storesdk.service.impl.PayService;
import com.nd.android.storesdk.service.impl.SelfTakesService;
import com.nd.android.storesdk.service.impl.ShoppingCartService;
import com.nd.android.storesdk.service.impl.TagsService;

import java.util.concurrent.atomic.AtomicBoolean;

public enum ServiceFactory {

    /**
     * The enum's only constant; the JVM creates it once, so every field below exists in exactly
     * one copy.
     */
    INSTANCE;

    /**
     * Each service field is volatile so a thread passing the unlocked null check sees a fully
     * constructed object. Each is paired with an AtomicBoolean used purely as that service's lock
     * object; its true/false value is never read or changed here.
     */
    private volatile IGoodsService mIGoodsService;           // 商品管理
    private final AtomicBoolean mGoodsFlag = new AtomicBoolean();
    private volatile IOrdersService mIOrdersService;           // 订单中心
    private final AtomicBoolean mOrdersFlag = new AtomicBoolean();
    private volatile IPayService mIPayService;		//支付服务
    private final AtomicBoolean mPayFlag = new AtomicBoolean();
    private volatile IAddressService mIAddressService;       //配送地址
    private final AtomicBoolean mAddressFlag = new AtomicBoolean();
    private volatile ICategoryService mICategoryService;       //分类服务
    private final AtomicBoolean mCategoryFlag = new AtomicBoolean();
    private volatile IDeliveryService mIDeliveryService;       //配送方式服务
    private final AtomicBoolean mDeliveryFlag = new AtomicBoolean();
    private volatile IShoppingCartService mIShoppingCartService;       //购物车服务
    private final AtomicBoolean mShoppingCartFlag = new AtomicBoolean();
    private volatile IGoodsTagsService mIGoodsTagsService;       //商品标签服务
    private final AtomicBoolean mGoodsTagsFlag = new AtomicBoolean();
    private volatile IContactService mIContactsService;        //联系人
    /**
     * This is the lock for the contacts service, despite the "Tags" in its name.
     */
    private final AtomicBoolean mContactsTagsFlag = new AtomicBoolean();
    private volatile ISelfTakesService mISelfTakesService;		//自提
    private final AtomicBoolean mSelfTakeFlag = new AtomicBoolean();
    private volatile IAfterSaleService mIAfterSaleService;
    private final AtomicBoolean mAfterSaleFlag = new AtomicBoolean();


    /**
     * 获取商品管理服务
     *
     * @return IGoodsService instance
     */
    public IGoodsService getGoodsService() {
        // Fast path without locking: once the instance exists, calls return it with a single
        // volatile read.
        if (mIGoodsService == null) {
            synchronized (mGoodsFlag) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one was waiting. Without it, two GoodsService objects could
                // be built and one lost.
                if (mIGoodsService == null) {
                    mIGoodsService = new GoodsService();
                }
            }
        }
        return mIGoodsService;
    }

    /**
     * 获取订单服务
     *
     * @return IOrdersService instance
     */
    public IOrdersService getOrdersService() {
        if (mIOrdersService == null) {
            // Each service has its own lock, so creating the orders service never waits on another
            // service being constructed.
            synchronized (mOrdersFlag) {
                if (mIOrdersService == null) {
                    mIOrdersService = new OrdersService();
                }
            }
        }
        return mIOrdersService;
    }

    public IPayService getPayService(){
        if(mIPayService==null){
            synchronized (mPayFlag){
                if(mIPayService==null){
                    mIPayService=new PayService();
                }
            }
        }
        return mIPayService;

    }

    public IAddressService getAddressService(){
        if(mIAddressService==null){
            synchronized (mAddressFlag){
                if(mIAddressService==null){
                    mIAddressService=new AddressService();
                }
            }

        }
        return mIAddressService;
    }

    public ICategoryService getCategoryService(){
        if(mICategoryService==null){
            synchronized (mCategoryFlag){
                if(mICategoryService==null){
                    // Same pattern as getGoodsService; construction happens at most once per
                    // service.
                    mICategoryService=new CategoryService();
                }
            }

        }
        return mICategoryService;
    }

    public IDeliveryService getDeliveryService(){
        if(mIDeliveryService==null){
            synchronized (mDeliveryFlag){
                if(mIDeliveryService==null){
                    mIDeliveryService=new DeliveryService();
                }
            }

        }
        return mIDeliveryService;
    }

    public IShoppingCartService getShoppingCartService(){
        if(mIShoppingCartService==null){
            synchronized (mShoppingCartFlag){
                if(mIShoppingCartService==null){
                    mIShoppingCartService=new ShoppingCartService();
                }
            }

        }
        return mIShoppingCartService;
    }

    public IGoodsTagsService getGoodsTagsService(){
        if(mIGoodsTagsService==null){
            synchronized (mGoodsTagsFlag){
                if(mIGoodsTagsService==null){
                    // The goods-tags interface is backed by TagsService.
                    mIGoodsTagsService=new TagsService();
                }
            }

        }
        return mIGoodsTagsService;
    }

    public IContactService getContactsService(){
        if(mIContactsService==null){
            synchronized (mContactsTagsFlag){
                if(mIContactsService==null){
                    // The getter and field use "Contacts" while the interface and implementation
                    // use "Contact".
                    mIContactsService=new ContactService();
                }
            }

        }
        return mIContactsService;
    }

    public ISelfTakesService getSelfTakeService(){
        if(mISelfTakesService==null){
            synchronized (mSelfTakeFlag){
                if(mISelfTakesService==null){
                    // Created on the first call only, so the self-pickup service costs nothing
                    // until it is requested.
                    mISelfTakesService=new SelfTakesService();
                }
            }

        }
        return mISelfTakesService;

    }

    public IAfterSaleService getAfterSaleService(){
        if(mIAfterSaleService==null){
            synchronized (mAfterSaleFlag){
                if(mIAfterSaleService==null){
                    // The after-sale service follows the same lazy, lock-per-service creation as
                    // the other getters.
                    mIAfterSaleService=new AfterSaleService();
                }
            }

        }
        return mIAfterSaleService;

    }
}
