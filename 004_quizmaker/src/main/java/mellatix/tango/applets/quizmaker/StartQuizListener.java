/*
 * Starts the quiz on any mouse click on the component it is attached to, by calling startQuiz on
 * the given panel's parent.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class StartQuizListener
    extends MouseAdapter
{

    StartQuizListener(QuizDescriptionPanelStudent descriptionPanel)
    {
        panel = descriptionPanel;
    }

    public void mouseClicked(MouseEvent me)
    {
        panel.parent.startQuiz();
    }

    private final QuizDescriptionPanelStudent panel;
}
