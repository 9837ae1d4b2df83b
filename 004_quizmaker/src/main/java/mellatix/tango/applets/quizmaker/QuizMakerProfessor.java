package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * QuizMakerProfessor class handles the whole professor interface for any professor of the 
 * participating sessions in QuizMaker.
 * It has been designed to work in networked states so it relies on Tango library. 
 * This class is mainly responsible for the quiz and survey preparation, by managing questions or queries respectively,
 * sending the above to the students, and processing their final results.
 * To support the functionality for each one of the abovementioned QuizMakerProfessor uses two composite panels, 
 * an instance of the {@link MakeQuizPanel}, and an instance of the {@link ResultsPanel}.
 * The first records the quiz or the survey wanted to be sent. The second receives the results back.
 * @see QuizMakerProfessor
 * @see ProfessorMenu
 * @see MakeQuizPanel
 * @see ResultsPanel
 * @see BrowserPanel
 */
public class QuizMakerProfessor extends JPanel {
    /**
     * The tabbed pane with the applet contents.
     */
    protected JTabbedPane main= new JTabbedPane();

    protected int deltaX=0;

    protected int deltaY=0;

    /**
     * The {@link QuizMaker} instance which is the parent of the module.
     */
    protected QuizMaker parent;

    /**
     * Static instance of the last created panel.
     */
    private static QuizMakerProfessor instance;

    /**
     * The panel where the quiz to be sent to participants is prepared.
     */
    protected MakeQuizPanel makeQuizPanel;

    /**
     * The {@link BrowserPanel} instance being used to access the database, if it is active.
     */
    protected BrowserPanel browserPanel;

    /**
     * The main menu of the QuizMaker module.
     * A {@link ProfessorMenu} instance.
     */
    protected ProfessorMenu menu;

    /**
     * The panel where the results of each sent quiz or survey are received.
     * A {@link ResultsPanel} instance.
     */
    protected ResultsPanel resultsPanel;
    protected boolean comingFirstResult=false;

    /**   
     * QuizMakerProfessor constructor.
     * Creates the menu and the <i>Edit</i>, <i>Explore</i> (only if the database is active)
     * and <i>Results</i> tabs.
     * @param _parent the {@link QuizMaker} applet.
     */
    public QuizMakerProfessor(QuizMaker _parent){
        parent=_parent;
        instance=this;
        menu=new ProfessorMenu(this);
        makeQuizPanel=new MakeQuizPanel(this);
        resultsPanel=new ResultsPanel(this);
        main.add("Edit",makeQuizPanel);

        if(QuizMaker.isDBok()){
         browserPanel=new BrowserPanel(this);
         main.add("Explore",browserPanel);
        }
        main.add("Results",resultsPanel);
        setLayout(new BorderLayout());
        add("North", menu);
        add("Center",main);

    }

    /**
     * Called by the main menu.
     * Currently does nothing.
     */
    public void about(){
    }
       
    /**
     * Called by the main menu.
     * It is active only when an objective or subjective question is being prepared in the {@link EditQuestionPanel}.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and adds a blank space in it at the place the cursor.
     */
    public void addBlank(){
        makeQuizPanel.addBlank();
    }


    /**
     * Called by the main menu.
     * It is active only when there is an open quiz or survey.
     * Finds the corresponding category inside the {@link MakeQuizPanel} and adds a category
     */
    public void addCategory(){
        makeQuizPanel.addCategory();
    }

    /**
     * Called by the main menu.
     * It is active only when there is an open quiz or survey.
     * Finds the corresponding category inside the {@link MakeQuizPanel} and adds an item in it
     */
    public void addItem(){
        makeQuizPanel.addItem();
    }

    /**
     * Called by the main menu.
     * It is active only when a match question is being prepared.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and adds an empty match line in the panel
     */
    public void addMatch(){
        makeQuizPanel.addMatch();
    }

    /**
     * Called by the main menu.
     * It is active only when a multiple-choice question is being prepared.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and adds an empty option in the panel
     */
    public void addMultipleChoiceOption(){
        makeQuizPanel.addMultipleChoiceOption();
    }



    /**
     * Called by the main menu.
     * It is active only when a multiple-selection question is being prepared.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and adds an empty option in the panel
     */
    public void addSelectionOption(){
        makeQuizPanel.addSelectionOption();
    }


    /**
     * Called by the professor's menu, through the object of this module.
     * The call of this method is performed when the professor wants to add a simple text to its question.
     */
    public void addText(){
        makeQuizPanel.addText();
    }
    
    /**
     * Called when the professor decides to close the current quiz.
     * Asks whether to save the changes, then resets the quiz panel.
     */
    public void closeQuiz(){
        int result = JOptionPane.showConfirmDialog(getParentFrame(),
            "Do you want to save the changes made to this quiz?",
            "Confirmation",
            JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) { 
            Quiz quiz=makeQuizPanel.getQuiz();
            DBAccess dbaccess=DBAccess.getInstance();
            if (dbaccess.quizAlreadyExists((String)quiz.get("authorName"),
                                            (String)quiz.get("courseName"),
                                            (String)quiz.get("lectureName"),
                                            (String)quiz.get("oldDescription")))
                updateQuiz(quiz);
            else saveQuiz(quiz);
        }
        makeQuizPanel.reset();  
    }

    /**
     * Called by the main menu.
     * It is active only when a grouping question is being prepared.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and deletes the current selected subcategory
     * along with all its items.
     */
    public void deleteCategoryObject(){
        makeQuizPanel.deleteCategoryObject();
    }

    /**
     * Called by the main menu.
     * It is active only when a fill-in-the-blank question is being prepared.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and deletes it.
     */
    public void deleteFillInTheBlankObject(){
        makeQuizPanel.deleteFillInTheBlankObject();
    }

    /**
     * Called by the main menu.
     * It is active only when a match question is being prepared.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and deletes the current match line selected
     */
    public void deleteMatch(){
        makeQuizPanel.deleteMatch();
    }

    /**
     * Called by the main menu.
     * It is active only when a multiple-choice question is being prepared.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and deletes the current option selected
     */
    public void deleteMultipleChoiceOption(){
        makeQuizPanel.deleteMultipleChoiceOption();
    }

    /**
     * Called by the main menu.
     * It is active only when a multiple-selection question is being prepared.
     * Finds the corresponding object inside the {@link EditQuestionPanel} and deletes the current option selected
     */
    public void deleteSelectionOption(){
        makeQuizPanel.deleteSelectionOption();
    }


    /**
     * Called by professor's menu though the object of this, when the professor wants to see the list of questions
     * without the possibility for any changes to happen.
     */
    public void displayQuiz(){
       makeQuizPanel.displayQuiz();
    }


    /**
     * Called to finish the applet.
    */
    public void exit() {
        parent.exit();
    }

    /*=============================================================================================================
       GETTER METHODS
    ==============================================================================================================*/

    /**
     * Used for the parent container of this panel to be retrieved as a frame.
     */
    public Frame getFrame(){
        return((Frame)getParent());
    }


    /**
     * Used for the main menu to be retrieved.
     */
    public ProfessorMenu getMenu(){
        return menu;
    }

    /**
     * Used for the frame where the applet belongs to, to be retrieved.
     */
    public Frame getParentFrame(){
        return((Frame)parent.getParent());
    }

    /**
     * Used for the vector of indices of the questions to be retrieved.
     */
    public Vector getQuestionIndex(){
        return makeQuizPanel.getQuestionIndex();
    }

       /**
     * Used for the vector with the questions of a quiz to be retrieved.
     */
    public Vector getQuestions(){
        return makeQuizPanel.getQuestions();
    }

   /*=============================================================================================================
       HELPER METHODS
    ==============================================================================================================*/

     /**
     * Checks if the access to the database is currently open 
     * or not.
     *
     */
    public boolean isDBok(){
        return QuizMaker.isDBok();
    }




   /**
     * Called to modify a selected category.
 */
    public void modifyCategory(){
        makeQuizPanel.modifyCategory();
    }

    /*=============================================================================================================
       MAIN MENU METHODS
    ==============================================================================================================*/

    /**
     * Called by the main menu.
     * Informs the user that saving is not available.
     */
    public void newAuthor(){
                    JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                "Saving is not available for this version of QuizMaker.",    
                 "Information",
                    JOptionPane.INFORMATION_MESSAGE);
    }


    /**
     * Called by the main menu.
     * Informs the user that saving is not available.
     */
    public void newCourse(){
                    JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                "Saving is not available for this version of QuizMaker.",
                 "Information",
                    JOptionPane.INFORMATION_MESSAGE);
    }
   
  
    /**
     * Called by the main menu.
     * Informs the user that saving is not available.
     */
    public void newLecture(){
                     JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                "Saving is not available for this version of QuizMaker.",
                 "Information",
                    JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Called by the main menu.
     * It's function is to reset any changes the user may have done in its questions, and prepare a new quiz.
     */
    public void newQuiz(){
        menu.setCloseQuiz(true);
        menu.setSendQuiz(true);
        menu.setSaveQuiz(true);
        menu.setHeaderView(true);
        menu.setQuestionView(true);
        menu.setListView(true);
        main.setSelectedIndex(0);
        makeQuizPanel.newQuiz();
        resultsPanel.reset();
    }
    /**
     * Called by the main menu.
     * It's function is to reset any changes the user may have done in its questions, and prepare a new survey.
     */
    public void newSurvey(){
        menu.setSendQuiz(true);
        menu.setHeaderView(true);
        menu.setQuestionView(true);
        menu.setListView(true);
        main.setSelectedIndex(0);
        makeQuizPanel.newSurvey();
        resultsPanel.reset();
    }

    /**
     * Called by the main menu.
     * Shows a dialog in which the user can select a quiz/survey, and opens the selected one for editing.
     * @return <code>true</code> if a quiz was opened, <code>false</code> otherwise.
     * @see OpenQuizDialog
     */
    public boolean openQuiz(){
        OpenQuizDialog oqd=new OpenQuizDialog(this);
            oqd.setVisible(true);

            if(oqd.wasPressed()==OpenQuizDialog.OPEN) {
// Retrieving quiz from the database
              makeQuizPanel.openQuiz(
                oqd.getAuthor(),
                oqd.getCourse(),
                oqd.getLecture(),
                oqd.getQuiz()
                );
                menu.setSendQuiz(true);
                menu.setSaveQuiz(true);
                menu.setHeaderView(true);
                menu.setQuestionView(true);
                menu.setListView(true);
                resultsPanel.reset();
                return true;
            }
			return false;
    }


    /**
     * Called by the main menu.
     * Shows a message box claiming the option is not implemented yet.
     */
    public void optionNotImplemented(){
          JOptionPane.showMessageDialog(((Frame)parent.getParent()),
        "This option is not implemented yet.",
                "Information",
                JOptionPane.INFORMATION_MESSAGE);
    }


    /**
     * Receives the quiz or survey just replied from a participant and processes it in the {@link ResultsPanel} instance.
     * @param quiz the quiz just received from a student.
     */

    public void processQuizResult(Quiz quiz){
        if (comingFirstResult){
            if (((String)quiz.get("type")).equals("quiz")){
                resultsPanel.setType(ResultsPanel.QUIZ);
                resultsPanel.setQuizHeader(((String)quiz.get("description")), ((String)quiz.get("lectureName")), ((String)quiz.get("givenDate")));
            }
            else{
                 resultsPanel.setType(ResultsPanel.SURVEY);
                 resultsPanel.setSurveyHeader(((String)quiz.get("description")));
                 resultsPanel.setQuestions(((Vector)quiz.get("questions")));
            }
            JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                "The results from recently given quiz/survey have started to arrive.",
                "Information",
                JOptionPane.INFORMATION_MESSAGE);
            comingFirstResult=false;
        }
        if (((String)quiz.get("type")).equals("quiz"))  resultsPanel.setStudent(((String)quiz.get("whosent")));
        resultsPanel.addResults(quiz);
		
	}

  
    
    /**
     * Called by the main menu.
     * Informs the user that saving is not available.
     */
    public void saveQuiz(){
                     JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                "Saving is not available for this version of QuizMaker.",
                  "Information",
                    JOptionPane.INFORMATION_MESSAGE);
    }

    
    /**
     * Saves a whole new quiz with its questions to the database.
     * The quiz is bound to an author, a course and a lecture.
     * @param quiz the quiz being saved into the database. 
     * If authoring details are missing or the save fails, the user is notified by a message-popup.
     */

    protected void saveQuiz(Quiz quiz){
        DBAccess dbaccess=DBAccess.getInstance();
        if (((String)quiz.get("authorName")).trim().equals("")||
            ((String)quiz.get("courseName")).trim().equals("")||
            ((String)quiz.get("lectureName")).trim().equals("")||
            ((String)quiz.get("description")).trim().equals(""))
            JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                "Quiz cannot be saved. One or more authoring details are missing.",
                "Error",
                JOptionPane.ERROR_MESSAGE);
        else{
          if(dbaccess.addQuiz((String)quiz.get("authorName"),
                            (String)quiz.get("courseName"),
                            (String)quiz.get("lectureName"),
                            (String)quiz.get("description"))){
                                        Vector questions=(Vector)quiz.get("questions");
                                        for(int i=0; i<questions.size(); i++){
                                            dbaccess.addQuestion((String)quiz.get("authorName"),
                                                                 (AbstractQuestion)questions.elementAt(i));
                                            dbaccess.addQuestion2Quiz((String)quiz.get("authorName"),
                                                                     (String)quiz.get("courseName"),
                                                                     (String)quiz.get("lectureName"),
                                                                     (String)quiz.get("description"),
                                                                     ((AbstractQuestion)questions.elementAt(i)).getText());
                                        }
                                      System.out.println("QuizMaker applet: Quiz saved");                   
                
                        }
          else
             JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                "Unexpected error saving quiz. Quiz was not saved.",
                "Error",
                JOptionPane.ERROR_MESSAGE); 
        }
   }

  
    /**
     * Called by the main menu.
     * Sends the current quiz/survey to the participants, if it has at least one question.
     * After a successful send the quiz panel is reset for a new quiz.
    */
    public void sendQuiz(){
        Quiz quiz=makeQuizPanel.getQuiz();
        Vector questions=(Vector)quiz.get("questions");
        if(questions!=null && questions.size()>0){
           if (parent.sendQuiz(quiz)) {
             makeQuizPanel.reset(); // for a new quiz to be created 
             comingFirstResult=true;
           }     
        }
        else { JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                    "Can't send quiz. It must have at least one question.",
                    "Warning",
                    JOptionPane.WARNING_MESSAGE);       
        }
    } 

   /**
     * Called by professor's menu, when a quiz is either opened or prepared, in order for the menu options to reflect this case.
     * @param flag true if the menu option is allowed to be active-false otherwise.
     *
     */
    public void setCloseQuiz(boolean flag){
        menu.setCloseQuiz(flag);
    }


    /**
     * Sets whether the display option of the menu is active.
     * @param flag true if the menu option is allowed to be active-false otherwise.
     */
    public void setDisplayQuiz(boolean flag){
       menu.setDisplay(flag);
    }

    /**
     * Called by professor's menu through the object of this when the header mode is requested.
     */
    public void setHeaderView(){
        makeQuizPanel.setHeaderView();
        menu.setSelectedHeaderView(true);
    }


   /**
     * Called by professor's menu though the object of this, when the list-view mode is requested to display
     * the quiz or survey.
     */
    public void setListView(){
        makeQuizPanel.setListView();
        menu.setSelectedListView(true);
    }

    
    /**
     * Called by professor's menu though the object of this, when the question-view mode is requested to display
     * the quiz or survey.
     */
    public void setQuestionView(){
        makeQuizPanel.setQuestionView();
        menu.setSelectedQuestionView(true);
    }
  
/**
     * Called to notify applet user with a text message.
     * @param _message the message displayed in the browser status
     */   
    public void showStatus(String _message){
        parent.showStatus(_message);
    }

    /**
     * Updates an already existing quiz and its questions in the database.
     * @param quiz the quiz to be updated in the currently open database.
     */
    protected void updateQuiz(Quiz quiz){
        DBAccess dbaccess=DBAccess.getInstance();
        if(dbaccess.updateQuiz((String)quiz.get("authorName"),
                                (String)quiz.get("courseName"),
                                (String)quiz.get("lectureName"),
                                (String)quiz.get("oldDescription"),
                                (String)quiz.get("description")))
        {
            Vector questions=(Vector)quiz.get("questions");
            Vector linked=dbaccess.getQuestionPerQuiz((String)quiz.get("authorName"),
                                            (String)quiz.get("courseName"),
                                            (String)quiz.get("lectureName"),
                                            (String)quiz.get("description"));
            for(int i=0; i<questions.size(); i++){
                if (dbaccess.questionAlreadyExists((String)quiz.get("authorName"),
                                                    ((AbstractQuestion)questions.elementAt(i)).getText()))
                    dbaccess.updateQuestion((String)quiz.get("authorName"),
                                            ((AbstractQuestion)questions.elementAt(i)).getText(),
                                            (AbstractQuestion)questions.elementAt(i)); //update question
                else {
                    dbaccess.addQuestion((String)quiz.get("authorName"),
                                        (AbstractQuestion)questions.elementAt(i));
                }
                if (!dbaccess.getQuestionPerQuiz((String)quiz.get("authorName"),
                                            (String)quiz.get("courseName"),
                                            (String)quiz.get("lectureName"),
                                            (String)quiz.get("description")).contains(((AbstractQuestion)questions.elementAt(i)).getText()))
                    dbaccess.addQuestion2Quiz((String)quiz.get("authorName"),
                                            (String)quiz.get("courseName"),
                                            (String)quiz.get("lectureName"),
                                            (String)quiz.get("description"),
                                            ((AbstractQuestion)questions.elementAt(i)).getText());
                linked.removeElement(((AbstractQuestion)questions.elementAt(i)).getText());
            }
            for(int i=0; i<linked.size(); i++)
                dbaccess.removeQuestionFromQuiz((String)quiz.get("authorName"),
                                            (String)quiz.get("courseName"),
                                            (String)quiz.get("lectureName"),
                                            (String)quiz.get("description"),
                                            (String)linked.elementAt(i));
            System.out.println("QuizMaker applet: Quiz saved");
                
    }         else
            JOptionPane.showMessageDialog(((Frame)parent.getParent()),
                "Unexpected error saving quiz. Quiz was not saved.",
                "Error",
                JOptionPane.ERROR_MESSAGE);           
  }
}
