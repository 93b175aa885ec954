/*
 * Shows search results restricted to a set of providers. newInstance requires at least two
 * provider codes and stores them with the keyword, mode, extra params and innerStart in the
 * arguments. onActivityCreated turns these into a SectionSearchPresenterImpl, attaches this
 * fragment as its view and calls release, and onDestroy detaches it. The host context must
 * implement SectionSearchCallback; getExtraAdapter hands that callback out and onKeyboardHidden
 * closes it.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.ExtraPresenter;
import com.nd.sdp.android.common.search_widget.presenter.SectionSearchPresenterImpl;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 局部搜索结果界面.
 */
public class SectionSearchFragment extends SearchFragment implements ExtraPresenter.ExtraView {

    private SectionSearchCallback callback3;
    /**
     * Created in onActivityCreated; onDestroy calls detachView on it without a null check, so it
     * relies on that earlier step.
     */
    private ExtraPresenter presenter;

    public interface SectionSearchCallback extends SearchFragment.SearchFragmentCallback {
        void onSearchRequested(String keyword, SearchMode mode);

        void onProvidersSelected(List<String> providerCodes);
    }

    public SectionSearchFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SectionSearchFragment newInstance(List<String> providerCodes, SearchMode passedMode,
                                                    String passedKeyword, Bundle extraParams,
                                                    boolean innerStart) {
        ParamUtils.checkNotEmpty(providerCodes, "providerIds empty.");
        // A single provider passes the emptiness check but is rejected here; for example, a
        // one-element list throws IllegalStateException.
        if (providerCodes.size() < 2) {
            throw new IllegalStateException("SectionSearchFragment should has 2 providerIds at least.");
        }

        SectionSearchFragment fragment = new SectionSearchFragment();
        Bundle args = new Bundle();
        // Bundle.putStringArrayList takes an ArrayList, so other List types such as a LinkedList
        // are copied into one, while an ArrayList is passed as is.
        if (providerCodes instanceof ArrayList) {
            args.putStringArrayList("PARAM_PROVIDER_CODES", (ArrayList<String>)providerCodes);
        } else {
            args.putStringArrayList("PARAM_PROVIDER_CODES", new ArrayList<String>(providerCodes));
        }
        args.putString("PARAM_KEYWORD", passedKeyword);
        args.putSerializable("PARAM_PASSED_SEARCH_MODE", passedMode);
        args.putBundle("PARAM_EXTRA_PARAMS", extraParams);
        args.putBoolean("PARAM_INNER_START", innerStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // createPresenter reads the inherited searchMode, keyword and extraParams, so it runs
        // after super.onActivityCreated; the view is attached before release is called.
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.release();
    }

    private ExtraPresenter createPresenter() {
        // Arguments come only from newInstance, so a fragment made with the public constructor
        // alone fails here.
        if (getArguments() == null) {
            throw new IllegalStateException("section search fragment should pass param, please create fragment with newInstance method.");
        }
        // Only the provider codes and innerStart are read back from the arguments in this class.
        ArrayList<String> providerCodes = getArguments().getStringArrayList("PARAM_PROVIDER_CODES");
        boolean innerStart = getArguments().getBoolean("PARAM_INNER_START", false);
        ExtraPresenter extraPresenter = new SectionSearchPresenterImpl(providerCodes, searchMode, keyword, extraParams, innerStart);
        return extraPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SectionSearchCallback) {
            callback3 = (SectionSearchCallback) context;
        } else {
            // Fails at attach time, so callback3 is non-null between onAttach and onDetach, which
            // onKeyboardHidden and getExtraAdapter depend on.
            throw new RuntimeException(context.toString() + " must implement ISectionSearchFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback3 = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();
        callback3.close();
    }

    @Override
    public SectionSearchCallback getExtraAdapter() {
        return callback3;
    }

}
