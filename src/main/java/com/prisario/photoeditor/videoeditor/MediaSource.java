/*
 * Immutable wrapper around a path string; the activity builds it from the Intent data and hands it
 * to VideoClipper.
 */
package com.prisario.photoeditor.videoeditor;

/**
 * The video being cut, named by its file path.
 */
public final class MediaSource {
    private final String path;

    public MediaSource(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
