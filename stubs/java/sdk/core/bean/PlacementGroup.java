/* Stand-in for one group of the maker's placement config: how it shows, and its ad units. */
package sdk.core.bean;

import java.util.List;

public class PlacementGroup {
    private final int showType;
    private final boolean enabled;
    private final List<PlacementItem> items;

    public PlacementGroup(int showType, boolean enabled, List<PlacementItem> items) {
        this.showType = showType;
        this.enabled = enabled;
        this.items = items;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<PlacementItem> getItems() {
        return items;
    }
}
