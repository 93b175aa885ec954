/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nd.module_im.im.storage;

class StoreHolder {
}
