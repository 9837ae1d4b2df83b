package mellatix.tango.applets.quizmaker;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;
import netscape.security.PrivilegeManager;

import mellatix.tango.TAgent;
import mellatix.tango.TDataListener;
import mellatix.tango.TLAgentApplet;
import mellatix.tango.TParticipantsListener;
import mellatix.tango.TangoException;
import mellatix.tango.consts.Const;

/**
 * QuizMaker is the applet responsible for the quiz and survey module.
 * It can be used in any tango application as long as it is declared in the html document
 * that the application will be used through.<br>
 * QuizMaker's main role is quizzes and surveys to be prepared by the professor, and then be sent to his students.
 * In order for a quiz or a survey to be sent, it must consist of one or more questions or queries respectively.<br>
 * A database can optionally be activated through the <i>DBactive</i> HTML parameter, used to store and retrieve
 * questions and quizzes. The database is not used for sending quizzes or surveys.<br>
 * If the user is the master, the content pane shows a {@link QuizMakerProfessor} panel,
 * otherwise a {@link QuizMakerStudent} panel.
 * @see MakeQuizPanel
 * @see DBAccess
 * @see BrowserPanel
 * @see ResultsPanel
 * @see ProfessorMenu
 * @see QuizMakerProfessor
 */
public class QuizMaker extends JApplet implements TParticipantsListener, TDataListener{
    private static QuizMaker instance;

    /**
     * The {@link TAgent} instance of the corresponding applet.                  
     */
    protected TAgent agent;

    /**
     * The tabbed pane with the applet contents.
     */
    protected JTabbedPane main = new JTabbedPane();
                
    protected int deltaX = 0;

    protected int deltaY = 0;

    /**
     * The instance of the {@link DBAccess} object.
     */
    protected DBAccess dbaccess;
    
    /**
     * The instance of the {@link QuizMakerStudent} object, if the user is a participant/student.   
     */             
    protected QuizMakerStudent quizMakerStudent;

    /**
     * The instance of the {@link QuizMakerProfessor} object, if the user happens to be the professor/instructor.
     */
    protected QuizMakerProfessor quizMakerProfessor;

    /**
     * Whether the database is active and was opened successfully.
     */
    protected boolean dbOK;

    /**
     * The database driver, URL, user and password from the DBdriver, DBurl, DBuser and
     * DBpassword HTML parameters; without DBurl the built-in settings are used.
     */
    protected String dbDriver, dbURL, dbUser, dbPassword;

    /**
     * The classes a received quiz or survey may hold: the quiz maker's own, the Swing components
     * its questions carry with their answers, and the AWT, java.lang, java.util, listener-list and
     * font-attribute classes under them. Any other class is refused before it is read.
     */
    static final ObjectInputFilter QUIZ_CLASSES = ObjectInputFilter.Config.createFilter(
            "mellatix.tango.applets.quizmaker.*;java.lang.*;java.util.*;java.beans.PropertyChangeSupport;"
            + "java.text.AttributedCharacterIterator$Attribute;java.awt.**;javax.swing.**;!*");

    /**
     * Called by the TAgent to signal applet to mute/unmute sounds.
     *
     * @param isRequested <code>true</code> if sounds should be muted,
     *                    <code>false</code> otherwise
     */   
    public void audioRequested(boolean isRequested) {
    }
    
    /**
     * Collects all the results of a quiz or a survey upon their receipt, for further processing.<br>
     * Called when this is the master.
     * The results of the quiz or survey are given to the {@link QuizMakerProfessor} instance
     * for further processing.
     * @param data the serialized quiz object.
     */
    public void collectResults(byte[] data){    
        try {
            ByteArrayInputStream bs = new ByteArrayInputStream(data);
            ObjectInputStream os = new ObjectInputStream(bs);
            os.setObjectInputFilter(QUIZ_CLASSES);
            Quiz quiz = (Quiz) os.readObject();
                            
             System.out.println("QuizMaker applet: Receiving quiz/survey questions results");
            quizMakerProfessor.processQuizResult(quiz);
        } catch (Exception e) {
            System.out.println("QuizMaker applet: "+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Overrides Applet.destroy() method.
     * Closes the database, stops the student's quiz and exits the agent.
     */  
    public void destroy(){
            if (dbOK)dbaccess.close();
            if (agent != null) 
			{      
				if (quizMakerStudent != null) { // the role of init: after exit() nobody is master
					quizMakerStudent.stopQuiz();
				}
                agent.exit();
            }
            super.destroy();
    }


    /**
     * Called to finish the applet. Closes the top browser window and destroys the applet.
     */
    public void exit() {
        try{
            JSObject tfr = JSObject.getWindow(this);           
            JSObject tfrTop = (JSObject) tfr.getMember("top");
            tfrTop.eval("close();");
        }
        catch(Exception e){
            System.out.println("QuizMaker applet: "+e.getMessage());
            e.printStackTrace(); 
        }
        destroy();    
    }
    
    /**
     * Computes the position that centers a dialog on the screen.
     * @param dialogBounds the Rectangle instance which contains the dimensions.
     */
    public static Point getCenteredPosition(Rectangle dialogBounds) {
        Toolkit t = Toolkit.getDefaultToolkit();
        Dimension d = t.getScreenSize();

        int x = (d.width  - dialogBounds.width)/2;
        int y = (d.height - dialogBounds.height)/2;

        return new Point(x,y);
    }

    /**
     * Loads an image relative to the applet's document base.
     * @param location the image location relative to the document base.
     */
    public static ImageIcon getImage(String location) {
        return new ImageIcon(instance.getImage(instance.getDocumentBase(), location));
    }

    /**
     * Receives the sent quiz and displays it for the student to fill it in.
     * @param data the just received quiz caught as a serialized object.
     */
    public void getSentQuiz(byte[] data){
        try {
            ByteArrayInputStream bs = new ByteArrayInputStream(data);
            ObjectInputStream os = new ObjectInputStream(bs);
            os.setObjectInputFilter(QUIZ_CLASSES);
            Quiz quiz = (Quiz) os.readObject();            

            if (((String) quiz.get("whosent")).equals("master/professor")) {
                 System.out.println("QuizMaker applet: Receiving quiz/survey questions");
                quizMakerStudent.setQuiz(quiz);
			}
        } catch (Exception e) {
            System.out.println("QuizMaker applet: "+e.getMessage());
            e.printStackTrace();
        }

    }
    
    /**
     * Used for the username to be retrieved.
     * This is the username by which each user is known in the system. 
     * @return <i>String</i> the username of the user.  
     */
    public String getUsername(){return agent.getUserName();}

    /*===========================================================================
       AUXILIARY APPLET METHODS  
     ===========================================================================*/

    /**
     * Overrides Applet.init() method. Creates the agent, opens the database if active
     * and shows the professor or student panel. Without an agent it only shows why in the status.
     */
    public void init(){
        instance = this;
        processHTMLParameters();  
        try {
            agent = new TAgent(new TLAgentApplet(this));
        }catch (TangoException e){
            showStatus(e.getMessage());
             System.out.println("QuizMaker applet: "+e.getMessage());
            dbOK=false; // the applet stops here, with the database unopened
            return;
        }
        agent.addTDataListener(this);
        agent.addTParticipantsListener(this);
             System.out.println("QuizMaker applet: Starting!!!");
    dbaccess=(dbURL==null ? DBAccess.getInstance() : DBAccess.getInstance(dbDriver,dbURL,dbUser,dbPassword));
    if (Const.inNetscape())
       PrivilegeManager.enablePrivilege("UniversalConnect");
    if (Const.inMSIE())
       PolicyEngine.assertPermission(PermissionID.SYSTEM);

    if (dbOK) // the database is possibly reachable
		dbOK=dbaccess.open();
    if (agent.isMaster())  { //I am the professor
       quizMakerProfessor=new QuizMakerProfessor(this);
       getContentPane().add("Center",quizMakerProfessor);                 
       showStatus("QuizMaker applet: You are the professor/instructor");
    }
    else { // I am a student
       quizMakerStudent=new QuizMakerStudent(this);                    
       getContentPane().add("Center",quizMakerStudent);
       showStatus("QuizMaker applet: You are a student"); 
    }
    } 

    /**
     * Checks if the applet is able to use the database.
     * @return <i>boolean<i> <code>true</code> if the database is active or <code>false</code>otherwise.
     */
    public static boolean isDBok(){
        return instance.dbOK;
    }


    /**
     * Called after TAgent has declared another user as master.
     */   
    public void masterChanged(boolean isMaster, String masterName) {
    }

    /**
     * Called by the TAgent to notify applet that a new participant joined the session.
     *
     * @param participant name of the newly joined participant
     */   
    public void participantJoined(String participant) {
    }

    /**
     * Called by the TAgent to notify applet that a participant left the session.
     *
     * @param participant name of the participant who has left the session
     */   
    public void participantLeft(String participant) {
    }

    /**
     * Processes HTML passed parameters.
     */
    private void processHTMLParameters(){
      String parameter=getParameter("DBactive");
      dbOK=(parameter==null ? false : Boolean.valueOf(parameter).booleanValue());
      dbDriver=getParameter("DBdriver");
      dbURL=getParameter("DBurl");
      dbUser=getParameter("DBuser");
      dbPassword=getParameter("DBpassword");
    }

    /**
     * Receives data broadcasted via Tango and handles it on the Swing event thread.
     * @see ReceiveExec
     */
    public void receive(byte[] data) {

        Runnable r = new ReceiveExec(data);
        SwingUtilities.invokeLater(r);
    }


    /**
     * Sends a quiz/survey just made by the professor to the students. 
     * If there are no other participants, the professor is asked whether to discard it.
     * @param quiz the quiz just made by the professor, which is going to be sent   
     * @return <i>boolean<i> <code>true</code> if the quiz was sent or may be discarded,<br>
     * <code>false</code>otherwise.          
     */

    public boolean sendQuiz(Quiz quiz){

        boolean sent = true;
        try {
            if (agent.getParticipantsNames().length > 1) {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(bs);
                os.writeObject(quiz);
                byte[] data = bs.toByteArray();
                System.out.println("QuizMaker applet: Sending quiz/survey");
                agent.send(data);
                            
                JOptionPane.showMessageDialog(getParent(),
                        "The "+quiz.get("type")+" was successfully sent to all participants in the session.",
                        "Information",
                        JOptionPane.INFORMATION_MESSAGE); 
                            
            } else {
                int result = JOptionPane.showConfirmDialog(getParent(),
                    "The "+quiz.get("type")+" cannot be sent due lack of participants in the session. Discard "+quiz.get("type")+"?",
                    "Confirmation",
                    JOptionPane.YES_NO_CANCEL_OPTION);                                         
                if (result != JOptionPane.YES_OPTION) sent=false;                    
            }
        } catch (Exception e) {
            sent=false;
            System.out.println("QuizMaker applet: "+e.getMessage());
            e.printStackTrace();
        }       
        return sent;
    }


    /**
     * Sends the results of a quiz/survey just made by the student.
     * Just before sending, the student's username is put into the quiz as <i>whosent</i>.
     * @param quiz the quiz/survey just made by the student
     * @return <i>boolean<i> <code>true</code> if the quiz was successfully sent,<br>
     * <code>false</code>otherwise.          
     */
    public boolean sendQuizResults(Quiz quiz){
        boolean sent = true;
        try {
            quiz.put("whosent",agent.getUserName());
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bs);
            os.writeObject(quiz);
            byte[] data = bs.toByteArray();
            System.out.println("QuizMaker applet: Sending results of quiz/survey");
            agent.send(data);
            
        } catch (Exception e) {
            sent=false;
            System.out.println("QuizMaker applet: "+e.getMessage());
            e.printStackTrace();
        }
		
        return sent;
    }
     

    /**
     * An inner class used in the {@link #receive(byte[] data)} method call.
     * Moves the handling of data received asynchronously from Tango onto the Swing event thread.
     * @see #receive(byte[] data)
     */      
    public class ReceiveExec implements Runnable {
        private byte[] data;

        /**
         * Constructor stores data.
         */
        public ReceiveExec(byte[] _data) {
             data=_data;
        }

        /**
         * Receives data. Called by the above wrapping invokeLater() method call. 
         */   
        public void run() {
            System.out.println("Receive.run() "+Thread.currentThread());  
            if (!agent.isMaster())
			getSentQuiz(data);
            else collectResults(data);
         
        }
    }

   public class ParticipantJoinedExec implements Runnable {
        private String participant;

        /**
         * Constructor, stores participant. 
         */
        public ParticipantJoinedExec(String _participant) {
             participant=_participant;
       }

        public void run() {
        }
    }

    public class ParticipantLeftExec implements Runnable {
        private String participant;


        public ParticipantLeftExec(String _participant) {
             participant=_participant;
        }
		
        public void run() {
        }
    }
    
    public class AudioRequestedExec implements Runnable {
        private boolean isRequested;

        public AudioRequestedExec(boolean _isRequested) {
             isRequested=_isRequested;
        } 

        public void run() {
        }
    }
}
