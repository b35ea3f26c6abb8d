/* Stand-in for one ad unit of the maker's placement config. */
package sdk.core.bean;

public class PlacementItem {
    private final String placementId;

    public PlacementItem(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
