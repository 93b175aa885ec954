package com.nd.im.contactscache;

/**
 * Turns a contact into the text shown for it.
 */
public interface IContactDisplayName<T> {
    /**
     * Maps one loaded contact of type T to its display text.
     */
    CharSequence getDisplayName(T contact);
}
