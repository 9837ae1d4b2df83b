/*
 * Models a categorize question in two modes. In authoring mode (create or modify), each item is a
 * text field in itemPanel, paired by position with a combo box in responsePanel that holds that
 * item's correct category. write turns these widgets into the stored item labels, colored category
 * labels and correctAnswers. In display mode the learner clicks an item label and then a category
 * label, which colors the item and records the category text in userAnswers at the item's
 * position. isOk compares userAnswers with correctAnswers index by index, and setPair adds stored
 * pairs one at a time.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The <code>Category</code> class is used to define categorize questions.
 */
public class Category extends AbstractQuestion
{
    /**
     * gbConstraints and gbLayout are shared by every addComponent call, so each layout pass sets
     * fill and anchor before placing components, and the target panel must use gbLayout for the
     * constraints to apply.
     */
    protected GridBagConstraints gbConstraints = new GridBagConstraints();
    protected GridBagLayout gbLayout = new GridBagLayout();
    /**
     * Static, so every instance draws label colors from this one vector; each constructor call
     * appends the eight colors to it.
     */
    protected static Vector colors = new Vector();
    /**
     * setPair fills items, userAnswers and correctAnswers together, so they line up by index;
     * answers holds one label per distinct category.
     */
    protected Vector items = new Vector();        // JLabel
    protected Vector correctAnswers = new Vector();                // String
    protected Vector answers = new Vector();      // JLabel
    protected Vector userAnswers = new Vector();        // String
    protected JPanel answerPanel = new JPanel();
    /**
     * The text field and combo box at the same index in these two vectors describe one item while
     * authoring.
     */
    protected Vector inputItems = new Vector();                    // TextField
    protected Vector inputCategories = new Vector();                    //ComboBox
    protected Vector categories = new Vector();    //  String
    /**
     * next is the color index last used by createLabel; itemIndex is the item picked in display,
     * or -1 after a click that hit no label; done turns true once the picked item has a category.
     */
    protected int next = 0;
    protected int itemIndex = 0;
    protected boolean done = false;
    /**
     * These panels are reused across authoring passes, which is why initForCreation empties them
     * first.
     */
    protected JPanel textPanel = new JPanel();
    protected JPanel itemPanel = new JPanel();
    protected JPanel northPanel = new JPanel();
    protected JPanel responsePanel = new JPanel();

    /**
     * loadColors must run before any createLabel call, which takes a modulo by colors.size() and
     * would throw ArithmeticException on an empty vector.
     */
    public Category ()
    {
        super.setText("Categorize the following items:");
        loadColors();
    }

    /**
     * Adds the name to every existing combo. When there are more item fields than combos, it
     * creates the missing combos with the new category preselected. Example: with three fields and
     * no combos, adding "Fruit" yields three combos all showing "Fruit".
     */
    public void addCategory(String newCategory)
    {
        categories.addElement(newCategory);
        for(int i=0;i<inputCategories.size();i++)
        {
            JComboBox category = (JComboBox) inputCategories.
                elementAt(i);
            category.addItem(categories.elementAt(categories.size()-1));
        }
        
        if(inputItems.size() > inputCategories.size())
        {
            int howmany = inputItems.size() - inputCategories.size();
            for(int j=0;j<howmany;j++)
            {
                JComboBox newCombo = new JComboBox();
                for(int i=0;i<categories.size();i++)
                    newCombo.addItem( categories.elementAt(i));
                newCombo.setSelectedIndex(categories.size() -1);
                inputCategories.addElement(newCombo);
            }
        }

        // Emptied and refilled so the GridLayout row count matches the combo count.
        responsePanel.removeAll();
        responsePanel.setLayout(new GridLayout (inputCategories.size(),
                    1));
        for (int i = 0; i < inputCategories.size (); i++)
            responsePanel.add((JComboBox) inputCategories.elementAt(i));
    }

    /**
     * Builds a combo for a newly added item field, listing all categories and preselecting the
     * last one; with no categories the index is -1, which leaves the combo without a selection.
     */
    public void addCategoryCombo()
    {
        JComboBox newCombo = new JComboBox();
        for(int i=0;i<categories.size();i++)
            newCombo.addItem( categories.elementAt(i));
        newCombo.setSelectedIndex(categories.size() -1);
        inputCategories.addElement(newCombo);

        responsePanel.removeAll();
        responsePanel.setLayout(new GridLayout (inputCategories.size(),
                    1));
        for (int i = 0; i < inputCategories.size (); i++)
            responsePanel.add((JComboBox) inputCategories.elementAt(i));
    }
    
    /**
     * Uses the caller's current fill and anchor; display, for example, switches the anchor to EAST
     * before placing the right-hand column.
     */
    protected void addComponent(JComponent  c, int  row, int  column, int  width,
        int  height, Insets insets, JPanel panel)
    {
        gbConstraints.gridx = column;
        gbConstraints.gridy = row;
        gbConstraints.gridwidth = width;
        gbConstraints.gridheight = height;
        gbConstraints.insets = insets;
        gbLayout.setConstraints(c, gbConstraints);
        panel.add(c);
    }

    /**
     * Builds one combo per item field, preselecting the correctAnswers entry at the same index.
     * correctAnswers must therefore hold at least as many entries as inputItems, or elementAt
     * throws ArrayIndexOutOfBoundsException.
     */
    protected void addInputCategories()
    {
        for(int j=0;j<inputItems.size();j++)
        {
            JComboBox newCombo = new JComboBox();
            for(int i=0;i<categories.size();i++)
                newCombo.addItem( categories.elementAt(i));
            newCombo.setSelectedItem(correctAnswers.elementAt(j));
            inputCategories.addElement(newCombo);
        }

        responsePanel.removeAll();
        responsePanel.setLayout(new GridLayout (inputCategories.size(),
                    1));
        for (int i = 0; i < inputCategories.size (); i++)
            responsePanel.add((JComboBox) inputCategories.elementAt(i));
    }

    /**
     * Appends a field labelled with its 1-based position (for example "Item 3" when two fields
     * already exist) and a blank user answer, then rebuilds itemPanel.
     */
    public void addItem(JPanel panel)
    {
        JTextField  item = new JTextField(10);
        inputItems.addElement(item);
        userAnswers.addElement("");
        item.setText("Item " + Integer.toString(inputItems.size()));

        itemPanel.removeAll();
        itemPanel.setLayout(new GridLayout (inputItems.size (), 1));
        for (int i = 0; i < inputItems.size (); i++)
            itemPanel.add((JTextField) inputItems.elementAt(i));

        // A combo is added only when the fields lead the combos by exactly one and some combo
        // already exists; before the first category there are no combos, and addCategory later
        // creates them for all fields at once.
        if(inputItems.size()-inputCategories.size() == 1)
            if(inputCategories.size() != 0)
                addCategoryCombo();
    }
    
    /**
     * Starts a blank form. After initForCreation the field and combo vectors are empty, so both
     * grids start empty until addItem and addCategory fill them. The text spans both columns in
     * row 0, with the items on the left and the combos on the right in row 1.
     */
    public void create (JPanel panel)
    {
        initForCreation();
        super.create(textPanel);

        itemPanel.setLayout(new GridLayout (inputItems.size (), 2, 0, 8));
        for (int i = 0; i < inputItems.size (); i++)
            itemPanel.add((JTextField) inputItems.elementAt(i));
        
        responsePanel.setLayout(new GridLayout (inputCategories.size(),
                    1));

        for (int i = 0; i < inputCategories.size (); i++)
            responsePanel.add((JComboBox) inputCategories.elementAt(i));

        // Set here because addComponent reuses constraints left over from any earlier pass.
        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.anchor = gbConstraints.WEST;

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(gbLayout);

        addComponent(textPanel, 0, 0, 2, 1, (new Insets(10, 10, 10, 5)),
            infoPanel);

        addComponent(itemPanel, 1, 0, 1, 1, (new Insets(0, 10, 10, 5)),
            infoPanel);

        gbConstraints.anchor = gbConstraints.EAST;

        addComponent(responsePanel, 1, 1, 1, 1, new Insets(0, 15, 10, 5),
            infoPanel);

        northPanel.setLayout(new BorderLayout());
        northPanel.add("West", infoPanel);

        panel.setLayout(new BorderLayout());
        panel.add("North", northPanel);

    }


    /**
     * Adds a label only if none has the same text, so repeated answers share one category label.
     * next advances before use, so an instance's first label takes colors index 1 (blue), the
     * second index 2 (green), and the sequence wraps by modulo.
     */
    protected void createLabel(String text)
    {
        if (!isAnAnswer(text, answers))
        {
            JLabel label = new JLabel(text);
            next = (next + 1) % colors.size();
            label.setForeground((Color) colors.elementAt(next));
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            answers.addElement(label);
        }
    }

    /**
     * textPanel and itemPanel here are fresh locals that shadow the fields, so the authoring
     * panels stay untouched. answerPanel is a field reused on each call, which is why
     * initForDisplay strips its old contents and listener.
     */
    public void display(JPanel panel)
    {
        initForDisplay();
        JPanel textPanel = new JPanel();
        super.display(textPanel);

        JPanel itemPanel = new JPanel();
        itemPanel.setLayout(new GridLayout(items.size(), 1));
        for (int i = 0; i < items.size(); i++)
        {
            JLabel label = (JLabel)items.elementAt(i);
            // Resets any category color an item kept from an earlier display.
            label.setForeground(Color.black);
            itemPanel.add(label);
        }
        itemPanel.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e)
                {
                    // The previous pick goes back to black only if it never received a category.
                    // An item that was categorized keeps its category color when the learner moves
                    // on.
                    if (!done && itemIndex != -1)
                        ((JLabel)items.elementAt(itemIndex)).
                            setForeground(Color.black);

                    // Picks by vertical position only, because the labels are stacked in one
                    // column.
                    itemIndex = getIndex(e.getX(), e.getY(), items);
                    if (itemIndex  != -1)
                    {
                        JLabel l = (JLabel)items.elementAt(itemIndex);
                        // The default foreground of a fresh JLabel marks the picked item.
                        l.setForeground((new JLabel()).getForeground());
                        done = false;
                    }
                }
            });
        answerPanel.setLayout(new GridLayout(answers.size(), 1));
        for(int i = 0; i < answers.size(); i++)
            answerPanel.add((JLabel)answers.elementAt(i));

        answerPanel.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e)
                {
                    // A category click counts only while a picked item is still unanswered.
                    // Further category clicks do nothing until another item is picked.
                    if (!done && itemIndex != -1)
                    {
                        int answerIndex = getIndex(e.getX(), e.getY(),
                            answers);
                        if (answerIndex != -1)
                        {
                            ((JLabel)items.elementAt(itemIndex)).
                                setForeground(((JLabel)answers.
                                        elementAt(answerIndex)).
                                    getForeground());
                            // Stored at the item's index, which is the index isOk compares against
                            // correctAnswers.
                            userAnswers.setElementAt(((JLabel)answers.
                                        elementAt(answerIndex)).getText(),
                                itemIndex);
                            done = true;
                        }
                    }
                }
            });

        JLabel  itemLabel = new JLabel("Items");
        itemLabel.setFont(new Font(itemLabel.getFont().getName(),
                Font.ITALIC, itemLabel.getFont().getSize()));

        JLabel  categoryLabel = new JLabel("Categories");
        categoryLabel.setFont(new Font(categoryLabel.getFont().getName(),
                Font.ITALIC, categoryLabel.getFont().getSize()));

        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.anchor = gbConstraints.WEST;

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(gbLayout);
        addComponent(textPanel, 0, 0, 2, 1, (new Insets(10, 10, 10, 5)),
            infoPanel);

        addComponent(itemLabel, 1, 0, 1, 1, (new Insets(0, 15, 3, 5)),
            infoPanel);
     
        addComponent(itemPanel, 2, 0, 1, 1, (new Insets(0, 15, 10, 5)),
            infoPanel);

        gbConstraints.anchor = gbConstraints.EAST;

        addComponent(categoryLabel, 1, 1, 1, 1, (new Insets(0, 15,
                        3, 5)), infoPanel);

        addComponent(answerPanel, 2, 1, 1, 1, (new Insets(0, 15, 10, 5)),
            infoPanel);

        JPanel northPanel = new JPanel();
        northPanel.setLayout(new BorderLayout());
        northPanel.add("West", infoPanel);

        panel.setLayout(new BorderLayout());
        
        panel.add("North", northPanel);

    }

    /**
     * Returns the category names in label order, as a new vector on each call.
     */
    public Vector getAnswers ()
    {
        Vector names = new Vector ();
        for (int i = 0; i < answers.size (); i++)
            names.addElement(((JLabel)answers.elementAt(i)).getText());
        
        return names;
    }

    /**
     * Returns the live vector, so a caller's changes show in any combos built afterward.
     */
    public Vector getCategories ()
    {
        return categories;
    }
    
    /**
     * Returns the live vector of correct categories, indexed like the items.
     */
    public Vector getCorrectAnswer ()
    {
        return correctAnswers;
    }

    /**
     * Returns the first label whose vertical span, inclusive at both ends, contains y, or -1 when
     * y lies in no span. Example: labels at y 0–16 and 17–33 give index 1 for y=20 and -1 for
     * y=40. The local done shadows the field, so the click state is not affected.
     */
    protected int getIndex(int x, int y, Vector list)
    {
        boolean  done = false;
        int i = 0;
        while (i < list.size() && !done)
        {
            JLabel l = (JLabel)list.elementAt(i);
            if (y >= l.getY() && y <= l.getY() + l.getHeight())
                done = true;
            else
                i++;
        }

        return done ? i : -1;
    }

    public Vector getItems ()
    {
        Vector strItems = new Vector ();
        
        for (int i = 0; i < items.size (); i++)
            strItems.addElement(((JLabel)items.elementAt(i)).getText());
        
        return strItems;
    }
    
    /**
     * Scoring is all or nothing: 100 when isOk passes, otherwise 0.
     */
    public float getPercentageOfCorrectness ()
    {
        return isOk() ? 100 : 0;
    }

    /**
     * Only the authoring widgets and categories are cleared; items, answers and correctAnswers
     * survive, and modify relies on that to refill the form.
     */
    protected void initForCreation ()
    {

        inputItems.removeAllElements();
        userAnswers.removeAllElements();
        inputCategories.removeAllElements();
        categories.removeAllElements();
        textPanel.removeAll();
        itemPanel.removeAll();
        responsePanel.removeAll();
        northPanel.removeAll();
    }
    
    protected void initForDisplay ()
    {
        // Old category labels are removed before display adds the current ones again.
        answerPanel.removeAll();

        // Drops the listener the previous display added, so each click is handled once.
        MouseListener[] listeners = answerPanel.getMouseListeners();
        for (int i = 0; i < listeners.length; i++)
            answerPanel.removeMouseListener(listeners[i]);
    }

   private boolean isACategory(String answer, Vector answers)
    {
        boolean found = false;
        for (int i = 0; i < answers.size() && !found; i++)
            if(((String)answers.elementAt(i)).equals(answer.trim()))
                found = true;

        return found;
    }

    /**
     * Compares the exact, case-sensitive label text, with no trimming.
     */
    private boolean isAnAnswer(String answer, Vector answers)
    {
        boolean found = false;
        for (int i = 0; i < answers.size() && !found; i++)
            if (((JLabel)answers.elementAt(i)).getText().equals(answer))
                found = true;
       
        return found;
    }
    
    /**
     * Lengths must match. The loop stops at the first mismatch, and the i != 0 test makes an empty
     * question fail. Example: correct ["Fruit","Veg"] against user ["Fruit",""] stops at i=1 and
     * returns false.
     */
    public boolean isOk ()
    {
        if(correctAnswers.size() != userAnswers.size())
            return false;

        boolean correct = true;
        int i;

        for (i = 0; i < correctAnswers.size() && correct; i++)
            if(!((String)correctAnswers.elementAt(i)).
                equals(userAnswers.elementAt(i)))
                correct = false;

        return i != 0 ? correct : false;
    }
    
    /**
     * The order fixes the color sequence, since createLabel starts at index 1, so black is used
     * only after wrapping.
     */
    protected void loadColors ()
    {
        colors.addElement(Color.black);
        colors.addElement(Color.blue);
        colors.addElement(Color.green);
        colors.addElement(Color.magenta);
        colors.addElement(Color.cyan);
        colors.addElement(Color.red);
        colors.addElement(Color.white);
        colors.addElement(Color.yellow);
    }
    
    /**
     * Refills the form from the stored question, with one field per item text and combos
     * preselected with the correct answers, then lays it out as create does.
     */
    public void modify (JPanel panel)
    {
        initForCreation();
        super.modify(textPanel);

        int i ;

        for (i = 0; i < items.size (); i++) {
            inputItems.addElement(new JTextField(
                    ((JLabel)items.elementAt(i)).getText(), 10));
            // initForCreation cleared userAnswers, so one blank per item keeps it as long as
            // correctAnswers for isOk.
            userAnswers.addElement("");
        }

        // one category per answer label, each once
        for (i = 0; i < answers.size (); i++)
            categories.addElement(((JLabel)
                    answers.elementAt(i)).getText());

        // Must follow the two loops above, because the combos are built from inputItems and
        // categories.
        addInputCategories();
        itemPanel.setLayout(new GridLayout (inputItems.size (), 2, 0, 8));
        for (i = 0; i < inputItems.size (); i++)
            itemPanel.add((JTextField) inputItems.elementAt(i));
        
        responsePanel.setLayout(new GridLayout (inputCategories.size(),
                    1));

        for (i = 0; i < inputCategories.size (); i++)
            responsePanel.add((JComboBox) inputCategories.elementAt(i));

        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.anchor = gbConstraints.WEST;

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(gbLayout);

        addComponent(textPanel, 0, 0, 2, 1, (new Insets(10, 10, 10, 5)),
            infoPanel);

        addComponent(itemPanel, 1, 0, 1, 1, (new Insets(0, 10, 10, 5)),
            infoPanel);

        gbConstraints.anchor = gbConstraints.EAST;

        addComponent(responsePanel, 1, 1, 1, 1, new Insets(0, 15, 10, 5),
            infoPanel);

        northPanel.setLayout(new BorderLayout());
        northPanel.add("West", infoPanel);

        panel.setLayout(new BorderLayout());
        panel.add("North", northPanel);
    }

    /**
     * Stores the given vector itself and refills each combo, keeping its selection by position
     * rather than by name. Example: a combo on index 2 "Veg" shows "Greens" after
     * ["Fruit","Meat","Greens"]. The new vector needs more entries than any selected index, or
     * setSelectedIndex throws IllegalArgumentException.
     */
    public void modifyCategories (Vector newCategories)
    {
        categories = newCategories;

        for(int i = 0; i < inputCategories.size(); i++)
        {
            JComboBox category = (JComboBox) inputCategories.
                elementAt(i);
            // Captured before removeAllItems, which clears the selection.
            int index = category.getSelectedIndex();
            category.removeAllItems();

            for(int j =0; j < categories.size(); j++)
                category.addItem(categories.elementAt(j));

            category.setSelectedIndex(index);
        }
    }

    /**
     * Adds an item label, a blank user answer and the correct category, and adds a category label
     * only the first time that category appears.
     */
    public void setPair (String option, String answer)
    {
        items.addElement(new JLabel(option));
        userAnswers.addElement("");
        correctAnswers.addElement(answer);

        createLabel(answer);
    }
    
    public boolean write()
    {
        super.write();
        
        // These three are rebuilt from the widgets; userAnswers keeps the length that addItem or
        // modify gave it.
        items.removeAllElements();
        answers.removeAllElements();
        correctAnswers.removeAllElements();

        for(int i = 0; i < inputItems.size(); i++)
            items.addElement(new JLabel(((JTextField)inputItems.elementAt(i)).
                    getText()));

        // next is not reset, so each write continues the color cycle from where the previous
        // labels stopped.
        for(int i = 0; i < categories.size(); i++)
            createLabel((String)categories.elementAt(i));

        // Taken in combo order, so the i-th item's correct category is the i-th combo's selection.
        for(int i = 0; i < inputCategories.size(); i++)
            correctAnswers.addElement
                (((JComboBox)inputCategories.elementAt(i)).
                 getSelectedItem());

        return true;
    }
}
