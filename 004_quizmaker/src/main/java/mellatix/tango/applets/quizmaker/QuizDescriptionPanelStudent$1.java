package mellatix.tango.applets.quizmaker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that holds its QuizDescriptionPanelStudent and starts the quiz on click.
 */
final class QuizDescriptionPanelStudent$1
    extends MouseAdapter
{

    QuizDescriptionPanelStudent$1(QuizDescriptionPanelStudent quizdescriptionpanelstudent)
    {
        outer = quizdescriptionpanelstudent;
    }

    public void mouseClicked(MouseEvent me)
    {
        // Any click counts, whatever the button or click count.
        outer.parent.startQuiz();
    }

    private final QuizDescriptionPanelStudent outer;
}
