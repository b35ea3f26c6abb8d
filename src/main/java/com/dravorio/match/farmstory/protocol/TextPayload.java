/*
 * A protobuf micro message of the same shape as TextMessage: one optional string in field 1,
 * encoded only after setText has marked it present. Parsing reads tag 10, that is field 1 with
 * wire type 2, into the text. Any other field is skipped until tag 0 or an end-group tag. The
 * serialized size is stored on each getSerializedSize call and reused by getCachedSize.
 */
package com.dravorio.match.farmstory.protocol;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class TextPayload extends MessageMicro {

    private boolean hasText;
    private int cachedSize;
    private String text;

    public TextPayload() {
        this.text = "";
        // Negative marks the size as unknown, and setText leaves it unchanged, so getCachedSize
        // can return a size computed for older text.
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

    public TextPayload setText(String text) {

        this.hasText = true;
        this.text = text;
        return this;
    }

    @Override
    public TextPayload mergeFrom(CodedInputStreamMicro input) throws IOException {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means no more input.
                case 0: {
                    return this;
                }
                // field 1, length-delimited string
                case 10: {
                    this.setText(input.readString());
                    break;
                }
                default: {
                    // parseUnknownField skips the field; a false return ends the merge.
                    if (!this.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
