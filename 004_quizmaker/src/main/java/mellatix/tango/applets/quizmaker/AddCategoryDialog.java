/*
 * Modal dialog that asks for a new category name and records which button closed it. The caller
 * shows it, setVisible(true) blocks until Ok or Cancel hides it, and then the caller reads
 * wasPressed and getCategory. wasPressed is -1 while no button has fired, and is reset to -1 each
 * time the dialog is shown.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class AddCategoryDialog extends JDialog {
    public static final int OK = 0;
    public static final int CANCEL = 1;
    protected JButton ok;
    protected JButton cancel;
    /**
     * OK, CANCEL, or -1 when no button has fired since the dialog was last shown.
     */
    protected int wasPressed;
    protected JTextField category;

    // Constructor
    public AddCategoryDialog(QuizMakerProfessor _p) {
        // The true argument makes the dialog modal over the professor frame.
        super(_p.getFrame(), true);
        ok = new JButton("Ok");
        cancel = new JButton("Cancel");
        wasPressed = -1;
        category = new JTextField(10);

        setTitle("Add Category");
        setSize(150, 100);
        setResizable(false);
        // Passes the 150 by 100 bounds set above to QuizMaker.getCenteredPosition; setVisible
        // repeats this on each show.
        setLocation(QuizMaker.getCenteredPosition(getBounds()));
        // Creating categoryPanel.
        JPanel categoryPanel = new JPanel(new BorderLayout());
        categoryPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        categoryPanel.add(new JLabel("New Category:"), BorderLayout.NORTH);
        categoryPanel.add(category, BorderLayout.CENTER);

        // Creating buttonPanel.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JPanel okCancelPanel = new JPanel();
        okCancelPanel.setLayout(new GridLayout(1, 2, 5, 5));
        okCancelPanel.add(ok);
        okCancelPanel.add(cancel);
        buttonPanel.add(okCancelPanel);
        AbstractAction closingAction =
                new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        // Hiding comes first and ends the modal wait; wasPressed is set in the
                        // same handler, before the caller runs again.
                        setVisible(false);
                        JButton b = (JButton) e.getSource();
                        // Only ok and cancel carry this listener, so any source other than ok
                        // counts as CANCEL.
                        wasPressed = (b == ok ? OK : CANCEL);
                    }
                };
        ok.addActionListener(closingAction);
        ok.grabFocus();
        cancel.addActionListener(closingAction);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(categoryPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    // Public services.
    public String getCategory() {
        return category.getText();
    }

    public String getDialogTitle() {
        return getTitle();
    }

    public void setCategory(String text) {
        category.setText(text);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void setVisible(boolean status) {
        // Runs for hiding too, so hiding from the button handler also recomputes the location.
        setLocation(QuizMaker.getCenteredPosition(getBounds()));
        if (status) wasPressed = -1; // a use before may have left OK
        super.setVisible(status);
    }

    public int wasPressed() {
        return wasPressed;
    }
}
