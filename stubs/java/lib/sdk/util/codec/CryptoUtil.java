/*
 * Stand-in for the maker SDK's text cipher, the server protocol's: every character moves by the
 * shift, and the opposite shift moves it back.
 */
package lib.sdk.util.codec;

public class CryptoUtil {
    public static String transform(String text, int shift) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append((char) (text.charAt(i) + shift));
        }
        return out.toString();
    }
}
