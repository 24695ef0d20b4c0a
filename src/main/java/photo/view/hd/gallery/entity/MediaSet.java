/*
 * Album-like collection of MediaItem objects that keeps running summaries as items are added. A
 * new or cleared set holds one placeholder item with id -1 at index 0, which the first addItem
 * replaces; realItemCount counts only items with other ids. Each addItem widens the date-taken or
 * date-modified range and the latitude/longitude bounding box. capacity is a separate number, set
 * by reserveCapacity, resetCapacity or removeItem, that updateName can append to the display name.
 * Two sets are equal when id, name and path match.
 */
package photo.view.hd.gallery.entity;

import java.io.Serializable;
import java.util.ArrayList;

import photo.view.hd.gallery.model.core.ImageCache;
import photo.view.hd.gallery.tool.ItemUtils;

/**
 * 媒体集合
 */
public class MediaSet implements Serializable {

    /**
     * 文件夹名字
     */
    public String name;
    /**
     * 集合的路径
     */
    public String path;

    /**
     * id号
     */
    public long id;
    /**
     * 集合内照片最小的拍摄时间
     */
    public long minDateTaken;
    /**
     * 集合内照片最大的拍摄时间
     */
    public long maxDateTaken;
    /**
     * 集合内照片 最小的修改时间
     */
    public long minDateModified;
    /**
     * 集合内照片 最大的修改时间
     */
    public long maxDateModified;
    /**
     * 集合内照片的最小 纬度
     */
    public double minLatitude;
    /**
     * 集合内照片的最大 纬度
     */
    public double maxLatitude;
    /**
     * 集合内照片的最小 经度
     */
    public double minLongitude;
    /**
     * 集合内照片的最大 经度
     */
    public double maxLongitude;
    /**
     * 集合内 经度最小的照片的纬度值
     */
    public double latAtMinLongitude;
    /**
     * 集合内 纬度最小的照片的经度值
     */
    public double lngAtMinLatitude;
    /**
     * 集合内 纬度最大的照片的经度值
     */
    public double lngAtMaxLatitude;
    /**
     * 集合内 经度最大的照片的纬度值
     */
    public double latAtMaxLongitude;
    /**
     * Set by addItem whenever an item moves any of the four latitude or longitude bounds.
     */
    public boolean locationChanged;
    /**
     * 是否是脏数据
     */
    public boolean dirty;
    /**
     * 是否已经排序
     */
    public boolean sorted;
    /**
     * 标签
     */
    public String tag;
    /**
     * 自定义ID 默认是-1
     */
    public long customId;
    /**
     * 是否选中
     */
    public boolean selected;
    /**
     * id 不为 -1 的条目数量
     */
    public int realItemCount;
    /**
     * 集合容量
     */
    private int capacity;
    /**
     * 是否在显示名中附带容量
     */
    private boolean showCount;
    /**
     * 是否可选择
     */
    public boolean selectable;
    /**
     * 展示文件名
     */
    public String displayName;
    /**
     * 集合封面
     */
    public String coverPath;
    /**
     * 是否可见
     */
    public boolean visible;
    /**
     * 集合内的 MediaItem，首项可能是 id 为 -1 的占位项
     */
    private ArrayList items;
    /**
     * 全称
     */
    public String fullName;
    /**
     * 缩写名字
     */
    public String shortName;

    /**
     * The ImageCache given to the constructor; the no-argument constructor leaves it null.
     */
    public ImageCache source;

    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("MediaSet{mName=").append(this.name).append(", item-size====");
        // The count includes the placeholder, so a new set prints item-size====1.
        int itemCount = this.items.size();
        return builder.append(itemCount).append("}").toString();
    }

    /**
     * A set whose name or path is null equals no set, not even itself, because the other side must
     * have both non-null and the name test calls other.name.equals.
     */
    public boolean equals(Object o) {
        MediaSet other = (MediaSet) o;
        if (other == null) {
            return false;
        }

        // 如果 other 的 path 或者name 为null 返回false
        if ((other.path == null) || (other.name == null)) {
            return false;
        }
        // id、name、path 都相同
        return (other.id == this.id) && (other.name.equals(this.name)) && other.path.equals(this.path);
    }

    public MediaSet() {
        this(null);
    }

    public MediaSet(ImageCache source) {
        this.name = null;
        // Min bounds start at the largest value and max bounds at the smallest, so the first
        // qualifying item sets both ends; one item at latitude 10 makes minLatitude and
        // maxLatitude both 10.
        this.minDateTaken = Long.MAX_VALUE;
        this.maxDateTaken = 0L;
        this.minDateModified = Long.MAX_VALUE;
        this.maxDateModified = 0L;
        this.minLatitude = 90.0D;
        this.maxLatitude = -90.0D;
        this.minLongitude = 180.0D;
        this.maxLongitude = -180.0D;
        this.locationChanged = false;
        this.dirty = false;
        this.sorted = false;
        this.tag = null;
        this.customId = -1L;
        this.selected = false;
        this.realItemCount = 0;
        this.capacity = 0;
        this.showCount = false;
        this.items = new ArrayList(16);
        this.source = source;
        // The placeholder keeps index 0 filled and points back to this set; addItem overwrites it
        // rather than appending.
        MediaItem placeholder = new MediaItem();
        placeholder.id = -1L;
        placeholder.mediaSet = this;
        this.items.add(placeholder);
        this.capacity = 16;
    }

    public final ArrayList getItems() {
        // Returns the live list, so changes made through it bypass realItemCount, capacity and the
        // bounds.
        return this.items;
    }

    public final void reserveCapacity(int newCapacity) {
        // ensureCapacity only pre-allocates and leaves the size unchanged; the new capacity shows
        // in the name after the next updateName.
        this.items.ensureCapacity(newCapacity);
        this.capacity = newCapacity;
        this.showCount = true;
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final void resetCapacity() {
        // For example, after three real items have been added, capacity becomes 3 and updateName
        // on a set named Camera gives "Camera  (3)".
        this.capacity = this.realItemCount;
        this.showCount = true;
    }

    public final int getItemCount() {
        // Counts the placeholder: 1 for a new set, still 1 after the first addItem replaces it,
        // and 2 after the second.
        return this.items.size();
    }

    public final void clearItems() {
        // Restores the constructor's item state; the date and location bounds, dirty, sorted and
        // customId keep their values.
        this.items.clear();
        MediaItem placeholder = new MediaItem();
        placeholder.id = -1L;
        placeholder.mediaSet = this;
        this.items.add(placeholder);
        this.capacity = 16;
        this.showCount = false;
        this.realItemCount = 0;
    }

    /**
     * 生成显示名；shorten 为 true 时名字超过16个字符会被缩写
     */
    public final void updateName(boolean shorten) {
        // A null name is replaced by "" for good, not just for this call.
        if (this.name == null) {
            this.name = "";
        }

        String countSuffix;
        if (this.showCount) {
            // Two spaces come before the parenthesis, so capacity 5 gives "  (5)".
            countSuffix = "  (" + this.capacity + ")";
        } else {
            countSuffix = "";
        }

        this.displayName = this.name + countSuffix;
        if (shorten) {
            int length = this.name.length();
            // For "SummerHolidayPhotos" (19 chars) the first 12 and last 4 are kept, giving
            // "SummerHolida...otos" plus the count suffix; names of 16 chars or fewer stay whole.
            this.shortName = length > 16
                    ? this.name.substring(0, 12) + "..." + this.name.substring(length - 4, length) + countSuffix
                    : this.name + countSuffix;
            this.fullName = this.name;
        } else {
            // Without shortening, shortName mirrors displayName and fullName is left untouched.
            this.shortName = this.displayName;
        }
    }

    public void addItem(MediaItem item) {
        // The list can only be empty if it was emptied through getItems; in that case the item is
        // appended.
        if (this.items.size() == 0) {
            this.items.add(item);
        } else if (this.items.get(0) != null && ((MediaItem) this.items.get(0)).id == -1L) {
            // The placeholder is replaced in place, so the size does not change on the first add;
            // an added item whose id is -1 takes index 0 the same way and is replaced by the next
            // add.
            this.items.set(0, item);
        } else {
            this.items.add(item);
        }

        // A null item is stored but changes no counter or bound.
        if (item == null) {
            return;
        }
        // capacity is not raised here; only realItemCount grows.
        if (item.id != -1L) {
            ++this.realItemCount;
        }

        // A valid dateTakenMillis takes precedence: such an item never affects the modified range.
        if (item.isDateTakenValid()) {
            long dateTaken = item.dateTakenMillis;
            if (dateTaken < this.minDateTaken) {
                this.minDateTaken = dateTaken;
            }
            if (dateTaken > this.maxDateTaken) {
                this.maxDateTaken = dateTaken;
            }
        } else if (157680000L < item.dateModified && item.dateModified < 2049840000L) {
            // dateModified is in seconds and is checked against the same limits as
            // isDateTakenSecondsValid, then scaled: 200000000 s is kept as 200000000000 ms.
            long dateModifiedMillis = item.dateModified * 1000L;
            if (dateModifiedMillis < this.minDateModified) {
                this.minDateModified = dateModifiedMillis;
            }
            if (dateModifiedMillis > this.maxDateModified) {
                this.maxDateModified = dateModifiedMillis;
            }
        }

        // Items at exactly 0,0 count as having no location and are skipped.
        if (!item.hasLocation()) {
            return;
        }
        double latitude = item.latitude;
        double longitude = item.longitude;
        // Each bound also records the other coordinate of the item that set it: adding (10, 20)
        // then (5, 30) gives minLatitude 5 with lngAtMinLatitude 30, and maxLatitude 10 with
        // lngAtMaxLatitude 20.
        if (this.minLatitude > latitude) {
            this.minLatitude = latitude;
            this.lngAtMinLatitude = longitude;
            this.locationChanged = true;
        }

        if (this.maxLatitude < latitude) {
            this.maxLatitude = latitude;
            this.lngAtMaxLatitude = longitude;
            this.locationChanged = true;
        }

        if (this.minLongitude > longitude) {
            this.latAtMinLongitude = latitude;
            this.minLongitude = longitude;
            this.locationChanged = true;
        }

        if (this.maxLongitude < longitude) {
            this.latAtMaxLongitude = latitude;
            this.maxLongitude = longitude;
            this.locationChanged = true;
        }
    }

    public boolean removeItem(MediaItem item) {
        // MediaItem does not override equals, so only the same instance matches. On removal
        // capacity drops by one, and realItemCount too unless the item was not counted (id -1).
        if (this.items.remove(item)) {
            --this.capacity;
            if (item != null && item.id != -1L) {
                --this.realItemCount;
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean containsItem(MediaItem item) {
        return ItemUtils.containsItem(this.items, item);
    }

    public final boolean hasDateTaken() {
        // False until addItem has seen an item with a valid dateTakenMillis; clearItems does not
        // reset it.
        return this.minDateTaken < Long.MAX_VALUE && this.maxDateTaken > 0L;
    }

    public final boolean hasDateModified() {
        // False until addItem has taken an item's dateModified; clearItems does not reset it.
        return this.minDateModified < Long.MAX_VALUE && this.maxDateModified > 0L;
    }

    /**
     * 集合本身有自定义ID，或者所有条目所属的集合都有自定义ID
     */
    public final boolean isAllItemsLocated() {
        if (this.hasCustomId()) {
            return true;
        }
        // While the placeholder sits at index 0 it points back to this set, so without a custom id
        // here the loop fails on it; an empty list gives true.
        int size = this.items.size();
        for (int index = 0; index < size; ++index) {
            MediaItem item = (MediaItem) this.items.get(index);
            if (!(item.mediaSet != null && item.mediaSet.hasCustomId())) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasCustomId() {
        // -1 is the constructor's default and means no custom id.
        return this.customId != -1L;
    }

}
