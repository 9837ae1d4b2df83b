package mellatix.tango.applets.quizmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Implements the menu bar for the QuizMaker professor
 * side.
 */
//----------------------------------------------------------------------
public class ProfessorMenu extends JMenuBar
{
	/**
	 * The top level context
	 */
	protected QuizMakerProfessor parent;

	/**
	 * quiz menu
	 */
	protected JMenu quizMenu;

	/**
	 * help menu
	 */
	protected JMenu helpMenu;

	/**
	 * view menu
	 */
	protected JMenu viewMenu;

	/**
	 * opening the quiz
	 */
	protected JMenuItem openQuiz = new JMenuItem("Open ...", 'O');

	/**
	 * closing the quiz
	 */
	protected JMenuItem closeQuiz = new JMenuItem("Close", 'C');

	/**
	 * saving the quiz
	 */
	protected JMenuItem saveQuiz = new JMenuItem("Save", 'S');

	/**
	 * exiting QuizMaker
	 */
	protected JMenuItem exit = new JMenuItem("Exit", 'x');

	/**
	 * making a new quiz
	 */
	protected JMenuItem quiz = new JMenuItem("Quiz", 'Q');

	/**
	 * making a new survey
	 */
	protected JMenuItem survey = new JMenuItem("Survey", 'S');

	/**
	 * making a new Author
	 */
	protected JMenuItem author = new JMenuItem("Author", 'A');

	/**
	 * making a new Course
	 */
	protected JMenuItem course = new JMenuItem("Course", 'C');

	/**
	 * making a new Lecture
	 */
	protected JMenuItem lecture = new JMenuItem("Lecture", 'L');

	/**
	 * send current quiz
	 */
	protected JMenuItem sendQuiz = new JMenuItem("Send", 'e');

	/**
	 * the new quiz menu
	 */
	protected JMenu newQuizMenu = new JMenu("New");

	/**
	 * view tabbed pane as header
	 */
	protected JRadioButtonMenuItem headerView;

	/**
	 * view tabbed pane as question
	 */
	protected JRadioButtonMenuItem questionView;

	/**
	 * view tabbed pane as list
	 */
	protected JRadioButtonMenuItem listView;

	/**
	 * display the quiz
	 */
	protected JMenuItem displayQuiz = new JMenuItem("Display", 'D');

	/**
	 * "about" information for QuizMaker
	 */
	protected JMenuItem about = new JMenuItem("About QuizMaker ...", 'A');

	/**
	 * command "help topics"
	 */
	protected JMenuItem topics = new JMenuItem("Help Topics ...", 'T');

	/**
	 * Constructor
	 */
	//----------------------------------------------------------------------
	public ProfessorMenu(QuizMakerProfessor _p)
	{
		// parent must be set before the create methods run, since createFileMenu calls
		// parent.isDBok() and every action calls back into parent.
		parent = _p;
		quizMenu = new JMenu("Quiz");
		quizMenu.setMnemonic('Q');
		createFileMenu(quizMenu);
		viewMenu = new JMenu("View");
		viewMenu.setMnemonic('V');
		createViewMenu(viewMenu);
		helpMenu = new JMenu("Help");
		helpMenu.setMnemonic('H');
		createHelpMenu(helpMenu);
		add(quizMenu);
		add(viewMenu);
		add(helpMenu);
	}

	//----------------------------------------------------------------------
	/**
     * Creates all fileMenu items.
     * fm - File menu not yet created
     */
	//----------------------------------------------------------------------
	protected void createFileMenu(JMenu _fm)
	{
		// One action serves every Quiz-menu item and dispatches on the event source by reference,
		// so the item fields must stay the same objects they were when registered; an unlisted
		// source is ignored.
		AbstractAction quizAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					JMenuItem item = (JMenuItem)e.getSource();
					if (item == quiz)
					{
						parent.newQuiz();
					}
					else if (item == survey)
					{
						parent.newSurvey();
					}
					else if (item == author)
					{
						parent.newAuthor();
					}
					else if (item == course)
					{
						parent.newCourse();
					}
					else if (item == lecture)
					{
						parent.newLecture();
					}
					else if (item == openQuiz)
					{
						// Close is enabled only when parent.openQuiz() reports success.
						closeQuiz.setEnabled(parent.openQuiz());
					}
					else if (item == closeQuiz)
					{
						// After closing, Close and Save stay disabled until the parent re-enables
						// them through setCloseQuiz and setSaveQuiz.
						parent.closeQuiz();
						closeQuiz.setEnabled(false);
						saveQuiz.setEnabled(false);
					}
					else if (item == sendQuiz)
					{
						parent.sendQuiz();
					}
					else if (item == saveQuiz)
					{
						parent.saveQuiz();
					}
					else if (item == exit)
					{
						parent.exit();
					}
				}
			};
		newQuizMenu.add(quiz);
		quiz.addActionListener(quizAction);
		// Quiz, Author, Course, Lecture and Open follow parent.isDBok() as read once here; Survey
		// is always enabled, and later changes to that state do not update these items.
		quiz.setEnabled(parent.isDBok());
		newQuizMenu.add(survey);
		survey.addActionListener(quizAction);
		newQuizMenu.addSeparator();
		newQuizMenu.add(author);
		author.addActionListener(quizAction);
		author.setEnabled(parent.isDBok());
		newQuizMenu.add(course);
		course.addActionListener(quizAction);
		course.setEnabled(parent.isDBok());
		newQuizMenu.add(lecture);
		lecture.addActionListener(quizAction);
		lecture.setEnabled(parent.isDBok());
		_fm.add(newQuizMenu);
		newQuizMenu.setMnemonic('N');
		_fm.add(openQuiz);
		openQuiz.addActionListener(quizAction);
		openQuiz.setEnabled(parent.isDBok());
		_fm.add(closeQuiz);
		closeQuiz.addActionListener(quizAction);
		// Close, Send and Save start disabled; only the public setters and the Open and Close
		// handlers change them.
		closeQuiz.setEnabled(false);
		_fm.addSeparator();
		_fm.add(sendQuiz);
		sendQuiz.addActionListener(quizAction);
		sendQuiz.setEnabled(false);
		_fm.add(saveQuiz);
		saveQuiz.addActionListener(quizAction);
		saveQuiz.setEnabled(false);
		_fm.addSeparator();
		_fm.add(exit);
		exit.addActionListener(quizAction);
	}

	//----------------------------------------------------------------------
	/**
     * Creates all HelpMenu items.
     * hm - Help menu not yet created
     */
	//----------------------------------------------------------------------
	private void createHelpMenu(JMenu _hm)
	{
		// Both help items route to parent.optionNotImplemented().
		AbstractAction helpAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					JMenuItem item = (JMenuItem)e.getSource();
					if (item == topics)
					{
						parent.optionNotImplemented();
					}
					else if (item == about)
					{
						parent.optionNotImplemented();
					}
				}
			};
		_hm.add(topics);
		topics.addActionListener(helpAction);
		_hm.addSeparator();
		_hm.add(about);
		about.addActionListener(helpAction);
	}

	//----------------------------------------------------------------------
	/**
	 * Creates all viewMenu items.
	 * vm - View menu not yet created.
	 */
	//----------------------------------------------------------------------
	protected void createViewMenu(JMenu vm)
	{
		AbstractAction viewAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The cast holds because viewAction is registered only on the three radio
					// items.
					JRadioButtonMenuItem item = (JRadioButtonMenuItem)e.getSource();
					if (item == headerView)
					{
						parent.setHeaderView();
					}
					else if (item == questionView)
					{
						parent.setQuestionView();
					}
					else if (item == listView)
					{
						parent.setListView();
					}
				}
			};
		// The group keeps one view selected; Header starts selected, and all three stay disabled
		// until the parent enables them.
		ButtonGroup group = new ButtonGroup();
		headerView = new JRadioButtonMenuItem("Header",
			QuizMaker.getImage("images/15x14/header.gif"));
		headerView.setSelected(true);
		headerView.addActionListener(viewAction);
		headerView.setEnabled(false);
		vm.add(headerView);
		group.add(headerView);
		questionView = new JRadioButtonMenuItem("Question",
			QuizMaker.getImage("images/15x14/question.gif"));
		questionView.addActionListener(viewAction);
		questionView.setEnabled(false);
		vm.add(questionView);
		group.add(questionView);
		listView = new JRadioButtonMenuItem("List",
			QuizMaker.getImage("images/15x14/list.gif"));
		listView.addActionListener(viewAction);
		listView.setEnabled(false);
		vm.add(listView);
		group.add(listView);
		vm.addSeparator();
		vm.add(displayQuiz);
		displayQuiz.setEnabled(false);
		// Display gets its own listener because viewAction's cast would fail on a plain JMenuItem.
		displayQuiz.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					parent.displayQuiz();
				}
			});
	}

	/**
	 * Sets the enabled state for the <code>closeQuiz</code> menu item.
	 * flag - <code>True</code> to enable this item
	 * <code>False</code> to disable this item
	 */
	//----------------------------------------------------------------------
	public void setCloseQuiz(boolean flag)
	{
		closeQuiz.setEnabled(flag);
	}

	/**
	 * Sets the enabled state for the <code>displayQuiz</code> menu item.
	 * flag - <code>True</code> to enable this item
	 * <code>False</code> to disable this item
	 */
	//----------------------------------------------------------------------
	public void setDisplay(boolean flag)
	{
		displayQuiz.setEnabled(flag);
	}

	/**
	 * Sets the enabled state for the <code>headerView</code> menu item.
	 * flag - <code>True</code> to enable this item
	 * <code>False</code> to disable this item
	 */
	//----------------------------------------------------------------------
	public void setHeaderView(boolean flag)
	{
		headerView.setEnabled(flag);
	}

	/**
	 * Sets the enabled state for the <code>listView</code> menu item.
	 * flag - <code>True</code> to enable this item
	 * <code>False</code> to disable this item
	 */
	//----------------------------------------------------------------------
	public void setListView(boolean flag)
	{
		listView.setEnabled(flag);
	}

	/**
	 * Sets the enabled state for the <code>questionView</code> menu item.
	 * flag - <code>True</code> to enable this item
	 * <code>False</code> to disable this item
	 */
	//----------------------------------------------------------------------
	public void setQuestionView(boolean flag)
	{
		questionView.setEnabled(flag);
	}

	/**
	 * Sets the enabled state for the <code>saveQuiz</code> menu item.
	 * flag - <code>True</code> to enable this item
	 * <code>False</code> to disable this item
	 */
	//----------------------------------------------------------------------
	public void setSaveQuiz(boolean flag)
	{
		saveQuiz.setEnabled(flag);
	}

	/**
	 * Sets the selected state for the <code>headerView</code> menu item.
	 * flag - <code>True</code> to select this item
	 * <code>False</code> to deselect this item
	 */
	//----------------------------------------------------------------------
	public void setSelectedHeaderView(boolean flag)
	{
		// Passing true also deselects the other two view items in the group.
		headerView.setSelected(flag);
	}

	/**
	 * Sets the selected state for the <code>listView</code> menu item.
	 * flag - <code>True</code> to select this item
	 * <code>False</code> to deselect this item
	 */
	//----------------------------------------------------------------------
	public void setSelectedListView(boolean flag)
	{
		listView.setSelected(flag);
	}

	/**
	 * Sets the selected state for the <code>questionView</code> menu item.
	 * flag - <code>True</code> to select this item
	 * <code>False</code> to deselect this item
	 */
	//----------------------------------------------------------------------
	public void setSelectedQuestionView(boolean flag)
	{
		questionView.setSelected(flag);
	}

	/**
	 * Sets the enabled state for the <code>sendQuiz</code> menu item.
	 * flag - <code>True</code> to enable this item
	 * <code>False</code> to disable this item
	 */
	//----------------------------------------------------------------------
	public void setSendQuiz(boolean flag)
	{
		sendQuiz.setEnabled(flag);
	}
}
