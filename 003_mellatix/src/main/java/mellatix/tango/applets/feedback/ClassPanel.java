/*
 * Shows the professor a table of students with floor, username, question and help columns, and
 * turns table clicks and incoming student events into calls on the parent interface and updates to
 * the rows. Each row is a Vector of four cells in column order. The parallel tooltips Vector keeps
 * each student's help inquiry at the same row index, and whoHasFloor holds the row index of the
 * student who has the floor, or -1. Every per-student method finds its row by username through
 * getRowOfStudent and does nothing when the name is absent. Graph calls from the parent are passed
 * on to the control panel at the bottom.
 */
package mellatix.tango.applets.feedback;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ClassPanel extends JPanel {
    /**
     * Column indexes; they must match the order of names added to columnNames and of cells added
     * in addStudent.
     */
    protected static final int FLOOR_COLUMN = 0;
    protected static final int USERNAME_COLUMN = 1;
 
    protected static final int QUESTION_COLUMN = 2;
    
    protected static final int HELP_COLUMN = 3;
 
    protected ProfessorsInterface parent;
    protected ProfessorsControlPanel controlPanel;

    JTable studentsTable;
    FeedbackTableModel model;
    private TableRenderer renderer;

    /**
     * Row vectors handed to the table model; several methods also edit these rows directly through
     * data.elementAt.
     */
    private Vector data = new Vector();
    private Vector columnNames = new Vector();
    /**
     * Help inquiry per row, indexed like the table rows. addStudent appends, removeStudent removes
     * at the same index and help overwrites, so any new code that adds or removes rows must change
     * this Vector too.
     */
    Vector tooltips = new Vector();
    private ImageIcon blankIcon;
    ImageIcon questionIcon, helpIcon, beingServedIcon;
    
     JPopupMenu message = new JPopupMenu();
     JMenuItem messageItem = new JMenuItem();
 
     /**
      * Row of the last click, written by the mouse listener.
      */
     int row = 0;
     /**
      * Row index of the floor holder or -1; removeStudent shifts it when a row above it is
      * removed.
      */
     int whoHasFloor = -1;

    /**
     * Create the ClassPanel.
     */
    public ClassPanel(ProfessorsInterface _p) {
	super();
	parent = _p;
 
	message.add(messageItem);
	// Icons are later compared by reference, so each must be created once here and reused in every
	// cell.
	blankIcon = new ImageIcon(parent.getImage(parent.getDocumentBase(), "images/misc/blank.gif"));
	questionIcon = new ImageIcon(parent.getImage(parent.getDocumentBase(), "images/20x20/handUp.gif"));
	helpIcon = new ImageIcon(parent.getImage(parent.getDocumentBase(), "images/20x20/help.gif"));
	beingServedIcon = new ImageIcon(parent.getImage(parent.getDocumentBase(), "images/20x20/beingServed.gif"));

	columnNames.addElement("Floor");
	columnNames.addElement("Username");
	columnNames.addElement("Question");
	columnNames.addElement("Help!");

	model = new FeedbackTableModel(columnNames, data);
 	studentsTable = new JTable(model);
	studentsTable.setPreferredScrollableViewportSize(new Dimension(300, 125));
 	studentsTable.setShowGrid(false);
	// Adds 4 pixels to the default row height.
	studentsTable.setRowHeight(studentsTable.getRowHeight() + 4);
	studentsTable.setColumnSelectionAllowed(false);
	studentsTable.setRowSelectionAllowed(false);

	// One renderer instance serves both icon columns.
	TableRenderer renderer = new TableRenderer();
	studentsTable.getColumnModel().getColumn(QUESTION_COLUMN).setCellRenderer(renderer);
	studentsTable.getColumnModel().getColumn(HELP_COLUMN).setCellRenderer(renderer);

        studentsTable.addMouseListener(new MouseAdapter() {
	      public void mouseClicked(MouseEvent e) {
                studentsTable.clearSelection();
		row = studentsTable.rowAtPoint(e.getPoint());
		int column = studentsTable.columnAtPoint(e.getPoint());
		
		// A double click toggles the floor: a FALSE flag grants the floor to this student and
		// records the row, anything else takes it back and clears whoHasFloor. The == test holds
		// because every writer in this class stores the Boolean.FALSE or Boolean.TRUE constants.
		if (e.getClickCount() == 2) {
		    // Give control of the room
		    if ( ((Boolean)model.getValueAt(row, FLOOR_COLUMN)) == Boolean.FALSE) {
			parent.grantRightToTalk((String)model.getValueAt(row, USERNAME_COLUMN));
			giveFloorControl((String)model.getValueAt(row, USERNAME_COLUMN));
			whoHasFloor = row;
		    }
		    else {
			parent.getFloorBack((String)model.getValueAt(row, USERNAME_COLUMN));
			getFloorControl((String)model.getValueAt(row, USERNAME_COLUMN));
			whoHasFloor = -1;
		    }
		}
		
		else {
		    // Set whether this student is being served by the professor
		    switch (column) {
		        // A single click in the question column steps from raised hand to being served,
		        // then to blank; a blank icon is left alone.
		        case QUESTION_COLUMN: 
			   ImageIcon icon = (ImageIcon)model.getValueAt(row, column);
			   if (icon == questionIcon) {
			       setBeingAnswered((String)model.getValueAt(row, USERNAME_COLUMN));
			   } 
			   else if (icon == beingServedIcon) {
			       parent.putHandDown((String)model.getValueAt(row, USERNAME_COLUMN));
			       setNoQuestion((String)model.getValueAt(row, USERNAME_COLUMN));
			   } 
			   break;
		        case HELP_COLUMN: 
			   ImageIcon helpicon = (ImageIcon)model.getValueAt(row, column);
			   if (helpicon == helpIcon) {
				// isMetaDown is true for a right-click in AWT; that shows the stored inquiry in a
				// popup at the click point instead of clearing the help request.
				if (e.isMetaDown()) {
				    messageItem.setText((String)tooltips.elementAt(row));
				    message.show(studentsTable, e.getX(), e.getY());
				}
				else {
				    // A plain click tells the parent the student was helped and then blanks the
				    // icon.
				    parent.wasHelped((String)model.getValueAt(row, USERNAME_COLUMN));
				    setNoHelp((String)model.getValueAt(row, USERNAME_COLUMN));
				}
		            } 
			    break;
		    }
		}
	     }
	    });
	
	JScrollPane pane = new JScrollPane(studentsTable);
	pane.setViewportView(studentsTable);

	// Create the professor's control panel
	controlPanel = new ProfessorsControlPanel(parent);

	// Add all components
	setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
	setLayout(new BorderLayout());
	add("Center", pane);
	add("South", controlPanel);
    }
    
    
    /** Add a student without the floor and with blank question and help icons */
    public void addStudent(String participant) {
	Vector student = new Vector();
	student.addElement(Boolean.FALSE);
	student.addElement(participant);
	student.addElement(blankIcon);
	student.addElement(blankIcon);
	
	// The tooltips entry is appended in step so the new row has an empty inquiry at the same
	// index.
	model.addRow(student);
	tooltips.addElement("");
	studentsTable.repaint();
    }
    
  /** set the floor to be back to the professor */
    public void getFloorControl(String _username) {
	// Only clears the flag in the data row; the parent is not notified here and whoHasFloor is
	// left to the caller, which the click handler resets to -1.
	int row = getRowOfStudent(_username);

	if (row != -1) {
	    Vector student = (Vector)(data.elementAt(row));
	    student.setElementAt(Boolean.FALSE, FLOOR_COLUMN);
	    data.setElementAt(student, row);
	}
    }
    
    /** Get the Row of the student with _UserName */
    protected int getRowOfStudent(String _username) {
	// Linear scan returning the first row whose username equals the argument, so with duplicate
	// names the earliest row wins. Example: rows alice, bob and argument bob give 1; an unknown
	// name gives -1.
	boolean found = false;
	int row = 0;
	while ((!found) && (row < model.getRowCount())) {
	    String student = (String)model.getValueAt(row, USERNAME_COLUMN);
	    if (student.equals(_username)) {
		found = true;
	    }
	    else row++;
	}
	return (found) ? row : -1;
    }
    
      /** set the floor to a student */
     public void giveFloorControl(String _username) {
 	int row = getRowOfStudent(_username);
 
 	if (row != -1) {
	    // Remove floor from the person who has the floor
 	    if (whoHasFloor != -1) {
		Vector student = (Vector)(data.elementAt(whoHasFloor));
		student.setElementAt(Boolean.FALSE, FLOOR_COLUMN);
		parent.turnOffAudioAndVideo((String)student.elementAt(USERNAME_COLUMN));
 	    }

	    // Grant floor to the new person
 	    Vector student = (Vector)(data.elementAt(row));
 	    student.setElementAt(Boolean.TRUE, FLOOR_COLUMN);
 	    data.setElementAt(student, row);
 	}
     }
    
    /** The student asked for  help */
    public void help(String _username, String _inquiry) {
	int row = getRowOfStudent(_username);

	if (row != -1) {
	    Vector student = (Vector)(data.elementAt(row));
	    student.setElementAt(helpIcon, HELP_COLUMN);
	    data.setElementAt(student, row);
	    // Stores the inquiry that a right-click on the help icon shows.
	    tooltips.setElementAt(_inquiry, row);
	    model.setValueAt(helpIcon, row, HELP_COLUMN);
	}
    }

    /** The student raised his hand */
    public void raiseHand(String _username) {
	int row = getRowOfStudent(_username);

	if (row != -1) {
	    Vector student = (Vector)(data.elementAt(row));
	    student.setElementAt(questionIcon, QUESTION_COLUMN);
	    data.setElementAt(student, row);
	    model.setValueAt(questionIcon, row,QUESTION_COLUMN);
	}
    }

    /** Remove a student */
    public void removeStudent(String participant) {
	boolean found = false;

	// Stops after the first match. whoHasFloor follows the shift: with the floor at row 3,
	// removing row 1 moves it to 2, and removing row 3 clears it to -1.
	for (int i = 0; (i < model.getRowCount()) && (!found); i++) {
	    String username = (String)model.getValueAt(i, USERNAME_COLUMN);
	    if (username.equals(participant)) {
		System.out.println("Feedback applet: " + participant + " removed!!!!!!!");
		model.removeRow(i);
		tooltips.removeElementAt(i);
		if (whoHasFloor == i) whoHasFloor = -1;
		else if (whoHasFloor > i) whoHasFloor--;
		studentsTable.repaint();
		found = true;
	    }
	}
    }
    
      /** Show this student's question as being answered */
      public void setBeingAnswered(String _username) {
   	// Changes only the question icon; the floor flag and whoHasFloor stay as they are, unlike
   	// setBeingServed.
   	int row = getRowOfStudent(_username);
    
   	if (row != -1) {
   	    model.setValueAt(beingServedIcon, row, QUESTION_COLUMN);
   	}
      }
 
     /** Give this student the floor and show the question as being served */
    public void setBeingServed(String _username) {
	// Does the floor handover of giveFloorControl and the icon change of setBeingAnswered in one
	// step, and records the new holder itself.
	int row = getRowOfStudent(_username);

	if (row != -1) {
	    // Remove floor from the person who has the floor
 	    if (whoHasFloor != -1) {
		Vector student = (Vector)(data.elementAt(whoHasFloor));
		student.setElementAt(Boolean.FALSE, FLOOR_COLUMN);
		parent.turnOffAudioAndVideo((String)student.elementAt(USERNAME_COLUMN));
		System.out.println("HERE: Inside ClassPanel, username: " + student.elementAt(USERNAME_COLUMN));
	    }
	    
	    // Grant floor to the new person
 	    Vector student = (Vector)(data.elementAt(row));
 	    student.setElementAt(Boolean.TRUE, FLOOR_COLUMN);
	   
	    student.setElementAt(beingServedIcon, QUESTION_COLUMN);
	    data.setElementAt(student, row);
	    model.setValueAt(beingServedIcon, row, QUESTION_COLUMN);
	    whoHasFloor = row;
	}
    }

    /** Sets the graph button */
    public void setGraphButton(boolean selected) {
	// Graph controls live in the control panel; this and the two update methods below only forward
	// the call.
	controlPanel.setGraphButton(selected);
    }

    /** Clear the help icon for this student */
    public void setNoHelp(String _username) {
	int row = getRowOfStudent(_username);

	if (row != -1) {
	    Vector student = (Vector)(data.elementAt(row));
	    student.setElementAt(blankIcon, HELP_COLUMN);
	    data.setElementAt(student, row);
	    model.setValueAt(blankIcon, row,HELP_COLUMN);
	}
    }
   
      /** Clear the question icon for this student */
      public void setNoQuestion(String _username) {
   	int row = getRowOfStudent(_username);
    
   	if (row != -1) {
   	    model.setValueAt(blankIcon, row, QUESTION_COLUMN);
   	}
     }
 
    /** Update the graph type menu */
    public void updateGraphTypeControl() {
	controlPanel.updateGraphTypeControl();
    }

     /** Update the property menu */
     public void updatePropertyControl() {
 	controlPanel.updatePropertyControl();
     }
 
      /** Returns the username of the student who has the floor, or an empty string */
     public String whoHasFloorControl() {
	// Reads the name from the model, so whoHasFloor must stay within the row count, which
	// removeStudent keeps; returns an empty string when nobody has the floor.
	if (whoHasFloor != -1) {
	    return (String)model.getValueAt(whoHasFloor, USERNAME_COLUMN);
	}
	else return "";
     }
}
