/*
 * Pairs an int type code with its MIME string. Both are fixed at construction.
 */
package com.prisario.file.media;

/**
 * A type code (see MimeTypes) with its MIME type.
 */
public class MimeType {
    public final int type;
    public final String mimeType;

    public MimeType(int type, String mimeType) {
        this.type = type;
        this.mimeType = mimeType;
    }
}
