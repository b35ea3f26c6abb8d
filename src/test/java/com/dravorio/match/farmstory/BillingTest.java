/*
 * Runs UnityPlayerActivity's in-app purchase path against the stub billing client and the
 * GameServer recorder, and checks what reaches Unity and the stored pack counter. The stub ends
 * every purchase flow unpaid, so pay() reports a paid purchase by calling the billing manager's
 * onPurchasesUpdated directly. The payment then goes to the server for verification, is consumed,
 * and is counted under "iap_pack_count". The tests cover price lookup, buying before billing is
 * ready, the remove-ads unlock, a reused token, a server that is down and a verification that gets
 * no answer.
 */
package com.dravorio.match.farmstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.dravorio.match.farmstory.billing.PurchaseVerifyRequest;
import com.dravorio.match.farmstory.start.GameServer;
import com.unity3d.player.UnityPlayer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AppTest {
    /**
     * PAY is the Unity object that payment messages are sent to. COINS is a pack that does not
     * unlock ads, and NO_ADS is the sku that isNoAdsPriceSku accepts.
     */
    static final String PAY = "PaymentController(Clone)", COINS = "farm_coins_small", NO_ADS = "farm_remove_ads";

    static UnityPlayerActivity launch() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        settle();
        // Clearing the messages after the launch settles means every later sent() check sees only
        // what the test's own steps caused.
        UnityPlayer.messages.clear();
        return a;
    }

    /** The store reports the purchase paid, after a buyCredits (which turns verification on). */
    static void pay(UnityPlayerActivity a, String sku, String token, String order) throws Exception {
        UnityPlayerActivity.sVerifyEnabled = true;
        String json = new JSONObject().put("productId", sku).put("purchaseToken", token).put("orderId", order).toString();
        // 0 is BillingResponse.OK in the stub. The empty signature is dropped by the stub
        // Purchase.
        a.getBillingManager().onPurchasesUpdated(0, Collections.singletonList(new Purchase(json, "")));
    }

    static String token() {
        // The nanoTime suffix gives each purchase a fresh token, so only the test that reuses a
        // token on purpose meets the reused-token rule.
        return "tok" + System.nanoTime();
    }

    static int packs() {
        return MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
    }

    static void idleFor(long ms) {
        // This advances the main looper's clock and runs every task that falls due within ms.
        // Timeouts posted there fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pricesAndUnpaidPurchaseFails() throws Exception {
        launch();
        // Prices and details come from the stub's catalogue resource. An sku that is not in it
        // gives null for both.
        assertEquals("$0.99", UnityPlayerActivity.getSkuPrice(COINS));
        assertNull(UnityPlayerActivity.getSkuPrice("nope"));
        assertEquals(NO_ADS, UnityPlayerActivity.getSkuDetails(NO_ADS).getSku());
        assertNull(UnityPlayerActivity.getSkuDetails("nope"));
        assertTrue(UnityPlayerActivity.isNoAdsPriceSku(NO_ADS));
        assertFalse(UnityPlayerActivity.isNoAdsPriceSku(COINS));
        // The stub answers every billing flow with USER_CANCELED and no purchases, so a
        // PaymentFailure with an empty argument is expected and ads stay locked.
        UnityPlayerActivity.buyCredits(COINS);
        settle();
        assertEquals("", sent(PAY, "PaymentFailure"));
        assertNull(sent(PAY, "PaymentSuccess"));
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    @Test
    public void buyingBeforeBillingIsReadyFailsAtOnce() throws Exception {
        // This uses create() only, with no settle, so billing setup has not finished. The failure
        // must arrive at once and carry the sku, and the second check after settling shows that
        // nothing later replaces it.
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        UnityPlayerActivity.buyCredits(COINS);
        assertEquals(COINS, sent(PAY, "PaymentFailure"));
        settle();
        assertEquals(COINS, sent(PAY, "PaymentFailure"));
    }

    @Test
    public void paidPacksAreVerifiedConsumedAndCounted() throws Exception {
        UnityPlayerActivity a = launch();
        // The request count is taken before paying, so the first request the payment adds can be
        // picked out by index.
        int asked = GameServer.requests.size();
        pay(a, COINS, token(), "GPA.1");
        settle();
        assertEquals("/" + PurchaseVerifyRequest.API_PATH, GameServer.requests.get(asked).getPath());
        assertEquals(COINS, sent(PAY, "PaymentSuccess"));
        assertEquals(1, packs());
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());

        pay(a, NO_ADS, token(), "GPA.2");
        settle();
        // The remove-ads purchase is counted as a pack too, which takes the counter from 1 to 2.
        // It also sets the unlock flag and the stored "removed_ad" preference.
        assertEquals(2, packs());
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
        assertTrue(MyApplication.instance.getPlayerPrefs().getBoolean("removed_ad", false));
    }

    @Test
    public void reusedTokenIsCheatingAndLaterTimeoutsFail() throws Exception {
        String t = token();
        pay(launch(), COINS, t, "GPA.1");
        settle();
        // The second launch pays again with the same token and order id. It must give a failure,
        // no success and no second pack.
        UnityPlayerActivity a = launch();
        pay(a, COINS, t, "GPA.1");
        settle();
        assertEquals(1, packs());
        assertTrue(sent(PAY, "PaymentFailure") != null);
        assertNull(sent(PAY, "PaymentSuccess"));

        // With the server down, a new token still gets no success and the counter stays at 1.
        GameServer.down = true;
        pay(a, COINS, token(), "GPA.2");
        settle();
        assertNull(sent(PAY, "PaymentSuccess"));
        assertEquals(1, packs());
    }

    @Test
    public void verifyTimesOutAfterFiveSecondsOfItsOwn() throws Exception {
        UnityPlayerActivity a = launch();
        // A normal first payment, followed by an idle second, empties the queue before the timed
        // part starts.
        pay(a, COINS, token(), "GPA.1");
        settle();
        idleFor(1000);
        UnityPlayer.messages.clear();
        String host = System.getProperty("sdk.api.host");
        // The socket listens on loopback but never replies, so any verify result can only come
        // from the app's own timer.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("sdk.api.host", "http://127.0.0.1:" + silent.getLocalPort());
            pay(a, COINS, token(), "GPA.2");
            // accept() blocks until the verify connection arrives, so the request is known to be
            // out before the clock is advanced.
            Socket held = silent.accept();
            try {
                // The clock is advanced on the main looper, not in real time. At 4.5 s there is
                // still no result, and at exactly 5 s the timeout grants success and counts a
                // second pack.
                idleFor(4500);
                assertNull(sent(PAY, "PaymentSuccess"));
                assertEquals(1, packs());
                idleFor(500);
                assertEquals(COINS, sent(PAY, "PaymentSuccess"));
                assertEquals(2, packs());
            } finally {
                silent.close();
                held.close();
            }
        } finally {
            // The host property is restored so that later payments reach GameServer again.
            System.setProperty("sdk.api.host", host);
        }
        settle();

        UnityPlayer.messages.clear();
        int before = packs();
        GameServer.down = true;
        // The test expects a down server to give no success and leave the counter unchanged, even
        // after a timeout has been granted.
        pay(a, COINS, token(), "X.3");
        settle();
        assertNull(sent(PAY, "PaymentSuccess"));
        assertEquals(before, packs());
    }
}
