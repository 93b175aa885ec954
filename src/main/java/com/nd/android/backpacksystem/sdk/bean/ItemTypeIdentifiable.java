/*
 * Lets code read an item type id from any bean that implements it, such as ItemLog.
 */
package com.nd.android.backpacksystem.sdk.bean;

public interface ItemTypeIdentifiable {

    int getItemTypeId();
}
