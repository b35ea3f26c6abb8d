/*
 * Hosts the Unity player inside an Android activity and gives Unity script code static entry
 * points that reach the single live instance held in sPlayerActivity. Lifecycle callbacks and
 * input events are forwarded to the UnityPlayer. onCreate also sets up the splash progress view,
 * the billing manager, event logging and remote config. A purchase goes from buyCredits through a
 * UI-thread runnable to purchase and then the billing manager, and SKU details are cached in
 * mSkuPrices once the manager reports ready. Config getters return whatever is cached and start
 * one background load guarded by a loading flag, so callers poll until a value appears.
 */
package com.dravorio.match.farmstory;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.dravorio.match.farmstory.adbridge.LevelBridge;
import com.dravorio.match.farmstory.analytics.AnalyticsHelper;
import com.dravorio.match.farmstory.analytics.FirebaseAnalyticsHelper;
import com.dravorio.match.farmstory.billing.BillingSkus;
import com.dravorio.match.farmstory.billing.manager.BillingManager;
import com.dravorio.match.farmstory.billing.manager.IStateListener;
import com.dravorio.match.farmstory.config.RemoteConfigHelper;
import com.dravorio.match.farmstory.protocol.TextMessage;
import com.dravorio.match.farmstory.notification.UserNotificationManager;
import com.dravorio.match.farmstory.service.ParamTextQuery;
import com.dravorio.match.farmstory.task.CollectTask;
import com.dravorio.match.farmstory.task.ServiceTask;
import com.dravorio.match.farmstory.util.FacebookEventLogger;
import com.dravorio.match.farmstory.util.PrefsHelper;
import com.dravorio.match.farmstory.util.RateHelper;
import com.dravorio.match.farmstory.util.Utility;
import com.unity3d.player.UnityPlayer;
import com.yz.base.ptoes.MgBSS;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lib.sdk.util.codec.Base64Codec;
import lib.sdk.util.codec.CryptoUtil;
import lib.sdk.util.device.AppInfo;
import lib.sdk.util.device.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.ads.config.PlacementConfigLoader;
import sdk.core.bean.PlacementConfig;
import sdk.core.bean.PlacementGroup;
import sdk.core.refer.check.ReferChecker;
import sdk.core.refer.event.ReferKeywordEvent;

public class UnityPlayerActivity extends BaseLoginActivity implements IStateListener {
    /**
     * mBillingManagerIsReady is set only by notifyBillingManagerReady and gates purchase.
     * mIsRemoveAdsUnlocked is set in onCreate from a positive stored IAP count, or in
     * onPurchaseSuccess for a no-ads SKU.
     */
    private boolean mBillingManagerIsReady, mIsRemoveAdsUnlocked;
    private BillingManager mBillingManager;
    private boolean mHasSubscription;
    /**
     * Keyed by SKU id and created lazily by addSkuDetails, so it stays null until the first
     * non-empty list arrives; getSkuPrice and getSkuDetails return null until then.
     */
    private HashMap<String, SkuDetails> mSkuPrices;

    /**
     * A null or empty list is ignored. A SKU already present is replaced, so the most recently
     * delivered details for an id win.
     */
    final void addSkuDetails(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            if (mSkuPrices == null) {
                mSkuPrices = new HashMap<>();
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                mSkuPrices.put(skuDetails.getSku(), skuDetails);
            }
        }
    }

    /**
     * Delivered by EventBus because onCreate registers this activity. A non-empty keyword
     * overwrites SP_FIRST_LAUNCHER_KEYWORD, which getUserKeyword reads back, and is then reported
     * to Firebase, the analytics helper and the Unity bridge object.
     */
    public void onEventMainThread(ReferKeywordEvent keywordBean) {
        if (keywordBean == null) {
            return;
        }

        String referKeyword = keywordBean.keyword;
        if (!TextUtils.isEmpty(referKeyword)) {
            SharedPreferences mPrefs = MyApplication.instance.getPlayerPrefs();
            mPrefs.edit().putString("SP_FIRST_LAUNCHER_KEYWORD", referKeyword).apply();
            Bundle eventValue = new Bundle();
            eventValue.putString("keyword", referKeyword);
            // The helper instance is obtained with the activity before its static sendEvent is
            // called.
            FirebaseAnalyticsHelper.getInstance(sPlayerActivity);
            FirebaseAnalyticsHelper.sendEvent("UserKeyword", eventValue,
                    "keyword", referKeyword);
            AnalyticsHelper.sendEvents("UserKeyword", referKeyword, "");
            // Unity receives the keyword through UnitySendMessage, addressed by game-object path
            // and method name.
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReferKeyword", referKeyword);
        }
    }

    private void verifyCode(String code) {
        new GiftCodeVerifyTask(this, code).executeTask();
    }

    /**
     * Runs on the caller's thread and dereferences sPlayerActivity directly, so it needs a live
     * activity.
     */
    public static void verifyGiftCode(String code) {
        sPlayerActivity.verifyCode(code);
    }

    public static void buyCredits(String pack) {
        buyCredits(pack, "1");
    }

    /**
     * The flag is set before the purchase is posted. If no activity exists, runSafelyOnUiThread
     * drops the runnable, but sVerifyEnabled stays true.
     */
    public static void buyCredits(String pack, String referName) {
        sVerifyEnabled = true;
        runSafelyOnUiThread(new PurchaseRunnable(pack));
    }

    /**
     * The re-query through MgBSS runs only when ReferChecker reports that one is due for the given
     * arguments.
     */
    public static void requeryRf() {
        if (sPlayerActivity == null) {
            return;
        }

        boolean refresh = ReferChecker.shouldRequery(sPlayerActivity, 1, true);
        if (refresh) {
            MgBSS.requery(sPlayerActivity, true);
        }
    }

    /**
     * Both logEvent overloads pass the activity's AppEventsLogger, so they need onCreate to have
     * run.
     */
    public static void logEvent(String name, String param, String value) {
        FacebookEventLogger.logEventWithParams(sPlayerActivity.mEventLogger, name, param, value);
    }

    public static void logEvent(String name) {
        FacebookEventLogger.logEvent(sPlayerActivity.mEventLogger, name);
    }

    public static void rateUs() {
        RateHelper.rateUs(sPlayerActivity);
    }

    /**
     * The subject is the formatted resource plus a device suffix, for example "(brand
     * model_13_1.0_tag)", built from brand, model, OS release, version name and feedback tag.
     */
    public static void sendFeedback() {
        Utility.sendEmailToOfficial(sPlayerActivity, sPlayerActivity.getString(R.string.feedback_email_subject,
                AppInfo.getFeedbackSubjectArg(sPlayerActivity)) + "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" +
                Utility.getAppVersionName(sPlayerActivity) + "_" + AppInfo.getFeedbackTag(sPlayerActivity) + ")");
    }

    /**
     * Logged at error level before the amount and content type strings are forwarded to Facebook
     * purchase logging.
     */
    public static void purchaseSuccess(String amount, String contentType) {
        Log.e("zf_bug", "android purchaseSuccess valueToSumString:" + amount + " paramsString:" + contentType);
        FacebookEventLogger.logPurchase(sPlayerActivity.mEventLogger, amount, contentType);
    }

    public static String getDataFilesDir() {
        return sPlayerActivity.getFilesDir().getAbsolutePath();
    }


    /**
     * Opens a plain-text share chooser. The text resource is formatted with the app name and the
     * package name.
     */
    public static void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sPlayerActivity.getResources().getString(R.string.share_app_text,
                sPlayerActivity.getString(R.string.app_name), sPlayerActivity.getPackageName()));
        intent.setType("text/plain");
        sPlayerActivity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Null-safe, because Unity may call it after onDestroy has cleared the static reference.
     */
    public static void hideAndroidSplash() {
        if (sPlayerActivity != null) {
            sPlayerActivity.onHideSplash();
        }
    }

    /**
     * Returns the literal string "null" instead of null, so Unity always receives a non-null
     * string.
     */
    public static String getAndroidUuid() {
        String aid = AppInfo.getAndroidId(sPlayerActivity);
        if (TextUtils.isEmpty(aid)) {
            aid = "null";
        }
        return aid;
    }

    /**
     * Reloads the placement config on every call. It scans groups in order and returns the first
     * item's id from the first enabled group with show type 101 whose first item has a non-empty
     * id. A matching group that fails these checks is skipped and the scan continues. It returns
     * "" when nothing qualifies.
     */
    final String getBannerPlacement() {
        PlacementConfig config = new PlacementConfigLoader(getApplication()).loadConfig();
        if (config != null && config.getCount() > 0) {
            for (PlacementGroup group : config.getGroups()) {
                if (group.getShowType() == 101) {
                    if (group.isEnabled() && group.getItems() != null && group.getItems().size() > 0 &&
                            group.getItems().get(0) != null
                            && !TextUtils.isEmpty(group.getItems().get(0).getPlacementId())) {
                        return group.getItems().get(0).getPlacementId();
                    }
                }
            }
        }
        return "";
    }

    public static void showToast(final String text) {
        if (sPlayerActivity != null) {
            Toast.makeText(sPlayerActivity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static String getVersionName() {
        return Utility.getAppVersionName(sPlayerActivity);
    }

    /**
     * Before any sync it returns device wall-clock seconds. After a sync it adds the elapsed time
     * since the sync to the server time, so later device clock changes have no effect. For
     * example, a server time of 1,000,000 ms taken at elapsed 5,000 ms, read at elapsed 65,000 ms,
     * gives (1,000,000 + 60,000) / 1000 = 1060.
     */
    public static long getTimestamp() {
        if (serverTimestampAtSync == -1) {
            return System.currentTimeMillis() / 1000;
        }
        return (serverTimestampAtSync + SystemClock.elapsedRealtime() - elapsedRealtimeAtSync) / 1000;
    }

    /**
     * Returns "" when no referrer keyword has been stored yet.
     */
    public static String getUserKeyword() {
        return MyApplication.instance.getPlayerPrefs().getString("SP_FIRST_LAUNCHER_KEYWORD", "");
    }

    /**
     * mLoadingConfig keeps getConfigString from starting a second load while one is pending.
     * mConfigString holds the last config JSON.
     */
    boolean mLoadingConfig = false;
    public String mConfigString = null;

    /**
     * Same pattern as the fields above, for getHomeConfig.
     */
    boolean mLoadingHomeConfig = false;
    String mHomeConfig = null;

    /**
     * Applies CryptoUtil.transform with +15 to the transformed text; EUD applies -15 after Base64
     * decoding, so the offsets must stay opposite.
     */
    public static String EUDD(String source) {
        return CryptoUtil.transform(DeviceUtils.pack(source), 15);
    }

    /**
     * Decodes Base64, then shifts by -15 using the platform default charset. Any exception, such
     * as malformed Base64, is printed and yields "".
     */
    public static String EUD(String source) {
        try {
            byte[] bValue = Base64Codec.decode(source);
            return CryptoUtil.transform(new String(bValue), -15);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sets the loading flag before the task starts, so concurrent getHomeConfig calls do not queue
     * another load.
     */
    final void getHomeContent() {
        mLoadingHomeConfig = true;
        new HomeConfigRefreshTask(this).executeTask();
    }

    /**
     * Returns the cached home config or null. Only the first null-returning call schedules
     * HomeContentRunnable. While mLoadingHomeConfig stays true, later calls just return null.
     */
    public static String getHomeConfig() {
        if (sPlayerActivity.mHomeConfig != null) {
            return sPlayerActivity.mHomeConfig;
        }
        if (!sPlayerActivity.mLoadingHomeConfig) {
            sPlayerActivity.mLoadingHomeConfig = true;
            runSafelyOnUiThread(new HomeContentRunnable());
        }
        return null;
    }

    public static long serverTimestampInSec = System.currentTimeMillis() / 1000L;
    /**
     * -1 means never synced. getTimestamp checks only serverTimestampAtSync, and both values are
     * in milliseconds on their own clocks.
     */
    static long serverTimestampAtSync = -1;
    static long elapsedRealtimeAtSync = -1;

    /**
     * The server time is requested through CollectTask, and its result goes to
     * ServerTimestampListener.
     */
    public static void syncTimestamp() {
        new CollectTask(sPlayerActivity, new ServerTimestampListener()).executeTask();
    }

    /**
     * Returns the display's density scale factor, or 160 when no activity exists.
     */
    private static float getScreenDensity() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        if (sPlayerActivity != null) {
            sPlayerActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        } else {
            return 160;
        }
        return mDisplayMetrics.density;
    }

    /**
     * Copies sPlayerActivity into a local once, so onDestroy clearing the static between the check
     * and the call cannot cause a null dereference. The runnable is silently dropped when no
     * activity exists; otherwise it runs wrapped in SafeRunnable.
     */
    protected static void runSafelyOnUiThread(final Runnable r) {
        final Activity context = sPlayerActivity;
        if (context == null) return;
        context.runOnUiThread(new SafeRunnable(r));
    }

    /**
     * Seconds since boot from elapsedRealtime, which keeps counting during deep sleep.
     */
    public static long getBootTimestamp() {
        return (SystemClock.elapsedRealtime()) / 1000;
    }


    static boolean mLoadingTestConfig = false;

    /**
     * Always returns the stored string at once and may start a background refresh. A refresh is
     * due when forced, when nothing is stored, or when the stored copy is older than
     * rv_expire_time seconds. For example, lastTime 1,000,000 ms with interval 600 triggers after
     * 1,600,000 ms.
     */
    public static String CheckRiverTask(boolean ignoreThreshold) {
        String cfstr = PrefsHelper.getString(MyApplication.instance, "key_rv_cfg");
        long lastTime = PrefsHelper.getLong(MyApplication.instance, "rv_last_time");
        long interval = PrefsHelper.getLong(MyApplication.instance, "rv_expire_time");
        if (ignoreThreshold || TextUtils.isEmpty(cfstr) || System.currentTimeMillis() - lastTime > interval * 1000) {
            // This reduces to ignoreThreshold || !mLoadingTestConfig: a pending load blocks only
            // unforced refreshes.
            if ((mLoadingTestConfig && ignoreThreshold) || !mLoadingTestConfig) {
                new ServiceTask(MyApplication.instance, new LoadingConfigListener()).executeTask();
            }
        }
        return cfstr;
    }

    /**
     * Marks the load as pending, then hands every request parameter to ConfigRefreshTask.
     */
    final void getGips(String buildNr, String worldNr, String lang, String devId, String usrId,
                       String uniqueUser, String timestamp, String hash, String exg, String act) {
        mLoadingConfig = true;
        new ConfigRefreshTask(this, buildNr, worldNr, lang, devId, usrId, uniqueUser, timestamp, hash, exg, act).executeTask();
    }

    /**
     * Returns null without an activity. The playerName argument picks the mode, and either mode
     * may return a stale or null config while a load is pending.
     */
    public static String getConfigString(String buildNr, String worldNr, String lang, String devId, String usrId,
                                         String uniqueUser, String timestamp, String hash, String exg, String act, String playerName) {
        if (sPlayerActivity == null) {
            return null;
        }

        // The "false" mode loads once and then serves the cached config. Any other value starts a
        // refresh whenever none is pending and returns the current cache.
        if ("false".equalsIgnoreCase(playerName.toLowerCase())) {
            if (sPlayerActivity.mConfigString == null) {
                if (!sPlayerActivity.mLoadingConfig) {
                    sPlayerActivity.mLoadingConfig = true;
                    runSafelyOnUiThread(new LoadConfigRunnable(buildNr, worldNr, lang, devId, usrId, uniqueUser, timestamp, hash, exg, act));
                }
            }

            // Fall back to the cached response until a fresh config is loaded
            if (TextUtils.isEmpty(sPlayerActivity.mConfigString)) {
                TextMessage message = new ParamTextQuery(sPlayerActivity).find("");

                if (message != null) {
                    try {
                        // Only the response's "config" object is kept. If it is missing, or the
                        // JSON is malformed (printed and ignored), mConfigString stays unchanged.
                        JSONObject respObj = new JSONObject(message.getText());
                        JSONObject configObject = respObj.optJSONObject("config");
                        if (configObject != null) {
                            sPlayerActivity.mConfigString = configObject.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return sPlayerActivity.mConfigString;
        } else {
            if (!sPlayerActivity.mLoadingConfig) {
                sPlayerActivity.mLoadingConfig = true;
                runSafelyOnUiThread(new RefreshConfigRunnable(buildNr, worldNr, lang, devId, usrId, uniqueUser, timestamp, hash, exg, act));
            }
            return sPlayerActivity.mConfigString;
        }
    }

    /**
     * Random splash target from 50 to 79 percent, set in onShowSplash.
     */
    int firstPoint;
    /**
     * Must be non-null for performHapticFeedback to post anything.
     */
    View hiddenView;

    /**
     * Level config is requested only when a user id exists and is not the literal string "null".
     */
    private void checkLevelData() {
        String usrId = AppInfo.getUserId(MyApplication.instance.getApplicationContext());
        if (TextUtils.isEmpty(usrId) || "null".equalsIgnoreCase(usrId)) {
        } else {
            queryUserTag(true);
            LevelBridge.reqLevelCf();
        }
    }

    public static void queryUserTag(boolean onlySend) {
    }

    public static boolean isUserBehaviorLogEnable() {
        return RemoteConfigHelper.isUserBehaviorLogEnable();
    }

    public static void recordFirstWin() {
    }

    /**
     * Set from the launch intent by handleIntent. onDestroy resets mIsFromNtf but leaves mNtfId.
     */
    static public boolean mIsFromNtf = false;
    static public int mNtfId = 0;
    public static final String EXTRA_FROM_NTF = "from_notification";
    public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
    public static final String EXTRA_FROM_GAME_MODE = "GAME_MODE";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a notification, start the
     * activity. handleIntent reads the from-notification flag and the category.
     */
    public static Intent createIntentFromNtf(Context context, int category, int gameMode) {
        Intent in = new Intent(context, UnityPlayerActivity.class);
        in.putExtra(EXTRA_FROM_NTF, true);
        in.putExtra(EXTRA_NOTIFICATION_CATEGORY, category);
        in.putExtra(EXTRA_FROM_GAME_MODE, gameMode);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return in;
    }

    /**
     * Runs from onCreate and onNewIntent. Each call overwrites mIsFromNtf, so a later ordinary
     * intent clears it, while mNtfId keeps its last value. A missing category defaults to 0.
     */
    private void handleIntent(Intent intent, boolean fromInside) {
        mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);
        if (mIsFromNtf) {
            mNtfId = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
            UserNotificationManager.launchFromNotification(mNtfId);
            AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(mNtfId), "click");
        }
    }

    /**
     * Unforced variant, so a refresh starts only when the stored copy is missing or expired.
     */
    public static String getActCfg() {
        return CheckRiverTask(false);
    }

    public interface FbInfoCallback {
        public void onSuccess();

        public void onFailure();
    }

    private PaymentBillingListener mBillingUpdater;

    private CallbackManager callbackManager;
    FbInfoCallback gotFbInfoCallback = new EmptyActivityListener(this);
    LoginButton loginButton;

    protected UnityPlayer mUnityPlayer;

    /**
     * Set by buyCredits before each purchase and never reset in this class.
     */
    public static boolean sVerifyEnabled = false;

    /**
     * Assigned in onCreate and cleared in onDestroy. Every static helper reaches the activity
     * through it.
     */
    public static UnityPlayerActivity sPlayerActivity = null;

    /**
     * The callback manager must exist before registering, because onActivityResult forwards the
     * login result to it. performClick starts the login flow immediately.
     */
    private void initFbLoginBtn(View view) {
        callbackManager = CallbackManager.Factory.create();
        loginButton = findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList("user_friends", "public_profile"));
        FacebookLoginCallback facebookLoginCallback = new FacebookLoginCallback(this);
        loginButton.registerCallback(callbackManager, facebookLoginCallback);
        loginButton.performClick();
    }

    /**
     * True only between onResume and onPause.
     */
    static public boolean mIsRunning = false;

    /**
     * A view can have only one parent, so an existing mLayout is detached from its FrameLayout
     * parent before reuse.
     */
    private void prepLayout() {
        if (mLayout == null) {
            mLayout = new RelativeLayout(this);
        } else {
            FrameLayout frameLayout = (FrameLayout) mLayout.getParent();
            if (frameLayout != null) {
                frameLayout.removeView(mLayout);
            }
        }
        mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Only ACTION_MULTIPLE events bypass normal dispatch. Other key events still reach Unity
     * through onKeyDown and onKeyUp.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Forwards results so the Facebook login started in initFbLoginBtn can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate and setContentView; a window feature cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        FirebaseAnalyticsHelper.getInstance(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Set before handleIntent and UnityPlayer creation, so static helpers called during setup
        // find the activity.
        sPlayerActivity = this;
        handleIntent(getIntent(), false);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.unity_activity);
        FrameLayout layout = findViewById(R.id.unity_player_layout);
        layout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Runs after setContentView because it looks up the splash views by id.
        onShowSplash();

        hiddenView = findViewById(R.id.hidden_text);
        mBannerContainer = findViewById(R.id.banner_container);

        // Any recorded IAP count, not only a no-ads SKU, unlocks ad removal at startup.
        int totalIapCount = MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count",0);
        if (totalIapCount > 0) {
            mIsRemoveAdsUnlocked = true;
        }

        // The listener is created first because the BillingManager constructor takes it.
        mBillingUpdater = new PaymentBillingListener(this);
        mBillingManager = new BillingManager(this, mBillingUpdater);

        mEventLogger = AppEventsLogger.newLogger(this);

        checkLevelData();

        int recordCount = MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count",0);
        Bundle eventValue = new Bundle();
        eventValue.putString("totalCount", String.valueOf(recordCount));
        FirebaseAnalyticsHelper.getInstance(this);
        FirebaseAnalyticsHelper.sendEvent("login", eventValue);

        RemoteConfigHelper.init();
        RemoteConfigHelper.fetchConfig();
    }

    /**
     * Clears the static reference first so later static calls become no-ops, and swallows a
     * SecurityException from quit. It then cancels the pending 10-second splash timeout so
     * HideSplashTask cannot fire after destruction.
     */
    @Override
    protected void onDestroy() {
        mIsFromNtf = false;
        sPlayerActivity = null;
        try {
            mUnityPlayer.quit();
        } catch (SecurityException e) {
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayRunnable);
            delayHandler = null;
            delayRunnable = null;
        }

        super.onDestroy();
        onHideSplash();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    RelativeLayout spView = null;
    ProgressBar progressbar = null;
    TextView progressText = null;

    /**
     * Does nothing until onShowSplash has found the splash views. It cancels the 10-second
     * fallback so hiding cannot start twice, then runs the closing animation on the UI thread of
     * Unity's current activity. Any exception is swallowed.
     */
    public void onHideSplash() {
        try {
            if (spView == null || progressbar == null) {
                return;
            }

            if (delayHandler != null && delayRunnable != null) {
                delayHandler.removeCallbacks(delayRunnable);
                delayHandler = null;
                delayRunnable = null;
            }

            UnityPlayer.currentActivity.runOnUiThread(new StartProgressAnimation(this));
        } catch (Exception e) {

        }
    }

    PaymentBillingListener.VerifyListener mVerifyListener;

    /**
     * Receives the MSG_VERIFY_IAP_TIMEOUT messages posted by verifyIap on the thread that created
     * this activity.
     */
    Handler mVerifyHandler = new Handler(new VerifyMessageHandler(this));

    /**
     * Starts server verification and posts a MSG_VERIFY_IAP_TIMEOUT message carrying the purchase
     * token after REQ_VERIFY_IAP_TIMEOUT (5000 ms); only the last listener passed in is kept.
     */
    public void verifyIap(int type, String sku, String purchaseToken, PaymentBillingListener.VerifyListener l) {
        new PurchaseVerifyTask(this, type, sku, purchaseToken, l).executeTask();
        mVerifyListener = l;
        Message msg = new Message();
        msg.what = MSG_VERIFY_IAP_TIMEOUT;
        msg.obj = purchaseToken;
        mVerifyHandler.sendMessageDelayed(msg, REQ_VERIFY_IAP_TIMEOUT);
    }

    static final int MSG_VERIFY_IAP_TIMEOUT = 1;
    private static final int REQ_VERIFY_IAP_TIMEOUT = 5000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Returns "" for every type.
     */
    public static String getTopAdInfo(int type) {
        return "";
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    private RelativeLayout mLayout;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        mIsRunning = false;
        DeviceUtils.handlePause(getApplicationContext());
    }

    /**
     * Adds the pack's weight from BillingSkus.getIapCount to the stored total; for example, 2 plus
     * a pack counting 1 stores 3. No-ads SKUs also set the in-memory flag and the "removed_ad"
     * preference.
     */
    @Override
    public void onPurchaseSuccess(String pack) {
        SharedPreferences mPrefs = MyApplication.instance.getPlayerPrefs();
        int totalIapCount = mPrefs.getInt("iap_pack_count",0) + BillingSkus.getIapCount(pack);
        mPrefs.edit()
                .putInt("iap_pack_count", totalIapCount)
                .apply();
        if (BillingSkus.getNoAdsSkus().contains(pack)) {
            mIsRemoveAdsUnlocked = true;
            PrefsHelper.setBoolean(getApplicationContext(), "removed_ad", true);
        }
    }

    /**
     * Purchases are re-queried only when the client reports OK, and a NullPointerException from
     * that query is printed and ignored. An IllegalArgumentException thrown before
     * mUnityPlayer.resume skips the resume and the mIsRunning update.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refresh purchases when the billing client reports OK
            if (mBillingManager != null
                    && mBillingManager.getBillingClientResponseCode()
                    == BillingClient.BillingResponse.OK) {
                try {
                    mBillingManager.queryPurchases();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            mUnityPlayer.resume();
            mIsRunning = true;
            queryUserTag(false);
        } catch (IllegalArgumentException e) {
        }
    }

    public AppEventsLogger mEventLogger;

    /**
     * Returns at once once the views are found, so repeat calls do nothing. It animates progress
     * from 0 to firstPoint over 1200 ms (a random draw of 17 gives 67), starts SoundTask after 100
     * ms, and schedules HideSplashTask after 10 s in case hideAndroidSplash never arrives.
     */
    @SuppressLint("NewApi")
    public void onShowSplash() {
        if (spView != null) {
            return;
        }

        spView = findViewById(R.id.splash);
        progressbar = findViewById(R.id.progress_loading);
        progressText = findViewById(R.id.progress_text);

        Random rand = new Random();
        firstPoint = rand.nextInt(30) + 50;
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, firstPoint)
                .setDuration(1200);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.start();

        new Handler().postDelayed(new SoundTask(this), 100);

        delayHandler = new Handler();
        delayRunnable = new HideSplashTask(this);
        delayHandler.postDelayed(delayRunnable, 10000);
    }

    /**
     * Hold the pending splash timeout. onHideSplash and onDestroy clear both fields once it is
     * cancelled.
     */
    private Handler delayHandler = null;
    private Runnable delayRunnable = null;

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lower trim levels are not passed to Unity.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    /**
     * Returns without an activity. Otherwise the duration is passed unchanged to
     * ForwardIntRunnable on the UI thread.
     */
    static public void vibrate(int duration) {
        if (sPlayerActivity == null) {
            return;
        }
        sPlayerActivity.runOnUiThread(new ForwardIntRunnable(duration));
    }

    /**
     * Returns the formatted price from the cached SkuDetails, or null when no details have arrived
     * or the SKU is unknown.
     */
    public static String getSkuPrice(String sku) {
        if (sPlayerActivity.mSkuPrices != null) {
            if (sPlayerActivity.mSkuPrices.get(sku) != null) {
                return sPlayerActivity.mSkuPrices.get(sku).getPrice();
            }
        }
        return null;
    }

    public static SkuDetails getSkuDetails(String sku) {
        if (sPlayerActivity.mSkuPrices != null) {
            if (sPlayerActivity.mSkuPrices.get(sku) != null) {
                return sPlayerActivity.mSkuPrices.get(sku);
            }
        }
        return null;
    }

    /**
     * Reads the instance flag directly, so it needs a live activity.
     */
    public static boolean getRemoveAdsUnlocked() {
        return sPlayerActivity.mIsRemoveAdsUnlocked;
    }

    public static boolean isNoAdsPriceSku(String sku) {
        return BillingSkus.isNoAdsSku(sku);
    }

    @Override
    public void notifyBillingManagerReady() {
        mBillingManagerIsReady = true;
        querySkuDetails();
        queryPurchases();
    }

    private void queryPurchases() {
        if (mBillingManager != null) {
            mBillingManager.queryPurchases();
        }
    }

    private void querySkuDetails() {
        if (mBillingManager == null) {
            return;
        }
        // Only in-app SKUs from BillingSkus are queried; the details come back to
        // SkuDetailsListener.
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, BillingSkus.getInAppSkus(),
                new SkuDetailsListener(this));
    }

    /**
     * Before the manager is ready, the failure is reported to the updater at once. Otherwise
     * verification is paused before the purchase flow starts, with oldSku passed to the manager.
     */
    final void purchase(String skuId, String oldSku) {
        if (!mBillingManagerIsReady) {
            mBillingUpdater.notifyPaymentFailure(skuId);
            return;
        }
        mBillingUpdater.pauseVerification();
        mBillingManager.initiatePurchaseFlow(skuId, oldSku);
    }

    /**
     * Stops and drops the player. A later stop is a no-op until mPlayer is set again.
     */
    final void stopSound() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    private MediaPlayer mPlayer;

    final void playSound() {
    }

    public LinearLayout mBannerContainer;

    private void createAndLoadBanner() {
        UnityPlayerActivity.runSafelyOnUiThread(new AdBannerLoader(this));
    }

    public boolean isShowBanner = false;

    /**
     * Hiding runs on the UI thread and is dropped when no activity exists.
     */
    public static void hideBanner() {
        runSafelyOnUiThread(new HideBannerRunnable());
    }

    public AdView mAdview;

    /**
     * The loader is posted to the UI thread, while isShowBanner is set immediately on the calling
     * thread.
     */
    public static void showBanner() {
        sPlayerActivity.createAndLoadBanner();
        sPlayerActivity.isShowBanner = true;
    }

    /**
     * Posts six HapticFeedbackRunnable instances, at 30, 60, 90, 120, 150 and 180 ms, as index
     * goes from 1 to 6. new Handler() binds to the calling thread, so the caller must have a
     * Looper.
     */
    public static void performHapticFeedback() {
        if (sPlayerActivity == null || sPlayerActivity.hiddenView == null) {
            return;
        }

        int index = 0;
        do {
            index++;
            Handler handler = new Handler();
            handler.postDelayed(new HapticFeedbackRunnable(), index * 30);
        } while (index <= 5);
    }

    /**
     * Always returns false.
     */
    public static boolean isVungleFucOpen() {
        return false;
    }

}
