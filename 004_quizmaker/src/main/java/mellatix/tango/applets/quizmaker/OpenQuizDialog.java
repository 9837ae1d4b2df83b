package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This dialog lets the user open a quiz document from the database.
 */
public class OpenQuizDialog extends JDialog {

	/** Used for the return code */
	public static final int OPEN = 0;

	/** Used for the return code */
	public static final int CANCEL = 1;

	/** The constraints used by the Layout Manager */
	private GridBagConstraints gbConstraints = new GridBagConstraints();
	/** The Layout Manager */
	private GridBagLayout gbLayout = new GridBagLayout();

	/** The professor this dialog is open for */
	protected QuizMakerProfessor parent;
	/** The navigation panel */
	protected EducationalTreeCombo lookinComboBox;
	/**
	 * This is the list that takes up all available space. It holds the names of
	 * the quizzes present in the selected DB location.
	 */
	protected JList quizList = new JList();
	/**
	 * The Open button
	 */
	protected JButton open = new JButton("Open");
	/**
	 * The Cancel button
	 */
	protected JButton cancel = new JButton("Cancel");
	/** The field with the name of a quiz */
	protected JTextField filename = new JTextField(12);
	/** The author currently selected from the combo box */
	protected String author;
	/** The course currently selected from the combo box */
	protected String course;
	/** The lecture currently selected from the combo box */
	protected String lecture;
	/** The selected quiz */
	protected String selectedQuiz;
	/** Whether the open button or cancel were pressed */
	protected int wasPressed = -1;
	/** The database access */
	protected DBAccess dbaccess = DBAccess.getInstance();

	/**
	 * Shared empty list data, used whenever no quizzes can be shown.
	 */
	private Vector nothing = new Vector();

	/**
	 * Creates the dialog
	 * 
	 * @param _p
	 *            The parent professor
	 */
	public OpenQuizDialog(QuizMakerProfessor _p) {
		// Modal on the parent's frame, so a caller's setVisible(true) blocks until a button hides
		// the dialog.
		super(_p.getParentFrame(), true);
		parent = _p;
		setTitle("Open Quiz");
		setSize(300, 250);
		setResizable(false);
		// Computed after setSize so the centering uses the real dialog size.
		setLocation(QuizMaker.getCenteredPosition(this.getBounds()));
		// Create the tree.
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("AllUsers");
		// Get the authors from the DB and then, for every author,
		// get its courses and, finally, for every course get its
		// lectures.
		Vector users = dbaccess.getAuthorList();
		// Builds a three-level tree, author then course then lecture; the selection listener
		// relies on this depth.
		for (int i = 0; i < users.size(); i++) {
			DefaultMutableTreeNode user = new DefaultMutableTreeNode(users.elementAt(i));
			// Add a user to the root
			rootNode.add(user);
			Vector courses = dbaccess.getCourseList((String) users.elementAt(i));
			for (int j = 0; j < courses.size(); j++) {
				DefaultMutableTreeNode course = new DefaultMutableTreeNode(courses.elementAt(j));
				// Add a course to the current user
				user.add(course);
				Vector lectures = dbaccess.getLectureList((String) users.elementAt(i), (String) courses.elementAt(j));
				for (int k = 0; k < lectures.size(); k++) {
					DefaultMutableTreeNode lecture = new DefaultMutableTreeNode(lectures.elementAt(k));
					// Add a lecture to the current course
					course.add(lecture);
				}
			}
		}
		// Construct the combo box with the educational tree.
		lookinComboBox = new EducationalTreeCombo(new DefaultTreeModel(rootNode));
		// Fixed width of 235 while keeping the combo's own preferred height.
		lookinComboBox.setPreferredSize(new Dimension(235, lookinComboBox.getPreferredSize().height));
		// Add a listener for item changed events.
		lookinComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Get the currently selected item index from the combo box
				int index = lookinComboBox.getSelectedIndex();
				// If this is a lecture, get all quizzes from the DB 
				// corresponding to the selected author, course and lecture and 
				// show them in the list.
				if (lookinComboBox.isItemAtALeaf(index) && ((DefaultMutableTreeNode) lookinComboBox.getItemAt(index)).getLevel() == 3) {
					// For a lecture leaf, the grandparent node is the author and the parent is the
					// course, as built above.
					author = (String) ((DefaultMutableTreeNode) lookinComboBox.getGrandParentOf(index))
							.getUserObject();
					course = (String) ((DefaultMutableTreeNode) lookinComboBox.getParentOf(index)).getUserObject();
					lecture = (String) ((DefaultMutableTreeNode) lookinComboBox.getItemAt(index)).getUserObject();
					Vector quizzes = dbaccess.getQuizList(author, course, lecture);
					// An empty result shows the shared empty list.
					quizList.setListData(quizzes.size() > 0 ? quizzes : nothing);
				} else
					quizList.setListData(nothing);
			}
		});
		// Only one row can be selected at a time.
		quizList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Add a listener for selection changes.
		quizList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// A cleared selection gives "" rather than null, so the equals check below cannot
				// fail on null.
				if (!quizList.isSelectionEmpty())
					selectedQuiz = (String) quizList.getSelectedValue();
				else
					selectedQuiz = "";
				// The placeholder entry never overwrites the name field.
				if (!selectedQuiz.equals("[No available quizzes for this lecture]"))
					filename.setText(selectedQuiz);
			}
		});
		// Set the cell renderer for the JList.
		quizList.setCellRenderer(new EducationalObjectListRenderer(EducationalObjectListRenderer.QUIZ));
		// Add a scroll pane for the list.
		JScrollPane sp = new JScrollPane(quizList);
		// Add some horizontal margin.
		sp.setBorder(new CompoundBorder(new EmptyBorder(0, 5, 0, 5), sp.getBorder()));
		// Add respond to the buttons.
		AbstractAction closingAction = new AbstractAction() {
			// The blocked caller resumes only after this handler returns, so wasPressed is already
			// set when it is read.
			public void actionPerformed(java.awt.event.ActionEvent e) {
				setVisible(false);
				JButton b = (JButton) e.getSource();
				wasPressed = (b == open ? OPEN : CANCEL);
			}
		};
		open.addActionListener(closingAction);
		cancel.addActionListener(closingAction);
		// Put the label and the combo in a panel.
		JPanel lookinPanel = new JPanel(new BorderLayout());
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.add(new JLabel("Look in:"));
		dummyPanel.add(lookinComboBox);
		lookinPanel.add(dummyPanel, BorderLayout.WEST);
		JPanel southPanel = new JPanel(new BorderLayout());
		JPanel filePanel = new JPanel(new BorderLayout());
		filePanel.setBorder(new EmptyBorder(5, 5, 0, 5));
		filePanel.add(new JLabel("Quiz name: "), BorderLayout.WEST);
		filePanel.add(filename, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(open);
		buttonPanel.add(cancel);
		southPanel.add(filePanel, BorderLayout.NORTH);
		southPanel.add(buttonPanel, BorderLayout.SOUTH);
		// Pack up.
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(lookinPanel, BorderLayout.NORTH);
		this.getContentPane().add(sp, BorderLayout.CENTER);
		this.getContentPane().add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * Simple method for adding components to panels, when using GridBagLayout
	 * 
	 * @param p
	 *            The panel that contains the component
	 * @param c
	 *            The component to be added
	 * @param row
	 *            The row index
	 * @param column
	 *            The column index
	 * @param width
	 *            The component width
	 * @param height
	 *            The component height
	 * @param insets
	 *            The insets to be set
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

	/**
	 * Returns the author of the quiz to be opened.
	 * 
	 * @return The selected author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Returns the course where the quiz is.
	 * 
	 * @return The selected course
	 */
	public String getCourse() {
		return course;
	}

	/**
	 * Returns the title of this dialog
	 */
	public String getDialogTitle() {
		return this.getTitle();
	}

	/**
	 * Returns the lecture where the quiz is.
	 * 
	 * @return The selected lecture
	 */
	public String getLecture() {
		return lecture;
	}

	/**
	 * Returns the selected quiz
	 * 
	 * @return The selected quiz name
	 */
	public String getQuiz() {
		return selectedQuiz;
	}

	/**
	 * Changes the title of this dialog
	 * 
	 * @param title
	 *            The new title for this dialog
	 */
	public void setDialogTitle(String title) {
		this.setTitle(title);
	}

	/**
	 * Overwriting of setVisible method, in order to center dialog on screen
	 * before it becomes visible
	 * 
	 * @param status
	 *            true, if the dialog will be visible
	 */
	public void setVisible(boolean status) {
		// Recentres on every show and hide, not just at construction.
		setLocation(QuizMaker.getCenteredPosition(this.getBounds()));
		super.setVisible(status);
	}

	/**
	 * Returns the Close Button that was pressed
	 * 
	 * @return The button that was pressed (OPEN, CANCEL or -1 if the X was
	 *         accessed)
	 */
	public int wasPressed() {
		return wasPressed;
	}
}
