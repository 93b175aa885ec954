package com.nd.app.factory.wcxjyj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the app in Robolectric, from the launcher activity to its first page,
 * signs in there with -Dlogin=account:password[:organisation] (the UC stand-in first places the account in a new
 * organisation of that name; the app's IM then signs in at the local IM server), then opens the page URI given as
 * -Dpage=...; prints the activity on screen with its visible texts and
 * writes a PNG of the screen to target/screen.png (or -Dpng=...).
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.init(app);
        String page = System.getProperty("page", "");
        // At most three parts, so the organisation may itself hold colons: "a:p:Org" gives 3
        // parts, "a:p" gives 2, and no -Dlogin gives [""], one part and no sign-in.
        String[] login = System.getProperty("login", "").split(":", 3);
        // The account is placed before the app starts, so the sign-in below already finds it in
        // the organisation.
        if (login.length > 2) {
            HostStart.placeInOrganisation(login[0], login[2]);
        }
        Activity screen = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        if (login.length > 1) {
            Intent main = HostStart.signIn(app, screen, login[0], login[1]);
            // When the sign-in starts nothing, the sign-in page stays on screen; otherwise the
            // main page is built from the app's own intent, extras included.
            screen = main == null ? screen : HostStart.follow(app, Robolectric.buildActivity(
                    Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get());
            // Only after a sign-in that went on; without one the wait would run its two minutes
            // and fail.
            if (main != null) {
                HostStart.imSignedIn();
            }
        }
        if (!page.isEmpty()) {
            AppFactory.instance().goPage(screen, page);
            screen = HostStart.follow(app, screen);
            // the page's own loads (on background threads) report back, as the job tests wait for them
            HostStart.idle();
        }
        if (screen == null) {
            System.out.println("SCREEN: none");
            return;
        }
        System.out.println("SCREEN: " + screen.getClass().getName());
        for (String text : HostStart.visibleTexts(screen)) {
            System.out.println("TEXT: " + text);
        }
        View root = screen.getWindow().getDecorView();
        // Measured and laid out to exactly the bitmap's 1080 by 1920, so the drawing fills the
        // PNG.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
