/*
 * Records which factory classes to use for the bar, the quiz views, and the home and quiz tips, as
 * Class objects (which are Serializable) rather than as instances. FactoryProvider turns each
 * class into a new instance. For the quiz view and both tip slots, FactoryProvider falls back to a
 * built-in factory when a class is null or fails to instantiate; only the bar slot has no
 * fallback. Values are set only through the nested Builder.
 */
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.factory.tip.AbsTipFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ProblemFactoryConfig implements Serializable {

    /**
     * Left null, FactoryProvider.getBarFactory returns null instead of a default, so callers of
     * that method must handle null.
     */
    private Class<? extends AbsBarFactory> mBarFactoryClass;
    /**
     * Each class set here needs an accessible no-argument constructor, because FactoryProvider
     * creates it with newInstance.
     */
    private Class<? extends AbsQuizViewFactory> mQuizViewFactoryClass;
    private Class<? extends AbsTipFactory> mHomeTipFactoryClass;
    private Class<? extends AbsTipFactory> mQuizTipFactoryClass;

    public ProblemFactoryConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Class<? extends AbsBarFactory> getBarFactoryClass() {
        return mBarFactoryClass;
    }

    public Class<? extends AbsQuizViewFactory> getQuizViewFactoryClass() {
        return mQuizViewFactoryClass;
    }

    public Class<? extends AbsTipFactory> getHomeTipFactoryClass() {
        return mHomeTipFactoryClass;
    }

    public Class<? extends AbsTipFactory> getQuizTipFactoryClass() {
        return mQuizTipFactoryClass;
    }

    @Override
    public String toString() {
        return "ProblemFactoryConfig{" +
                "mBarFactoryClass=" + mBarFactoryClass +
                ", mQuizViewFactoryClass=" + mQuizViewFactoryClass +
                ", mHomeTipFactoryClass=" + mHomeTipFactoryClass +
                ", mQuizTipFactoryClass=" + mQuizTipFactoryClass +
                '}';
    }

    /**
     * Only applyConfig writes the config's fields, and the config has no setters, so its values
     * are fixed once build returns.
     */
    public static class Builder {

        private Class<? extends AbsBarFactory> mBarFactoryClass;
        private Class<? extends AbsQuizViewFactory> mQuizViewFactoryClass;
        private Class<? extends AbsTipFactory> mHomeTipFactoryClass;
        private Class<? extends AbsTipFactory> mQuizTipFactoryClass;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setBarFactoryClass(Class<? extends AbsBarFactory> barFactoryClass) {
            mBarFactoryClass = barFactoryClass;
            return this;
        }

        public Builder setQuizViewFactoryClass(Class<? extends AbsQuizViewFactory> quizViewFactoryClass) {
            mQuizViewFactoryClass = quizViewFactoryClass;
            return this;
        }

        public Builder setHomeTipFactoryClass(Class<? extends AbsTipFactory> homeTipFactoryClass) {
            mHomeTipFactoryClass = homeTipFactoryClass;
            return this;
        }

        public Builder setQuizTipFactoryClass(Class<? extends AbsTipFactory> quizTipFactoryClass) {
            mQuizTipFactoryClass = quizTipFactoryClass;
            return this;
        }

        private void applyConfig(ProblemFactoryConfig config) {
            config.mBarFactoryClass = mBarFactoryClass;
            config.mQuizViewFactoryClass = mQuizViewFactoryClass;
            config.mHomeTipFactoryClass = mHomeTipFactoryClass;
            config.mQuizTipFactoryClass = mQuizTipFactoryClass;
        }

        /**
         * Returns a fresh config on each call; later setter calls on this builder do not alter
         * configs already built.
         */
        public ProblemFactoryConfig build() {
            ProblemFactoryConfig config = new ProblemFactoryConfig();
            applyConfig(config);
            return config;
        }
    }
}
