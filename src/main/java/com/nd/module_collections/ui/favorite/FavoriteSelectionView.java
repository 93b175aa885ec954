/*
 * Declares the view contract for applying selections to a single target category id or to a batch
 * of ids. Each call pairs a selection set with a dependentSelection set, or a target with category
 * id lists. The nested callback returns the current selection and reports favorites, empty state,
 * messages, errors and dismissal.
 */
package com.nd.module_collections.ui.favorite;

import android.support.annotation.StringRes;

import java.util.HashSet;
import java.util.List;

public interface FavoriteSelectionView extends FavoriteBaseView {

    void clearSelection();

    /**
     * HashSet arguments hold no duplicate ids and carry no order.
     */
    void applySelection(String targetCategoryId, HashSet<String> selection, HashSet<String> dependentSelection);

    void applyTypes(String targetCategoryId, List<String> categoryIds);

    void applyBatchSelection(List<String> batchCategoryIds, HashSet<String> selection, HashSet<String> dependentSelection);

    void applyBatchTypes(List<String> batchCategoryIds, List<String> categoryIds);

    interface FavoriteSelectionCallback {

        List<String> getSelection();

        void showFavorites(List<String> selectedTaxonomyFavorites);

        void showEmpty();

        void hideLoading();

        void showMessage(@StringRes int strId);

        /**
         * Overload of showMessage that takes ready text instead of a string resource id.
         */
        void showMessage(String message);

        void showError(String message);

        void clearSelection();

        void dismiss();

    }
}
