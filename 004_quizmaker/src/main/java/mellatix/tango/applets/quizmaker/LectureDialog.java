/*
 * Presents a modal chooser in which an author is picked from one combo box, one of that author's
 * courses from a second, and a lecture of that course from a list. Each level is reloaded from
 * dbaccess when the level above changes: a new author runs loadCourses, which refills the course
 * box and then calls loadLectures, while a new course runs loadLectures alone. A caller fills the
 * authors with setUsers and may preselect one with setSelectedUser. It then shows the dialog and,
 * after it closes, reads wasPressed() and the selected author, course and lecture names.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LectureDialog extends JDialog {
    
    public static final int OK = 0, CANCEL = 1;
    
    /**
     * One constraints object serves every cell: addComponent overwrites its position and insets on
     * each call, while the fill and anchor set in the constructor apply to all cells.
     */
    private GridBagConstraints gbConstraints = new GridBagConstraints();
    private GridBagLayout gbLayout = new GridBagLayout();
    
    protected QuizMakerProfessor parent;
    protected DBAccess dbaccess = DBAccess.getInstance();
    protected JList list = new JList();
    protected JLabel listLabel = new JLabel("Lectures:");
    protected JButton ok = new JButton("Ok"), cancel = new JButton("Cancel");
    /**
     * -1 from each showing until Ok or Cancel is pressed, so closing the window reads as neither.
     */
    protected int wasPressed = -1;
    /**
     * Name of the chosen lecture, kept in step with the list by its selection listener and by
     * loadLectures; empty when nothing is selected.
     */
    protected String selection = new String();
    protected JComboBox userComboBox = new JComboBox(), courseComboBox = new JComboBox();
    protected String selectedUser = new String(""), selectedCourse = new String("");
    
    public LectureDialog(QuizMakerProfessor _p) {
	super(_p.getParentFrame(), true);
	parent = _p;
	setTitle("Choose Lecture");
	setSize(300, 240);
	setResizable(false);
	setLocation(QuizMaker.getCenteredPosition(getBounds()));
	userComboBox.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		// Index -1 means the box was emptied or lost its selection, which clears the author before
		// the courses are reloaded.
		if (userComboBox.getSelectedIndex() != -1)
		    selectedUser = (String)userComboBox.getSelectedItem();
		else
		    selectedUser = "";
		loadCourses();
	    }
	});
	userComboBox.setRenderer(new EducationalObjectListRenderer(EducationalObjectListRenderer.USER));
	courseComboBox.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		if (courseComboBox.getSelectedIndex() != -1)
		    selectedCourse = (String)courseComboBox.getSelectedItem();
		else
		    selectedCourse = "";
		loadLectures();
	    }
	});
	courseComboBox.setRenderer(new EducationalObjectListRenderer(EducationalObjectListRenderer.COURSE));
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	list.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		if (!list.isSelectionEmpty()) {
		    selection = (String)list.getSelectedValue();
		}
		else
		    selection = "";
	    }
	});
	list.setCellRenderer(new EducationalObjectListRenderer(EducationalObjectListRenderer.LECTURE));
	JScrollPane sp = new JScrollPane(list);
	JPanel panel = new JPanel(gbLayout);
	gbConstraints.fill = GridBagConstraints.NONE;
	gbConstraints.anchor = GridBagConstraints.WEST;
	addComponent(panel, new JLabel("Author:"), 0, 0, 1, 1, new Insets(5, 5, 3, 5));
	addComponent(panel, userComboBox, 0, 1, 1, 1, new Insets(5, 5, 3, 5));
	addComponent(panel, new JLabel("Course:"), 1, 0, 1, 1, new Insets(0, 5, 5, 5));
	addComponent(panel, courseComboBox, 1, 1, 1, 1, new Insets(0, 5, 5, 5));
	JPanel lookPanel = new JPanel(new BorderLayout());
	lookPanel.add(panel, BorderLayout.WEST);
	JPanel listPanel = new JPanel(new BorderLayout());
	listPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
	listPanel.add(listLabel, BorderLayout.NORTH);
	listPanel.add(sp, BorderLayout.CENTER);
	// Shared by both buttons: hides the dialog and records which one was pressed by comparing the
	// source with ok, so any other source counts as CANCEL.
	AbstractAction closingAction = new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false);
		JButton b = (JButton)e.getSource();
		wasPressed = (b == ok ? OK : CANCEL);
	    }
	};
	ok.addActionListener(closingAction);
	cancel.addActionListener(closingAction);
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	JPanel okCancelPanel = new JPanel();
	okCancelPanel. setLayout(new GridLayout(1, 2, 5, 5));
	okCancelPanel.add(ok);
	okCancelPanel.add(cancel);
	buttonPanel.add(okCancelPanel);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(lookPanel, BorderLayout.NORTH);
	getContentPane().add(listPanel, BorderLayout.CENTER);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }
    
    /**
     * Row maps to gridy and column to gridx, so the course box added at (1, 1) sits in the second
     * row, second column. GridBagLayout stores a copy of the constraints, so changing
     * gbConstraints for the next call leaves earlier components where they were.
     */
    protected void addComponent(JPanel p, JComponent c, int row, int column, int width, int height, Insets insets) {
	gbConstraints.gridx = column;
	gbConstraints.gridy = row;
	gbConstraints.gridwidth = width;
	gbConstraints.gridheight = height;
	gbConstraints.insets = insets;
	gbLayout.setConstraints(c, gbConstraints);
	p.add(c);
    }
    
    public String getDialogTitle() {
	return getTitle();
    }
    public String getHeader() {
	return listLabel.getText();
    }
    public String getSelectedCourse() {
	return selectedCourse;
    }
    public String getSelectedUser() {
	return selectedUser;
    }
    public String getSelection() {
	return selection;
    }
    
    protected void loadCourses() {
	courseComboBox.removeAllItems();
	if (!selectedUser.trim().equals("")) {
	    Vector data = dbaccess.getCourseList(selectedUser);
	    // Adding the first course to the emptied box makes it the selected item, so the course
	    // listener sets selectedCourse and loads its lectures.
	    if (data.size() > 0) {
		courseComboBox.setEnabled(true);
		list.setEnabled(true);
		for (int i = 0; i < data.size(); i++) {
		    courseComboBox.addItem(data.elementAt(i));
		}
	    }
	    else {
		// With no courses, both the course box and the lecture list are disabled, and an error
		// message is shown over the parent frame.
		courseComboBox.setEnabled(false);
		list.setEnabled(false);
		JOptionPane.showMessageDialog(parent.getParentFrame(), "No data available.", "Error", JOptionPane.ERROR_MESSAGE);
	    }
	    loadLectures();
	}
    }
    protected void loadLectures() {
	// Both an author and a course are needed; empty or whitespace names give an empty list.
	Vector data = new Vector();
	if (!selectedUser.trim().equals("") && !selectedCourse.trim().equals(""))
	    data = dbaccess.getLectureList(selectedUser, selectedCourse);
	list.setListData(data);
	// Stores the first lecture's name directly, so getSelection() returns it even if the user
	// never touches the list.
	if (data.size() > 0) {
	    list.setSelectedIndex(0);
	    selection = (String)list.getSelectedValue();
	}
    }
    public void setDialogTitle(String title) {
	setTitle(title);
    }
    public void setHeader(String header) {
	listLabel.setText(header);
    }
    /**
     * Only stores the name; the course box and the lecture list are neither changed nor reloaded.
     */
    public void setSelectedCourse(String course) {
	selectedCourse = course;
    }
    public void setSelectedUser(String user) {
	// An author not in the box leaves the previous choice selected, so selectedUser is read back
	// from the box rather than taken from the argument.
	userComboBox.setSelectedItem(user);
	if (userComboBox.getSelectedIndex() != -1)
	    selectedUser = (String)userComboBox.getSelectedItem();
	else
	    selectedUser = "";
	loadCourses();
    }
    public void setUsers(Vector users) {
	userComboBox.removeAllItems();
	// Adding the first author selects it, so the user listener already loads that author's
	// courses. Only the author box is enabled here; the course box and the list are enabled by
	// loadCourses.
	if (users.size() > 0) {
	    userComboBox.setEnabled(true);
	    for (int i = 0; i < users.size(); i++) {
		userComboBox.addItem(users.elementAt(i));
	    }
	}
	else {
	    userComboBox.setEnabled(false);
	    courseComboBox.setEnabled(false);
	    list.setEnabled(false);
	}
    }
    
    public void setVisible(boolean status) {
	// Recenters on every call, when hiding as well as showing. The result is reset only when
	// showing, before the modal wait starts.
	setLocation(QuizMaker.getCenteredPosition(getBounds()));
	if (status)
	    wasPressed = -1;
	super.setVisible(status);
    }
    
    public int wasPressed() {
	return wasPressed;
    }
}
