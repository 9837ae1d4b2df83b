package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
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
 * Modal author picker. After setVisible(true) returns, the caller reads wasPressed()
 * and getSelection().
 */
public class UserDialog extends JDialog {

    public static final int OK = 0;
    public static final int CANCEL = 1;

    protected QuizMakerProfessor parent;

    protected JList list = new JList();
    protected JButton ok = new JButton("Ok");
    protected JButton cancel = new JButton("Cancel");
    protected int wasPressed = -1;
    protected String selection = new String();

    public UserDialog(final QuizMakerProfessor _p) {
        super(_p.getParentFrame(), true);

        parent = _p;
        setTitle("Choose Author");
        setSize(300, 240);
        setResizable(false);

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!list.isSelectionEmpty()) selection  = (String)list.getSelectedValue();
                else selection = "";
            }
        });

        list.setCellRenderer(new EducationalObjectListRenderer(EducationalObjectListRenderer.USER));

        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        listPanel.add(new JLabel("Authors:"), BorderLayout.NORTH);
        listPanel.add(new JScrollPane(list), BorderLayout.CENTER);

        AbstractAction closingAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                wasPressed = (e.getSource() == ok) ? OK : CANCEL;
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

    public String getSelection() { return selection; }

    public void setData(Vector users) {
        list.setListData(users);
    }

    public void setSelection(String user) {
        // An author not in the list selects the first row, as the course and lecture pickers do.
        list.setSelectedValue(user, true);
        if (list.isSelectionEmpty() && list.getModel().getSize() > 0) list.setSelectedIndex(0);
    }

    public void setVisible(boolean status) {
        setLocation(QuizMaker.getCenteredPosition(getBounds()));
        if (status) wasPressed = -1; // a use before may have left OK
        super.setVisible(status);
    }

    public int wasPressed() { return wasPressed; }
}
