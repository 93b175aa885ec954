/*
 * Turns the factory classes named in a ProblemFactoryConfig into fresh instances, with one static
 * method per slot. Each method tolerates a null config or class, and catches
 * InstantiationException and IllegalAccessException by printing them; anything the constructor
 * itself throws still propagates. The quiz-view, home-tip and quiz-tip methods then substitute
 * QuizViewFactory, HomeTipFactory or QuizTipFactory, so they never return null, while
 * getBarFactory has no default.
 */
package com.nd.hy.android.problem.patterns.factory;

import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.QuizViewFactory;
import com.nd.hy.android.problem.patterns.factory.tip.AbsTipFactory;
import com.nd.hy.android.problem.patterns.factory.tip.HomeTipFactory;
import com.nd.hy.android.problem.patterns.factory.tip.QuizTipFactory;
import com.nd.sdp.imapp.fix.Hack;

public class FactoryProvider {

    public FactoryProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null in three cases: no config, no bar class, or a failed instantiation; callers
     * must check before use.
     */
    public static AbsBarFactory getBarFactory(ProblemFactoryConfig factoryConfig) {

        AbsBarFactory barExtraFactory = null;
        if (factoryConfig != null) {
            Class<? extends AbsBarFactory> barExtraFactoryClass = factoryConfig.getBarFactoryClass();
            if (barExtraFactoryClass != null) {
                try {
                    barExtraFactory = barExtraFactoryClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return barExtraFactory;
    }

    /**
     * A new instance is made on every call, so two calls never share a factory.
     */
    public static AbsQuizViewFactory getQuizViewFactory(ProblemFactoryConfig factoryConfig) {
        AbsQuizViewFactory quizViewFactory = null;
        if (factoryConfig != null) {
            Class<? extends AbsQuizViewFactory> quizViewFactoryClass = factoryConfig.getQuizViewFactoryClass();
            if (quizViewFactoryClass != null) {
                try {
                    quizViewFactory = quizViewFactoryClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Covers a null config, a null class and a caught reflection failure alike, so a
        // misconfigured class silently yields the default.
        if (quizViewFactory == null) {
            quizViewFactory = new QuizViewFactory();
        }

        return quizViewFactory;
    }

    public static AbsTipFactory getHomeTipFactory(ProblemFactoryConfig factoryConfig) {

        AbsTipFactory tipFactory = null;

        if (factoryConfig != null) {
            Class<? extends AbsTipFactory> tipFactoryClass = factoryConfig.getHomeTipFactoryClass();
            if (tipFactoryClass != null) {
                try {
                    tipFactory = tipFactoryClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Same fallback rule as for the quiz view, with HomeTipFactory as the default for the home
        // slot.
        if (tipFactory == null) {
            tipFactory = new HomeTipFactory();
        }

        return tipFactory;

    }

    public static AbsTipFactory getQuizTipFactory(ProblemFactoryConfig factoryConfig) {

        AbsTipFactory tipFactory = null;

        if (factoryConfig != null) {
            Class<? extends AbsTipFactory> tipFactoryClass = factoryConfig.getQuizTipFactoryClass();
            if (tipFactoryClass != null) {
                try {
                    tipFactory = tipFactoryClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Uses QuizTipFactory as the default; the home and quiz slots read different config
        // fields, so setting only one leaves the other on its default.
        if (tipFactory == null) {
            tipFactory = new QuizTipFactory();
        }

        return tipFactory;

    }

}
