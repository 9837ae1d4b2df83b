package mellatix.tango.applets.quizmaker;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * This class is used by JLists as List Cell Renderer.
 * Every ListCell will be represented as a Label
 * in this renderer.
 */
public class EducationalObjectListRenderer extends JLabel implements ListCellRenderer {
  // public constants defining which kind of icon should be used
  public static final int USER        = 0;
  public static final int COURSE      = 1;
  public static final int LECTURE     = 2;
  public static final int QUIZ        = 3;
  public static final int ALLUSERS    = 4;
  /**
   * CATEGORY has no case of its own. It uses the default branch, and the icon there is null when
   * this renderer was built with the int constructor.
   */
  public static final int CATEGORY    = 5;

  /**
   * -1 means no predefined type. It falls to the default branch and uses the icon given to the
   * ImageIcon constructor.
   */
  protected int iconType = -1;

  // predefined icons to avoid initializing them every time
  // the getCellRenderer is called
  protected ImageIcon userIcon      = QuizMaker.getImage("images/15x17/user.gif");
  protected ImageIcon courseIcon    = QuizMaker.getImage("images/15x17/course.gif");
  protected ImageIcon lectureIcon   = QuizMaker.getImage("images/15x17/lecture.gif");
  protected ImageIcon quizIcon      = QuizMaker.getImage("images/15x17/quiz.gif");
  protected ImageIcon allUsersIcon  = QuizMaker.getImage("images/15x17/allUsers.gif");

  protected ImageIcon icon;

  public EducationalObjectListRenderer(int _iconType) {
    iconType = _iconType;
  }

  public EducationalObjectListRenderer(ImageIcon _icon) {
    icon = _icon;
  }

  /**
   * This method is the key method of any ListCellRenderer.
   * Its purpose is to find the right icon and object description
   * for any Object inside of any JList
   */
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean hasFocus) {

    // A JLabel is not opaque by default. Without this, the selection background would not be
    // painted.
    setOpaque(true);

    // Every list value must be a String. Any other type throws a ClassCastException here.
    setText( (String)value );
    // assign pre-defined icons according to iconType
    switch( iconType ) {
      case USER:
        setIcon(userIcon); break;
      case COURSE:
        setIcon(courseIcon); break;
      case LECTURE:
        setIcon(lectureIcon); break;
      case QUIZ:
        setIcon(quizIcon); break;
      case ALLUSERS:
        setIcon(allUsersIcon); break;
      default:
        setIcon(icon); break;
    }

    if (isSelected) {
      setBackground( UIManager.getColor("List.selectionBackground") );
      setForeground( UIManager.getColor("List.selectionForeground") );
    } else {
      setBackground( UIManager.getColor("List.background") );
      setForeground( UIManager.getColor("List.foreground") );
    }

    setFont( list.getFont() );

    // One label instance is shared by every cell. So text, icon, colours and font are all set
    // again on each call.
    return this;

  }
}
