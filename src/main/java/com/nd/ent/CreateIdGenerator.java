package com.nd.ent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Increasing ids that tell apart the objects made in one process run.
 */
public final class CreateIdGenerator {

    private static final AtomicInteger NEXT = new AtomicInteger(0);

    private CreateIdGenerator() {
    }

    public static int generateCreateId() {
        // The first id is 1, and numbering starts again in each process run.
        return NEXT.incrementAndGet();
    }
}
