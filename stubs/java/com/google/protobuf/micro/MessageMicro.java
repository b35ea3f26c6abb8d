/*
 * Stand-in for protobuf-java micro's message base, on the protobuf wire format.
 */
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {
    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public byte[] toByteArray() {
        byte[] data = new byte[getSerializedSize()];
        try {
            writeTo(CodedOutputStreamMicro.newInstance(data));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    /** Skips a field this message doesn't know; false at an end-group tag. */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
