/*
 * Lets a professor pick a course in a modal dialog: choosing an author in the combo box reloads
 * the course list from the database for that author, and the chosen list row is kept in selection.
 * Callers fill the authors with setUsers, may preselect one with setSelectedUser, then show the
 * dialog. Being modal, setVisible(true) returns once Ok or Cancel hides it, after which wasPressed
 * and getSelection give the outcome. Both buttons share one action that hides the dialog and
 * records which of them fired.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CourseDialog extends JDialog {

    public static final int OK = 0;
    public static final int CANCEL = 1;

    protected QuizMakerProfessor parent;

    /**
     * Shared instance from getInstance, used here only to fetch course names for an author.
     */
    protected DBAccess dbaccess = DBAccess.getInstance();

    protected JList list = new JList();
    protected JLabel listLabel = new JLabel("Courses:");
    protected JButton ok = new JButton("Ok");
    protected JButton cancel = new JButton("Cancel");
    /**
     * -1 from each showing until Ok or Cancel is pressed, so closing the window by its frame reads
     * as neither.
     */
    protected int wasPressed = -1;
    protected String selection = new String();
    protected JComboBox userComboBox = new JComboBox();
    protected String selectedUser = new String("");

    public CourseDialog(final QuizMakerProfessor _p) {
        // Modal over the parent frame, so showing the dialog blocks the caller until it is hidden.
        super(_p.getParentFrame(), true);

        parent = _p;
        setTitle("Choose Course");
        setSize(300, 240);
        setResizable(false);
        setLocation(QuizMaker.getCenteredPosition(getBounds()));

        userComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A combo box reports both the old item's deselection and the new item's
                // selection, so this may run twice per change; both runs read the same current
                // item.
                if (userComboBox.getSelectedIndex() != -1)
                    selectedUser = (String)userComboBox.getSelectedItem();
                else
                    selectedUser = "";

                loadCourses();
            }
        });

        userComboBox.setRenderer(new EducationalObjectListRenderer(EducationalObjectListRenderer.USER));

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // A cleared selection becomes an empty string rather than null.
                if (!list.isSelectionEmpty()) selection  = (String)list.getSelectedValue();
                else selection = "";
            }
        });

        list.setCellRenderer(new EducationalObjectListRenderer(EducationalObjectListRenderer.COURSE));
        JScrollPane sp = new JScrollPane(list);

        JPanel userPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        userPanel.add(new JLabel("Author:"));
        userPanel.add(userComboBox);

        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
        listPanel.add(listLabel, BorderLayout.NORTH);
        listPanel.add(sp, BorderLayout.CENTER);

        AbstractAction closingAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                JButton b = (JButton)e.getSource();
                // The cast means the action must be fired by a button; any source other than ok
                // counts as Cancel.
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
        getContentPane().add(userPanel, BorderLayout.NORTH);
        getContentPane().add(listPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public String getDialogTitle() { return getTitle(); }

    public String getHeader() { return listLabel.getText(); }

    public String getSelectedUser() { return selectedUser; }

    public String getSelection() { return selection; }

    protected void loadCourses() {

        // A blank author or an empty result empties the list. A non-empty
        // result selects its first row, so selection is not left empty.
        Vector data = new Vector();
        // Trimming means an author name of only spaces also skips the query.
        if (!selectedUser.trim().equals(""))
            data = dbaccess.getCourseList(selectedUser);

        list.setListData(data);
        if (data.size() > 0) {
            list.setSelectedIndex(0);
            selection = (String)list.getSelectedValue();
        }
    }

    public void setDialogTitle(String title) { setTitle(title); }

    public void setHeader(String header) {
        listLabel.setText(header);
    }

    /**
     * selectedUser is read back from the combo rather than copied from the argument, so it matches
     * what the combo shows. A changed selection also fires the item listener, so courses may be
     * loaded more than once.
     */
    public void setSelectedUser(String user) {
        userComboBox.setSelectedItem(user);

        if (userComboBox.getSelectedIndex() != -1)
            selectedUser = (String)userComboBox.getSelectedItem();
        else
            selectedUser = "";

        loadCourses();
    }

    public void setUsers(Vector users) {
        // Removing items fires the item listener, which clears selectedUser and the course list;
        // adding the first item to the emptied combo selects it, so that author's courses are
        // loaded.
        userComboBox.removeAllItems();

        if (users.size() > 0) {
            userComboBox.setEnabled(true);
            list.setEnabled(true);

            for (int i = 0; i < users.size(); i++)
                userComboBox.addItem(users.elementAt(i));
        }
        else {
            // With no users, both controls are disabled until users are set again.
            userComboBox.setEnabled(false);
            list.setEnabled(false);
            JOptionPane.showMessageDialog(
                parent.getParentFrame(),
                "No data available.",
                "Error",
                JOptionPane.ERROR_MESSAGE
            );
        }
    }

    public void setVisible(boolean status) {
        // Recentred on every show or hide, using the dialog's fixed 300 by 240 size.
        setLocation(QuizMaker.getCenteredPosition(getBounds()));
        if (status)
            wasPressed = -1;
        super.setVisible(status);
    }

    public int wasPressed() { return wasPressed; }
}
