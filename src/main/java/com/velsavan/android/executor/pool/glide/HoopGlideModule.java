/*
 * Glide module that, when the SupportUtils switch is on, gives Glide its own resize and disk-cache
 * pools. Their threads come from PoolThreadFactory, so they appear in ThreadManager's thread list.
 */
package com.velsavan.android.executor.pool.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.bumptech.glide.module.GlideModule;
import com.velsavan.android.executor.pool.provider.PoolThreadFactory;
import com.velsavan.android.executor.pool.util.SupportUtils;

import java.util.concurrent.TimeUnit;

public class HoopGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (SupportUtils.isHoopEnabled()) {
            // Three fixed resize threads. The 10-second keep-alive would only apply to threads
            // beyond the core size, and with core equal to max there are none.
            builder.setResizeService(new FifoPriorityThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new PoolThreadFactory("Glide Resize"), FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG));
            // A single disk-cache thread, so disk work runs one task at a time. Throwables that
            // tasks do not catch are logged.
            builder.setDiskCacheService(new FifoPriorityThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new PoolThreadFactory("Glide Disk"), FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // nothing to do here
    }
}
