/*
 * Lets the user pick a chat font level on a SectionSeekBar whose sections are FontPref's style
 * names. The starting level comes from FontPref.getFontStyleLevel. Seek changes go to
 * FontSizeSeekListener, which gets this activity. Only the confirm menu item writes fontSizeLevel
 * back to FontPref and returns RESULT_OK; up navigation finishes without saving.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.util.FontSizeUtils;
import com.nd.module_im.im.widget.SectionSeekBar;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the font size of the chat: a slider over the levels with a preview text; the level is
 * kept when the user confirms.
 */
public class FontSizeSetActivity extends BaseIMCompatActivity {

    /**
     * Extra key under which start stores the caller's fontStyle.
     */
    private static final String KEY_FONT_STYLE = "font_style";

    /**
     * The level that confirm stores. It starts at the saved level and is package-private, so
     * FontSizeSeekListener in this package can reach it.
     */
    int fontSizeLevel;
    private TextView previewView;
    private SectionSeekBar seekBar;

    public FontSizeSetActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, int fontStyle) {
        Intent intent = new Intent(context, FontSizeSetActivity.class);
        intent.putExtra(KEY_FONT_STYLE, fontStyle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_font_size_set);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.im_chat_font_size_set);
        previewView = (TextView) findViewById(R.id.tv_font_preview);
        seekBar = (SectionSeekBar) findViewById(R.id.ssb_font_size);
        String[] names = FontPref.getStyleNameArray(getResources());
        List<SectionSeekBar.SectionItem> items = new ArrayList<>();
        // Each section's value is its index in the name array, so a value is also an index into
        // the style resource array that previewFontSize reads. For example, the third name gets
        // value 2.
        for (int i = 0; i < names.length; i++) {
            items.add(new SectionSeekBar.SectionItem(names[i], i));
        }
        seekBar.setData(items);
        fontSizeLevel = FontPref.getFontStyleLevel();
        seekBar.setSelectedData(fontSizeLevel);
        seekBar.setOnSelectedChangeListener(new FontSizeSeekListener(this));
        // Sizes the preview for the starting level before any seek change happens.
        previewFontSize(fontSizeLevel);
    }

    /** shows the preview text in the size of a level */
    void previewFontSize(int level) {
        int[] styles = FontPref.getStyleResArray(getResources());
        // A level of -1, or one at or past the style array's length, leaves the preview as it is.
        if (level < 0 || level >= styles.length) {
            return;
        }
        // Reads android:textSize from the level's style. getDimension converts it to pixels and
        // falls back to the preview's current size when the style sets none. recycle then returns
        // the TypedArray for reuse.
        android.content.res.TypedArray array = obtainStyledAttributes(styles[level], new int[]{android.R.attr.textSize});
        float size = array.getDimension(0, previewView.getTextSize());
        array.recycle();
        // COMPLEX_UNIT_PX is used because getDimension already gave pixels; the default sp unit
        // would scale the size a second time.
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        previewView.setContentDescription(FontSizeUtils.getFontSizeName(getResources(), level));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.chat_menu_confirm, 0, R.string.im_chat_confirm)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.chat_menu_confirm) {
            // Only this path saves the level. Back or up leave FontPref unchanged, so the
            // previewed level is dropped.
            FontPref.setFontStyleLevel(fontSizeLevel);
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (seekBar != null) {
            seekBar.release();
        }
        super.onDestroy();
    }
}
