/*
 * Page contract that reloads its data or re-sorts it by a sort-mode code.
 */
package com.nd.module_collections.ui.expose;

/**
 * 辞书收藏界面
 */
public interface DictCollectionsPage extends DictCollectionsConstants {
    void reload();

    void changeBySort(int pageSort);

}
