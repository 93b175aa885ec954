package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen pager of pictures on a black background; a tap on a picture closes it. The preview
 * is shown first and the full picture replaces it when loaded.
 */
public class PhotoViewPagerFragment extends Fragment {

    static final String TAG = "PhotoViewPagerFragment";
    private static final String ARG_PICS = "pics";
    private static final String ARG_POSITION = "position";

    private ViewPager mPager;

    static PhotoViewPagerFragment newInstance(ArrayList<PicInfo> pics, int position) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PICS, pics);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ArrayList<PicInfo> pics = getArguments().getParcelableArrayList(ARG_PICS);
        mPager = new ViewPager(inflater.getContext());
        mPager.setBackgroundColor(Color.BLACK);
        // Consumes touches so that the screen below does not react through the viewer.
        mPager.setClickable(true);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics == null ? 0 : pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit();
                    }
                });
                PicInfo info = pics.get(position);
                String url = info.url != null ? info.url : info.previewUrl;
                if (info.previewUrl != null && !info.previewUrl.equals(url)) {
                    ImageLoader.getInstance().displayImage(info.previewUrl, image);
                }
                ImageLoader.getInstance().displayImage(url, image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.setCurrentItem(getArguments().getInt(ARG_POSITION, 0));
        return mPager;
    }

    /** Position of the picture shown now. */
    public int getCurrentPosition() {
        return mPager == null ? 0 : mPager.getCurrentItem();
    }

    /** Closes the viewer. */
    public void exit() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack(TAG, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
