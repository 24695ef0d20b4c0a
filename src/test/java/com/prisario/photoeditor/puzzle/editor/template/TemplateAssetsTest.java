/*
 * Walks the packaged assets for every photo count from 1 to 9. For each count it parses every grid
 * template the thumbnail strip would list, checks that template's cell count and spans against its
 * grid, and decodes its icon. It then parses the free layout for that count, and finally decodes
 * the seven free background icons. Every read goes through the application's AssetManager, so a
 * missing file ends the test with the exception thrown by open.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout the editors offer has its asset: for each photo count, the grid templates the strip
 * lists (one cell per photo, inside the grid) with their thumbnails, a free layout with a place for
 * every photo, and the free backgrounds.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateAssetsTest {

    @Test
    public void everyOfferedLayoutParses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (int n = 1; n <= 9; n++) {
            // A ThumbAdapter built for n photos reports how many templates the strip lists, and
            // the names table_n_0, table_n_1, ... follow that count.
            for (int i = 0; i < new ThumbAdapter(null, null, n).getItemCount(); i++) {
                String name = "table_" + n + "_" + i;
                TableTemplate table = TemplateParser.parseTable(context, "puzzle/template/xml/" + name + ".xml");
                assertNotNull(name, table);
                // One photo may fill several cells, so a layout for one photo only needs at least
                // one cell; any other count needs exactly one cell per photo.
                assertTrue(name, n == 1 ? table.getCells().size() >= 1 : table.getCells().size() == n);
                for (Object cell : table.getCells()) {
                    TableLayout.LayoutParams params = (TableLayout.LayoutParams) cell;
                    // In a two-row grid, a cell at row 1 with span 1 reaches 2 and passes; with
                    // span 2 it reaches 3 and fails.
                    assertTrue(name, params.row + params.rowSpan <= table.getRowCount()
                            && params.column + params.columnSpan <= table.getColumnCount());
                }
                try (InputStream icon = context.getAssets().open("puzzle/template/icon/" + name + ".png")) {
                    assertNotNull(name, BitmapFactory.decodeStream(icon));
                }
            }
            // A free layout may hold more places than photos, so at least n is enough.
            assertTrue(com.prisario.photoeditor.puzzle.editor.free.TemplateParser
                    .parseTemplates(context, "puzzle/free/xml/free_" + n + ".xml").size() >= n);
        }
        for (int i = 0; i < 7; i++) {
            try (InputStream icon = context.getAssets().open(com.prisario.photoeditor.puzzle.editor.free.TemplateParser
                    .getFreeIconPath(i))) {
                // Every background icon must decode to a 32-pixel-wide bitmap.
                assertEquals(32, BitmapFactory.decodeStream(icon).getWidth());
            }
        }
    }
}
