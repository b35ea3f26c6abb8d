/* Stand-in for protobuf-java micro's reader: tags, varints, strings and skipping of fields. */
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedInputStreamMicro {
    private final byte[] buffer;
    private int position;

    private CodedInputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedInputStreamMicro newInstance(byte[] buffer) {
        return new CodedInputStreamMicro(buffer);
    }

    /** The next tag, or 0 at the end of the input. */
    public int readTag() throws IOException {
        // A zero tag read before the end also gives 0 here, whereas protobuf's reader throws on a
        // zero tag.
        return position == buffer.length ? 0 : (int) readRawVarint64();
    }

    public String readString() throws IOException {
        int length = readLength();
        String value = new String(buffer, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }

    /**
     * Skips the field whose tag was just read; false at an end-group tag. A group is skipped to
     * its end.
     */
    public boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readLength());
                return true;
            // Here a group ends at any end-group tag or at the end of the input, whereas protobuf
            // requires an end tag that matches the group's field number.
            case 3:
                int inner;
                do {
                    inner = readTag();
                } while (inner != 0 && skipField(inner));
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new IOException("invalid wire type " + (tag & 7));
        }
    }

    private int readLength() throws IOException {
        long length = readRawVarint64();
        if (length < 0 || length > buffer.length - position) {
            throw new IOException("truncated message");
        }
        return (int) length;
    }

    private void skip(int count) throws IOException {
        if (count > buffer.length - position) {
            throw new IOException("truncated message");
        }
        position += count;
    }

    private long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position >= buffer.length) {
                throw new IOException("truncated message");
            }
            byte b = buffer[position++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("malformed varint");
    }
}
