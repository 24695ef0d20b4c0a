/*
 * Carries one media file's fields as public mutable members with no logic, so callers fill and
 * read them directly. It covers size, dates, dimensions, location, album, artist and genre, and
 * encryption and trash data.
 */
package com.prisario.file.model;

/**
 * One media file as the media store and the index file describe it.
 */
public class MediaItem {
    /**
     * Unset fields keep Java's defaults of zero, false or null, so an unset value looks the same
     * as a real zero.
     */
    public long id;
    public long bucketId;
    public long dateTaken;
    public long size;
    public long duration;
    public long dateAdded;
    public long encryptTime;
    public long trashTime;
    public int width;
    public int height;
    public int orientation;
    public int fileInfoType;
    public int albumId;
    public int recentPlayTime;
    public int rememberTime;
    public double latitude;
    public double longitude;
    public String title;
    public String name;
    public String displayName;
    public String bucketName;
    public String path;
    public String mimeType;
    public String location;
    public String fullAddress;
    public String resolution;
    public String bookmark;
    public String isPrivate;
    public String album;
    public String artist;
    public String genres;
    public String folderPath;
    public String tempEncryptAlbum;
    public boolean isEncryptFile;
}
