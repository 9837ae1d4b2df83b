/*
 * Shows the header a student sees: three plain labels (student, lecture, course) for a quiz, or a
 * read-only description area for a survey. The constructor only styles the components, and setGUI
 * must then be called to build a grid-bag panel and place it on the west side of a border layout.
 * The setters and getters just write and read label or area text, so values can be set before or
 * after setGUI. Every addComponent call changes the shared gbConstraints object, so the fill and
 * anchor set in setGUI carry over to every later call.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class QuizHeaderPanelStudent extends JPanel {
    // our layout manages
    private	GridBagConstraints gbConstraints	= new GridBagConstraints();
    private GridBagLayout gbLayout				= new GridBagLayout();

    // this is the parent which contains this panel
    protected QuizMakerStudent parent;

    // subcomponents
    protected JLabel nameLabel      = new JLabel();
    protected JLabel lectureLabel   = new JLabel();
    protected JLabel courseLabel    = new JLabel();
    protected JTextArea description = new JTextArea(3,25);
    
    /**
     * Writes the grid position, span and insets into the shared constraints, then registers them
     * for the component; GridBagLayout keeps its own copy, so reusing one constraints object for
     * every component is enough.
     */
    public void addComponent(JComponent c,
            int row, int column, int width, int height,
            Insets insets, JPanel panel) {

        gbConstraints.gridx			= column;
        gbConstraints.gridy			= row;
        gbConstraints.gridwidth		= width;
        gbConstraints.gridheight	= height;
        gbConstraints.insets		= insets;
        
        gbLayout.setConstraints( c, gbConstraints );
        panel.add( c );
    }
    
    public String getCourseName() {
        return courseLabel.getText();
    }
    
    public String getDescription() {
        return description.getText();
    }

    public String getLectureName() {
        return lectureLabel.getText();
    }
    
    /**
     * Overrides Component.getName and setName, so the component's own name is replaced by the text
     * of the student label.
     */
    public String getName() {
        return nameLabel.getText();
    }

    public void setCourseName(String courseName) {
        courseLabel.setText( courseName );
    }

    public void setDescription(String _description) {
        description.setText( _description );
    }

    // this sets up the gui
    public void setGUI(boolean isQuiz) {
        // create the panel which contains the descriptors
        JPanel panel = new JPanel();
        // The inner panel uses the class's gbLayout, which addComponent registers constraints
        // with.
        panel.setLayout( gbLayout );

        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.anchor = GridBagConstraints.EAST;

        // Captions sit in column 0 anchored EAST, so they end flush against the values in column
        // 1.
        if (isQuiz) {
            addComponent(new JLabel("Student:"),        0, 0, 1, 1, new Insets(0, 4, 0, 2), panel);
            addComponent(new JLabel("Lecture:"),        1, 0, 1, 1, new Insets(0, 4, 0, 2), panel);
            addComponent(new JLabel("Course:"),         2, 0, 1, 1, new Insets(0, 4, 0, 2), panel);
            
        }else
            addComponent(new JLabel("Survey Description:"),         0, 0, 1, 1, new Insets(0, 4, 0, 2), panel);
        
        // Values in column 1 are anchored WEST, so they start at the captions' right edge.
        gbConstraints.anchor = GridBagConstraints.WEST;
        
        // For a survey the description spans three rows (height 3) starting at row 0, the same
        // height as the three rows a quiz would use.
        if (isQuiz) {
            addComponent(nameLabel,						0, 1, 1, 1, new Insets(0,0,0,0), panel);
            addComponent(lectureLabel,					1, 1, 1, 1, new Insets(0,0,0,0), panel);
            addComponent(courseLabel,					2, 1, 1, 1, new Insets(0,0,0,0), panel);
        } else
            addComponent(description,                   0, 1, 1, 3, new Insets(0, 0, 0, 0), panel);
        // add exterior panels
        setLayout(new BorderLayout());
        // quiz maker has an etched border
        setBorder( new CompoundBorder(new EmptyBorder(2,2,0,2), new EtchedBorder() ) );
        // On the west side of the border layout the panel keeps its preferred width instead of
        // stretching across.
        add("West", panel);
    }

    public void setLectureName(String lectureName) {
        lectureLabel.setText( lectureName );
    }
    
    public void setName(String name) {
        nameLabel.setText( name );
    }

    //**********************************************************************
    // constructors
    public QuizHeaderPanelStudent(QuizMakerStudent _p) {
        // remember parent container for communication
        parent = _p;

        // add subcomponents
        // make the label plain
        nameLabel.setForeground(Color.black);
        // The font name and size are taken from nameLabel's current font; the next two labels
        // reuse nameLabel's font so all three match.
        nameLabel.setFont(new Font(nameLabel.getFont().getName(), Font.PLAIN, nameLabel.getFont().getSize() ) );
        lectureLabel.setForeground(Color.black);
        lectureLabel.setFont(new Font(nameLabel.getFont().getName(), Font.PLAIN, nameLabel.getFont().getSize() ) );
        courseLabel.setForeground(Color.black);
        courseLabel.setFont(new Font(nameLabel.getFont().getName(), Font.PLAIN, nameLabel.getFont().getSize() ) );
        description.setEditable(false);
        // With the panel's background and no editing, the description area looks like a label.
        description.setBackground(getBackground());
    }    
}
