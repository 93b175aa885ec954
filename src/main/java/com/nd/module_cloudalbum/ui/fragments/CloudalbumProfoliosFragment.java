/*
 * Shows one page of albums in a four-column vertical staggered grid. The list and page index come
 * through the constructor; onCreateView inflates the layout and calls setupAdapter, which slices
 * eight albums for the page and hands them with the owner fields to a PortfoliosAdapter.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.adapter.PortfoliosAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CloudalbumProfoliosFragment extends CloudalbumAbsFragment {
    private int page;
    private RecyclerView recyclerView;
    private List<Album> albums;

    public CloudalbumProfoliosFragment() {
    }

    @SuppressLint("ValidFragment")
    public CloudalbumProfoliosFragment(List<Album> albums, int page) {
        // Copies the caller's list, so later changes to it do not alter this page.
        this.albums = new ArrayList<>();
        this.albums.clear();
        this.albums.addAll(albums);
        this.page = page;
        // 永不执行，只引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupAdapter() {
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<Album> subList = new ArrayList<>();
        // With no list, as after the no-argument constructor, or an empty one, no adapter is set
        // and the grid stays empty.
        if (null != albums && !albums.isEmpty()) {
                // Page n covers indexes 8n to 8n+7, cut off at the list end: with 20 albums page 2
                // takes indexes 16 to 19.
                for (int i = page* 8; i < albums.size() && i <(page + 1) * 8; i++) {
                    subList.add(albums.get(i));
                }
            PortfoliosAdapter portfoliosAdapter = new PortfoliosAdapter(getActivity(), subList, ownerUri, ownerType);
            recyclerView.setAdapter(portfoliosAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_main_portfolios, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_porfolios);
        setupAdapter();
        return view;
    }
}
