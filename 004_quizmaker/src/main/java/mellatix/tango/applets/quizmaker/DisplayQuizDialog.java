/*
 * Modal dialog that shows a vector of questions one at a time, each drawn onto its own card of a
 * CardLayout and paged with first, previous, next and last buttons. setQuestions takes the vector
 * and rebuilds every card; cards are named by 1-based position, the same numbering currentQuestion
 * uses. Each button press moves currentQuestion, lets checkQuestionIndex switch the buttons for
 * the new position, then shows the matching card. The buttons start disabled, so nothing can be
 * paged until setQuestions has run.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DisplayQuizDialog extends JDialog {
  protected JButton first,previous,next,last;
  protected JPanel displayPanel = new JPanel();
  protected Vector questions = new Vector();
  protected CardLayout cardManager = new CardLayout();
  protected JScrollPane sp;
  protected AbstractQuestion question;

  /**
   * 1-based position of the shown card; it stays 0, which names no card, until setQuestions sets
   * it.
   */
  protected int currentQuestion = 0;

  public DisplayQuizDialog(final QuizMakerProfessor _p) {
    super(_p.getParentFrame(),true);
    setTitle("Question Display");
    setSize(330,250);
    setResizable(false);
    setLocation(QuizMaker.getCenteredPosition(getBounds()));
    AbstractAction action =
      new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          JButton b = (JButton)e.getSource();
          // Moves are clamped to 1..size: with four questions and card 4 shown, next leaves the
          // index at 4, and previous on card 1 leaves it at 1.
          if( b == first ) {
            currentQuestion = 1;
          } else if( b == previous ) {
            if( currentQuestion > 1 ) {
              --currentQuestion;
            }
          } else if( b == next ) {
            if( currentQuestion < questions.size() ) {
              ++currentQuestion;
            }
          } else if( b == last ) {
            currentQuestion = questions.size();
          }

          // The button states are updated for the new position before its card is shown.
          checkQuestionIndex();

          cardManager.show(displayPanel,Integer.toString(currentQuestion));
        }
      };

    first = new JButton(QuizMaker.getImage("images/20x17/first.gif"));
    first.addActionListener(action);
    first.setMargin(new Insets(0,0,0,0));
    first.setEnabled(false);

    previous = new JButton(QuizMaker.getImage("images/20x17/previous.gif"));
    previous.setMargin(new Insets(0,0,0,0));
    previous.addActionListener(action);
    previous.setEnabled(false);

    next = new JButton(QuizMaker.getImage("images/20x17/next.gif"));
    next.addActionListener(action);
    next.setMargin(new Insets(0,0,0,0));
    next.setEnabled(false);

    last = new JButton(QuizMaker.getImage("images/20x17/last.gif"));
    last.addActionListener(action);
    last.setMargin(new Insets(0,0,0,0));
    last.setEnabled(false);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,0,5));
    buttonPanel.add(first);
    buttonPanel.add(previous);
    buttonPanel.add(next);
    buttonPanel.add(last);

    sp = new JScrollPane(displayPanel);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(sp,BorderLayout.CENTER);
    getContentPane().add(buttonPanel,BorderLayout.SOUTH);
  }

  /**
   * With a single question the first branch matches, so none of the buttons gets enabled. With
   * three questions, position 1 enables only next and last, position 3 enables only first and
   * previous, and position 2 enables all four.
   */
  protected void checkQuestionIndex() {
    if( currentQuestion == 1 ) {
      if (first.isEnabled()) first.setEnabled(false);
      if (previous.isEnabled()) previous.setEnabled(false);
      if (!last.isEnabled() && questions.size()>1) last.setEnabled(true);
      if (!next.isEnabled() && questions.size()>1) next.setEnabled(true);
    } else if( currentQuestion == questions.size() ) {
      if (last.isEnabled()) last.setEnabled(false);
      if (next.isEnabled()) next.setEnabled(false);
      if (!first.isEnabled() && questions.size()!=1) first.setEnabled(true);
      if (!previous.isEnabled() && questions.size()!=1) previous.setEnabled(true);
    } else {
      if (!first.isEnabled()) first.setEnabled(true);
      if (!previous.isEnabled()) previous.setEnabled(true);
      if (!last.isEnabled()) last.setEnabled(true);
      if (!next.isEnabled()) next.setEnabled(true);
    }
  }

  protected void createQuestionPanel(int index) {
    displayPanel.removeAll();
    displayPanel.setLayout(cardManager);

    // Cards are rebuilt from scratch on each call, and i+1 gives the names 1..n so they line up
    // with currentQuestion. Each question's write is called before display fills its panel, and
    // the question field is left holding the last one.
    for( int i = 0; i < questions.size(); ++i ) {
      JPanel panel = new JPanel();

      question = (AbstractQuestion)questions.elementAt(i);
      question.write();
      question.display(panel);

      displayPanel.add(panel,Integer.toString(i+1));
    }

    currentQuestion = index;
    cardManager.show(displayPanel,Integer.toString(currentQuestion));
    checkQuestionIndex();
  }

  public void setQuestions(Vector _questions) {
    questions = _questions;
    createQuestionPanel(1);
  }

  /**
   * _index is 0-based: passing 0 shows card 1.
   */
  public void setQuestions(Vector _questions,int _index) {
    questions = _questions;
    createQuestionPanel(_index+1);
  }

  /**
   * The dialog is recentred before every show, not only once in the constructor.
   */
  public void setVisible(boolean status) {
    setLocation(QuizMaker.getCenteredPosition(getBounds()));
    super.setVisible(status);
  }
}
