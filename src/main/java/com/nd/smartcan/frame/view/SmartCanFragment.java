/*
 * Base fragment that inflates the layout id given by getViewLayout and passes the created view to
 * afterCreate. It forwards start, stop and command posting to a PageDelegate. A subclass supplies
 * only the layout id and its setup code.
 */
package com.nd.smartcan.frame.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * 框架的 Fragment 基类：布局由 getViewLayout 给出，创建后调用 afterCreate；页面可见期间接收
 * 注解事件，命令通过 postCommand 在后台执行、结果回到主线程。
 */
public abstract class SmartCanFragment extends Fragment {

    /**
     * Each fragment gets its own delegate, created with the fragment. onStart, onStop and
     * postCommand all go through it.
     */
    private final PageDelegate mPageDelegate = new PageDelegate(this);

    /**
     * @return 布局资源 id；为 0 时子类自行在 onCreateView 中创建视图
     */
    protected abstract int getViewLayout();

    protected abstract void afterCreate(View view, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getViewLayout();
        if (layout == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterCreate(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        // The delegate is stopped before the fragment, the reverse of the order in onStart. Its
        // active period therefore lies inside the fragment's started period.
        mPageDelegate.onStop();
        super.onStop();
    }

    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        mPageDelegate.postCommand(command, callback);
    }
}
