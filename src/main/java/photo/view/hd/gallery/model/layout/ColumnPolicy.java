/*
 * Holds a column count set at construction and stored as given, without checking.
 */
package photo.view.hd.gallery.model.layout;

/**
 * How many columns the gallery's item grid has.
 */
public final class ColumnPolicy {
    private final int columns;

    public ColumnPolicy(int columns) {
        this.columns = columns;
    }

    public final int getColumns() {
        return columns;
    }
}
