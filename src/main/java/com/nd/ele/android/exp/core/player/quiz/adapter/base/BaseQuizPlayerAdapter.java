/*
 * Holds the context, problem context and config given to each adapter at construction, along with
 * the one root view a subclass inflates. A subclass calls setContentView in its constructor, then
 * uses findView to reach children of that root. getView returns the root to whoever asked for the
 * quiz view.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 描述:题目播放适配器基类
 */
public abstract class BaseQuizPlayerAdapter implements QuizPlayerAdapter {
    private Context mContext;
    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;
    private View mRootView;

    public BaseQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        this.mContext = context;
        mProblemContext = problemContext;
        this.mExpCoreConfig = expCoreConfig;
    }

    /**
     * Inflates with no parent, so the root stays detached for the caller to attach. It must run
     * before getView or findView, which give null until then.
     */
    protected void setContentView(@LayoutRes int layoutResID) {
        mRootView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
    }

    public Context getContext() {
        return mContext;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public ExpCoreConfig getExpCoreConfig() {
        return mExpCoreConfig;
    }

    public View getView() {
        return mRootView;
    }

    /**
     * Casts to the type the caller assigns to, so a wrong type fails with ClassCastException at
     * that assignment. Returns null when no content view was set.
     */
    protected <T> T findView(@IdRes int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
