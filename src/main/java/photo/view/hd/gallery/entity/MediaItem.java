/*
 * Plain record for one photo or video, holding path, size, dates, dimensions, location and
 * selection state as public fields. The media type is derived lazily from mimeType and cached, and
 * isImage and isEditable build on it. The date helpers test that taken times fall inside fixed
 * millisecond or second windows. A copy can come from the copy constructor, which copies a chosen
 * set of fields, or from clone, which copies every field shallowly.
 */
package photo.view.hd.gallery.entity;

import java.io.Serializable;

public final class MediaItem implements Serializable, Cloneable {

    /**
     * transient, so serialization skips this back-reference and a deserialized item has it null.
     */
    public transient MediaSet mediaSet;

    public String caption;

    public String groupTag;
    public String mimeType;
    public String tag;
    public int cameraModel;
    public int flags;
    public long id;
    /**
     * 媒体文件的大小
     */
    public long size;
    /**
     * 媒体文件的存储路径
     */
    public String path;
    /**
     * 媒体文件所在专辑
     */
    public String bucketId;
    public String thumbnailPath;
    public String folderName;
    public String title;
    public String displayName;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    public int rotation;
    public int orientation;
    public int selectedIndex;
    public String description;
    public int duration;
    public String location;
    public String bucketName;
    public long dateAdded;
    public String address;
    public long dateTakenMillis;
    public long dateTakenSeconds;
    public long dateModified;
    public int width;
    public int height;
    public String albumPath;
    public boolean selected;
    public static final String KEY_ID = new String("id");
    /**
     * 媒体类型缓存：-1 未计算，1 视频，0 其他
     */
    private int mediaTypeCache;

    /**
     * The cache starts at -1 so getMediaType derives the type on its first call; caption starts
     * empty instead of null.
     */
    public MediaItem() {
        mediaTypeCache = -1;
        dateTakenMillis = 0;
        selected = false;
        dateTakenSeconds = 0;
        dateModified = 0;
        rotation = 0;
        selectedIndex = 0;
        caption = "";
    }

    /**
     * Copies most fields but not title, displayName, cameraModel or flags, which keep their
     * defaults; mediaSet is shared rather than copied, and the type cache restarts at -1 so it is
     * derived from the copied mimeType.
     */
    public MediaItem(MediaItem item) {
        mediaTypeCache = -1;
        dateTakenMillis = 0;
        selected = false;
        dateTakenSeconds = 0;
        dateModified = 0;
        rotation = 0;
        selectedIndex = 0;

        this.id = item.id;
        this.size = item.size;
        this.path = item.path;
        this.bucketName = item.bucketName;
        this.folderName = item.folderName;
        this.thumbnailPath = item.thumbnailPath;
        this.mediaSet = item.mediaSet;
        this.caption = item.caption;
        this.selectedIndex = item.selectedIndex;
        this.dateModified = item.dateModified;
        this.dateTakenSeconds = item.dateTakenSeconds;
        this.dateTakenMillis = item.dateTakenMillis;
        this.albumPath = item.albumPath;
        this.description = item.description;
        this.duration = item.duration;
        this.location = item.location;
        this.bucketId = item.bucketId;
        this.latitude = item.latitude;
        this.longitude = item.longitude;
        this.address = item.address;
        this.width = item.width;
        this.height = item.height;
        this.orientation = item.orientation;
        this.rotation = item.rotation;
        this.selected = item.selected;
        this.groupTag = item.groupTag;
        this.mimeType = item.mimeType;
        this.tag = item.tag;
        this.hash = item.hash;
    }

    private String hash;

    public final boolean hasLocation() {
        // An item at exactly latitude 0 and longitude 0 counts as having no location, so unset
        // coordinates read as missing.
        return (latitude != 0) || (longitude != 0);
    }

    /**
     * 判断dateTakenMillis 是否位于  157680000000L ~ 2049840000000L
     */
    public final boolean isDateTakenValid() {
        // Both bounds are exclusive and the unset value 0 fails; the seconds version below uses
        // the same limits divided by 1000.
        return (157680000000L < dateTakenMillis) && (dateTakenMillis < 2049840000000L);
    }

    /**
     * 判断dateTakenSeconds 是否位于  157680000L < dateTakenSeconds < 2049840000L
     */
    public final boolean isDateTakenSecondsValid() {
        return (157680000L < dateTakenSeconds) && (dateTakenSeconds < 2049840000L);
    }

    public final int getMediaType() {
        if (mediaTypeCache == -1) {
            // For example, "video/mp4" gives 1, while "image/jpeg" or a null mimeType gives 0;
            // later mimeType changes are ignored until setMediaType(-1) clears the cache.
            mediaTypeCache = ((mimeType != null) && mimeType.startsWith("video/")) ? 1 : 0;
        }
        return mediaTypeCache;
    }

    public final boolean isImage() {
        // True for anything not typed as video, including a null mimeType.
        return getMediaType() == 0;
    }

    /**
     * Rotate and crop work on still images only, so videos and GIFs are not editable.
     */
    public final boolean isEditable() {
        // The GIF test is an exact, case-sensitive match on "image/gif".
        return isImage() && !"image/gif".equals(mimeType);
    }

    public final void setMediaType(final int mediaTypeCache) {
        // Writing -1 clears the cache, so the next getMediaType recomputes from mimeType.
        this.mediaTypeCache = mediaTypeCache;
    }

    /**
     * 克隆，失败时返回 null
     */
    public final Object clone() {
        Object copy = null;

        try {
            // Object.clone copies every field shallowly, including the ones the copy constructor
            // skips and the cached media type.
            copy = super.clone();
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
            return copy;
        }

        return copy;
    }

    public final String toString() {
        // Only caption and title are printed.
        return "MediaItem{" +
                "mCaption=" + caption +
                ", title=" + title +
                '}';
    }
}
