/*
 * Tests the server-backed queries of UnityPlayerActivity and LevelBridge against GameServer: gift
 * codes, the config and home config, the server timestamp, the activity config with its refresh
 * rules, level data with versions and cache lifetime, and the micro-protobuf text messages and the
 * EUD/EUDD helpers. Most queries return an empty or null value at first and a value only after the
 * request settles, and some also send a Unity message. Helpers count recorded requests by path or
 * read the last level request body, so tests can check how many requests went out and what they
 * carried.
 */
package com.dravorio.match.farmstory;

import static com.dravorio.match.farmstory.UnityPlayerActivity.getConfigString;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.dravorio.match.farmstory.adbridge.LevelBridge;
import com.dravorio.match.farmstory.protocol.TextMessage;
import com.dravorio.match.farmstory.protocol.TextPayload;
import com.dravorio.match.farmstory.service.LevelInfoQuery;
import com.dravorio.match.farmstory.start.GameServer;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.time.Duration;
import java.util.Map;

import lib.sdk.util.codec.Base64Codec;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueriesTest extends AppTest {
    /**
     * GM and GIFT are Unity object paths that messages go to. TVE is the request path of the
     * activity config, and LVL is the level-info path.
     */
    static final String GM = "GameMaster(Clone)", GIFT = GM + "/GiftMaster", TVE = "/cfg/tve", LVL = "/" + LevelInfoQuery.API_PATH;

    static void start() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    static String gips(String playerName) {
        // Only the last argument varies between calls. The others are fixed values.
        return getConfigString("1", "2", "en", "d", "u", "uu", "t", "h", "e", "a", playerName);
    }

    static int count(String path) {
        int n = 0;
        for (RecordedRequest r : GameServer.requests) n += r.getPath().equals(path) ? 1 : 0;
        return n;
    }

    static String lastLevelBody() {
        String body = null;
        for (RecordedRequest r : GameServer.requests) {
            // The recorded body is an okio Buffer, and readUtf8 consumes it. Cloning keeps the
            // recording readable for later calls.
            if (r.getPath().equals(LVL)) body = r.getBody().clone().readUtf8();
        }
        return body;
    }

    static SharedPreferences prefs() {
        return MyApplication.instance.getPlayerPrefs();
    }

    static <T extends MessageMicro> T parse(T m, byte[] bytes) throws Exception {
        // mergeFrom fills the message it is given, so callers pass a fresh instance for each
        // parse.
        m.mergeFrom(CodedInputStreamMicro.newInstance(bytes));
        return m;
    }

    @Test
    public void giftCodeAnswerOrError() throws Exception {
        start();
        UnityPlayerActivity.verifyGiftCode("HARVEST2026");
        settle();
        String answer = sent(GIFT, "OnGiftCodeVerificationCallback");
        // A known code answers with a JSON reward. With the server down the error message carries
        // an empty argument.
        assertEquals(500, new JSONObject(answer).getJSONObject("reward").getInt("coins"));
        GameServer.down = true;
        UnityPlayerActivity.verifyGiftCode("HARVEST2026");
        settle();
        assertEquals("", sent(GIFT, "OnGiftCodeVerificationError"));
    }

    @Test
    public void configLoadsThenCachedAndDrivesLevelReplace() throws Exception {
        start();
        // The first call returns null while the config loads. After settling, it gives the JSON,
        // which also decides isReplaceLevel: true for 15 and false for 12 and 5.
        assertNull(gips("true"));
        settle();
        assertEquals(100, new JSONObject(gips("true")).getInt("daily_bonus"));
        assertTrue(LevelBridge.isReplaceLevel(15));
        assertFalse(LevelBridge.isReplaceLevel(12));
        assertFalse(LevelBridge.isReplaceLevel(5));
        start();
        GameServer.down = true;
        // After a fresh start with the server down, the value still comes back, so it is served
        // from what the earlier load kept.
        assertEquals(100, new JSONObject(gips("false")).getInt("daily_bonus"));
        settle();
    }

    @Test
    public void homeConfigArrivesAfterNull() throws Exception {
        start();
        assertNull(UnityPlayerActivity.getHomeConfig());
        settle();
        String home = UnityPlayerActivity.getHomeConfig();
        assertEquals("harvest_festival", new JSONObject(home).getString("event"));
        // The loaded home config is also pushed to BridgeChecker as the same string.
        assertEquals(home, sent(GM + "/BridgeChecker", "OnHomeConfigRefresh"));
    }

    @Test
    public void timestampFollowsServerClock() throws Exception {
        start();
        // clockOffset is in seconds, as the check below shows. The finally block resets it so
        // later tests see the right server clock.
        GameServer.clockOffset = 100000;
        try {
            UnityPlayerActivity.syncTimestamp();
            settle();
        } finally {
            GameServer.clockOffset = 0;
        }
        long ts = Long.parseLong(sent("SyncData(Clone)", "OnTimestampSynced"));
        assertEquals(System.currentTimeMillis() / 1000 + 100000, ts, 3);
        assertEquals(ts, UnityPlayerActivity.getTimestamp(), 3);
        // Advancing the main looper 500 s moves getTimestamp by 500, so the synced time keeps
        // counting on that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(500));
        assertEquals(ts + 500, UnityPlayerActivity.getTimestamp(), 3);
    }

    @Test
    public void actCfgEmptyThenStoredAndRefreshRules() throws Exception {
        start();
        UnityPlayerActivity.mLoadingTestConfig = false;
        int n = count(TVE);
        // The config reads as empty until its request settles. After that, exactly one /cfg/tve
        // request has been made.
        assertEquals("", UnityPlayerActivity.getActCfg());
        settle();
        assertEquals(5, new JSONObject(UnityPlayerActivity.getActCfg()).getJSONObject("river_race").getInt("rounds"));
        settle();
        assertEquals(n + 1, count(TVE));
        // CheckRiverTask(true) makes one more request. Moving rv_last_time back 601 s, just over
        // ten minutes, makes the next getActCfg request again, which gives n + 3.
        UnityPlayerActivity.CheckRiverTask(true);
        settle();
        prefs().edit().putLong("rv_last_time", System.currentTimeMillis() - 601000).commit();
        UnityPlayerActivity.getActCfg();
        settle();
        assertEquals(n + 3, count(TVE));
    }

    @Test
    public void levelDataRequestedThenRead() throws Exception {
        // No activity is started here. The request alone sends OnLevelInfoUpdate with the level
        // number, and a level never requested reads as "".
        LevelBridge.requestLevelData(5);
        settle();
        assertEquals("5", sent(GM, "OnLevelInfoUpdate"));
        assertEquals(25, new JSONObject(LevelBridge.getLevelData(5)).getInt("moves"));
        assertEquals("", LevelBridge.getLevelData(6));
    }

    @Test
    public void levelVersionSentIsStoredOneUnlessAYearOld() throws Exception {
        // A stored version under a year old is sent as vid=5.3, and no update message is expected.
        prefs().edit().putString("lvl_version_id5", "5.3")
                .putLong("lvl_version_time5", System.currentTimeMillis()).commit();
        int n = count(LVL);
        LevelBridge.requestLevelData(5);
        settle();
        assertTrue(lastLevelBody().contains("vid=5.3"));
        assertNull(sent(GM, "OnLevelInfoUpdate"));
        // 366 × 86,400,000 = 31,622,400,000 overflows int, hence the L. At this age the version is
        // sent as vid=0 and the update arrives.
        prefs().edit().putLong("lvl_version_time5", System.currentTimeMillis() - 366 * 86400000L).commit();
        LevelBridge.requestLevelData(5);
        settle();
        assertTrue(lastLevelBody().contains("vid=0"));
        assertEquals("5", sent(GM, "OnLevelInfoUpdate"));
    }

    @Test
    public void cachedEntryPastItsLifetimeIsNotRead() throws Exception {
        LevelBridge.requestLevelData(5);
        settle();
        SharedPreferences kc = MyApplication.instance.getSharedPreferences("kit_cache", 0);
        for (Map.Entry<String, ?> e : kc.getAll().entrySet()) {
            String v = (String) e.getValue();
            // Each cached value is rewritten with the part before its first colon set to one
            // second ago, and the test expects such an entry to be unreadable.
            kc.edit().putString(e.getKey(), (System.currentTimeMillis() - 1000) + v.substring(v.indexOf(':'))).commit();
        }
        assertEquals("", LevelBridge.getLevelData(5));
    }

    @Test
    public void textMessagesRoundTripKeepEmptyAndSkipUnknown() throws Exception {
        // Both message types must keep an explicitly set empty text, where hasText is true, apart
        // from an unset one.
        TextMessage empty = parse(new TextMessage(), new TextMessage().setText("").toByteArray());
        assertTrue(empty.hasText());
        assertEquals("", empty.getText());
        assertFalse(parse(new TextMessage(), new TextMessage().toByteArray()).hasText());
        byte[] text = new TextPayload().setText("épi").toByteArray();
        byte[] unknown = {0x10, (byte) 0x96, 0x01, 0x1a, 0x01, 'x', 0x25, 1, 2, 3, 4};
        byte[] bytes = new byte[unknown.length + text.length];
        System.arraycopy(unknown, 0, bytes, 0, unknown.length);
        System.arraycopy(text, 0, bytes, unknown.length, text.length);
        // The unknown bytes placed ahead of the text must be skipped by both types, leaving only
        // the text field.
        assertEquals("épi", parse(new TextPayload(), bytes).getText());
        assertEquals("épi", parse(new TextMessage(), bytes).getText());
        assertTrue(parse(new TextPayload(), new TextPayload().setText("").toByteArray()).hasText());
    }

    @Test
    public void shiftBothWays() {
        // Each letter moves 15 places, so 'a' becomes 'p'. EUD also takes the Base64 form first,
        // and input that is not valid Base64 gives "".
        assertEquals("pqr", UnityPlayerActivity.EUDD("abc"));
        assertEquals("abc", UnityPlayerActivity.EUD(Base64Codec.encode("pqr".getBytes())));
        assertEquals("", UnityPlayerActivity.EUD("%%%"));
    }
}
