/*
 * Serializable summary of one image folder: bucket name and id, image count, a sample path,
 * orientation, size, dates, selection flag and sort order, plus an optional image list. Only the
 * name, count, orientation and image list can be read back through getters; the other fields
 * appear only in toString.
 */
package photo.view.hd.gallery.entity;

import java.io.Serializable;
import java.util.List;

public final class GroupEntity implements Serializable {
    private List images;
    private int id;

    /**
     * 文件夹名字
     */
    private String bucketName;

    /**
     * 文件夹下图片数量
     */
    private int count;

    /**
     * 文件夹下一张图片的路径
     */
    private String path;

    /**
     * 图片方向
     */
    private int orientation;

    /**
     * 最后修改时间
     */
    private long lastModify;
    /**
     * 文件夹id
     */
    private int bucketId;

    /**
     * 是否选中
     */
    private boolean selected;
    /**
     * 文件大小
     */
    private long size;

    /**
     * 文件夹路径
     */
    private String albumPath;
    /**
     * 排序，默认9999
     */
    private int sort = 9999;

    /**
     * Leaves every field at its default except sort, which starts at 9999.
     */
    public GroupEntity() {
    }

    /**
     * The list is stored by reference and count is not derived from it, so a five-image list still
     * reports getCount 0.
     */
    public GroupEntity(final String bucketName, final List images) {
        this.id = 0;
        this.bucketName = bucketName;
        this.images = images;
    }

    public final String getBucketName() {
        return this.bucketName;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getOrientation() {
        return this.orientation;
    }

    public final List getImages() {
        return this.images;
    }

    /**
     * Prints every field except images.
     */
    public final String toString() {
        return "GroupEntity{"
                + "id=" + this.id
                + ", bucketId=" + this.bucketId
                + ", bucketName='" + this.bucketName
                + "', count=" + this.count
                + ", path='" + this.path
                + "', orientation=" + this.orientation
                + ", lastModify=" + this.lastModify
                + ", isSelected=" + this.selected
                + ", size=" + this.size
                + ", albumPath='" + this.albumPath
                + "', sort=" + this.sort
                + '}';
    }
}
