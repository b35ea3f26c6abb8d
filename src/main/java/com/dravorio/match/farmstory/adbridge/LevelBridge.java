/*
 * Static level-data entry points that read through LevelInfoQuery, the shared preferences and the
 * activity's remote config string. getLevelData looks a level up directly on the caller's thread,
 * while requestLevelData starts a LevelDataTask to fetch it.
 */
package com.dravorio.match.farmstory.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.match.farmstory.MyApplication;
import com.dravorio.match.farmstory.UnityPlayerActivity;
import com.dravorio.match.farmstory.protocol.TextPayload;
import com.dravorio.match.farmstory.service.LevelInfoQuery;
import com.dravorio.match.farmstory.util.PrefsHelper;

import org.json.JSONObject;

public class LevelBridge {

    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static String getLevelInfo(int level, int startCount, int extra) {
        // Ignores its arguments and always returns an empty string.
        return "";
    }

    public static String getLevelData(int level) {
        String data = "";
        TextPayload payload = new LevelInfoQuery(getContext()).find(String.valueOf(level));
        // When find yields no payload, the result stays an empty string.
        if (payload != null) {
            data = payload.getText();
        }
        return data;
    }

    /**
     * 无用方法
     */
    public static void reqLevelCf() {
    }


    public static boolean isTestLevel() {
        String s = PrefsHelper.getString(getContext(), "lvl_version_id");
        // The check ignores case: a stored id of "V3T" counts as a test level, while "v3" or a
        // missing id does not.
        return !TextUtils.isEmpty(s) && s.toLowerCase().contains("t");
    }

    public static boolean isReplaceLevel(int level) {
        // A null activity and a null or malformed config all end in the catch block, which yields
        // false.
        try {
            JSONObject json = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString);
            JSONObject levelReplaceObject = json.optJSONObject("level_replace");
            if (levelReplaceObject == null) {
                return false;
            }
            int enable = levelReplaceObject.optInt("enable");
            int startLevel = levelReplaceObject.optInt("start_level", 0);
            int interval = levelReplaceObject.optInt("interval", 0);
            int remainder = levelReplaceObject.optInt("remainder", 0);

            // Example: start_level 10, interval 5 and remainder 0 make level 15 true, level 12
            // false and level 5 false. A missing enable reads as 0, and interval > 0 keeps the
            // modulo from dividing by zero.
            return enable > 0 && interval > 0 && (level >= startLevel)
                    && level % interval == remainder;
        } catch (Exception e) {
        }
        return false;
    }

    public static void requestLevelData(int levelId) {
        new LevelDataTask(levelId).executeTask();
    }

}
