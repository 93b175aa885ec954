package com.nd.module_im.search_v2.a;

import android.os.Bundle;
import android.view.View;

/**
 * What a click on a search result of type T does.
 */
public interface ItemClickListener<T> {
    /**
     * Gets the tapped row's view, its result and the arguments of the search.
     */
    void onClick(View view, T item, Bundle args);
}
