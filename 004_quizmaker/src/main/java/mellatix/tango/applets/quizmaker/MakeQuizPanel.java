/*
 * Lets the user build a quiz or survey as an ordered list of questions, edit each question on its
 * own card, and pack the result for the parent. Questions live in the questions vector, which is
 * also handed to the table model; the vectors index (card names) and panels (editor panels) are
 * kept in the same order, and currentQuestion is the 1-based position shared by all three, with 0
 * meaning none. The toolbar drives navigation and insertion, a CardLayout switches the centre
 * between the header, list, empty and per-question cards, and the status bar follows the position
 * and question type. newQuiz, newSurvey or openQuiz must run first, since they enable the insert
 * and view controls.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MakeQuizPanel extends JPanel{
  /**
   * Owner that handles whole-quiz actions such as open, save, send and view switching, and whose
   * menu component anchors the new-quiz popup.
   */
  protected QuizMakerProfessor parent;
  protected JToolBar toolbar = new JToolBar();
  protected JButton openQuiz;
  protected JButton newQuiz;
  protected JButton insertQuestion;
  protected JButton deleteQuestion;
  protected JButton saveQuiz;
  protected JButton sendQuiz;
  protected JButton first;//first question
  protected JButton previous;
  protected JButton next;
  protected JButton last;//last question
  protected JButton help;
  protected JButton displayQuiz;

  protected JRadioButton questionView;//question view
  protected JRadioButton listView;//table view
  protected JRadioButton descriptionView;//description view


  /**
   * Switches the centre area among the fixed cards "tableView", "description" and "empty" and one
   * card per question, each named from the cards counter.
   */
  protected CardLayout cmMake = new CardLayout();
  protected CardLayout cmDescribe = new CardLayout();
  protected JPanel makeQuestionPanel = new JPanel();

  protected AbstractQuestion question;
  /**
   * Same vector instance the table model is built on; apart from clearing it, this class adds and
   * removes questions only through tableModel calls.
   */
  protected Vector questions;
  protected Vector index;//card names of the question panels in makeQuestionPanel, in question order
  protected JTable questionTable;
  protected QuestionTableModel tableModel;
  protected JPanel tablePanel = new JPanel();

  /**
   * Every lookup into questions, index and panels uses currentQuestion-1, so any such lookup needs
   * currentQuestion to be at least 1.
   */
  protected int currentQuestion = 0;//from 0 to questions.size()
  protected QuestionTypeDialog qtd;

  protected QuestionFactory questionFactory = new QuestionFactory();
  protected MakeQuestionStatusBar statusBar;
  protected QuizDescriptionPanelProfessor quizDescriptionPanel;

  /**
   * Offered by the new-quiz button to choose between starting a quiz and starting a survey.
   */
  protected JPopupMenu quizSurvey = new JPopupMenu();
  protected JMenuItem quiz = new JMenuItem("Quiz");
  protected JMenuItem survey = new JMenuItem("Survey");

  protected DisplayQuizDialog displayDialog;
  protected Vector panels = new Vector();//the panels of the question cards, in question order
  protected int cards = 0;//question cards made so far; the next card is named after cards+1

  protected AddCategoryDialog addCategoryDialog;
  protected CategoryDialog modifyCategoryDialog;
  protected DeleteDialog deleteDialog;
  /**
   * True for a quiz, false for a survey; getQuiz uses it to choose the type and whether to add the
   * header fields and given date.
   */
  protected boolean isQuiz = false;
  /**
   * Passed through getQuiz as "oldDescription"; openQuiz sets it to the description it was called
   * with, and newQuiz and newSurvey set it to empty.
   */
  protected String oldDescription="";

  /**
   * The dialogs are built first, then the popup, toolbar and table; the table panel must exist
   * before initMakeQuestionPanel adds it as the "tableView" card.
   */
  public MakeQuizPanel(QuizMakerProfessor professor){
    questions = new Vector();
    index = new Vector();
    parent = professor;
    statusBar = new MakeQuestionStatusBar(parent);

    addCategoryDialog = new AddCategoryDialog(parent);
    modifyCategoryDialog = new CategoryDialog(parent);
    quizDescriptionPanel = new QuizDescriptionPanelProfessor(parent);
    deleteDialog = new DeleteDialog(parent);
    displayDialog = new DisplayQuizDialog(parent);
    qtd = new QuestionTypeDialog(parent);

    createPopupMenu();
    createToolbar();
    createQuestionTable();

    makeQuestionPanel.setLayout(cmMake);
    initMakeQuestionPanel();

    setLayout(new BorderLayout());
    add(toolbar, BorderLayout.NORTH);
    add(makeQuestionPanel, BorderLayout.CENTER);
    add(statusBar, BorderLayout.SOUTH);
  }

  /**
   * The current question must be a FillInTheBlank and currentQuestion at least 1, or the cast or
   * the lookup throws. validate lays the panel out again after the new components are added.
   */
  public void addBlank(){
    ((FillInTheBlank)questions.elementAt(currentQuestion-1)).addBlank((JPanel)panels.elementAt(currentQuestion-1));
    validate();
  }

  /**
   * The dialog's text is cleared before it is shown so the previous entry is not offered again;
   * the category is added only when the dialog reports OK.
   */
  public void addCategory(){
    addCategoryDialog.setCategory("");
    addCategoryDialog.setVisible(true);
    if(addCategoryDialog.wasPressed()==JOptionPane.OK_OPTION){
      ((Category)questions.elementAt(currentQuestion-1)).addCategory(addCategoryDialog.getCategory());
      validate();
    }
  }

  /**
   * Same pattern as addBlank for a Category question: the new item goes into the editor panel held
   * in panels.
   */
  public void addItem(){
    ((Category)questions.elementAt(currentQuestion-1)).addItem((JPanel)panels.elementAt(currentQuestion-1));
    validate();
  }

  /**
   * Once the question has more than two pairs, the status bar's matching delete control is turned
   * on; the isEnabled check only avoids setting it again. Going from 2 to 3 pairs enables it.
   */
  public void addMatch(){
    ((Matching)questions.elementAt(currentQuestion-1)).addPair();
    validate();
    if(((Matching)questions.elementAt(currentQuestion-1)).getInputNumber()>2 && statusBar.isMatchingDeleteEnabled()==false)
      statusBar.setMatchingDelete(true);
  }

  /**
   * Uses the same rule as deleteMultipleChoiceOption: delete is offered only while there are at
   * least three options, so going from 2 to 3 options turns it on.
   */
  public void addMultipleChoiceOption(){
    ((MultipleChoice)questions.elementAt(currentQuestion-1)).addOption();
    validate();
    if(((MultipleChoice)questions.elementAt(currentQuestion-1)).getInputNumber()>2 && statusBar.isMultipleChoiceDeleteEnabled()==false)
      statusBar.setMultipleChoiceDelete(true);
  }

  /**
   * Same rule as addMultipleChoiceOption, applied to a Selection question.
   */
  public void addSelectionOption(){
    ((Selection)questions.elementAt(currentQuestion-1)).addOption();
    validate();
    if(((Selection)questions.elementAt(currentQuestion-1)).getInputNumber()>2 && statusBar.isSelectionDeleteEnabled()==false)
      statusBar.setSelectionDelete(true);
  }

  /**
   * Adds a text part to the current FillInTheBlank editor panel and needs the same question type
   * and position as addBlank.
   */
  public void addText(){
    ((FillInTheBlank)questions.elementAt(currentQuestion-1)).addText((JPanel)panels.elementAt(currentQuestion-1));
    validate();
  }

  /**
   * Sets first/previous/next/last to match the position. The size checks keep next and last off
   * when there is only one question, and first and previous when there is none. Each button is
   * touched only when its state has to change.
   */
  protected void checkQuestionIndex(){
    // This branch only turns next and last on, never off, so with a single question they keep
    // whatever state they had.
    if(currentQuestion==1){
      if(first.isEnabled()==true)
        first.setEnabled(false);
      if(previous.isEnabled()==true)
        previous.setEnabled(false);
      if(last.isEnabled()==false && questions.size()>1)
        last.setEnabled(true);
      if(next.isEnabled()==false && questions.size()>1)
        next.setEnabled(true);
    }
    else if(currentQuestion == questions.size()){
      // Also reached with currentQuestion 0 and no questions, since 0 equals the size; then next
      // and last go off and first and previous stay as they were.
      if(last.isEnabled()==true)
        last.setEnabled(false);
      if(next.isEnabled()==true)
        next.setEnabled(false);
      if(first.isEnabled()==false && questions.size()>1)
        first.setEnabled(true);
      if(previous.isEnabled()==false&& questions.size()>1)
        previous.setEnabled(true);
    }
    else{
      // Strictly inside the list, for example question 2 of 3, all four move buttons are on.
      if(first.isEnabled()==false)
        first.setEnabled(true);
      if(previous.isEnabled()==false)
        previous.setEnabled(true);
      if(last.isEnabled()==false)
        last.setEnabled(true);
      if(next.isEnabled()==false)
        next.setEnabled(true);
    }
  }

  /**
   * One action serves both items and tells them apart by the identity of the source item. The quiz
   * item is enabled only if parent.isDBok() is true at construction, while the survey item is
   * always enabled.
   */
  protected void createPopupMenu(){
    AbstractAction action = new AbstractAction(){
      public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem)e.getSource();
        if(mi == quiz)
          parent.newQuiz();
        else
          parent.newSurvey();
      }
    };

    quiz.addActionListener(action);
    quiz.setEnabled(parent.isDBok());
    survey.addActionListener(action);
    quizSurvey.add(quiz);
    quizSurvey.add(survey);
  }

  protected void createQuestionTable(){

    Vector colNames = new Vector();
    colNames.addElement("#");
    colNames.addElement("Description");
    colNames.addElement("Time");

    tableModel = new QuestionTableModel(questions,colNames);
    questionTable = new JTable(tableModel);
    questionTable.setShowGrid(false);
    // Single selection keeps exactly one row as the current question.
    questionTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Row r becomes question r+1, so selecting the third row makes currentQuestion 3. A row of -1
    // means the selection was cleared, and currentQuestion keeps its value.
    questionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if(questionTable.getSelectedRow()!=-1){
          currentQuestion = questionTable.getSelectedRow()+1;
          statusBar.setIndex(currentQuestion,questions.size());
        }
      }
    });

    JScrollPane sp = new JScrollPane(questionTable);
    tablePanel.setLayout(new BorderLayout());
    tablePanel.add(sp,BorderLayout.CENTER);
  }

  protected void createToolbar() {
    /*Defines the JToolBar menu*/

    AbstractAction toolbarAction =  new AbstractAction(){
      // One handler serves the toolbar buttons and dispatches on the identity of the source
      // button; newQuiz is not routed here and uses a mouse listener instead.
      public void actionPerformed(ActionEvent e) {
        JButton b = (JButton)e.getSource();
        if(b==openQuiz){
          // Whatever parent.openQuiz returns is handed straight to setCloseQuiz.
          parent.setCloseQuiz(parent.openQuiz());
        }
        else if(b==sendQuiz){
          parent.sendQuiz();
        }
        else if(b==saveQuiz){
          parent.saveQuiz();
        }
        else if(b==insertQuestion){
          insertQuestion();
        }
        else if(b==deleteQuestion){
          deleteQuestion();
        }
        else if(b==displayQuiz){
          displayQuiz();
        }
        else if(b==first){
          // Each move case keeps the same order: change currentQuestion, update the move buttons,
          // show the card whose name index holds for the new position, then refresh the status
          // bar's index and type toolbar.
          currentQuestion = 1;
          checkQuestionIndex();
          cmMake.show(makeQuestionPanel, (String)index.elementAt(currentQuestion-1));
          statusBar.setIndex(currentQuestion, questions.size());
          if(questions.size()>0)
            statusBar.setToolbar(getQuestionType((AbstractQuestion)questions.elementAt(currentQuestion-1)));
        }
        else if(b==previous){
          // The guard keeps the position at 1 when previous is pressed on the first question; next
          // has the matching upper guard at questions.size().
          if(currentQuestion>1)
            currentQuestion--;
          checkQuestionIndex();
          cmMake.show(makeQuestionPanel, (String)index.elementAt(currentQuestion-1));
          statusBar.setIndex(currentQuestion, questions.size());
          if(questions.size()>0)
            statusBar.setToolbar(getQuestionType((AbstractQuestion)questions.elementAt(currentQuestion-1)));
        }
        else if(b==next){
          if(currentQuestion<questions.size())
            currentQuestion++;
          checkQuestionIndex();
          cmMake.show(makeQuestionPanel, (String)index.elementAt(currentQuestion-1));
          statusBar.setIndex(currentQuestion, questions.size());
          if(questions.size()>0)
            statusBar.setToolbar(getQuestionType((AbstractQuestion)questions.elementAt(currentQuestion-1)));

        }
        else if(b==last){
          // Jumps to questions.size(), for example to 5 when there are five questions.
          currentQuestion = questions.size();
          checkQuestionIndex();
          cmMake.show(makeQuestionPanel, (String)index.elementAt(currentQuestion-1));
          statusBar.setIndex(currentQuestion, questions.size());
          if(questions.size()>0)
            statusBar.setToolbar(getQuestionType((AbstractQuestion)questions.elementAt(currentQuestion-1)));
        }
        else if(b==help){
          parent.optionNotImplemented();
        }
      }
    };

    // The view radio buttons do not switch cards themselves; they ask the parent to change the
    // view.
    AbstractAction viewAction = new AbstractAction(){
      public void actionPerformed(ActionEvent e) {
        JRadioButton b = (JRadioButton)e.getSource();
        if(b==descriptionView)
          parent.setHeaderView();
        else if(b==questionView)
          parent.setQuestionView();
        else if(b==listView)
          parent.setListView();
      }
    };

    toolbar.setOrientation(JToolBar.HORIZONTAL);
    newQuiz = new JButton(QuizMaker.getImage("images/19x18/newQuiz.gif"));
    newQuiz.setToolTipText("New Quiz/Survey");
    // The popup opens on mouse press instead of through an action. It uses the press coordinates,
    // which are relative to the new-quiz button, as offsets within parent.getMenu().
    newQuiz.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        quizSurvey.show(parent.getMenu(),e.getX(),e.getY());
      }
    });
    toolbar.add(newQuiz);

    openQuiz = new JButton(QuizMaker.getImage("images/19x18/openQuiz.gif"));
    openQuiz.setToolTipText("Open Quiz");
    openQuiz.addActionListener(toolbarAction);
    // Open is enabled only if parent.isDBok() is true when the toolbar is built.
    openQuiz.setEnabled(parent.isDBok());
    toolbar.add(openQuiz);

    sendQuiz = new JButton(QuizMaker.getImage("images/19x18/sendQuiz.gif"));
    sendQuiz.setToolTipText("Send Quiz/Survey");
    // Send, save, insert, delete, the view buttons, display and the move buttons all start
    // disabled; newQuiz, newSurvey or openQuiz enable the ones they need.
    sendQuiz.setEnabled(false);
    sendQuiz.addActionListener(toolbarAction);
    toolbar.add(sendQuiz);

    saveQuiz = new JButton(QuizMaker.getImage("images/19x18/saveQuiz.gif"));
    saveQuiz.setToolTipText("Save Quiz");
    saveQuiz.setEnabled(false);
    saveQuiz.addActionListener(toolbarAction);
    toolbar.add(saveQuiz);

    toolbar.addSeparator();
    insertQuestion = new JButton(QuizMaker.getImage("images/19x18/insertQuestion.gif"));
    insertQuestion.setToolTipText("Insert New Question");
    insertQuestion.addActionListener(toolbarAction);
    insertQuestion.setEnabled(false);
    toolbar.add(insertQuestion);

    deleteQuestion = new JButton(QuizMaker.getImage("images/19x18/deleteQuestion.gif"));
    deleteQuestion.setToolTipText("Delete Question");
    deleteQuestion.setEnabled(false);
    deleteQuestion.addActionListener(toolbarAction);
    toolbar.add(deleteQuestion);

    toolbar.addSeparator();
    // The three view buttons share a ButtonGroup so only one shows as selected, and the header
    // view starts selected.
    ButtonGroup group = new ButtonGroup();
    descriptionView = new JRadioButton(QuizMaker.getImage("images/19x18/descriptionViewUnselected.gif"),true);
    descriptionView.setSelectedIcon(QuizMaker.getImage("images/19x18/descriptionViewSelected.gif"));
    descriptionView.setBorder(new EmptyBorder(0, 0, 0, 0));
    descriptionView.addActionListener(viewAction);
    descriptionView.setToolTipText("Header View");
    descriptionView.setEnabled(false);
    group.add(descriptionView);
    toolbar.add(descriptionView);

    questionView = new JRadioButton(QuizMaker.getImage("images/19x18/questionViewUnselected.gif"),false);
    questionView.setSelectedIcon(QuizMaker.getImage("images/19x18/questionViewSelected.gif"));
    questionView.setBorder(new EmptyBorder(0, 0, 0, 0));
    questionView.addActionListener(viewAction);
    questionView.setToolTipText("Question View");
    questionView.setEnabled(false);
    group.add(questionView);
    toolbar.add(questionView);

    listView = new JRadioButton(QuizMaker.getImage("images/19x18/listViewUnselected.gif"),false);
    listView.setSelectedIcon(QuizMaker.getImage("images/19x18/listViewSelected.gif"));
    listView.setBorder(new EmptyBorder(0, 0, 0, 0));
    listView.addActionListener(viewAction);
    listView.setToolTipText("List View");
    listView.setEnabled(false);
    group.add(listView);
    toolbar.add(listView);

    displayQuiz = new JButton(QuizMaker.getImage("images/19x18/displayQuiz.gif"));
    displayQuiz.setToolTipText("Display Quiz Questions");
    displayQuiz.setEnabled(false);
    displayQuiz.addActionListener(toolbarAction);
    toolbar.add(displayQuiz);

    toolbar.addSeparator();
    first = new JButton(QuizMaker.getImage("images/19x18/top.gif"));
    first.setToolTipText("First");
    first.setEnabled(false);
    first.addActionListener(toolbarAction);
    toolbar.add(first);

    previous = new JButton(QuizMaker.getImage("images/19x18/previous.gif"));
    previous.setToolTipText("Previous");
    previous.setEnabled(false);
    previous.addActionListener(toolbarAction);
    toolbar.add(previous);

    next = new JButton(QuizMaker.getImage("images/19x18/next.gif"));
    next.setToolTipText("Next");
    next.setEnabled(false);
    next.addActionListener(toolbarAction);
    toolbar.add(next);

    last = new JButton(QuizMaker.getImage("images/19x18/bottom.gif"));
    last.setToolTipText("Last");
    last.addActionListener(toolbarAction);
    last.setEnabled(false);
    toolbar.add(last);

    toolbar.addSeparator();
    help = new JButton(QuizMaker.getImage("images/19x18/help.gif"));
    help.setToolTipText("Help");
    help.addActionListener(toolbarAction);
    toolbar.add(help);
  }

  public void deleteCategoryObject(){

  }

  public void deleteFillInTheBlankObject(){

  }

  public void deleteMatch(){

  }

  /**
   * Each option name becomes a list entry with a checkbox icon, and what getDeletedObjects returns
   * is passed to updateOptions. Delete stays offered only while three or more options remain, so
   * deleting one of three leaves two and turns the control off.
   */
  public void deleteMultipleChoiceOption(){
    Vector inputNames = ((MultipleChoice)questions.elementAt(currentQuestion-1)).getInputNames();
    Vector data = new Vector();
    for(int i=0; i<inputNames.size();i++)
      data.addElement(new IconedLabelAction((String)inputNames.elementAt(i),QuizMaker.getImage("images/17x17/checkbox.gif")));

    deleteDialog.setDialogTitle("Delete Option");
    deleteDialog.setListText("Options:");
    deleteDialog.setData(data);
    deleteDialog.setVisible(true);
    if(deleteDialog.wasPressed()==JOptionPane.OK_OPTION){
      ((MultipleChoice)questions.elementAt(currentQuestion-1)).updateOptions(deleteDialog.getDeletedObjects());
      validate();
      if(((MultipleChoice)questions.elementAt(currentQuestion-1)).getInputNumber()<3 &&
         statusBar.isMultipleChoiceDeleteEnabled()==true)
        statusBar.setMultipleChoiceDelete(false);
    }
  }

  /**
   * The current question's row, card name and editor panel are removed at the same 0-based slot,
   * so the three lists stay aligned; when nothing is selected, the guard leaves the lists
   * untouched.
   */
  protected void deleteQuestion(){
    if(questions.size()>0 && currentQuestion>0){
      tableModel.removeRow(currentQuestion-1);
      index.removeElementAt(currentQuestion-1);
      panels.removeElementAt(currentQuestion-1);
    }

    // Selection moves to the preceding question; when the first was deleted, to the new first,
    // or to none (0) when it was the only one.
    if(currentQuestion >1 || (currentQuestion==1 && questions.size()==0))
      currentQuestion--;

    // Deleting question 3 of 3 leaves question 2 of 2. Deleting question 1 of 3 keeps
    // currentQuestion at 1, which now points at the old second question. Deleting the only
    // question, once questions is empty, gives 0, the empty card and no type toolbar.
    if(currentQuestion==0){
      if(questionView.isSelected())
        cmMake.show(makeQuestionPanel, "empty");
      statusBar.setToolbar(MakeQuestionStatusBar.EMPTY);
      // Display is turned off both here and in the parent, mirroring insertQuestion, which turns
      // both on.
      if(displayQuiz.isEnabled()){
        displayQuiz.setEnabled(false);
        parent.setDisplayQuiz(false);
      }
      deleteQuestion.setEnabled(false);
    }
    else{
      // In question view the card and type toolbar follow the new position; otherwise the table
      // row is selected, which runs the selection listener and sets the same position.
      if(questionView.isSelected()){
        cmMake.show(makeQuestionPanel, (String)index.elementAt(currentQuestion-1));
        statusBar.setToolbar(getQuestionType((AbstractQuestion)questions.elementAt(currentQuestion-1)));
      }
      else
        questionTable.setRowSelectionInterval(currentQuestion-1,currentQuestion-1);
    }
    checkQuestionIndex();
    statusBar.setIndex(currentQuestion, questions.size());
  }
  /**
   * Same as deleteMultipleChoiceOption for a Selection question, with the options listed under
   * radio icons.
   */
  public void deleteSelectionOption(){
    Vector inputNames = ((Selection)questions.elementAt(currentQuestion-1)).getInputNames();
    Vector data = new Vector();
    for(int i=0; i<inputNames.size();i++)
      data.addElement(new IconedLabelAction((String)inputNames.elementAt(i),QuizMaker.getImage("images/17x17/radio.gif")));

    deleteDialog.setDialogTitle("Delete Option");
    deleteDialog.setListText("Options:");
    deleteDialog.setData(data);
    deleteDialog.setVisible(true);
    if(deleteDialog.wasPressed()==JOptionPane.OK_OPTION){
      ((Selection)questions.elementAt(currentQuestion-1)).updateOptions(deleteDialog.getDeletedObjects());
      validate();
      if(((Selection)questions.elementAt(currentQuestion-1)).getInputNumber()<3 &&
         statusBar.isSelectionDeleteEnabled()==true)
        statusBar.setSelectionDelete(false);
    }
  }

  /**
   * Called by reset to return the toolbar to its starting state; new, open and help keep the state
   * they already had.
   */
  private void disableAllButtons(){
    deleteQuestion.setEnabled(false);
    first.setEnabled(false);
    previous.setEnabled(false);
    next.setEnabled(false);
    last.setEnabled(false);
    displayQuiz.setEnabled(false);
    insertQuestion.setEnabled(false);
    descriptionView.setSelected(false);
    descriptionView.setEnabled(false);
    questionView.setSelected(false);
    questionView.setEnabled(false);
    listView.setSelected(false);
    listView.setEnabled(false);
    sendQuiz.setEnabled(false);
    saveQuiz.setEnabled(false);
  }

  public void displayQuiz(){
    // The dialog gets the 0-based position to start from, or 0 when nothing is selected.
    displayDialog.setQuestions(questions,currentQuestion>0?currentQuestion-1:0);
    displayDialog.setVisible(true);
  }

  public Vector getQuestionIndex(){
    return index;
  }

  /**
   * Maps a question to the status bar's constant for its type-specific toolbar. The checks run in
   * this order and the first match wins; any other type yields -1.
   */
  protected int getQuestionType(AbstractQuestion q){
    if(q instanceof TrueFalse)
      return MakeQuestionStatusBar.TRUEFALSE;
    else if(q instanceof Selection)
      return MakeQuestionStatusBar.SELECTION;
    else if(q instanceof MultipleChoice)
      return MakeQuestionStatusBar.MULTIPLECHOICE;
    else if(q instanceof FillInTheBlank)
      return MakeQuestionStatusBar.FILLINTHEBLANK;
    else if(q instanceof Matching)
      return MakeQuestionStatusBar.MATCHING;
    else if(q instanceof Category)
      return MakeQuestionStatusBar.CATEGORY;
    else
      return -1;
  }

  public Vector getQuestions(){
    return questions;
  }

  public Quiz getQuiz(){
    // Fields shared by quizzes and surveys come first. A quiz also gets the header fields, type
    // "quiz" and a given date for now, formatted with DateFormat.getInstance(), the same formatter
    // openQuiz uses to parse stored dates.
    Quiz quiz = new Quiz();
    quiz.put("whosent","master/professor");
    quiz.put("description",quizDescriptionPanel.getDescription());

    quiz.put("oldDescription",oldDescription);
    if(isQuiz==true){
      quiz.put("authorName", quizDescriptionPanel.getAuthorName());
      quiz.put("lectureName", quizDescriptionPanel.getLectureName());
      quiz.put("courseName", quizDescriptionPanel.getCourseName());
      quiz.put("description", quizDescriptionPanel.getDescription());

      quiz.put("type","quiz");
      quiz.put("givenDate",DateFormat.getInstance().format(Calendar.getInstance().getTime()));
    }
    else
      quiz.put("type","survey");

    // Each question's write() runs before the vector is stored, as setListView does before showing
    // the table; computeTotalTime is called only after the questions are in the quiz.
    for(int i=0; i<questions.size();i++){
      ((AbstractQuestion)questions.elementAt(i)).write();
    }
    quiz.put("questions",questions);
    quiz.computeTotalTime();
    return quiz;
  }

  /**
   * Adds the three fixed cards and shows "empty"; reset calls this again after removing all cards,
   * and question cards use numeric names so they never take these names.
   */
  private void initMakeQuestionPanel(){
    JPanel emptyPanel = new JPanel();
    emptyPanel.setBorder(new EtchedBorder());

    makeQuestionPanel.add(tablePanel,"tableView");
    makeQuestionPanel.add(quizDescriptionPanel, "description");
    makeQuestionPanel.add(emptyPanel, "empty");
    cmMake.show(makeQuestionPanel, "empty");
  }

  /**
   * Shows the type dialog and does nothing unless it reports OK; the factory builds a question of
   * the chosen type. With no questions yet, the row is appended instead of inserted.
   */
  protected void insertQuestion(){
    qtd.setVisible(true);

    if(qtd.wasPressed()==JOptionPane.OK_OPTION){
      question = questionFactory.create(qtd.getQuestionType());
      if(questions.size()>0)
        tableModel.insertRowAt(question, currentQuestion);
      else
        tableModel.addRow(question);

      // The new question goes in right after the current one: 0-based slot currentQuestion is just
      // past the 1-based current. With questions 1..3 and current 2, it lands at slot 2 and
      // becomes question 3, and the old third becomes 4. The increment then selects it. The card
      // name is a new number, never used before, and the same string is given to
      // makeQuestionPanel.add below.
      index.insertElementAt(Integer.toString(++cards),currentQuestion);
      currentQuestion++;

      // The editor is built in a plain panel that is wrapped in a scroll pane for the card; panels
      // keeps the inner panel so addBlank, addItem and addText can add to it.
      JPanel panel = new JPanel();
      question.create(panel);
      JScrollPane sp = new JScrollPane(panel);
      makeQuestionPanel.add(sp,(String)index.elementAt(currentQuestion-1));
      panels.insertElementAt(panel,currentQuestion-1);
      cmMake.show(makeQuestionPanel,(String)index.elementAt(currentQuestion-1));
      checkQuestionIndex();
      statusBar.setIndex(currentQuestion, questions.size());
      questionView.setSelected(true);
      statusBar.setToolbar(qtd.getQuestionType());
      // Having a question enables delete and display, and the parent is told that display is on.
      if(deleteQuestion.isEnabled()==false)
        deleteQuestion.setEnabled(true);
      if(displayQuiz.isEnabled()==false){
        displayQuiz.setEnabled(true);
        parent.setDisplayQuiz(true);
      }
    }
  }

  /**
   * Does nothing when the question has no categories yet; otherwise the dialog edits the list,
   * which is replaced only on OK.
   */
  public void modifyCategory(){
    Vector categories = ((Category)questions.elementAt(currentQuestion-1)).getCategories();
    if(categories.size()>0){
      modifyCategoryDialog.setCategories(categories);
      modifyCategoryDialog.setVisible(true);
      if(modifyCategoryDialog.wasPressed()==JOptionPane.OK_OPTION){
        ((Category)questions.elementAt(currentQuestion-1)).modifyCategories(modifyCategoryDialog.getCategories());
        validate();
      }
    }
  }

  public void newQuiz(){
    // Starting over clears the position and all three parallel lists; the cards counter is not
    // reset, so new cards still get names not used before.
    currentQuestion = 0;
    questions.removeAllElements();
    index.removeAllElements();
    panels.removeAllElements();
    quizDescriptionPanel.setDescriptionType(QuizDescriptionPanelProfessor.QUIZ);
    quizDescriptionPanel.setEnabledButtons(true);

    // Shows the header card, then enables insert, the three view buttons, send and save.
    cmMake.show(makeQuestionPanel,"description");
    descriptionView.setSelected(true);
    insertQuestion.setEnabled(true);
    descriptionView.setEnabled(true);
    questionView.setEnabled(true);
    listView.setEnabled(true);
    sendQuiz.setEnabled(true);
    saveQuiz.setEnabled(true);

    statusBar.setToolbar(MakeQuestionStatusBar.EMPTY);
    statusBar.setIndexToBlank();
    isQuiz = true;
    oldDescription="";
  }

  /**
   * Same steps as newQuiz but with the survey header type and isQuiz false, and save is left in
   * whatever state it had.
   */
  public void newSurvey(){
    currentQuestion = 0;
    questions.removeAllElements();
    index.removeAllElements();
    panels.removeAllElements();
    quizDescriptionPanel.setDescriptionType(QuizDescriptionPanelProfessor.SURVEY);
    quizDescriptionPanel.setEnabledButtons(true);

    cmMake.show(makeQuestionPanel,"description");
    descriptionView.setSelected(true);
    insertQuestion.setEnabled(true);
    descriptionView.setEnabled(true);
    questionView.setEnabled(true);
    listView.setEnabled(true);
    sendQuiz.setEnabled(true);

    statusBar.setToolbar(MakeQuestionStatusBar.EMPTY);
    statusBar.setIndexToBlank();
    isQuiz = false;
    oldDescription="";
  }

  /**
   * The quiz is loaded only if it was never given (the database returns the text "null") or its
   * given date is after its last change; otherwise only oldDescription changes and no message is
   * shown. A date string that DateFormat.getInstance() cannot parse stops the load and prints the
   * parser's message.
   */
  public void openQuiz(String author, String course, String lecture, String description){
    oldDescription = description;
    try{
      Date modificationDate = DateFormat.getInstance().parse(DBAccess.getInstance().getQuiz_lastModifiedDate(author,course,lecture,description));
      String tempDate = DBAccess.getInstance().getQuiz_givenDate(author,course,lecture,description);
      Date givenDate = tempDate.equals("null")?null:DateFormat.getInstance().parse(tempDate);
      if(givenDate==null || givenDate.after(modificationDate)){
        System.out.println("QuizMaker: Opening quiz ...");
        quizDescriptionPanel.setDescriptionType(QuizDescriptionPanelProfessor.QUIZ);
        quizDescriptionPanel.setQuizInitialValues(author, course, lecture, description);
        quizDescriptionPanel.setEnabledButtons(false);

        cmMake.show(makeQuestionPanel,"description");
        currentQuestion = 0;
        questions.removeAllElements();
        index.removeAllElements();
        panels.removeAllElements();

        DBAccess dbaccess = DBAccess.getInstance();
        Vector strQuestions = dbaccess.getQuiz(author,course,lecture,description);
        AbstractQuestion question;
        // Each loaded question goes through setQuestion, which inserts after the current one and
        // advances. Starting from 0 this appends in order: three questions land at slots 0, 1 and
        // 2, currentQuestion ends at 3 and is then set back to 1.
        for(int i=0; i<strQuestions.size(); i++){
          question = dbaccess.getQuestion(author,(String)strQuestions.elementAt(i));
          setQuestion(question);
        }
        if(strQuestions.size()>0)
          currentQuestion = 1;
        descriptionView.setSelected(true);
        insertQuestion.setEnabled(true);
        descriptionView.setEnabled(true);
        questionView.setEnabled(true);
        listView.setEnabled(true);
        sendQuiz.setEnabled(true);
        // The header view stays on screen, so the type toolbar and index are cleared even though
        // questions were loaded.
        statusBar.setToolbar(MakeQuestionStatusBar.EMPTY);
        statusBar.setIndexToBlank();
        isQuiz=true;
      }
    }catch(ParseException e){
      System.out.println(new StringBuffer("QuizMaker applet: ").append(e.getMessage()).toString());
    }
  }

  /**
   * Removes every card, question cards included, then restores the fixed cards and the starting
   * toolbar state.
   */
  public void reset(){
    makeQuestionPanel.removeAll();
    initMakeQuestionPanel();
    disableAllButtons();
    statusBar.setToolbar(MakeQuestionStatusBar.EMPTY);
    statusBar.setIndexToBlank();
  }

  /**
   * Deleting is off in header view; setListView and setQuestionView turn it back on when questions
   * exist.
   */
  public void setHeaderView(){
    cmMake.show(makeQuestionPanel,"description");
    descriptionView.setSelected(true);
    deleteQuestion.setEnabled(false);
    statusBar.setToolbar(MakeQuestionStatusBar.EMPTY);
  }

  public void setListView(){
    // Each question's write() runs before the table is shown, and the current row is selected so
    // the table matches the position. The move buttons are turned off in this view.
    for(int i=0; i<questions.size();i++)
      ((AbstractQuestion)questions.elementAt(i)).write();
    if(currentQuestion >0){
      questionTable.setRowSelectionInterval(currentQuestion-1,currentQuestion-1);
      statusBar.setIndex(currentQuestion, questions.size());
    }

    cmMake.show(makeQuestionPanel,"tableView");
    first.setEnabled(false);
    previous.setEnabled(false);
    next.setEnabled(false);
    last.setEnabled(false);
    questionTable.grabFocus();
    listView.setSelected(true);
    if(questions.size()>0)
      deleteQuestion.setEnabled(true);
    statusBar.setToolbar(MakeQuestionStatusBar.EMPTY);
  }

  /**
   * Loading counterpart of insertQuestion, with the same insertion after the current position and
   * a new card name. Here the editor is filled by modify from the existing question, the card is
   * not shown, and the type toolbar is set from the type dialog's last choice, not from this
   * question.
   */
  protected void setQuestion(AbstractQuestion question){
    if(questions.size()>0)
      tableModel.insertRowAt(question, currentQuestion);
    else
      tableModel.addRow(question);

    index.insertElementAt(Integer.toString(++cards),currentQuestion);
    currentQuestion++;

    JPanel panel = new JPanel();
    question.modify(panel);
    JScrollPane sp = new JScrollPane(panel);
    makeQuestionPanel.add(sp,(String)index.elementAt(currentQuestion-1));
    panels.insertElementAt(panel,currentQuestion-1);
    checkQuestionIndex();
    statusBar.setIndex(currentQuestion, questions.size());
    questionView.setSelected(true);
    statusBar.setToolbar(qtd.getQuestionType());
    if(deleteQuestion.isEnabled()==false)
      deleteQuestion.setEnabled(true);
    if(displayQuiz.isEnabled()==false){
      displayQuiz.setEnabled(true);
      parent.setDisplayQuiz(true);
    }
  }

  /**
   * With no questions the empty card is shown; otherwise currentQuestion must be at least 1 so
   * that index and questions can be read at currentQuestion-1.
   */
  public void setQuestionView(){
    if(questions.size()==0)
      cmMake.show(makeQuestionPanel, "empty");
    else{
      cmMake.show(makeQuestionPanel, (String)index.elementAt(currentQuestion-1));
      checkQuestionIndex();
      deleteQuestion.setEnabled(true);
      statusBar.setToolbar(getQuestionType((AbstractQuestion)questions.elementAt(currentQuestion-1)));
    }

    questionView.setSelected(true);
  }

}
