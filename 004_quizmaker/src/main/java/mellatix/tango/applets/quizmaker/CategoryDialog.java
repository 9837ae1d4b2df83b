package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The <code>CategoryDialog</code> class is used to provide the interface
 * with
 * which users can modify category names.
 */

public class CategoryDialog extends JDialog 
{
    /**
     * wasPressed returns one of these, or -1 until a button has closed the dialog.
     */
    public static final int  OK = 0;
    public static final int  CANCEL = 1;
    
    protected JList list = new JList();
    protected JLabel listLabel = new JLabel("Categories:");
    protected JButton ok = new JButton("Ok");
    protected JButton cancel = new JButton("Cancel");
    protected JButton modify = new JButton("Modify");

    protected int wasPressed = -1;
    protected String  selection = new String();
    protected JTextField category = new JTextField(10);
    protected Vector categories = new Vector();
    
    /**
     * Creates a <code>CategoryDialog</code>.
     */

    public CategoryDialog (QuizMakerProfessor _p) 
    {
        // The dialog is modal, so setVisible(true) blocks until a button hides it. After that,
        // callers read wasPressed and getCategories.
        super(_p.getFrame(), true);
        this.setTitle("Modify Category");
        this.setSize(260,230);
        this.setResizable(false);
        this.setLocation(QuizMaker.getCenteredPosition(getBounds()));

        category.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e)
            {
                // This selects as many characters as the last list value has. If the field has
                // been edited since, that may not be the whole text.
                category.select(0,
                    selection.length());
            }
        }
        );

        modify.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                int index = list.getSelectedIndex();
                if(index != -1)
                {
                
                    // This writes into the copy made by setCategories. The list reads from that
                    // vector, so repaint shows the new name. The caller's vector is left alone,
                    // so Cancel keeps the old names.
                    categories.setElementAt(category.getText(),index);
                    list.repaint();
                }
            }
        }
        );
        //Create list

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e)
            {
                // Clearing the list selection empties selection but leaves the field text as it
                // is.
                if(!list.isSelectionEmpty())
                {
                    selection = (String) list.getSelectedValue
                        ();
                    category.setText(selection);
                }
                else
                    selection = "";
            }
        }
        );
        list.setCellRenderer(new EducationalObjectListRenderer(QuizMaker.
                getImage("images/17x17/category.gif")));
        
        JScrollPane sp = new JScrollPane(list);

        JPanel userPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        userPanel.add(new JLabel("Category:"));
        userPanel.add(category);
        userPanel.add(modify);
        
        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.setBorder(new  EmptyBorder(0, 5, 5, 5));
        listPanel.add(listLabel, "North");
        listPanel.add(sp, "Center");

        // One action serves both buttons. Any source other than ok counts as CANCEL.
        AbstractAction closingAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) 
                {
                    setVisible(false);
                    JButton b = (JButton)e.getSource();
                    wasPressed = (b == ok ? OK : CANCEL);
                }
            };

        ok.addActionListener(closingAction);
        cancel.addActionListener(closingAction);

        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JPanel okCancelPanel = new JPanel();	// Ok & Cancel Panel
        okCancelPanel.setLayout(new GridLayout(1, 2, 5, 5));
        okCancelPanel.add(ok);
        okCancelPanel.add(cancel);
        buttonPanel.add(okCancelPanel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(userPanel, "North");
        getContentPane().add(listPanel, "Center");
        getContentPane().add(buttonPanel, "South");
    }
 
    /**
     * Returns the categories in the dialog box.
     * @return categories
     */ 
    public Vector getCategories ()
    {
        return categories;
    }

    /**
     * Returns the title of the dialog box.
     * @return title The title dialog box.
     */

    public String getDialogTitle () 
    {  
        return getTitle();
    }

    /**
     * Returns the header of the list box.
     * @return header The header of the list box.
     */
    public String getHeader () 
    {
        return listLabel.getText();
    }

    /**
     * Returns the user selection.
     * @return user selection
     */
    public String getSelection ()
    {
        return selection;
    }

    /**
     * Sets the categories in the dialog box.
     * @param _categories the categories in the dialog box.
     */ 
    public void setCategories (Vector _categories)
    {
        // This stores a copy. With an empty vector, the list and selection keep
        // their previous contents. Otherwise the first entry is selected.
        categories = new Vector(_categories);
        if (categories.size() > 0)
        {
            list.setListData(categories);
            list.setSelectedIndex(0);
            selection = (String) list.getSelectedValue();
        }
    }  

    /**
     * Sets the title of the dialog box.
     * @param title The title dialog box.
     */
    public void setDialogTitle (String title) 
    {      
        setTitle(title);
    }
    
    /**
     * Sets the header of the list box.
     * @param header The header of the list box.
     */
    public void setHeader (String header) 
    {          
        listLabel.setText(header);
    }

    /**
     * Shows the CategoryDialog in the middle of the screen.
     * @param status The status of CategoryDialog, showed or hidden.
     */
    public void setVisible (boolean status) 
    {
        // The dialog is recentred each time it is shown, because the screen position may have
        // changed since construction.
        this.setLocation(QuizMaker.getCenteredPosition(getBounds()));
        if (status) wasPressed = -1; // a use before may have left OK
        super.setVisible(status);
    }

    /**
     * Checks which button was pressed.
     * @return <code> OK </code> if OK was pressed, <code> CANCEL </code>
     * if CANCEL was pressed, or -1 if no button has been pressed yet.
     */
    public int wasPressed () 
    {
        return wasPressed;
    }
}
