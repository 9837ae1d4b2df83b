package mellatix.tango.applets.feedback;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The roster's table model. It keeps ClassPanel's data Vector as its row store, so rows edited
 * through data and through the model are the same rows; cells come back as stored.
 */
public class FeedbackTableModel extends DefaultTableModel {

    public FeedbackTableModel(Vector columnNames, Vector data) {
	super(data, columnNames);
    }

    /** Cells change through ClassPanel's clicks only: a double-click must not start an editor. */
    public boolean isCellEditable(int row, int column) {
	return false;
    }
}
