/*
 * Stores one parsed table template: its grid size and the ordered cell layout params, filled by
 * TemplateParser and read by TemplatePager when it builds the table.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import java.util.ArrayList;
import java.util.List;

public final class TableTemplate {
    private int rowCount;
    private int columnCount;
    private List cells = new ArrayList();

    public final int getRowCount() {
        return this.rowCount;
    }

    /**
     * Text that does not parse is logged and the previous value kept, which is 0 on a fresh
     * template; setColumnCount behaves the same.
     */
    public final void setRowCount(String rowCount) {
        try {
            this.rowCount = Integer.parseInt(rowCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(String columnCount) {
        try {
            this.columnCount = Integer.parseInt(columnCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addCell(TableLayout.LayoutParams cellLayoutParams) {
        cells.add(cellLayoutParams);
    }

    /**
     * Returns the live list in document order; TemplatePager pairs its i-th entry with the i-th
     * slot.
     */
    public final List getCells() {
        return cells;
    }

    @Override
    public final String toString() {
        return "Table{rowCount=" + rowCount + ", columnCount=" + columnCount + ", ceils=" + cells.toString() + '}';
    }
}
