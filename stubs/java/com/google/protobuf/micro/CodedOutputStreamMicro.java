/* Stand-in for protobuf-java micro's writer: tags, varints and length-delimited strings. */
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedOutputStreamMicro {
    private final byte[] buffer;
    private int position;

    private CodedOutputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedOutputStreamMicro newInstance(byte[] buffer) {
        return new CodedOutputStreamMicro(buffer);
    }

    public static int computeRawVarint32Size(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeRawVarint32Size(fieldNumber << 3) + computeRawVarint32Size(length) + length;
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint32((fieldNumber << 3) | 2);
        writeRawVarint32(bytes.length);
        // A full buffer throws a plain IOException here, where protobuf micro throws its
        // OutOfSpaceException subclass.
        if (position + bytes.length > buffer.length) {
            throw new IOException("out of space");
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    private void writeRawVarint32(int value) throws IOException {
        while (true) {
            if (position >= buffer.length) {
                throw new IOException("out of space");
            }
            if ((value & ~0x7F) == 0) {
                buffer[position++] = (byte) value;
                return;
            }
            buffer[position++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }
}
