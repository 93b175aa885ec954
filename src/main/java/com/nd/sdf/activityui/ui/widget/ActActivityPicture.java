/*
 * A titled row of placeholder poster images whose count, size and title come from XML attributes.
 * Each constructor inflates the layout first and then reads attributes and fills the row, an order
 * needed because init writes into the title and content views found by initView. Callers fetch the
 * images through getImageViewList to load real pictures into them.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ActActivityPicture extends LinearLayout {

	private View viewRoot;
	private TextView tvTitle;
	private TextView tvMore;
	private LinearLayout contentLinearLayout;
	private LinearLayout titleLinearLayout;

	private List<ImageView> mImageViews;

	/**
	 * Defaults used when an attribute is missing or no attributes are given: one image of 200 by
	 * 150 pixels and an empty title.
	 */
	private int mWidth = 200;
	private int mHeight = 150;
	private int imageNums = 1;
	
	private String mTitle = "";

	static final int FIRST_PICTURE = 1;
	static final int SECOND_PICTURE = 2;
	static final int THIRD_PICTURE = 3;

	public ActActivityPicture(Context context) {
		super(context);
		initView();
		init(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ActActivityPicture(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		init(context, attrs);
	}

	public ActActivityPicture(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
		init(context, attrs);
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		viewRoot = inflater.inflate(R.layout.act_activity_picture, this);

		tvTitle = (TextView) viewRoot.findViewById(R.id.title);
		contentLinearLayout = (LinearLayout) viewRoot.findViewById(R.id.content);
	}

	private void init(Context context, AttributeSet attrs) {
		
		if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
            		R.styleable.ActActivityPicture);
            
            // Each numeric read falls back to the current field value, so absent attributes keep
            // the defaults above.
            imageNums = array.getInt(
            		R.styleable.ActActivityPicture_picture_num, imageNums);
            mTitle = array.getString(R.styleable.ActActivityPicture_picture_title);
            mWidth = array.getInt(R.styleable.ActActivityPicture_picture_width, mWidth);
            mHeight = array.getInt(R.styleable.ActActivityPicture_picture_height, mHeight);
            tvTitle.setText(mTitle);
		}
		mImageViews = new ArrayList<ImageView>();
		// A count of zero or below adds no images and leaves the list empty.
		for(int i = 0; i < imageNums; i++) {
			ImageView imageView = createImageView(mWidth, mHeight);
			contentLinearLayout.addView(imageView);
			mImageViews.add(imageView);
		}
	}

    public ImageView createImageView(int width, int height) {
        // Width and height go straight into layout params, so they are pixels, or the platform's
        // match-parent and wrap-content constants if those values are given.
        ViewGroup.LayoutParams mm = new ViewGroup.LayoutParams(
                width,height);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mm);
        imageView.setPadding(4, 8, 4, 8);
        imageView.setImageResource(R.drawable.act_img_actposter_default);
        
        return imageView;
    }

	public View getView(int id) {
		return viewRoot.findViewById(id);
	}
	
	public List<ImageView> getImageViewList(){
		return mImageViews;
	}

	/**
	 * The listener is attached to the image container, not to each image.
	 */
	public void setOnClick(View.OnClickListener l) {
		contentLinearLayout.setOnClickListener(l);
	}

}
