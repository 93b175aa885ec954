/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nostra13.universalimageloader.core;

class ImageLoaderFixUtilsAccessTag {
}
