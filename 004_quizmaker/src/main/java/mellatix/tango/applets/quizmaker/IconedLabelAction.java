package mellatix.tango.applets.quizmaker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A class representing a dummy action for iconed label.
 */

public class IconedLabelAction extends AbstractAction {

    /**
     * These copy the NAME and SMALL_ICON values; both stay null after the no-argument constructor.
     */
    private String name;
    private Icon icon;

    public IconedLabelAction() {
	super();
    }

    public IconedLabelAction(String _n, Icon _i) {
	super(_n, _i);
	name = _n;
	icon = _i;
    }

    /**
     * Does nothing; the action only carries a label and an icon.
     */
    public void actionPerformed(ActionEvent e) { }
    /**
     * Sets the icon for the iconed label.
     */
    public void setIcon(Icon _i) {
	icon = _i;
	// Stored through putValue so components built from this action pick up the change.
	putValue(SMALL_ICON, icon);
    }

    /**
     * Sets the string for the iconed label.
     */
    public void setName(String _n) {
	name = _n;
	putValue(NAME, name);
    }
}
