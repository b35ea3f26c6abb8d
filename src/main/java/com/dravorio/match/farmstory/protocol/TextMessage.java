/*
 * A protobuf micro message with one optional string, field 1, read under tag 10, which is (1 << 3)
 * | 2 for a length-delimited field. setText marks the field present, and only a present field is
 * sized and written. So an empty string that was set is still encoded, while the initial empty
 * text is not. getSerializedSize stores its result for getCachedSize.
 */
package com.dravorio.match.farmstory.protocol;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class TextMessage extends MessageMicro {

    private boolean hasText;
    private int cachedSize;
    private String text;

    public TextMessage() {
        this.text = "";
        // -1 means the size has not been computed. setText does not reset it, so call
        // getSerializedSize again after changing the text.
        this.cachedSize = -1;
    }

    @Override
    public int getCachedSize() {

        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }

        return this.cachedSize;
    }

    public String getText() {
        return this.text;
    }

    public boolean hasText() {
        return this.hasText;
    }

    @Override
    public int getSerializedSize() {

        int size = 0;
        if (this.hasText()) {
            size += CodedOutputStreamMicro.computeStringSize(1, this.getText());
        }

        this.cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {

        if (this.hasText()) {
            output.writeString(1, this.getText());
        }
    }

    public TextMessage setText(String text) {

        this.hasText = true;
        this.text = text;
        return this;
    }

    @Override
    public TextMessage mergeFrom(CodedInputStreamMicro input) throws IOException {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0: {
                    return this;
                }
                // field 1, length-delimited string
                case 10: {
                    this.setText(input.readString());
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false return, such as at an end-group tag,
                    // stops parsing.
                    if (!this.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
