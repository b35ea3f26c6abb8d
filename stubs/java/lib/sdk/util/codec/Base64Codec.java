/* Stand-in for the maker SDK's Base64 helper; it hands on to android.util.Base64. */
package lib.sdk.util.codec;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Codec {
    public static String decode(String text, String charset) {
        return new String(decode(text), Charset.forName(charset));
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
