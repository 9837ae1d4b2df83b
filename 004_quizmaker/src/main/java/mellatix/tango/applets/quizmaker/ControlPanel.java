/*
 * Builds the bar beneath the quiz: a message area on the left and five image buttons on the right
 * for the first, previous, next and last question and for submitting. Each navigation button asks
 * the parent student view to move, then calls enableDisableButtons, which reads the parent's
 * current question number and question count to decide which buttons may be used. All five buttons
 * start disabled, so none becomes usable until enableDisableButtons is called once a quiz is
 * shown. The submit button only forwards to the parent and does not recompute button states.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class ControlPanel extends JPanel {

    protected QuizMakerStudent parent;

    protected JPanel messagePanel = new JPanel();
    protected JPanel buttonPanel = new JPanel();

    protected JButton topQuestion;
    protected JButton bottomQuestion;
    protected JButton previousQuestion;
    protected JButton nextQuestion;
    protected JButton sendQuiz;
    protected JLabel messageLabel = new JLabel();

    public ControlPanel(final QuizMakerStudent _p) {

        parent = _p;

        // The four navigation buttons are set up alike: icon only, a tooltip, no margin and no
        // painted border.
        previousQuestion = new JButton(QuizMaker.getImage("images/previous.gif"));
        previousQuestion.setToolTipText("Previous");
        previousQuestion.setMargin(new Insets(0, 0, 0, 0));
        previousQuestion.setBorderPainted(false);
        previousQuestion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.previousQuestion();
                enableDisableButtons();
            }
        });
        previousQuestion.setEnabled(false);

        nextQuestion = new JButton(QuizMaker.getImage("images/next.gif"));
        nextQuestion.setToolTipText("Next");
        nextQuestion.setMargin(new Insets(0, 0, 0, 0));
        nextQuestion.setBorderPainted(false);
        nextQuestion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.nextQuestion();
                enableDisableButtons();
            }
        });
        nextQuestion.setEnabled(false);

        topQuestion = new JButton(QuizMaker.getImage("images/top.gif"));
        topQuestion.setToolTipText("First");
        topQuestion.setMargin(new Insets(0, 0, 0, 0));
        topQuestion.setBorderPainted(false);
        topQuestion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.topQuestion();
                enableDisableButtons();
            }
        });
        topQuestion.setEnabled(false);

        bottomQuestion = new JButton(QuizMaker.getImage("images/bottom.gif"));
        bottomQuestion.setToolTipText("Last");
        bottomQuestion.setMargin(new Insets(0, 0, 0, 0));
        bottomQuestion.setBorderPainted(false);
        bottomQuestion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.bottomQuestion();
                enableDisableButtons();
            }
        });
        bottomQuestion.setEnabled(false);

        sendQuiz = new JButton(QuizMaker.getImage("images/sendQuiz.gif"));
        sendQuiz.setToolTipText("Submit Quiz");
        sendQuiz.setMargin(new Insets(0, 0, 0, 0));
        sendQuiz.setBorderPainted(false);
        sendQuiz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.sendQuiz();
            }
        });
        sendQuiz.setEnabled(false);

        messageLabel.setForeground(Color.black);
        // Rebuilds the font with the same name and size but plain style, dropping any bold the
        // look and feel gives labels.
        messageLabel.setFont(new Font(messageLabel.getFont().getName(), Font.PLAIN, messageLabel.getFont().getSize()));

        messagePanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        messagePanel.setLayout(new BorderLayout());
        messagePanel.add(messageLabel);

        buttonPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        // Buttons appear in the order added: first, previous, next, last, submit.
        buttonPanel.setLayout(new GridLayout(1, 5));
        buttonPanel.add(topQuestion);
        buttonPanel.add(previousQuestion);
        buttonPanel.add(nextQuestion);
        buttonPanel.add(bottomQuestion);
        buttonPanel.add(sendQuiz);

        // A two pixel gap separates the message area, which takes the spare width, from the
        // buttons on the east side.
        BorderLayout bl = new BorderLayout();
        bl.setHgap(2);
        setLayout(bl);
        add("Center", messagePanel);
        add("East", buttonPanel);
    }

    /*****************************************************************************************************
    * Enables and disables buttons according to the current state.
    *****************************************************************************************************/
    public void enableDisableButtons() {
        // Question numbers start at 1. Example with five questions: at 1, first and previous are
        // off and next and last on; at 3, all four are on; at 5, next and last are off and first
        // and previous on.
        if (parent.getCurrentQuestionNumber() == 1) {
            if (topQuestion.isEnabled()) topQuestion.setEnabled(false);
            if (previousQuestion.isEnabled()) previousQuestion.setEnabled(false);
            // With a single question this branch wins over the last-question one, and here next
            // and last are only ever enabled, never disabled, so they keep whatever state they
            // had.
            if (!bottomQuestion.isEnabled() && parent.getQuiz().getNumberOfQuestions() > 1) bottomQuestion.setEnabled(true);
            if (!nextQuestion.isEnabled() && parent.getQuiz().getNumberOfQuestions() > 1) nextQuestion.setEnabled(true);
        } else if (parent.getCurrentQuestionNumber() == parent.getQuiz().getNumberOfQuestions()) {
            if (bottomQuestion.isEnabled()) bottomQuestion.setEnabled(false);
            if (nextQuestion.isEnabled()) nextQuestion.setEnabled(false);
            if (!topQuestion.isEnabled()) topQuestion.setEnabled(true);
            if (!previousQuestion.isEnabled()) previousQuestion.setEnabled(true);
        } else {
            if (!topQuestion.isEnabled()) topQuestion.setEnabled(true);
            if (!previousQuestion.isEnabled()) previousQuestion.setEnabled(true);
            if (!bottomQuestion.isEnabled()) bottomQuestion.setEnabled(true);
            if (!nextQuestion.isEnabled()) nextQuestion.setEnabled(true);
        }

        // quiz has questions
        if (parent.getQuiz().getNumberOfQuestions() > 0) {
            if (!sendQuiz.isEnabled()) sendQuiz.setEnabled(true);
        }
    }

    public String getMessage() { return messageLabel.getText(); }

    /**
     * Replaces the whole label text; getMessage returns it as last set.
     */
    public void setMessage(String message) {
        messageLabel.setText(message);
    }
}
