/*
 * A FrameLayout that shows the page behind a component address. setCmp resolves the page through
 * CmpUtils.getPage: a View is added directly, a Fragment gets a loading placeholder and is swapped
 * in after a delay through a fragment manager found by reflection, and anything else shows an
 * empty placeholder. The cmp field keeps the last address so that setting the same value again
 * does nothing.
 */
package com.nd.sdp.android.module.mutual.view.widget.react.cmpview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReactCmpView extends FrameLayout {
    /**
     * Key under which an event result carries the page; CmpUtils reads it from the first result.
     */
    public static final String RET_PAGE = "page";
    protected String cmp;//组件

    public ReactCmpView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void setCmp(@Nullable String cmp) {
        //防止已经设置了值，避免重复
        if ((this.cmp != null && this.cmp.equals(cmp)) || this.cmp == cmp) return;
        this.cmp = cmp;
        //继续运行
        Object page = CmpUtils.getPage(this.getContext(), cmp);
        // A Fragment can only be shown when a fragment manager is found; if getFragmentManager
        // returns null, control falls through to addEmptyView.
        if (page instanceof Fragment) {
            FragmentManager fm = getFragmentManager(this.getContext());
            if (fm != null) {
                addLoadingView();
                addPageView(fm, page);
                return;
            }
        } else if (page instanceof View) {
            this.removeAllViews();
            this.addView((View) page);
            return;
        }
        addEmptyView();
    }


    void addLoadingView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ele_mf_include_loading_view, null);
        // Each placeholder replaces every current child, so only one of loading, empty or page
        // content is shown at a time.
        this.removeAllViews();
        this.addView(view);
    }

    void addEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ele_mf_include_empty_view, null);
        this.removeAllViews();
        this.addView(view);
    }

    /**
     * 延迟 888 毫秒后把 page 替换进当前 View
     */
    void addPageView(final FragmentManager fm, final Object page) {
        // After 888 ms the fragment replaces whatever sits in the container whose id is this
        // view's id, so the loading view stays until then. commitAllowingStateLoss lets the commit
        // go ahead even after the activity state is saved. Any error prints its trace and switches
        // to the empty view.
        Observable.timer(888, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Long aLong) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(ReactCmpView.this.getId(), (Fragment) page);
                        transaction.commitAllowingStateLoss();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        addEmptyView();
                    }
                });

    }

    /**
     * Works only for a ThemedReactContext: it reads the private mReactApplicationContext and
     * mCurrentActivity fields by reflection, takes the activity, finds fragment "_main" and inside
     * it "studymain,default", and returns the latter's child manager. A missing field, a null
     * activity or fragment, or a wrong type is caught and gives null.
     */
    FragmentManager getFragmentManager(Context context) {
        FragmentManager manager = null;
        if (context instanceof ThemedReactContext) {
            try {
                Field mReactApplicationContextField = ThemedReactContext.class.getDeclaredField("mReactApplicationContext");
                Field mCurrentActivityField = ReactContext.class.getDeclaredField("mCurrentActivity");
                mReactApplicationContextField.setAccessible(true);
                mCurrentActivityField.setAccessible(true);
                Object mReactApplicationContext = mReactApplicationContextField.get(context);
                WeakReference<FragmentActivity> mFragmentActivityWeakRef = (WeakReference<FragmentActivity>) mCurrentActivityField.get(mReactApplicationContext);
                Fragment fragment = mFragmentActivityWeakRef.get().getSupportFragmentManager()
                        .findFragmentByTag("_main")
                        .getChildFragmentManager()
                        .findFragmentByTag("studymain,default");
                manager = fragment.getChildFragmentManager();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return manager;
    }

}
