/*
 * Shows a countdown as two minute digits, a separator and two second digits, each drawn as an
 * image label, and ends the quiz when it reaches zero. The constructors load the images and build
 * the labels before laying them out and creating a Swing Timer, in that order because setGUI adds
 * the labels that loadIcons creates. The timer is only started by setTime, so a newly built clock
 * does not count down until setTime is called. Each one-second tick lowers seconds, borrowing a
 * minute when seconds reach zero, and repaints the digits. At 0:00 the timer stops itself and
 * calls the parent's timeOutQuiz, while stop halts it early.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

public class Clock extends JPanel {

    protected QuizMakerStudent parent;
    protected Timer timer;
    /**
     * -1 marks a value not yet set or rejected by setTime. Painted, -1 minutes shows two blanks
     * and -1 seconds shows a zero then a blank, because toIcon maps '-' to the blank icon.
     */
    protected int minutes = -1;
    protected int seconds = -1;

    protected JLabel leftDigitOfMinutes;
    protected JLabel rightDigitOfMinutes;
    protected JLabel dotDigit;
    protected JLabel leftDigitOfSeconds;
    protected JLabel rightDigitOfSeconds;

    protected ImageIcon blankIcon;
    protected ImageIcon zeroIcon;
    protected ImageIcon oneIcon;
    protected ImageIcon twoIcon;
    protected ImageIcon threeIcon;
    protected ImageIcon fourIcon;
    protected ImageIcon fiveIcon;
    protected ImageIcon sixIcon;
    protected ImageIcon sevenIcon;
    protected ImageIcon eightIcon;
    protected ImageIcon nineIcon;
    protected ImageIcon dotsIcon;

    /**
     * Leaves minutes and seconds at -1 until setTime gives them values.
     */
    public Clock(QuizMakerStudent _p) {
        parent = _p;
        loadIcons();
        setGUI();
    }

    /**
     * Stores the given time without checking its range and without starting the timer; setTime
     * does both.
     */
    public Clock(QuizMakerStudent _p, int _minutes, int _seconds) {
        parent = _p;
        minutes = _minutes;
        seconds = _seconds;
        loadIcons();
        setGUI();
    }

    public int getMinutes() { return minutes; }

    public int getSeconds() { return seconds; }

    /*****************************************************************************************************
    * Load icons.
    *****************************************************************************************************/
    protected void loadIcons() {
        blankIcon = QuizMaker.getImage("images/blank.gif");
        zeroIcon = QuizMaker.getImage("images/zero.gif");
        oneIcon = QuizMaker.getImage("images/one.gif");
        twoIcon = QuizMaker.getImage("images/two.gif");
        threeIcon = QuizMaker.getImage("images/three.gif");
        fourIcon = QuizMaker.getImage("images/four.gif");
        fiveIcon = QuizMaker.getImage("images/five.gif");
        sixIcon = QuizMaker.getImage("images/six.gif");
        sevenIcon = QuizMaker.getImage("images/seven.gif");
        eightIcon = QuizMaker.getImage("images/eight.gif");
        nineIcon = QuizMaker.getImage("images/nine.gif");
        dotsIcon = QuizMaker.getImage("images/dots.gif");

        // Each digit label starts blank, and the separator keeps the dots image for good;
        // paintClock only changes the four digit labels.
        leftDigitOfMinutes = new JLabel(blankIcon);
        rightDigitOfMinutes = new JLabel(blankIcon);
        dotDigit = new JLabel(dotsIcon);
        leftDigitOfSeconds = new JLabel(blankIcon);
        rightDigitOfSeconds = new JLabel(blankIcon);
    }

    /*****************************************************************************************************
    * Paints time triplets.
    *****************************************************************************************************/
    protected void paintClock() {
        // Relies on each value having at most two digits, which setTime's 0 to 59 check keeps.
        // Minutes under 10 get a blank leading digit and seconds under 10 a zero, so 7 minutes 5
        // seconds shows blank, 7, dots, 0, 5, while 12 and 34 show 1, 2, dots, 3, 4.
        String minStr = Integer.toString(minutes);
        leftDigitOfMinutes.setIcon(minutes < 10 ? blankIcon : toIcon(minStr.charAt(0)));
        rightDigitOfMinutes.setIcon(minutes < 10 ? toIcon(minStr.charAt(0)) : toIcon(minStr.charAt(1)));

        String secStr = Integer.toString(seconds);
        leftDigitOfSeconds.setIcon(seconds < 10 ? zeroIcon : toIcon(secStr.charAt(0)));
        rightDigitOfSeconds.setIcon(seconds < 10 ? toIcon(secStr.charAt(0)) : toIcon(secStr.charAt(1)));
    }

    /*****************************************************************************************************
    * Sets starting values for GUI and a timer for updating values.
    *****************************************************************************************************/
    protected void setGUI() {
        System.out.println("Clock.setGUI() " + Thread.currentThread());
        setBorder(new BevelBorder(BevelBorder.LOWERED));
        // One row of five equal cells, filled left to right in the order the labels are added
        // below.
        setLayout(new GridLayout(1, 5));
        add(leftDigitOfMinutes);
        add(rightDigitOfMinutes);
        add(dotDigit);
        add(leftDigitOfSeconds);
        add(rightDigitOfSeconds);

        // Fires on the Swing event thread, so the fields and labels are always changed on that
        // thread.
        timer = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Example from 1:00: seconds is 0, so the minute branch gives 0:59; fifty-nine
                // more ticks reach 0:00, and the next tick stops the timer and times out the quiz.
                if (seconds >= 1) {
                    seconds--;
                    // restart begins a fresh one-second delay before the next tick.
                    timer.restart();
                } else {
                    if (minutes >= 1) {
                        seconds = 59;
                        minutes--;
                        timer.restart();
                    } else {
                        timer.stop();
                        parent.timeOutQuiz();
                    }
                }
                // Also runs on the final tick, where nothing changed, so the display stays at
                // 0:00.
                paintClock();
            }
        });
    }

    /*****************************************************************************************************
    * Sets values for minutes and seconds from argument sent from the quiz and starts the timer.
    * @param _minutes - sent minutes
    * @param _seconds - sent seconds
    *****************************************************************************************************/
    public void setTime(int _minutes, int _seconds) {
        // Seconds are only checked when minutes are valid, so a rejected minute leaves seconds as
        // they were. Either way the digits are repainted and the timer started; with minutes at -1
        // the clock times out as soon as seconds fall below 1.
        if (_minutes >= 0 && _minutes < 60) {
            minutes = _minutes;
            if (_seconds >= 0 && _seconds < 60) {
                seconds = _seconds;
            } else {
                seconds = -1;
                System.out.println("QuizMaker applet: Not valid second value");
            }
        } else {
            minutes = -1;
            System.out.println("QuizMaker applet: Not valid minute value");
        }

        paintClock();
        timer.start();
    }

    /*****************************************************************************************************
    * Stops the timer.
    *****************************************************************************************************/
    public void stop() {
        timer.stop();
    }

    /*****************************************************************************************************
    * Converts a character which appeared in minutes and seconds value to image.
    * @param number - character to be converted
    * @return proper icon
    *****************************************************************************************************/
    protected ImageIcon toIcon(char number) {
        // Any other character than '0' to '9', such as '-', gives the blank icon.
        switch(number) {
            case '0': return zeroIcon;
            case '1': return oneIcon;
            case '2': return twoIcon;
            case '3': return threeIcon;
            case '4': return fourIcon;
            case '5': return fiveIcon;
            case '6': return sixIcon;
            case '7': return sevenIcon;
            case '8': return eightIcon;
            case '9': return nineIcon;
            default: return blankIcon;
        }
    }
}
