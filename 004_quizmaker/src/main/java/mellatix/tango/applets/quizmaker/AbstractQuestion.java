/*
 * Holds the shared state and editing widgets of a quiz question: its text, a time limit in minutes
 * and seconds, one text field and two combo boxes offering 0 to 60 in steps of 5. create builds an
 * empty edit form from these widgets, modify builds the same form filled from the stored values,
 * and write copies the widgets back into text, minutes and seconds. display shows the stored text
 * as one label per whitespace-separated word. The same widget instances are reused by every form,
 * so the values chosen persist between create, modify and write.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.Serializable;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public abstract class AbstractQuestion implements Serializable {
    protected String text;
    protected JTextField textTextField;
    protected JComboBox minComboBox;
    protected JComboBox secComboBox;
    protected int minutes;
    protected int seconds;

    // Constructor
    public AbstractQuestion() {
        textTextField = new JTextField("Write the text of your question here.", 25);
        textTextField.setFont(new JLabel().getFont());
        textTextField.setForeground(new JLabel().getForeground());
        minComboBox = new JComboBox();
        secComboBox = new JComboBox();
        minutes = 0;
        seconds = 0;
        // Adds 13 choices, "0", "5", ... "60", to each box; the same list serves minutes and
        // seconds.
        for (int i = 0; i <= 60; i = i + 5) {
            minComboBox.addItem(Integer.toString(i));
            secComboBox.addItem(Integer.toString(i));
        }
        minComboBox.setPreferredSize(new Dimension(46, minComboBox.getPreferredSize().height));
        // Both boxes take their height from minComboBox, so they stay the same size at 46 pixels
        // wide.
        secComboBox.setPreferredSize(new Dimension(46, minComboBox.getPreferredSize().height));
    }

    // Public services.
    public void create(JPanel panel) {

        // Creating timePanel.
        JPanel timePanel = new JPanel();
        timePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        timePanel.setBorder(new EmptyBorder(0, 0, 15, 0));
        timePanel.add(new JLabel("Time:"));
        // A Swing component has only one parent, so adding these shared widgets to a new panel
        // takes them out of any panel built earlier.
        timePanel.add(minComboBox);
        timePanel.add(new JLabel("min."));
        timePanel.add(secComboBox);
        timePanel.add(new JLabel("sec."));

        panel.setLayout(new BorderLayout());
        panel.add(timePanel, BorderLayout.CENTER);
        panel.add(textTextField, BorderLayout.SOUTH);
    }

    public void display(JPanel panel) {
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // text must be set first, by setText or write; a text of "What is Java" gives three
        // labels.
        StringTokenizer st = new StringTokenizer(text);
        while (st.hasMoreTokens())
            panel.add(new JLabel(st.nextToken()));
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * The base class reports 0 correctness and isOk reports false.
     */
    public float getPercentageOfCorrectness() {
        return 0;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getText() {
        return text;
    }

    public boolean isOk() {
        return false;
    }

    public void modify(JPanel panel) {

        // Creating timePanel.
        JPanel timePanel = new JPanel();
        timePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        timePanel.setBorder(new EmptyBorder(0, 0, 15, 0));
        timePanel.add(new JLabel("Time:"));
        timePanel.add(minComboBox);
        // Selection uses the string form of the stored value, so only multiples of 5 from 0 to 60
        // match; for 7 the box keeps its current choice.
        minComboBox.setSelectedItem(Integer.toString(minutes));
        timePanel.add(new JLabel("min."));
        timePanel.add(secComboBox);
        secComboBox.setSelectedItem(Integer.toString(seconds));
        timePanel.add(new JLabel("sec."));

        panel.setLayout(new BorderLayout());
        panel.add(timePanel, BorderLayout.CENTER);
        textTextField.setText(text);
        panel.add(textTextField, BorderLayout.SOUTH);
    }

    public void setMinutes(int _minutes) {
        minutes = _minutes;
    }

    public void setSeconds(int _seconds) {
        seconds = _seconds;
    }

    public void setText(String _text) {
        text = _text;
    }

    public void setTime(int _minutes, int _seconds) {
        minutes = _minutes;
        seconds = _seconds;
    }

    public boolean write() {
        text = textTextField.getText();
        try {
            // If minutes fail to parse, minutes becomes 0 and false is returned at once, so
            // seconds keeps its old value.
            minutes = Integer.parseInt((String) minComboBox.getSelectedItem());
        } catch (NumberFormatException e) {
            System.out.print("QuizMaker applet: ");
            e.printStackTrace();
            minutes = 0;
            return false;
        }
        try {
            seconds = Integer.parseInt((String) secComboBox.getSelectedItem());
        } catch (NumberFormatException e) {
            System.out.print("QuizMaker applet: ");
            e.printStackTrace();
            seconds = 0;
            return false;
        }
        return true;
    }
}
