/*
 * Ordered list of SelectImage entries built from file paths in the order added; the same path can
 * be added more than once. Lookups by image use SelectImage.equals, while containsPath compares
 * path strings. getImages hands out the backing list itself, so callers that change it change this
 * list.
 */
package com.prisario.photoeditor.puzzle.select;

import com.lb.library.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class SelectImageList {
    private final ArrayList images = new ArrayList();


    public final void addPaths(List paths) {
        for (String path : (List<String>) paths) {
            this.images.add(new SelectImage(path));
        }
    }

    public final void removeImage(SelectImage image) {
        // Removes every entry equal to image, not only the first.
        CollectionUtils.removeIf(images, new SameImagePredicate(this, image));
    }


    public final void updateImagePath(SelectImage image, String newPath) {
        for (SelectImage tmp : (ArrayList<SelectImage>) this.images) {
            if (tmp.equals(image)) {
                tmp.path = newPath;
            }
        }

    }

    // at most nine images can be selected
    public final boolean isFull() {
        return this.images.size() >= 9;
    }

    public final void addPath(String path) {
        this.images.add(new SelectImage(path));
    }

    /**
     * Indexes outside 0 to size-1 are ignored instead of throwing: removing index 5 from a list of
     * 3 does nothing.
     */
    public final void removeAt(int index) {
        if (index >= 0 && index < this.images.size()) {
            this.images.remove(index);
        }
    }

    public final void clear() {
        this.images.clear();
    }

    /**
     * Unlike removeAt, this does no range check, so an out-of-range index throws from ArrayList.
     */
    public final String getPath(int index) {
        return ((SelectImage) this.images.get(index)).path;
    }

    public final int size() {
        return this.images.size();
    }

    public final ArrayList getImages() {
        return this.images;
    }

    public final boolean containsPath(String path) {
        for (SelectImage image : (ArrayList<SelectImage>) this.images) {
            if (path.equals(image.path)) {
                return true;
            }
        }
        return false;
    }
}
