/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nd.module_im.im.widget;

class EmptyPlaceholder
{
}
