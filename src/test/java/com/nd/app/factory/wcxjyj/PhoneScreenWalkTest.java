/*
 * Walks the app by touch on a 360 by 740 dp phone under Robolectric and checks every screen it
 * reaches for shown controls and texts that are 0 px or off the window. The single test starts at
 * the splash screen and calls HostStart.follow after each touch; the screen it returns is the next
 * one checked. faults idles the main looper and walks the decor view through collect. touch sends
 * a down and an up at a view's centre and fails unless that view or one of its ancestors became
 * pressed, and name labels views in both kinds of failure message.
 */
package com.nd.app.factory.wcxjyj;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the start: the sign-in page, each tab of the main
 * page, and the pages that the conversation list's entries open. On each, every shown control (a view with a click
 * listener, or a field) and every shown text has a size and lies on the screen, and each touch reaches the control
 * that it is aimed at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenWalkTest {

    @Test
    public void signInAndEachTabShowTheirControlsWithinReach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.init(app);
        // HostStart.init is called with the application before any screen is built, and the splash
        // is fully set up so that follow can hand back the sign-in page it leads to.
        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(List.of(), faults(login));
        ((TextView) HostStart.find(login, "login_account")).setText("walker");
        ((TextView) HostStart.find(login, "etPsw")).setText("walker-password");
        // A real touch, not performClick, is used, so the sign-in button is also checked as
        // reachable at its centre.
        touch(HostStart.find(login, "btn_login"));
        Activity main = HostStart.follow(app, login);
        assertEquals(List.of(), faults(main));
        // Chats comes last so that main is left on the conversation list for the loop below, and
        // main is reassigned after each tab because follow may hand back another activity.
        for (String tab : new String[]{"ERP", "Learn", "Discover", "Me", "Chats"}) {
            touch(HostStart.withText(main.getWindow().getDecorView(), tab));
            main = HostStart.follow(app, main);
            assertEquals(tab, List.of(), faults(main));
        }
        // a touch further in: the conversation list's ways to friends, groups, the organisation and public accounts
        for (int entry : new int[]{com.nd.module_im.R.string.im_chat_friend, com.nd.module_im.R.string.im_chat_groups,
                com.nd.module_im.R.string.im_chat_org, com.nd.module_im.R.string.im_psp_psp_name_short}) {
            // Each entry is looked up again in main's decor view, so this loop relies on main
            // still holding the conversation list after the previous entry's page opened.
            touch(HostStart.withText(main.getWindow().getDecorView(), app.getString(entry)));
            Activity shown = HostStart.follow(app, main);
            assertEquals(app.getString(entry), List.of(), faults(shown));
        }
    }

    /** Touches the view's centre as a finger does; fails where the touch reaches another view. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates; for example, a 300 by 60 px view at (100, 200) is touched
        // at (250, 230).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A view inside a scrolling container only becomes pressed after the tap timeout, so the
        // looper is advanced 150 ms before the pressed state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View pressed = view;
        // The click handler may sit on a parent that takes the touch, so pressed is looked for up
        // the ancestor chain.
        while (!pressed.isPressed() && pressed.getParent() instanceof View) {
            pressed = (View) pressed.getParent();
        }
        assertTrue(name(view) + " not reached by a touch at " + x + "," + y, pressed.isPressed());
        // The up carries the same 150 ms gap as the idle above, and it is the up that makes a
        // pressed view perform its click.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, y, 0));
        HostStart.idle();
    }

    /** The shown controls and texts of the screen that are 0 px or (outside lists and scrolling views) off the screen. */
    private static List<String> faults(Activity screen) {
        // Idling first lets pending layout finish, so that widths, heights and locations are
        // current.
        HostStart.idle();
        View root = screen.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        // The screen rectangle starts at the window origin, which matches the coordinates that
        // getLocationInWindow gives in collect.
        collect(root, new Rect(0, 0, root.getWidth(), root.getHeight()), false, faults);
        return faults;
    }

    private static void collect(View view, Rect screen, boolean scrolls, List<String> faults) {
        // isShown is false when this view or any ancestor is not visible, so a whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Any TextView with text counts, which includes buttons, while an empty TextView counts
        // only if it has a click listener.
        boolean control = view.hasOnClickListeners() || view instanceof EditText
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            // The zero-size check applies even inside lists and scrolling views, where off-screen
            // items are expected.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is 0 px: " + place);
            } else if (!scrolls && (!screen.contains(place.centerX(), place.centerY()) || !view.getGlobalVisibleRect(new Rect()))) {
                faults.add(name(view) + " is off the screen: " + place);
            }
        }
        if (view instanceof ViewGroup) {
            // Once a scrolling ancestor is found, inside stays true for every descendant. Class
            // names are matched by substring so that RecyclerView, ViewPager and NestedScrollView
            // from any package count.
            boolean inside = scrolls || view instanceof AdapterView || view instanceof ScrollView
                    || view instanceof HorizontalScrollView || view.getClass().getName().contains("RecyclerView")
                    || view.getClass().getName().contains("ViewPager") || view.getClass().getName().contains("NestedScrollView");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), screen, inside, faults);
            }
        }
    }

    /**
     * Builds labels such as Button(btn_login) "Sign in" for failure messages; the id part stays
     * empty when no resource name is found.
     */
    private static String name(View view) {
        String id = "";
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException unnamed) {
            // a view without an id, or with one made at run time
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + "(" + id + ")" + text;
    }
}
