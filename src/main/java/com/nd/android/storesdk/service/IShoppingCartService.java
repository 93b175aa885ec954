package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Interface of ShoppingCart service
 */
public interface IShoppingCartService {

    /**
     * Modify the item quantity of the shopping cart record.
     * 
     * @param cartId
     *            : the cart id.
     * @param quantity
     *            : the current quantity after modification
     * @return the current CartInfo if success
     * @throws DaoException
     */
    CartInfo modifyCartQuantity(String cartId, int quantity) throws DaoException;

    /**
     * Add goods to shopping cart.
     * 
     * @param productId
     *            : goods unique Id @param quantity @return the add CartInfo if success.
     */
    CartInfo addCartGoods(String productId, int quantity) throws DaoException;

    /**
     * Get the current user's ShoppingCart List.
     * 
     * @return ShoppingCart List
     * @throws DaoException
     */
    CartList getMyCartList() throws DaoException;

    /**
     * Remove goods from ShoppingCart.
     * 
     * @param productIdList
     *            : productIds
     * @return ShoppingCart List
     * @throws DaoException
     */
    CartList removeCartGoods(List<String> productIdList) throws DaoException;
}
