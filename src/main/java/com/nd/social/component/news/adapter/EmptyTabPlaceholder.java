/*
 * Package-private class with no fields, methods or explicit constructor.
 */
package com.nd.social.component.news.adapter;

class EmptyTabPlaceholder {
}
