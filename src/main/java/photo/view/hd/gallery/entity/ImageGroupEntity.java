/*
 * Serializable titled group of image entries with a position, read and replaced through plain
 * getters and setters.
 */
package photo.view.hd.gallery.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ImageGroupEntity implements Serializable {

    /**
     * 标题
     */
    private String title;

    private int position;

    /**
     * 图片集合
     */
    private List imageEntityList = new ArrayList();

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Returns the live list; a new group starts with an empty list, not null.
     */
    public final List getImageEntityList() {
        return this.imageEntityList;
    }

    public final void setImageEntityList(final List imageEntityList) {
        this.imageEntityList = imageEntityList;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(final int position) {
        this.position = position;
    }

    /**
     * position is left out of the string.
     */
    public final String toString() {
        return "ImageGroupEntity{"
                + "title='" + this.title
                + "', imageEntityList=" + this.imageEntityList
                + '}';
    }
}
