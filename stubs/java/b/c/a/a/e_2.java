/* Stand-in for the maker's ad SDK's ad rewarded event; a is the ad type. */
package b.c.a.a;

public class e_2 {
    public final int a;

    public e_2(int a) {
        this.a = a;
    }
}
