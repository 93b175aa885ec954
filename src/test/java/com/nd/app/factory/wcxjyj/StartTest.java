package com.nd.app.factory.wcxjyj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nd.component.MainContainerActivity;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's jobs: the start creates the configured components and reaches the launcher (sign-in) page;
 * signing in there goes on to the configured main page, and a wrong password does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartTest {

    @Test
    public void startReachesSignInAndSignInGoesToMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.init(app);
        assertTrue(AppFactory.instance().componentExist("com.nd.sdp.uc_component"));

        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(UcLoginActivity.class, login.getClass());

        Intent main = HostStart.signIn(app, login, "alice", "first-password");
        assertEquals(MainContainerActivity.class.getName(), main.getComponent().getClassName());
        // The main page shows its tab bar and its first tab, the conversation list with its entries.
        Activity mainPage = Robolectric.buildActivity(MainContainerActivity.class, main).setup().get();
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(mainPage).toString(), HostStart.visibleTexts(mainPage).containsAll(
                java.util.Arrays.asList("Chats", "Me", app.getString(com.nd.module_im.R.string.im_chat_friend),
                        app.getString(com.nd.module_im.R.string.im_chat_groups), app.getString(com.nd.module_im.R.string.im_chat_org))));

        // The account now exists with its password: the same account with another password is refused.
        AppFactory.instance().goPage(login, "cmp://com.nd.sdp.uc_component/logout");
        Activity again = HostStart.follow(app, Robolectric.buildActivity(UcLoginActivity.class).setup().get());
        ShadowToast.reset();
        HostStart.typeAndTap(again, "alice", "other-password");
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            HostStart.idle();
        }
        assertEquals(app.getString(com.nd.sdp.uc.R.string.uc_component_account_or_password_error),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aTabNewSinceTheLastOpenCountsAsNewOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.init(app);
        // the stored tabs lack the last configured one, as after an update that added it
        List<String> tabs = MainComponentTagsUtils.parseStringFromConfig(
                MainComponentUtils.getAllItemConfig(app, "tab", MainComponentTagsUtils.ITEMS));
        tabs.remove(tabs.size() - 1);
        MainComponentUtils.wirteStringToStorage(app, MainComponentTagsUtils.configList2String(tabs),
                MainComponentTagsUtils.SHOW_ITEMS);
        assertEquals(1, MainComponentTagsUtils.getNewTabCount(app, "tab", true));
        assertEquals(1, MainComponentTagsUtils.getNewCountFromMore(app));
        // opened again: it is no longer new
        assertEquals(0, MainComponentTagsUtils.getNewTabCount(app, "tab", true));
        assertEquals(0, MainComponentTagsUtils.getNewCountFromMore(app));
    }
}
