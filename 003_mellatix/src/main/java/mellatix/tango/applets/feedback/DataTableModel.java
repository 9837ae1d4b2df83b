/*
 * Keeps a table whose rows are Vectors of cells, with a parallel editableVector holding a Boolean
 * per cell, a list of header names and a column count. Rows enter only through addRow or
 * insertRowAt, which go through setItemAt and create a one-cell row. The element methods then
 * grow, shrink or replace cells inside a row chosen by index and fire a row-updated event. Row
 * inserts and removals change dataVector and editableVector together so their indexes stay
 * aligned, while headerVector gains a blank entry per inserted row and removeRow never shrinks it.
 */
package mellatix.tango.applets.feedback;

import com.lanretro.itools.javax.swing.DataElem;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel {
	/**
	 * Count of columns.
	 */
	protected int colCount = 0;

	/**
	 * Data vector.
	 */
	protected Vector dataVector = new Vector();

	/**
	 * Editable vector.
	 */
	protected Vector editableVector = new Vector();

	/**
	 * Header names.
	 */
	protected Vector headerVector = new Vector();

	/**
	 * Is table editable?.
	 */
	protected boolean editable = false;

	/**
	 * Creates a new DataTableModel
	 */
	public DataTableModel() {
	}

	/**
	 * Appends a cell to one row; editableVector and colCount are not changed.
	 */
	public void addElement(Object o, int row) {
		Vector v = (Vector) dataVector.elementAt(row);
		v.addElement(o);
		fireTableRowsUpdated(row, row);
	}

	public void addRow(DataElem row) {
		insertRowAt(row, dataVector.size());
	}

	/**
	 * Compares cell col of each row with equals; every row must have that column with a non-null
	 * cell, otherwise an exception is thrown.
	 */
	public boolean columnContains(Object o, int col) {
		int sz = this.size();

		for (int i = 0; i < sz; i++) {
			if (((Vector) dataVector.elementAt(i)).elementAt(col).equals(o)) {
				return true;
			}
		}

		return false;
	}

	public Object elementAt(int row, int col) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.elementAt(col);
	}

	public Object firstElement(int row) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.firstElement();
	}

	/**
	 * Every column holds DataElem values.
	 */
	public Class getColumnClass(int columnIndex) {
		return DataElem.class;
	}

	public int getColumnCount() {
		return colCount;
	}

	public String getColumnHeaders() {
		return getColumnHeaders(',');
	}

	/**
	 * Joins the column headers with the given separator.
	 */
	public String getColumnHeaders(char sepChar) {
		// Appends the separator after each of the first colCount headers and then drops the last
		// one: headers A and B with colCount 2 give "A,B", and colCount 0 gives an empty string.
		StringBuffer sb = new StringBuffer();

		for (int j = 0; j < colCount; j++) {
			sb.append(headerVector.elementAt(j));
			sb.append(sepChar);
		}

		if (sb.length() > 0) {
			sb.setLength(sb.length() - 1);
		}

		return sb.toString();
	}

	public String getColumnName(int column) {
		return (String) headerVector.elementAt(column);
	}

	public Object getElementAt(int row, int col) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.elementAt(col);
	}

	public int getRowCount() {
		return dataVector.size();
	}

	/**
	 * An empty model returns null for any index; otherwise the cell is cast to DataElem, so a cell
	 * stored with another type through setValueAt or setElementAt throws ClassCastException here.
	 */
	public Object getValueAt(int row, int column) {
		if (dataVector.size() == 0) {
			return null;
		} else {
			return (DataElem) (((Vector) dataVector.elementAt(row)).elementAt(column));
		}
	}

	public int indexOf(Object o, int row) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.indexOf(o);
	}

	public int indexOf(Object o, int row, int index) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.indexOf(o, index);
	}

	public void insertElementAt(Object o, int row, int index) {
		Vector v = (Vector) dataVector.elementAt(row);
		v.insertElementAt(o, index);
		fireTableRowsUpdated(row, row);
	}

	public void insertRowAt(DataElem row, int index) {
		// setItemAt is called with signalChange false so only the row-inserted event is fired.
		setItemAt(row, index, false);
		fireTableRowsInserted(index, index);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// With editable off every cell is read-only; with it on the per-cell flag decides, and
		// that row and column must exist in editableVector.
		if (this.editable == false) {
			return false;
		} else {
			Vector v = (Vector) editableVector.elementAt(rowIndex);
			return ((Boolean) v.elementAt(columnIndex)).booleanValue();
		}
	}

	public boolean isEditable() {
		return editable;
	}

	public Object lastElement(int row) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.lastElement();
	}

	public int lastIndexOf(Object o, int row) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.lastIndexOf(o);
	}

	public int lastIndexOf(Object o, int row, int index) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.lastIndexOf(o, index);
	}

	public void removeAllElements(int row) {
		Vector v = (Vector) dataVector.elementAt(row);
		v.removeAllElements();
		fireTableRowsUpdated(row, row);
	}

	public boolean removeElement(Object o, int row) {
		Vector v = (Vector) dataVector.elementAt(row);
		boolean rv = v.removeElement(o);

		if (rv) {
			fireTableRowsUpdated(row, row);
		}

		return rv;
	}

	public void removeElementAt(int row, int index) {
		Vector v = (Vector) dataVector.elementAt(row);
		v.removeElementAt(index);
		fireTableRowsUpdated(row, row);
	}

	public void removeRow(int index) {
		dataVector.removeElementAt(index);
		// Removing from both vectors keeps the editable flags on the same row index as their data.
		editableVector.removeElementAt(index);
		fireTableRowsDeleted(index, index);
	}

	/**
	 * Replaces the contents of the row at position with the single newItem.
	 */
	public void replaceItemAt(DataElem newItem, int position, boolean signalChange) {
		((Vector) dataVector.elementAt(position)).removeAllElements();
		((Vector) dataVector.elementAt(position)).addElement(newItem);

		// The row's editable flags are kept as they were; listeners hear of the change only when
		// signalChange is true.
		if (signalChange) {
			fireTableDataChanged();
		}
	}

	public boolean rowContains(Object o, int row) {
		Vector v = (Vector) dataVector.elementAt(row);
		return v.contains(o);
	}

	public void setCellEditable(int rowIndex, int columnIndex, boolean isEditable) {
		// Only an existing cell index can be set; isCellEditable reads the flag only while
		// editable is true.
		Vector v = (Vector) editableVector.elementAt(rowIndex);
		v.setElementAt(new Boolean(isEditable), columnIndex);
	}

	public void setColumnHeaders(String newColHeaders) {
		setColumnHeaders(newColHeaders, ",");
	}

	/**
	 * Splits newColHeaders on sepChar; missing headers are filled with a blank.
	 */
	public void setColumnHeaders(String newColHeaders, String sepChar) {
		headerVector = new Vector();

		// StringTokenizer skips empty tokens, so "A,,B" yields two headers. Blanks pad the list up
		// to colCount: an empty string with colCount 1 gives one " " header, while "X,Y,Z" with
		// colCount 1 keeps all three.
		StringTokenizer st = new StringTokenizer(newColHeaders, sepChar);
		int newHeadersWidth = st.countTokens();

		for (int j = 0; j < Math.max(newHeadersWidth, colCount); j++) {
			if (st.hasMoreTokens()) {
				headerVector.addElement(st.nextToken());
			} else {
				headerVector.addElement(" ");
			}
		}

		// The structure event makes the table read the new column names.
		this.fireTableStructureChanged();
		this.fireTableDataChanged();
	}

	public void setEditable(boolean isEditable) {
		this.editable = isEditable;
	}

	public void setElementAt(Object o, int row, int index) {
		Vector v = (Vector) dataVector.elementAt(row);
		v.setElementAt(o, index);
		fireTableRowsUpdated(row, row);
	}

	/**
	 * Inserts a new one-column editable row holding newItem at position.
	 */
	public void setItemAt(DataElem newItem, int position, boolean signalChange) {
		// A new row is inserted rather than an existing one overwritten, so rows at position and
		// after move down by one; colCount becomes 1 whatever it was, and one blank header is
		// appended per inserted row.
		dataVector.insertElementAt(new Vector(), position);
		editableVector.insertElementAt(new Vector(), position);
		colCount = 1;
		((Vector) dataVector.elementAt(position)).addElement(newItem);
		((Vector) editableVector.elementAt(position)).addElement(Boolean.TRUE);
		headerVector.addElement(" ");

		if (signalChange) {
			fireTableDataChanged();
		}
	}

	public void setValueAt(Object aValue, int row, int column) {
		((Vector) dataVector.elementAt(row)).setElementAt(aValue, column);
		((Vector) editableVector.elementAt(row)).setElementAt(Boolean.TRUE , column);
		fireTableCellUpdated(row, column);
	}

	public int size() {
		return dataVector.size();
	}
}
