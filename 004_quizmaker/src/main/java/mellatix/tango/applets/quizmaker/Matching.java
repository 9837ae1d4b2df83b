package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Random;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Concrete class for a matching question.
 */

public class Matching extends AbstractQuestion
{
  protected GridBagConstraints gbConstraints = new GridBagConstraints();
  protected GridBagLayout gbLayout = new GridBagLayout();

  protected Vector items = new Vector();
  protected Vector correctAnswers = new Vector();

  protected Vector answers = new Vector();

  protected Vector inputItems = new Vector();
  protected Vector inputMatchs = new Vector();


  protected JPanel answerPanel = new JPanel();

  protected int draggingFrom = 0;
  protected int draggingTo = 0;
  protected Point currentXY = new Point(0, 0);
  protected Color defaultColor;

  protected JPanel textPanel = new JPanel();
  protected JPanel itemPanel = new JPanel();
  protected JPanel northPanel = new JPanel();
  protected JPanel responsePanel = new JPanel();
  protected int pairCounter = 0;


  public Matching()
  {
    super.setText("Match items on the right with items on the left.");
  }

  /**
   * Helper function to add a component to a panel with the specified 
   * grid bag constraints.
   */
  protected void addComponent(JComponent c, int row, int column, int width, int height, Insets insets, JPanel panel)
  {
    gbConstraints.gridx = column;
    gbConstraints.gridy = row;
    gbConstraints.gridwidth = width;
    gbConstraints.gridheight = height;
    gbConstraints.insets = insets;
    // GridBagLayout keeps its own copy of the constraints, so reusing gbConstraints for the next
    // component is fine. The panel must use gbLayout for them to apply.
    gbLayout.setConstraints(c,gbConstraints);
    panel.add(c);
  }


  /**
   * Adds a new input pair into the question builder and rebuilds the
   * creation interface.
   */
  public void addPair()
  {
    newPair();
    buildCreationInterface();
  }


  protected void buildCreationInterface()
  {
    itemPanel.removeAll();
    // With every pair deleted this is GridLayout(0,1), which is still valid.
    itemPanel.setLayout(new GridLayout(inputItems.size(),1));
    for(int i=0;i<inputItems.size();i++)
      itemPanel.add((JTextField) inputItems.elementAt(i));

    responsePanel.removeAll();
    responsePanel.setLayout(new GridLayout(inputMatchs.size(),1));
    for(int i=0;i<inputMatchs.size();i++)
      responsePanel.add((JTextField) inputMatchs.elementAt(i));
  }


  /**
   * Displays the question crafter interface.
   */
  public void create(JPanel panel)
  {
    initForCreation();
    super.create(textPanel);

    //create the input items
    newPair();
    // A new question starts with two pairs.
    newPair();

    itemPanel.setLayout(new GridLayout(inputItems.size(),1));

    for(int i=0;i<inputItems.size();i++)
      itemPanel.add((JTextField) inputItems.elementAt(i));

    responsePanel.setLayout(new GridLayout(inputMatchs.size(),1));
    for(int i=0;i<inputMatchs.size();i++)
      responsePanel.add((JTextField) inputMatchs.elementAt(i));

    gbConstraints.fill = GridBagConstraints.NONE;
    gbConstraints.anchor = GridBagConstraints.WEST;

    JPanel infoPanel = new JPanel();
    infoPanel.setLayout(gbLayout);
    addComponent(textPanel,0,0,2,1,new Insets(10,10,10,5),infoPanel);
    addComponent(itemPanel,1,0,1,1,new Insets(0,10,10,5),infoPanel);
    // addComponent reads the shared fill and anchor, so the anchor must change before the response
    // column is added.
    gbConstraints.anchor = GridBagConstraints.EAST;
    addComponent(responsePanel,1,1,1,1,new Insets(0,15,10,5), infoPanel);
    northPanel.setLayout(new BorderLayout());
    northPanel.add("West",infoPanel);
    panel.setLayout(new BorderLayout());
    panel.add("North",northPanel);
  }


  /**
   * Given the text of an answer, creates the embodying label and 
   * puts it in the vector of answers.
   */
  protected void createLabel(String text)
  {
    JLabel label = new JLabel(text);
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    answers.addElement(label);
  }


  /**
   * Displays the question to the test taker.
   */
  public void display(JPanel panel)
  {
    initForDisplay();
    
    JPanel textPanel = new JPanel();
    super.display(textPanel);

    JPanel itemPanel = new JPanel();
    itemPanel.setLayout(new GridLayout(items.size(),1));
    for(int i=0;i<items.size();i++)
    {
      JLabel label = new JLabel((String) items.elementAt(i));
      label.setForeground(Color.black);
      // Local textPanel, itemPanel and northPanel shadow the fields, so displaying never disturbs
      // the creation panels. answerPanel is the shared field and is emptied in initForDisplay.
      itemPanel.add(label);
    }

    answerPanel.setLayout(new GridLayout(items.size(),1));

    //listeners added to the answerpanel to support drag & drop
    answerPanel.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // -1 when the press is not on any label; mouseReleased then swaps nothing.
        draggingFrom = getAnswerIndex(e.getX(),e.getY());
        if(draggingFrom != -1)
        {
          JLabel l = (JLabel) answers.elementAt(draggingFrom);
          defaultColor = l.getForeground();
          l.setForeground(Color.yellow);
          answerPanel.repaint();
        }
      }
    
     public void mouseReleased(MouseEvent e)
     {
       draggingTo = getAnswerIndex(e.getX(),e.getY());
       if((draggingFrom != -1) && (draggingTo != -1) && (draggingFrom != draggingTo))
       {
         // Only the texts are swapped, never the labels. Index i in answers therefore stays the
         // label in row i, which getAnswerIndex and isOk both rely on.
         JLabel labelFrom = (JLabel) answers.elementAt(draggingFrom);
         JLabel labelTo = (JLabel) answers.elementAt(draggingTo);
         // Only the pressed label had its colour changed, so only it is restored, to the colour
         // saved in mousePressed.
         labelFrom.setForeground(defaultColor);
         String oldText = labelTo.getText();
         labelTo.setText(labelFrom.getText());
         labelFrom.setText(oldText);
         answerPanel.repaint();
       }
       else if(draggingFrom != -1)
       {
         JLabel l = (JLabel) answers.elementAt(draggingFrom);
         l.setForeground(defaultColor);
       }
     }
    });

   answerPanel.addMouseMotionListener(new MouseMotionAdapter()
   {
     public void mouseDragged(MouseEvent e)
     {
       // Only records the pointer; no drag image is painted.
       currentXY.x = e.getX();
       currentXY.y = e.getY();
     }
  });

    //Initialization -> the answers are put disorderly at startup of the question
    Random random = new Random();
    int i=0;
    int index = 0;
    
    Vector status = new Vector();
    // Sized by answers but walked by items. setPair and write always grow the two in step, so the
    // sizes match.
    status.setSize(answers.size());

    for(i=0;i<status.size();i++)
      status.setElementAt(Boolean.FALSE,i);

    i=0;
    
    //this would better be done through a permutation function
    while(i<items.size())
    {
      // Retries only while slot i has not yet been part of a swap. A slot already marked by an
      // earlier swap takes the first index drawn, which may be i itself.
      do
      {
        index = Math.abs(random.nextInt())%(items.size());
        if(index != i)
        {
            status.setElementAt(Boolean.TRUE,i);
            status.setElementAt(Boolean.TRUE,index);
        }
      }while(items.size() > 1 && status.elementAt(i).equals(Boolean.FALSE));

      String temp = ((JLabel) answers.elementAt(i)).getText();
      ((JLabel) answers.elementAt(i)).setText(((JLabel) answers.elementAt(index)).getText());

      ((JLabel) answers.elementAt(index)).setText(temp);
      // Labels are added in vector order. A later swap may still change the text of a label
      // already added, since only text moves.
      answerPanel.add((JLabel) answers.elementAt(i));
      i++;
    }

    gbConstraints.fill = GridBagConstraints.NONE;
    gbConstraints.anchor = GridBagConstraints.WEST;

    JPanel infoPanel = new JPanel();
    infoPanel.setLayout(gbLayout);

    //itemPanel and answerPanel are added next to each other
    addComponent(textPanel,0,0,2,1,new Insets(10,10,10,5),infoPanel);
    addComponent(itemPanel,1,0,1,1,new Insets(0,15,10,5),infoPanel);
    gbConstraints.anchor = GridBagConstraints.EAST;
    addComponent(answerPanel,1,1,1,1,new Insets(0,15,10,5),infoPanel);

    //all is included in a northpanel
    JPanel northPanel = new JPanel();
    northPanel.setLayout(new BorderLayout());
    northPanel.add("West",infoPanel);
    panel.setLayout(new BorderLayout());
    panel.add("North",northPanel);
  }


  /**
   * Given a position in the answerPanel, returns the corresponding label's
   * index in the vector answers.
   * @param x x coordinate of the current position
   * @param y y coordinate of the current position
   */
  protected int getAnswerIndex(int x, int y)
  {
    boolean done = false;
    int i=0;

    while(i<answers.size() && !done)
    {
      JLabel l = (JLabel) answers.elementAt(i);
      // Only y is tested because answerPanel is a single-column grid. A y on the border of two
      // rows matches the upper one. Returns -1 outside all rows or when answers is empty.
      if(y >= l.getY() && y <= l.getY()+l.getHeight())
        done=true;

      else
        i++;
    }

    if(done)
      return(i);
    else
      return(-1);
  }


  /**
   * Returns a vector with the answer as entered by the test taker.
   */
  public Vector getAnswers()
  {
    Vector names = new Vector();

    // Texts come out in on-screen row order, the same order isOk compares.
    for(int i=0;i<answers.size();i++)
      names.addElement(((JLabel) answers.elementAt(i)).getText());

    return(names);
  }


  /**
   * Returns the vector with correct answers.
   */
  public Vector getCorrectAnswer()
  {
    // Returns the field itself, so callers that change it change the question.
    return(correctAnswers);
  }


  /**
   * Returns the number of input items used by the question creator.
   */
  public int getInputNumber()
  {
    return(inputItems.size());
  }


  /**
   * Returns a vector containing the elements of the question.
   */
  public Vector getItems()
  {
    // Returns the field itself, not a copy.
    return(items);
  }


  /**
   * Returns a vector with the current pairs, used by the elements to delete.
   */
  public Vector getPairNames()
  {
    Vector names = new Vector();

    for(int i=0;i<inputItems.size();i++)
      names.addElement(((JTextField)inputItems.elementAt(i)).getText()+" - "+((JTextField) inputMatchs.elementAt(i)).getText());

    return(names);
  }


  /**
   * Returns the percentage of correctness associated to the answer entered 
   * by the student.
   */
  public float getPercentageOfCorrectness()
  {
    // All or nothing: there is no partial credit for some rows in place.
    return(this.isOk() ? 100 : 0);
  }


  /**
   * Initializes the creation interface and prepares it for displaying.
   */
  protected void initForCreation()
  {
    inputItems.removeAllElements();
    inputMatchs.removeAllElements();

    textPanel.removeAll();
    itemPanel.removeAll();
    responsePanel.removeAll();
    northPanel.removeAll();

    pairCounter=0;
  }


  /**
   * Initializes the question interface and prepares it for end-user display.
   */
  protected void initForDisplay()
  {
    answerPanel.removeAll();

    draggingFrom = 0;
    draggingTo = 0;
    currentXY.x=0;
    currentXY.y=0;
    defaultColor = new Color(102,102,153);

    // Drops the listeners the previous display added, so a drag swaps once.
    MouseListener[] listeners = answerPanel.getMouseListeners();
    for(int i=0;i<listeners.length;i++)
      answerPanel.removeMouseListener(listeners[i]);
    MouseMotionListener[] motionListeners = answerPanel.getMouseMotionListeners();
    for(int i=0;i<motionListeners.length;i++)
      answerPanel.removeMouseMotionListener(motionListeners[i]);
  }


  /**
   * Returns true if the answer proposed by the student is correct, false 
   * otherwise.
   */
  public boolean isOk()
  {
    // A size mismatch fails at once, so the loop below never indexes past either vector.
    if(correctAnswers.size() != answers.size())
      return(false);
    boolean correct=true;
    int i=0;
    while(i<correctAnswers.size() && correct)
    {
      if (!((String) correctAnswers.elementAt(i)).equals(((JLabel)answers.elementAt(i)).getText()))
        correct=false;
      i++;
    }

    // An empty question is never correct.
    return(i!=0 ? correct : false);
  }


  /**
   * Displays the modification interface.
   */
  public void modify(JPanel panel)
  {
    this.initForCreation();
    super.modify(textPanel);

    //creates and fills input items
    for(int i=0;i<items.size();i++)
      newPair((String)items.elementAt(i),(String)correctAnswers.elementAt(i));

    itemPanel.setLayout(new GridLayout(inputItems.size(),1));

    for(int i=0;i<inputItems.size();i++)
      itemPanel.add((JTextField) inputItems.elementAt(i));

    responsePanel.setLayout(new GridLayout(inputMatchs.size(),1));

    for(int i=0;i<inputMatchs.size();i++)
      responsePanel.add((JTextField) inputMatchs.elementAt(i));

    gbConstraints.fill = GridBagConstraints.NONE;
    gbConstraints.anchor = GridBagConstraints.WEST;

    JPanel infoPanel = new JPanel();
    infoPanel.setLayout(gbLayout);

    addComponent(textPanel,0,0,2,1,new Insets(10,10,10,5),infoPanel);
    addComponent(itemPanel,1,0,1,1,new Insets(0,10,10,5),infoPanel);
    gbConstraints.anchor = GridBagConstraints.EAST;
    addComponent(responsePanel,1,1,1,1,new Insets(0,15,10,5),infoPanel);
    northPanel.setLayout(new BorderLayout());
    northPanel.add("West",infoPanel);
    panel.setLayout(new BorderLayout());
    panel.add("North",northPanel);
  }


  /**
   * Creates a pair of input items and add it to the pool of pairs.
   */
  protected void newPair()
  {
    JTextField item = new JTextField(10);
    JTextField match = new JTextField(10);
    inputItems.addElement(item);
    inputMatchs.addElement(match);
    // The counter is not lowered when pairs are deleted, so default labels keep rising. Only
    // initForCreation resets it to 0.
    pairCounter++;

    item.setText("Item "+Integer.toString(pairCounter));
    match.setForeground(new Color(102,102,153));
    match.setText(("Match ")+Integer.toString(pairCounter));
  }


  /**
   * Creates a pair of input items with the specified strings and add it to 
   * the pool of pairs.
   * @param itemName string to fill the item field
   * @param matchName string to fill the match field
   */
  protected void newPair(String itemName, String matchName)
  {
    JTextField item = new JTextField(10);
    JTextField match = new JTextField(10);
    inputItems.addElement(item);
    inputMatchs.addElement(match);
    // Counted here too, so pairs added after modify are numbered after the loaded ones. With three
    // loaded pairs the next default is "Item 4".
    pairCounter++;

    item.setText(itemName);
    match.setForeground(new Color(102,102,153));
    match.setText(matchName);
  }


  /**
   * Creates a pair of input items and initializes it with the specified 
   * strings. 
   */
  public void setPair(String option, String answer)
  {
    // items, correctAnswers and answers grow together, so index i refers to the same pair in all
    // three.
    items.addElement(option);
    correctAnswers.addElement(answer);
    
    createLabel(answer);
  }


  /**
   * Deletes the input pairs whose names are in the given vector and
   * rebuilds the creation interface.
   */
  public void updateOptions(Vector deleted)
  {
    for(int i=0;i<deleted.size();i++)
    {
      boolean found = false;
      int j=0;

      while(!found && j<inputItems.size())
      {
        // Each deleted name removes only the first pair with that exact text. Duplicate pairs need
        // one entry each, and unknown names are ignored.
        String key = ((JTextField) inputItems.elementAt(j)).getText()+" - "+((JTextField) inputMatchs.elementAt(j)).getText();
        if(key.equals(deleted.elementAt(i)))
        {
          inputItems.removeElementAt(j);
          inputMatchs.removeElementAt(j);
          found=true;
        }
        else
          j++;
      }
    }
    this.buildCreationInterface();
  }


  /**
   * Initializes all useful vectors with the option set by the question 
   * maker.
   * The method always returns true.
   */
  public boolean write()
  {
    super.write();
    items.removeAllElements();
    // All three vectors are cleared and refilled together from the input fields, keeping them
    // parallel.
    answers.removeAllElements();
    correctAnswers.removeAllElements();

    for(int i=0;i<inputItems.size();i++)
    {
      items.addElement(((JTextField) inputItems.elementAt(i)).getText());
      // Labels are built in correct order here; they are shuffled only when display runs.
      this.createLabel(((JTextField) this.inputMatchs.elementAt(i)).getText());
      correctAnswers.addElement(((JTextField) this.inputMatchs.elementAt(i)).getText());
    }
    return(true);
  }
}
