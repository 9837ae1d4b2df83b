package mellatix.tango.applets.feedback;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The professor's controls under the roster: the graph button and the graph type and property
 * menus, which are enabled while the graph button is on. No graph is drawn here.
 */
public class ProfessorsControlPanel extends JPanel {
    protected ProfessorsInterface parent;

    JToggleButton graphButton = new JToggleButton("Graph");
    JComboBox graphTypeControl = new JComboBox();
    JComboBox propertyControl = new JComboBox();

    public ProfessorsControlPanel(ProfessorsInterface _p) {
	parent = _p;
	graphTypeControl.setEnabled(false);
	propertyControl.setEnabled(false);
	add(graphButton);
	add(graphTypeControl);
	add(propertyControl);
    }

    /** Sets the graph button */
    public void setGraphButton(boolean selected) {
	graphButton.setSelected(selected);
    }

    /** Update the graph type menu */
    public void updateGraphTypeControl() {
	graphTypeControl.setEnabled(graphButton.isSelected());
    }

    /** Update the property menu */
    public void updatePropertyControl() {
	propertyControl.setEnabled(graphButton.isSelected());
    }
}
