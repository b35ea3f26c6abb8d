/* Stand-in for the maker's placement config: its groups. */
package sdk.core.bean;

import java.util.List;

public class PlacementConfig {
    private final List<PlacementGroup> groups;

    public PlacementConfig(List<PlacementGroup> groups) {
        this.groups = groups;
    }

    public int getCount() {
        return groups.size();
    }

    public List<PlacementGroup> getGroups() {
        return groups;
    }
}
