/*
 * Marker type for objects that hold a tag's state; it declares no methods.
 */
package com.velsavan.android.rt.convert.tag;

public interface ITagHolder {
}
