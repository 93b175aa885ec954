/*
 * Holds three values in final fields, and compares and hashes them field by field, with nulls
 * handled on both paths.
 */
package com.nd.ent;

/**
 * Three values kept together; equal when all three are equal.
 */
public class Triplet<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Triplet(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Two nulls count as equal; otherwise the first value's equals decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof ignores type arguments, so Triplets declared with different generic types are
        // equal when their values are equal.
        if (!(o instanceof Triplet)) {
            return false;
        }
        Triplet<?, ?, ?> other = (Triplet<?, ?, ?>) o;
        return eq(first, other.first) && eq(second, other.second) && eq(third, other.third);
    }

    @Override
    public int hashCode() {
        // Combines the hashes with a multiplier of 31 and counts null as 0; e.g. (1, null, 2)
        // gives (1*31 + 0)*31 + 2 = 963.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return 31 * result + (third != null ? third.hashCode() : 0);
    }
}
