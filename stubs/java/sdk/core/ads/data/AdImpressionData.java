/* Stand-in for the maker's ad impression record. A negative subIndex means none. */
package sdk.core.ads.data;

public class AdImpressionData {
    public String placement;
    public int unitId;
    public int position;
    public int subIndex = -1;
    public int adType;
    public String callToAction;
    public String cacheUsage;
}
