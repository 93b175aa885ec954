/*
 * Parcelable creator that rebuilds FavoriteTag objects from a Parcel and allocates FavoriteTag
 * arrays. The untyped createFromParcel and newArray forward to the typed createTag and
 * newTagArray.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class FavoriteTagCreator implements Parcelable.Creator
{
    FavoriteTagCreator()
    {
        if (Boolean.FALSE)
        	System.out.println(Hack.class);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
      return createTag(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
      return newTagArray(size);
    }
    
    public FavoriteTag createTag(Parcel parcel)
    {
      return new FavoriteTag(parcel);
    }
    
    public FavoriteTag[] newTagArray(int size)
    {
      // Every element of the new array is null until the caller fills it.
      return new FavoriteTag[size];
    }
}
