/*
 * Screen for trying the blurred pop menu: a single centred button opens a BlurPopMenu with
 * ITEM_COUNT entries. Each entry toasts its own title, and the menu opens from the button's
 * centre.
 */
package com.nd.module_popmenu.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.module_popmenu.BlurPopMenu;
import com.nd.module_popmenu.model.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单的测试页：点击按钮弹出带模糊背景的菜单，点击菜单项提示其标题
 */
public class ModulePopMenuTestActivity extends Activity {

    /**
     * Number of entries built for each opening, titled "Item 1" through "Item 6".
     */
    private static final int ITEM_COUNT = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        Button button = new Button(this);
        button.setText("PopMenu");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(button, params);
        setContentView(root);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
    }

    private void showMenu(View anchor) {
        // Each click builds a new menu and a new item list, so no menu state carries over between
        // openings.
        BlurPopMenu menu = new BlurPopMenu(this);
        List<PopMenuItem> items = new ArrayList<PopMenuItem>();
        for (int i = 1; i <= ITEM_COUNT; i++) {
            // Declared final inside the loop so each anonymous Runnable captures its own title,
            // not a shared loop variable.
            final String title = "Item " + i;
            items.add(new PopMenuItem(title, android.R.drawable.ic_menu_info_details, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ModulePopMenuTestActivity.this, title, Toast.LENGTH_SHORT).show();
                }
            }));
        }
        menu.bindMenuItems(items);
        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen coordinates.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Passes the anchor's centre; for example a button at (100, 500) that is 200 x 80 gives
        // (200, 540).
        menu.showWithBlur(this, location[0] + anchor.getWidth() / 2, location[1] + anchor.getHeight() / 2);
    }
}
