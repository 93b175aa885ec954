package com.nd.sdp.star;

import android.app.Activity;
import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * store's wallet job after sign-in: the wallet home shows the balances that the wallet service holds for the
 * signed-in account (e-money and gold as whole numbers with thousands commas), not another account's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletPageTest {

    private static final String WALLET = "/svc3.example/v0.1//wallet";

    @Test
    public void walletHomeShowsTheAccountsBalances() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "wanda");
        // Credits go to this account's uid; another uid's balances must stay off the page.
        long wanda = UCManager.getInstance().getCurrentUser().getUser().getUid();
        // Shown as "12,345": the fraction is cut, not rounded up to 12,346.
        HostStart.send("POST", WALLET + "/users/" + wanda + "/credits", "{\"code\":\"CHANNEL_EMONEY\",\"amount\":12345.6}");
        HostStart.send("POST", WALLET + "/users/" + wanda + "/credits", "{\"code\":\"CHANNEL_GOLD\",\"amount\":78}");
        // 999 is gold of another account; the page must not show it.
        HostStart.send("POST", WALLET + "/users/" + newAccount("otto") + "/credits", "{\"code\":\"CHANNEL_GOLD\",\"amount\":999}");

        Activity page = HostStart.open(home, "cmp://com.nd.sdp.component.wallet/wallet_home_page");
        // Lets the balance request answer before the texts are read.
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("12,345"));
        assertTrue(texts.toString(), texts.contains("78"));
        assertFalse(texts.contains("999"));
    }

    /** The user id of another account, made by its first sign-in at the UC stand-in. */
    private static String newAccount(String account) throws Exception {
        // The user_id field of the tokens answer; asText gives the id as text, ready for the path.
        return new ObjectMapper().readTree(HostStart.send("POST", "/svc2.example/v0.93/tokens",
                "{\"login_name\":\"" + account + "\",\"password\":\"" + account + "-password\"}")).path("user_id").asText();
    }
}
