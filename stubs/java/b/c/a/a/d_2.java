/* Stand-in for the maker's ad SDK's ad loaded event; a is the ad type. */
package b.c.a.a;

public class d_2 {
    public final int a;

    public d_2(int a) {
        this.a = a;
    }
}
