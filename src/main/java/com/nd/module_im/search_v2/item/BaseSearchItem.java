/*
 * Shared base for search results: sorting follows the rank MatchType with higher values first,
 * while equality and hashing use only getKey(). Two items of the same class with equal keys are
 * therefore equal even when their ranks or titles differ.
 */
package com.nd.module_im.search_v2.item;

import android.support.annotation.NonNull;

import com.nd.module_im.search_v2.match.MatchType;

public abstract class BaseSearchItem implements SearchItem {

    protected MatchType rankInfo;

    @Override
    public int compareTo(@NonNull SearchItem another) {
        return compareRank(another);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes keeps a person item and a message item with the same user id unequal.
        if (o == null || getClass() != o.getClass()) return false;

        SearchItem that = (SearchItem) o;

        return getKey() != null ? getKey().equals(that.getKey()) : that.getKey() == null;

    }

    @Override
    public int hashCode() {
        return getKey() != null ? getKey().hashCode() : 0;
    }

    @Override
    public MatchType getRankInfo() {
        return rankInfo;
    }

    /**
     * Higher MatchType value sorts first; subtraction is fine while values stay small, but very
     * large values of opposite sign would overflow.
     */
    public int compareRank(@NonNull SearchItem anotherItem) {
        MatchType left = this.getRankInfo();
        MatchType right = anotherItem.getRankInfo();
        // Example: this item at 2 and the other at 5 gives 3, which is positive, so this item
        // sorts after the other. A null rank on either item throws here.
        int res = right.getValue() - left.getValue();

        return res;
    }
}
