/*
 * Draws each DeleteDialog list row by reconfiguring this one label: the action's name and small
 * icon, the look-and-feel list colours for the selection state, and the list's font.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Renders the IconedLabelAction rows of the DeleteDialog with their name and icon.
 */
public class DeleteListRenderer extends JLabel implements ListCellRenderer {

  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean hasFocus) {
    // A JLabel paints no background unless opaque, so the selection colour would not show.
    setOpaque(true);

    IconedLabelAction action = (IconedLabelAction)value;
    setText( (String)action.getValue(Action.NAME) );
    setIcon( (Icon)action.getValue(Action.SMALL_ICON) );

    if (isSelected) {
      setBackground( UIManager.getColor("List.selectionBackground") );
      setForeground( UIManager.getColor("List.selectionForeground") );
    } else {
      setBackground( UIManager.getColor("List.background") );
      setForeground( UIManager.getColor("List.foreground") );
    }

    setFont( list.getFont() );

    // The same label serves every row, so each call resets every property it uses.
    return this;
  }
}
