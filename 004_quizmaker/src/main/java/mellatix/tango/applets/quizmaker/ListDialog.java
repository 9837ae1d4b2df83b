/*
 * Shows a modal dialog that lets the user pick one string from a list backed by a
 * DefaultListModel. The caller fills the model through getData() or setData(), shows the dialog,
 * and afterwards reads wasPressed() and getSelection(). The selection listener keeps the selection
 * equal to the chosen element, or empty when none is chosen.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A generic dialog for choosing an element from the list.
 */

public class ListDialog extends JDialog {
    
    public static final int OK = 0, CANCEL = 1;
    
    protected JList list;
    protected JLabel listLabel = new JLabel();
    protected JButton ok = new JButton("Ok"), cancel = new JButton("Cancel");
    /**
     * Starts at -1, so closing the window without a button reads as neither. Nothing here resets
     * it before a later showing.
     */
    protected int wasPressed = -1;
    protected DefaultListModel data = new DefaultListModel();
    protected String selection = new String();
    
    public ListDialog(QuizMakerProfessor _p, String title, String header) {
	super(_p.getFrame(), true);
	setTitle(title);
	setSize(300, 240);
	setResizable(false);
	setLocation(QuizMaker.getCenteredPosition(getBounds()));
	list = new JList(data);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	list.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		if (!list.isSelectionEmpty()) {
		    // Reads the value from the model by index, so the model must hold Strings for this
		    // cast.
		    selection = (String)data.elementAt(list.getSelectedIndex());
		}
		else
		    selection = "";
	    }
	});
	listLabel.setText(header);
	JScrollPane sp = new JScrollPane(list);
	JPanel listPanel = new JPanel(new BorderLayout());
	listPanel.setBorder(new EmptyBorder(10, 5, 5, 5));
	listPanel.add(listLabel, BorderLayout.NORTH);
	listPanel.add(sp, BorderLayout.CENTER);
	// Hides the dialog and records OK for the ok button and CANCEL for any other source.
	AbstractAction closingAction = new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false);
		JButton b = (JButton)e.getSource();
		wasPressed = (b == ok ? OK : CANCEL);
	    }
	};
	ok.addActionListener(closingAction);
	cancel.addActionListener(closingAction);
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 10));
	JPanel okCancelPanel = new JPanel();
	okCancelPanel.setLayout(new GridLayout(1, 2, 5, 5));
	okCancelPanel.add(ok);
	okCancelPanel.add(cancel);
	buttonPanel.add(okCancelPanel);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(listPanel, BorderLayout.CENTER);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }
    
    public DefaultListModel getData() {
	return data;
    }
    public String getDialogTitle() {
	return getTitle();
    }
    public String getHeader() {
	return listLabel.getText();
    }
    public String getSelection() {
	return selection;
    }
    
    /**
     * Replacing the model also replaces what getData() returns. Selecting row 0 of a non-empty
     * model makes its first element the selection through the listener.
     */
    public void setData(DefaultListModel _data) {
	data = _data;
	list.setModel(data);
	if (data.size() > 0) {
	    list.setSelectedIndex(0);
	}
    }
    public void setDialogTitle(String title) {
	setTitle(title);
    }
    public void setHeader(String header) {
	listLabel.setText(header);
    }
    
    public int wasPressed() {
	return wasPressed;
    }
}
