/* Stand-in for one entry of the maker SDK's message cache. */
package kit.core.cache;

import android.util.Base64;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public class DataSource {
    private final String entry;

    DataSource(String entry) {
        this.entry = entry;
    }

    /** The kept message, or null when there is none or it has expired. */
    public <T extends MessageMicro> T read(Class<T> type) {
        if (entry == null) {
            return null;
        }
        int colon = entry.indexOf(':');
        if (Long.parseLong(entry.substring(0, colon)) < System.currentTimeMillis()) {
            return null;
        }
        try {
            T message = type.getDeclaredConstructor().newInstance();
            message.mergeFrom(CodedInputStreamMicro.newInstance(Base64.decode(entry.substring(colon + 1), Base64.NO_WRAP)));
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
