/* Stand-in for the maker's ad SDK's ad closed event; a is the ad type. */
package b.c.a.a;

public class c_2 {
    public final int a;

    public c_2(int a) {
        this.a = a;
    }
}
