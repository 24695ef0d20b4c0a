/*
 * Picks power-of-two array lengths.
 */
package photo.view.hd.gallery.tool;

/**
 * Array sizing.
 */
final class ArrayUtils {

    /**
     * The length to allocate for need entries: the next power of two, at least 4.
     */
    static int idealSize(int need) {
        // Example: need 5 doubles 4 to 8, need 16 stays 16, and zero or negative need gives 4.
        int size = 4;
        while (size < need) {
            size <<= 1;
        }
        return size;
    }
}
