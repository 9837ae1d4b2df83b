/*
 * Lets a professor remove entries from a list in a modal dialog. A caller loads rows with setData,
 * may set a floor with setMinimum, then shows the dialog; setVisible(true) returns once Ok or
 * Cancel hides it. Delete removes the selected rows from the shared model at once rather than when
 * Ok is pressed, and adds their names to deletedObjects. After closing, the caller reads
 * wasPressed, then getData and getDeletedObjects to see what remains and what was removed.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that removes selected rows from its list model while keeping at least minimum rows.
 * The removed names collect in deletedObjects.
 */
public class DeleteDialog extends JDialog {

    public static final int OK = 0;
    public static final int CANCEL = 1;

    protected QuizMakerProfessor parent;

    protected JList list = new JList();
    protected JLabel listLabel = new JLabel("Objects:");
    protected JButton ok = new JButton("Ok");
    protected JButton cancel = new JButton("Cancel");
    protected JButton delete = new JButton("Delete");

    /**
     * OK or CANCEL once one of those buttons closes the dialog, -1 otherwise.
     */
    protected int wasPressed = -1;
    /**
     * Indices from the last Delete press, in the ascending order JList returns them.
     */
    protected int[] selection;

    protected JTextField category = new JTextField(10);
    /**
     * The names removed since the last setData.
     */
    protected Vector deletedObjects = new Vector();
    /**
     * One model instance for the dialog's lifetime; getData returns this same object, so a caller
     * sees the removals.
     */
    protected DefaultListModel data = new DefaultListModel();
    /**
     * Rows that must remain after a delete; two unless setMinimum changes it.
     */
    protected int minimum = 2;

    public DeleteDialog(final QuizMakerProfessor _p) {
        super(_p.getParentFrame(), true);

        parent = _p;
        setTitle("Delete Objects");
        setSize(260, 230);
        setResizable(false);
        setLocation(QuizMaker.getCenteredPosition(getBounds()));

        delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                if (!list.isSelectionEmpty()) {
                    selection = list.getSelectedIndices();

                    if (selection.length > 0) {

                        // Example with five rows and minimum 2: selecting three leaves 2 and is
                        // allowed; selecting four would leave 1, so only the warning is shown and
                        // nothing is removed.
                        if (data.size() - selection.length >= minimum) {
                            // putting objects to delete to vector
                            Object[] objects = list.getSelectedValues();

                            // Names are recorded before removal, while the selected values are
                            // still in the model; each row must be an IconedLabelAction, and its
                            // Action.NAME value is what gets stored.
                            for (int i = 0; i < objects.length; i++)
                                deletedObjects.addElement(((IconedLabelAction)objects[i]).getValue(Action.NAME));

                            // actually deleting objects
                            int deleted = 0;

                            // Each removal shifts later rows up by one, so ascending indices are
                            // reduced by the count already removed: selecting 1, 3 and 4 removes
                            // index 1, then 2 (formerly 3), then 2 (formerly 4).
                            for (int i = 0; i < selection.length; i++) {
                                data.removeElementAt(selection[i] - deleted);
                                deleted++;
                            }
                        } else {
                            JOptionPane.showMessageDialog(
                                parent.getParentFrame(),
                                "Can't delete all selected options. You must leave at least " + Integer.toString(minimum) + " options.",
                                "Warning",
                                JOptionPane.WARNING_MESSAGE
                            );
                        }

                        // Runs in both branches with the indices captured before removal, clearing
                        // that whole range from the list's selection.
                        list.removeSelectionInterval(selection[0], selection[selection.length - 1]);
                    }
                }
            }
        });

        list.setCellRenderer(new DeleteListRenderer());
        JScrollPane sp = new JScrollPane(list);

        JPanel deletePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        deletePanel.add(delete, BorderLayout.CENTER);

        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.setBorder(new EmptyBorder(5, 5, 5, 0));
        listPanel.add(listLabel, BorderLayout.NORTH);
        listPanel.add(sp, BorderLayout.CENTER);
        listPanel.add(deletePanel, BorderLayout.EAST);

        AbstractAction closingAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                JButton b = (JButton)e.getSource();
                wasPressed = (b == ok) ? OK : CANCEL;
            }
        };

        ok.addActionListener(closingAction);
        cancel.addActionListener(closingAction);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JPanel okCancelPanel = new JPanel();
        okCancelPanel.setLayout(new GridLayout(1, 2, 5, 5));
        okCancelPanel.add(ok);
        okCancelPanel.add(cancel);
        buttonPanel.add(okCancelPanel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(listPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public DefaultListModel getData() { return data; }

    public Vector getDeletedObjects() { return deletedObjects; }

    public String getDialogTitle() { return getTitle(); }

    public String getHeader() { return listLabel.getText(); }

    public String getListText() { return listLabel.getText(); }

    /**
     * Refills the same model instance, replacing its previous contents, and empties
     * deletedObjects.
     */
    public void setData(Vector _data) {
        data.removeAllElements();
        deletedObjects.removeAllElements();

        for (int i = 0; i < _data.size(); i++)
            data.addElement(_data.elementAt(i));

        list.setModel(data);
    }

    public void setDialogTitle(String title) { setTitle(title); }

    public void setHeader(String header) { listLabel.setText(header); }

    public void setListText(String text) { listLabel.setText(text); }

    /**
     * Not range checked; any value of zero or below lets every row be deleted.
     */
    public void setMinimum(int _minimum) { minimum = _minimum; }

    public void setVisible(boolean status) {
        setLocation(QuizMaker.getCenteredPosition(getBounds()));
        if (status) wasPressed = -1; // until Ok or Cancel closes it; the window's close leaves -1
        super.setVisible(status);
    }

    public int wasPressed() { return wasPressed; }
}
