package mellatix.tango.applets.quizmaker;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The table model for the QuestionPanel.
 */
//----------------------------------------------------------------------
public class QuestionTableModel extends AbstractTableModel
{
	/**
	 * The title of the columns.
	 */
	protected Vector names;

	/**
	 * Data model for the table: a vector of questions;
	 * each question is one row.
	 */
	protected Vector data;

	/**
	 * Constructor
	 */
	public QuestionTableModel(Vector _d, Vector _cn)
	{
		// The model keeps the caller's Vectors, so changes made through either side are seen by
		// both; the column count follows names.size().
		data = _d;
		names = _cn;
	}

	/**
	 * Adds a row add the end of the Vector.
	 *
	 * @param question  The new question to add.
	 */
	//----------------------------------------------------------------------
	public void addRow(AbstractQuestion question)
	{
		data.addElement(question);
		// fireTableDataChanged makes the table reread every row, not just the new one.
		fireTableDataChanged();
	}

	//----------------------------------------------------------------------
	/**
	 * This method determines the class for the appropriate column
	 *
	 * @param   col     The column in question
	 * @return          The class pertaining to the desired column
	 */
	//----------------------------------------------------------------------
	public Class getColumnClass(int col)
	{ 
		// Column 0 reports Integer so JTable renders row numbers as numbers; every other column,
		// including the time, reports String.
		if (col == 0)
		{ 
			return Integer.class;
		}
		else
		{ 
			return String.class;
		} 
	}

	//----------------------------------------------------------------------
	/**
	 * This method returns the number of columns.
	 *
	 */
	//----------------------------------------------------------------------
	public int getColumnCount() { return names.size(); }

	//----------------------------------------------------------------------
	/**
	 * This method returns the desired column.
	 *
	 * @param   col     The column desired
	 * @return          The column info
	 */
	//----------------------------------------------------------------------
	public String getColumnName(int col)
	{
		return (String)names.elementAt(col);
	}

	//----------------------------------------------------------------------
	/**
	 * This method returns the question in the given row
	 *
     * @return          The question at that row
	 */
	//----------------------------------------------------------------------
	public AbstractQuestion getRow(int row)
	{
		return (AbstractQuestion)data.elementAt(row);
	}

	//----------------------------------------------------------------------
	/**
	 * This method returns the number of questions in the set
	 *
     * @return          Total number of questions
	 */
	//----------------------------------------------------------------------
	public int getRowCount() { return data.size(); }

	//----------------------------------------------------------------------
	/**
	 * This method returns the desired row position in the question set
	 * and the desired column to display.
	 *
     * @param   row     The row to get a value from
     * @param   col     The column to get a value from
     * @return          The proper object to return.
	 */
	//----------------------------------------------------------------------
	public Object getValueAt(int row, int col)
	{ 
		// row must lie in 0..getRowCount()-1, or elementAt throws.
		AbstractQuestion question = (AbstractQuestion)data.elementAt(row);
		switch (col)
		{ 
			case 0:
				// Row numbers are 1-based: row 0 shows 1.
				return new Integer(row+1);
			case 1:
				return question.getText();
			case 2:
				// Seconds are not zero-padded: 2 minutes 5 seconds shows "2:5".
				return new String(Integer.toString(question.getMinutes()) + ":" +
					Integer.toString(question.getSeconds()));
			default:
				// Columns past 2 show empty cells if names lists more than three titles.
				return null;
		}
	}

	/**
	 * This is used to add a question into a position and
     * fires a change
     *
	 * @param   question  The question to put in the new position
	 * @param   row       The new row to place the question
	 */
	public void insertRowAt(AbstractQuestion question, int row)
	{
		// row may range from 0 to getRowCount(); getRowCount() appends.
		data.insertElementAt(question, row);
		fireTableDataChanged();
	}

	//----------------------------------------------------------------------
	/**
	* This method has been defined to return false, we don't want the tables
	* to appear editable .
	*
    * @param   row     The row of the cell
    * @param   col     The column of the cell
    * @return          Always false.
	*/
	//----------------------------------------------------------------------
	public boolean isCellEditable(int row, int col) {	return false; }

	//----------------------------------------------------------------------
	/**
	* This method will delete the specified question from the set.
	*
    * @param   position  The position to delete the data
	*/
	//----------------------------------------------------------------------
	public void removeRow(int position)
	{
		// Later rows shift up by one, so their displayed numbers drop by one.
		data.removeElementAt(position);
		fireTableDataChanged();
	}
}
