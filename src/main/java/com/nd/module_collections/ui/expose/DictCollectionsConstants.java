/*
 * Sort-mode codes: PINYIN_SORT is 101 and TIME_SORT is 102.
 */
package com.nd.module_collections.ui.expose;

public interface DictCollectionsConstants {
    int PINYIN_SORT = 101;
    int TIME_SORT = 102;
}
