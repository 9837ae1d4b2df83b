/*
 * Pins down DataTableModel's behaviour as these tests see it: a single DataElem column, headers
 * cut to the column count, insert and delete events, per-cell edit flags that move with their
 * rows, and DataElem's colours. JUnit makes a new instance for each test, so each test starts from
 * an empty model.
 */
package mellatix.tango.applets.feedback;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.Test;

import com.lanretro.itools.javax.swing.DataElem;

public class DataTableModelTest {

    private final DataTableModel model = new DataTableModel();
    /**
     * b has its own colour; a and c have none, so c reports the palette colour asserted in the
     * last test.
     */
    private final DataElem a = new DataElem(1, "a"), b = new DataElem(2, "b", Color.BLUE), c = new DataElem(3);

    @Test
    public void headersArePaddedToTheColumnsAndJoinedWithoutATrailingSeparator() {
        assertEquals("", model.getColumnHeaders());
        model.addRow(a);
        // Two headers for one column: Extra is dropped, and the join below gives Votes with no
        // trailing bar.
        model.setColumnHeaders("Votes;Extra", ";");
        assertEquals("Votes", model.getColumnName(0));
        assertEquals("Votes", model.getColumnHeaders('|'));
        // An empty header string leaves column 0 named by a single space.
        model.setColumnHeaders("");
        assertEquals(" ", model.getColumnName(0));
    }

    @Test
    public void rowsAreOneCellEachAndInsertsAndRemovesAreAnnounced() {
        List<String> events = new ArrayList<>();
        model.addTableModelListener(e -> events.add(e.getType() + ":" + e.getFirstRow() + "-" + e.getLastRow()));
        model.addRow(a);
        model.addRow(c);
        model.insertRowAt(b, 1);
        assertEquals(3, model.getRowCount());
        assertEquals(1, model.getColumnCount());
        assertSame(b, model.getValueAt(1, 0));
        assertSame(c, model.getValueAt(2, 0));
        model.removeRow(0);
        assertSame(b, model.getValueAt(0, 0));
        assertEquals(List.of(TableModelEvent.INSERT + ":0-0", TableModelEvent.INSERT + ":1-1",
                TableModelEvent.INSERT + ":1-1", TableModelEvent.DELETE + ":0-0"), events);
        assertEquals(DataElem.class, model.getColumnClass(0));
    }

    @Test
    public void editFlagsCountOnlyInAnEditableTableAndFollowTheirRow() {
        model.addRow(a);
        model.addRow(b);
        // Before setEditable(true) every cell reads as not editable, whatever its flag.
        model.setCellEditable(0, 0, false);
        assertFalse(model.isCellEditable(1, 0));
        model.setEditable(true);
        assertFalse(model.isCellEditable(0, 0));
        assertTrue(model.isCellEditable(1, 0));
        // Replacing row 0's value clears its false flag.
        model.setValueAt(c, 0, 0);
        assertTrue(model.isCellEditable(0, 0));
        model.setCellEditable(1, 0, false);
        // Removing row 0 shifts row 1 and its false flag up to row 0.
        model.removeRow(0);
        assertFalse(model.isCellEditable(0, 0));
    }

    @Test
    public void valuesReadBackAsStoredAndColourlessElementsTakeThePaletteColour() {
        assertNull(model.getValueAt(0, 0));
        model.addRow(a);
        model.setValueAt(b, 0, 0);
        assertSame(b, model.getValueAt(0, 0));
        assertEquals(Color.BLUE, b.getColor());
        assertEquals(new Color(0xFF, 0x80, 0x80), c.getColor());
    }
}
