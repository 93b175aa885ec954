/*
 * Cart service that hands each of its four calls unchanged to a ShoppingCartDao made with the
 * instance, so the results and any DaoException come straight from that DAO.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.android.storesdk.dao.ShoppingCartDao;
import com.nd.android.storesdk.service.IShoppingCartService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ShoppingCartService implements IShoppingCartService {

    /**
     * Package-private and made eagerly, so each service instance owns its own DAO and code in the
     * same package can replace it.
     */
    ShoppingCartDao mShoppingCartDao = new ShoppingCartDao();

    public ShoppingCartService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CartList getMyCartList() throws DaoException {
        return mShoppingCartDao.getMyCartList();
    }

    @Override
    public CartInfo modifyCartQuantity(String goodId, int newQuantity) throws DaoException {
        return mShoppingCartDao.modifyCartQuantity(goodId, newQuantity);
    }

    @Override
    public CartList removeCartGoods(List<String> cartGoodsIdArrayList)
            throws DaoException {
        // Removal takes a list of cart item ids and returns a CartList, while add and modify
        // return a single CartInfo.
        return mShoppingCartDao.removeCartGoods(cartGoodsIdArrayList);
    }

    @Override
    public CartInfo addCartGoods(String goodsId, int quantity)
            throws DaoException {
        return mShoppingCartDao.addCartGoods(goodsId, quantity);
    }

}
