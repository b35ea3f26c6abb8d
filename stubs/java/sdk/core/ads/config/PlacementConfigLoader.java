/*
 * Stand-in for the maker's placement config loader: it reads placement_config.json from the
 * app's assets, {"groups": [{"showType", "enabled", "items": [{"placementId"}]}]}.
 */
package sdk.core.ads.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import sdk.core.bean.PlacementConfig;
import sdk.core.bean.PlacementGroup;
import sdk.core.bean.PlacementItem;

public class PlacementConfigLoader {
    private final Context context;

    public PlacementConfigLoader(Context context) {
        this.context = context;
    }

    /** The config, or null when the app ships none or it can't be read. */
    public PlacementConfig loadConfig() {
        try (InputStream in = context.getAssets().open("placement_config.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray groups = new JSONObject(scanner.next()).getJSONArray("groups");
            List<PlacementGroup> result = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray items = group.optJSONArray("items");
                List<PlacementItem> placements = new ArrayList<>();
                for (int j = 0; items != null && j < items.length(); j++) {
                    placements.add(new PlacementItem(items.getJSONObject(j).optString("placementId")));
                }
                result.add(new PlacementGroup(group.optInt("showType"), group.optBoolean("enabled"), placements));
            }
            return new PlacementConfig(result);
        } catch (Exception e) {
            return null;
        }
    }
}
