package mellatix.tango.applets.quizmaker;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * In this class, the List Cell Renderer for the QuestionList
 * of the Quiz will be initialized and maintained.
 * In this list, an additional enumeration of the questions
 * will be displayed in front of the Label itself.
 */
public class EnumerateQuestionRenderer extends JLabel implements ListCellRenderer {
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean hasFocus) {
    // Needed so the selection background is painted, since a JLabel is not opaque by default.
    setOpaque(true);

    // index is 0-based but shown 1-based. For example, index 0 with value "Q" shows "1. Q".
    setText( Integer.toString(index+1)+". "+value );

    if (isSelected) {
      // The selection colour is chosen by look-and-feel name. Any other look-and-feel takes
      // the list's selection background, with white text.
      if( UIManager.getLookAndFeel().getName().equals("Metal") ) {
        setBackground( new Color(153,153,204) );
      } else if( UIManager.getLookAndFeel().getName().equals("Windows") ) {
        setBackground( new Color(0,0,128) );
      } else if( UIManager.getLookAndFeel().getName().equals("CDE/Motif") ) {
        setBackground( new Color(165,165,165) );
      } else {
        setBackground( list.getSelectionBackground() );
      }
      setForeground( Color.white );
    } else {
      setBackground( list.getBackground() );
      setForeground( list.getForeground() );
    }

    setFont( list.getFont() );

    return this;

  }
}
