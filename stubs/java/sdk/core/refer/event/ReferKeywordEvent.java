/* Stand-in for the maker's referrer keyword event. */
package sdk.core.refer.event;

public class ReferKeywordEvent {
    public final String keyword;

    public ReferKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
