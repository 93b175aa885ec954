/*
 * Search view that restyles its inner parts from a skin theme after the superclass has built them.
 * Constructors without a SkinContext create a PageContext over the system skin context. init then
 * reads four skin attributes, together with the layout's attrs, into one TypedArray: query
 * background, search icon, close icon and edit frame height. Each is applied in its own try block,
 * mostly by reaching SearchView's private child views and fields through reflection, so a failed
 * lookup leaves that part unchanged.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于对符合SkinView标准控件的封装替代。
 */
public class SkinSearchView extends SearchView {
	public SkinSearchView(Context context) {
		this(context, new PageContext(context, PageContext.getSystemSkinContext()), null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SkinSearchView(Context context, SkinContext skinContext) {
		this(context, skinContext, null);
	}

	public SkinSearchView(Context context, AttributeSet attrs) {
		this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs, R.attr.searchViewStyle);
	}

	public SkinSearchView(Context context, SkinContext skinContext, AttributeSet attrs) {
		this(context, skinContext, attrs, R.attr.searchViewStyle);
	}

	public SkinSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs, defStyleAttr);
	}

	public SkinSearchView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(skinContext, attrs);
	}

	private void init(SkinContext skinContext, AttributeSet attrs) {
		// Indices 0 to 3 are the query background, search icon, close icon and edit frame height;
		// the reads below use these positions.
		int[] toolbarAttrs = new int[] { skinContext.convertResourceId(R.attr.svQueryBackground),
				skinContext.convertResourceId(R.attr.svSearchIcon), skinContext.convertResourceId(R.attr.svCloseIcon),
				skinContext.convertResourceId(R.attr.svLayout_Height)};
		TypedArray ta = skinContext.getTheme().obtainStyledAttributes(attrs, toolbarAttrs, 0, 0);
		try {
			// The height is handled first. -10 marks an unset value, so any other pixel size,
			// including 0, is applied.
			int layoutHeight = ta.getDimensionPixelSize(3, -10);
			if (layoutHeight != -10) {
				setEditFrameHeight(layoutHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			int queryBackground = ta.getResourceId(0, -1);
			if (queryBackground != -1) {
				// The resource type decides the path: a colour tints the existing search plate
				// background, and a drawable replaces it; any other type is ignored.
				String resType = skinContext.getResources().getResourceTypeName(queryBackground);
				if ("color".equals(resType)) {
					int color = skinContext.getResources().getColor(queryBackground);
					// A colour of 0 or a null drawable only skips the query background; the
					// search icon and close icon are still applied, and ta is still recycled.
					if (color != 0)
						setQueryBackground(color);
				} else if ("drawable".equals(resType)) {
					Drawable d = skinContext.getResources().getDrawable(queryBackground);
					if (d != null)
						setQueryBackground(d);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		try {
			int searchIcon = ta.getResourceId(1, -1);
			if (searchIcon != -1) {
				Drawable d = skinContext.getResources().getDrawable(searchIcon);
				setSearchIcon(d);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		try {
			int closeIcon = ta.getResourceId(2, -1);
			if (closeIcon != -1) {
				Drawable d = skinContext.getResources().getDrawable(closeIcon);
				setCloseIcon(d);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		ta.recycle();
	}

	private void setQueryBackground(int color) {
		try {
			// findViewById relies on the superclass layout already being inflated, which holds
			// because init runs after super().
			final View mSearchPlate = this.findViewById(R.id.search_plate);
			if (mSearchPlate != null) {
				Drawable background = mSearchPlate.getBackground();
				if (background != null) {
					// mutate keeps the colour filter off other views that share the drawable's
					// state, and SRC_ATOP paints the colour only where the background has pixels.
					background = background.mutate();
					background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					mSearchPlate.setBackgroundDrawable(background);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setQueryBackground(Drawable d) {
		try {
			// This overload sets the background of the private mSearchPlate view directly, while
			// the colour overload finds the plate by R.id.search_plate.
			Field field = android.support.v7.widget.SearchView.class.getDeclaredField("mSearchPlate");
			field.setAccessible(true);
			Object obj = field.get(this);
			if (obj != null) {
				((View) obj).setBackgroundDrawable(d);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private void setSearchIcon(Drawable d) {
		try {
			// The same drawable goes to the collapsed icon and the search button, then into
			// mSearchHintIcon, and updateQueryHint is called last. A null mCollapsedIcon or
			// mSearchButton returns from the whole method and skips the later steps, while a
			// missing field skips only its own step.
			Field field = android.support.v7.widget.SearchView.class.getDeclaredField("mCollapsedIcon");
			field.setAccessible(true);
			Object obj = field.get(this);
			if (obj == null) {
				return;
			}
			((ImageView) obj).setImageDrawable(d);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		try {
			Field field = android.support.v7.widget.SearchView.class.getDeclaredField("mSearchButton");
			field.setAccessible(true);
			Object obj = field.get(this);
			if (obj == null) {
				return;
			}
			((ImageView) obj).setImageDrawable(d);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		try {
			Field field = android.support.v7.widget.SearchView.class.getDeclaredField("mSearchHintIcon");
			field.setAccessible(true);
			field.set(this, d);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		try {
			// Runs after mSearchHintIcon is set, so the rebuilt hint can use the new drawable.
			Method method = android.support.v7.widget.SearchView.class.getDeclaredMethod("updateQueryHint", new Class[0]);
			method.setAccessible(true);
			method.invoke(this, new Object[0]);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private void setCloseIcon(Drawable d) {
		try {
			Field field = android.support.v7.widget.SearchView.class.getDeclaredField("mCloseButton");
			field.setAccessible(true);
			Object obj = field.get(this);
			// A null mCloseButton leaves the close icon as it is.
			if (obj != null) {
				((ImageView) obj).setImageDrawable(d);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Before its height changes, the edit frame is forced horizontal and, on API 17 and up, given
	 * locale layout direction.
	 */
	private void setEditFrameHeight(int height) {
		try {
			LinearLayout search_edit_frame = (LinearLayout) this.findViewById(R.id.search_edit_frame);
			if (search_edit_frame != null) {
				search_edit_frame.setOrientation(LinearLayout.HORIZONTAL);
				if (Build.VERSION.SDK_INT >= 17) {
					search_edit_frame.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
				}
				LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) search_edit_frame
						.getLayoutParams();

				if (layoutParams == null) {
					layoutParams = new android.widget.LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, height);

					layoutParams.weight = 1;
				} else
					layoutParams.height = height;

				layoutParams.gravity = Gravity.CENTER_VERTICAL;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
