package mellatix.tango.applets.quizmaker;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * This class is the question panel with one view
 * for all questions or the responses.
 */
//----------------------------------------------------------------------
public class QuestionPanel extends JPanel
{
	/**
	 * The global GridBagConstraints object for this
	 * dialog.  This should be set before calling
	 * <code>addComponent</code>.
	 *
	 * @see         java.awt.GridBagConstraints
	 */
	//----------------------------------------------------------------------
	protected GridBagConstraints gbConstraints = new GridBagConstraints();

	/**
	 * The GridBagLayout that <code>addComponent</code> sets the
	 * constraints on.
	 *
	 * @see         java.awt.GridBagLayout
	 */
	//----------------------------------------------------------------------
	protected GridBagLayout gbLayout = new GridBagLayout();

	/**
	 * The top level context
	 */
	protected QuizMakerStudent parent;

	/**
	 * The lead of the cardManager is to provide one
	 * view for all questions.
	 */
	protected CardLayout cardManager = new CardLayout();

	/**
	 * The first card, describing the quiz
	 */
	protected QuizDescriptionPanelStudent quizDescriptionPanel;

	/**
	 * Constructor
	 */
	//----------------------------------------------------------------------
	public QuestionPanel(QuizMakerStudent _p)
	{
		// parent is set first because the description panel is built from it.
		parent = _p;
		quizDescriptionPanel = new QuizDescriptionPanelStudent(parent);
		setBorder(new EmptyBorder(2, 2, 0, 2));
		setLayout(cardManager);
		// Card "0" is the description; addQuestions names question cards from "1", and show
		// expects these same names.
		add(quizDescriptionPanel, "0");
	}

	//----------------------------------------------------------------------
	/**
	 * Setup the given Component
	 *
	 * @param   c       The component to setup
	 * @param   row     The row to use for the component
	 * @param   column  The column to use for the component
	 * @param   width   The number of columns to span with this component
	 * @param   height  The number of rows to span with this component
	 * @param   insets  The insets to use with this component
	 * @param   panel   The panel to add this component to
	 * @see             #gbConstraints
	 */
	//----------------------------------------------------------------------
	protected void addComponent(JComponent c, int row, int column, int width, int height,
			Insets insets, JPanel panel)
	{
		gbConstraints.gridx = column;
		gbConstraints.gridy = row;
		gbConstraints.gridwidth = width;
		gbConstraints.gridheight = height;
		gbConstraints.insets = insets;
		// The constraints only take effect if panel uses gbLayout; setConstraints stores a copy,
		// so gbConstraints can be reused, and fields not set here keep their earlier values.
		gbLayout.setConstraints(c, gbConstraints);
		panel.add(c);
	}

	/**
	 * Fills with the questions the dialogs as cards
	 *
	 * @param   questions   A Vector of questions
	 */
	//----------------------------------------------------------------------
	public void addQuestions(Vector questions)
	{
		for (int i = 0; i < questions.size(); i++)
		{
			JPanel questionPanel = new JPanel();
			AbstractQuestion question = (AbstractQuestion)questions.elementAt(i);
			question.display(questionPanel);
			// Each question sits in a scroll pane so content taller than the card can scroll.
			JScrollPane sp = new JScrollPane(questionPanel);
			// The card name is i + 1 as a string, e.g. the third question (i = 2) becomes "3";
			// numbering restarts at "1" on each call.
			add(sp, Integer.toString(i + 1));
		}
	}

	/**
	 * displays the card with the name given
	 *
	 * @param   name    The name of the JComponent to display
	 */
	//----------------------------------------------------------------------
	public void show(String name)
	{
		// An unknown name leaves the current card showing.
		cardManager.show(this, name);
	}
}
