package mellatix.tango.applets.feedback;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

/** Renders the Question and Help! columns: the cell's ImageIcon, without text. */
public class TableRenderer extends DefaultTableCellRenderer {

    public TableRenderer() {
	setHorizontalAlignment(CENTER);
    }

    protected void setValue(Object value) {
	setIcon((Icon)value);
    }
}
