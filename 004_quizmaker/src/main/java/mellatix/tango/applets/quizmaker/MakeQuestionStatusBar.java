/*
 * Builds the question editor's status bar. On the left is a toolbar of icon buttons that changes
 * with the kind of question being edited. On the right is a bevelled label that shows the
 * question's position. The constructor creates every button once and wires each one to a method on
 * the owning QuizMakerProfessor. setToolbar later swaps which subset of buttons sits in the
 * toolbar. Delete buttons start disabled; the parent toggles them through the set...Delete methods
 * and reads them back through the is...Enabled methods.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class MakeQuestionStatusBar extends JPanel {
  /**
   * These values are the argument to setToolbar. TRUEFALSE, EMPTY and any other value match no
   * case there, so the toolbar is left empty.
   */
  public static final int TRUEFALSE = 0, MULTIPLECHOICE = 1, FILLINTHEBLANK = 2,
                          CATEGORY = 3, MATCHING = 4, SELECTION = 5, EMPTY = 6;

  protected QuizMakerProfessor parent;
  /**
   * The single space gives the label a text height before any question is shown. The constructor
   * reads that height when sizing the index panel.
   */
  protected JLabel indexLabel = new JLabel(" ");
  /**
   * Left-aligned FlowLayout with a 1-pixel horizontal gap and no vertical gap, so the icon buttons
   * sit almost touching in one row.
   */
  protected JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));
  protected int previous = -1;

  /**
   * Every button is built once by the create methods. setToolbar only moves buttons in and out of
   * the toolbar, so their listeners and enabled state carry over between question types.
   */
  protected JButton newRadioOption, newCheckboxOption, newMatchingPair, newCategory,
                    modifyCategory, newItem, newBlank, newText,
                    deleteRadio, deleteCheckbox, deleteFillInTheBlank, deleteMatch,
                    deleteCategory;

  /**
   * The create methods must run before setToolbar or any set...Delete method is called, because
   * those dereference the button fields. indexLabel is set by its field initializer before this
   * body runs, so the create methods can already read its font.
   */
  public MakeQuestionStatusBar(QuizMakerProfessor parent) {
    this.parent = parent;

    createTrueFalseButtons();
    createSelectionButtons();
    createMultipleChoiceButtons();
    createFillInTheBlankButtons();
    createMatchingButtons();
    createCategoryButtons();

    indexLabel.setForeground(Color.black);
    // Keeps the label's default font family but forces plain 11-point text.
    indexLabel.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));

    JPanel indexPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    indexPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
    indexPanel.add(indexLabel);
    // Fixes the width at 100 pixels and keeps the computed height. Because the preferred size is
    // now fixed, the panel does not grow or shrink as the label text changes or is cleared.
    indexPanel.setPreferredSize(new Dimension(100, indexPanel.getPreferredSize().height));

    // With BorderLayout the toolbar hugs the left edge, the index panel hugs the right edge, and
    // the centre stays empty.
    setLayout(new BorderLayout());
    add(toolbar, BorderLayout.WEST);
    add(indexPanel, BorderLayout.EAST);
  }

  /**
   * Creates the four category-question buttons. Each button gets a normal and a rollover icon from
   * the 17x17 image folder, an empty border, no painted border or focus ring, and zero margin, so
   * the button shows as just its image.
   */
  protected void createCategoryButtons() {
    newItem = new JButton(QuizMaker.getImage("images/17x17/item.gif"));
    newItem.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverItem.gif"));
    newItem.setBorder(new EmptyBorder(0,0,0,0));
    newItem.setFocusPainted(false);
    newItem.setBorderPainted(false);
    newItem.setMargin(new Insets(0, 0, 0, 0));
    newItem.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    newItem.setToolTipText("New Item");
    // Each click is forwarded to the parent editor, which does the actual change to the question.
    newItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.addItem();
      }
    });

    newCategory = new JButton(QuizMaker.getImage("images/17x17/category.gif"));
    newCategory.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverCategory.gif"));
    newCategory.setBorder(new EmptyBorder(0,0,0,0));
    newCategory.setFocusPainted(false);
    newCategory.setBorderPainted(false);
    newCategory.setMargin(new Insets(0, 0, 0, 0));
    newCategory.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    newCategory.setToolTipText("New Category");
    newCategory.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.addCategory();
      }
    });

    modifyCategory = new JButton(QuizMaker.getImage("images/17x17/modifyCategory.gif"));
    modifyCategory.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverModifyCategory.gif"));
    modifyCategory.setBorder(new EmptyBorder(0,0,0,0));
    modifyCategory.setFocusPainted(false);
    modifyCategory.setBorderPainted(false);
    modifyCategory.setMargin(new Insets(0, 0, 0, 0));
    modifyCategory.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    modifyCategory.setToolTipText("Modify Category");
    modifyCategory.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.modifyCategory();
      }
    });

    deleteCategory = new JButton(QuizMaker.getImage("images/17x17/delete.gif"));
    deleteCategory.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverDelete.gif"));
    deleteCategory.setBorder(new EmptyBorder(0,0,0,0));
    deleteCategory.setFocusPainted(false);
    deleteCategory.setBorderPainted(false);
    deleteCategory.setMargin(new Insets(0, 0, 0, 0));
    deleteCategory.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    deleteCategory.setToolTipText("Delete Object");
    deleteCategory.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.optionNotImplemented();
      }
    });
    // Starts disabled and becomes clickable only after setCategoryDelete(true).
    deleteCategory.setEnabled(false);
  }

  /**
   * Creates the fill-in-the-blank buttons. setToolbar adds them in the order text, blank, delete,
   * which differs from the order in which they are built here.
   */
  protected void createFillInTheBlankButtons() {
    newBlank = new JButton(QuizMaker.getImage("images/17x17/blank.gif"));
    newBlank.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverBlank.gif"));
    newBlank.setBorder(new EmptyBorder(0,0,0,0));
    newBlank.setFocusPainted(false);
    newBlank.setBorderPainted(false);
    newBlank.setMargin(new Insets(0, 0, 0, 0));
    newBlank.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    newBlank.setToolTipText("New Blank");
    newBlank.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.addBlank();;
      }
    });

    newText = new JButton(QuizMaker.getImage("images/17x17/text.gif"));
    newText.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverText.gif"));
    newText.setBorder(new EmptyBorder(0,0,0,0));
    newText.setFocusPainted(false);
    newText.setBorderPainted(false);
    newText.setMargin(new Insets(0, 0, 0, 0));
    newText.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    newText.setToolTipText("New Text");
    newText.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.addText();
      }
    });

    deleteFillInTheBlank = new JButton(QuizMaker.getImage("images/17x17/delete.gif"));
    deleteFillInTheBlank.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverDelete.gif"));
    deleteFillInTheBlank.setBorder(new EmptyBorder(0,0,0,0));
    deleteFillInTheBlank.setFocusPainted(false);
    deleteFillInTheBlank.setBorderPainted(false);
    deleteFillInTheBlank.setMargin(new Insets(0, 0, 0, 0));
    deleteFillInTheBlank.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    deleteFillInTheBlank.setToolTipText("Delete Object");
    deleteFillInTheBlank.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.optionNotImplemented();
      }
    });
    // Disabled until the parent calls setFillInTheBlankDelete(true).
    deleteFillInTheBlank.setEnabled(false);
  }

  /**
   * Creates the matching-question buttons, which add a pair or delete one.
   */
  protected void createMatchingButtons() {
    newMatchingPair = new JButton(QuizMaker.getImage("images/17x17/match.gif"));
    newMatchingPair.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverMatch.gif"));
    newMatchingPair.setBorder(new EmptyBorder(0,0,0,0));
    newMatchingPair.setFocusPainted(false);
    newMatchingPair.setBorderPainted(false);
    newMatchingPair.setMargin(new Insets(0, 0, 0, 0));
    newMatchingPair.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    newMatchingPair.setToolTipText("New Pair");
    newMatchingPair.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.addMatch();;
      }
    });

    deleteMatch = new JButton(QuizMaker.getImage("images/17x17/delete.gif"));
    deleteMatch.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverDelete.gif"));
    deleteMatch.setBorder(new EmptyBorder(0,0,0,0));
    deleteMatch.setFocusPainted(false);
    deleteMatch.setBorderPainted(false);
    deleteMatch.setMargin(new Insets(0, 0, 0, 0));
    deleteMatch.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    deleteMatch.setToolTipText("Delete Pair");
    deleteMatch.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.optionNotImplemented();
      }
    });
    // Disabled until the parent calls setMatchingDelete(true).
    deleteMatch.setEnabled(false);
  }

  /**
   * Creates the multiple-choice buttons, which use checkbox icons. The add button calls
   * addMultipleChoiceOption and the delete button calls deleteMultipleChoiceOption on the parent.
   */
  protected void createMultipleChoiceButtons() {
    newCheckboxOption = new JButton(QuizMaker.getImage("images/17x17/checkbox.gif"));
    newCheckboxOption.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverCheckbox.gif"));
    newCheckboxOption.setBorder(new EmptyBorder(0,0,0,0));
    newCheckboxOption.setFocusPainted(false);
    newCheckboxOption.setBorderPainted(false);
    newCheckboxOption.setMargin(new Insets(0, 0, 0, 0));
    newCheckboxOption.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    newCheckboxOption.setToolTipText("New Option");
    newCheckboxOption.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.addMultipleChoiceOption();
      }
    });

    deleteCheckbox = new JButton(QuizMaker.getImage("images/17x17/delete.gif"));
    deleteCheckbox.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverDelete.gif"));
    deleteCheckbox.setBorder(new EmptyBorder(0,0,0,0));
    deleteCheckbox.setFocusPainted(false);
    deleteCheckbox.setBorderPainted(false);
    deleteCheckbox.setMargin(new Insets(0, 0, 0, 0));
    deleteCheckbox.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    deleteCheckbox.setToolTipText("Delete Option");
    deleteCheckbox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.deleteMultipleChoiceOption();
      }
    });
    // Disabled until setMultipleChoiceDelete(true). The parent can check the current state with
    // isMultipleChoiceDeleteEnabled.
    deleteCheckbox.setEnabled(false);
  }

  /**
   * Creates the selection-question buttons, which use radio icons. They call addSelectionOption
   * and deleteSelectionOption on the parent.
   */
  protected void createSelectionButtons() {
    newRadioOption = new JButton(QuizMaker.getImage("images/17x17/radio.gif"));
    newRadioOption.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverRadio.gif"));
    newRadioOption.setBorder(new EmptyBorder(0,0,0,0));
    newRadioOption.setFocusPainted(false);
    newRadioOption.setBorderPainted(false);
    newRadioOption.setMargin(new Insets(0, 0, 0, 0));
    newRadioOption.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    newRadioOption.setToolTipText("New Option");
    newRadioOption.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.addSelectionOption();
      }
    });

    deleteRadio = new JButton(QuizMaker.getImage("images/17x17/delete.gif"));
    deleteRadio.setRolloverIcon(QuizMaker.getImage("images/17x17/rolloverDelete.gif"));
    deleteRadio.setBorder(new EmptyBorder(0,0,0,0));
    deleteRadio.setFocusPainted(false);
    deleteRadio.setBorderPainted(false);
    deleteRadio.setMargin(new Insets(0, 0, 0, 0));
    deleteRadio.setFont(new Font(indexLabel.getFont().getName(), Font.PLAIN, 11));
    deleteRadio.setToolTipText("Delete Option");
    deleteRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.deleteSelectionOption();
      }
    });
    // Disabled until setSelectionDelete(true).
    deleteRadio.setEnabled(false);
  }

  protected void createTrueFalseButtons() {
  }

  /**
   * The is...Enabled methods report the delete button's current enabled state. That state persists
   * even while the button is not in the toolbar.
   */
  public boolean isCategoryDeleteEnabled() {
    return deleteCategory.isEnabled();
  }

  public boolean isFillInTheBlankDeleteEnabled() {
    return deleteFillInTheBlank.isEnabled();
  }

  public boolean isMatchingDeleteEnabled() {
    return deleteMatch.isEnabled();
  }

  public boolean isMultipleChoiceDeleteEnabled() {
    return deleteCheckbox.isEnabled();
  }

  public boolean isSelectionDeleteEnabled() {
    return deleteRadio.isEnabled();
  }

  /**
   * The set...Delete methods enable or disable one delete button. They take effect whether or not
   * that button is currently shown.
   */
  public void setCategoryDelete(boolean status) {
    deleteCategory.setEnabled(status);
  }

  public void setFillInTheBlankDelete(boolean status) {
    deleteFillInTheBlank.setEnabled(status);
  }

  /**
   * For example, setIndex(3, 10) shows "Question 3 of 10". The numbers are printed as given, with
   * no check that current lies between 1 and total.
   */
  public void setIndex(int current, int total) {
    indexLabel.setText("Question " + Integer.toString(current) + " of " + Integer.toString(total));
  }

  /**
   * Clears the text. The index panel keeps its fixed preferred size, so the status bar layout does
   * not shift.
   */
  public void setIndexToBlank() {
    indexLabel.setText("");
  }

  public void setMatchingDelete(boolean status) {
    deleteMatch.setEnabled(status);
  }

  public void setMultipleChoiceDelete(boolean status) {
    deleteCheckbox.setEnabled(status);
  }

  public void setSelectionDelete(boolean status) {
    deleteRadio.setEnabled(status);
  }

  /**
   * Empties the toolbar first, so buttons from the previous question type never linger. It then
   * adds the existing buttons for the new type, in the order shown.
   */
  public void setToolbar(int toolbarType) {
    toolbar.removeAll();

    switch(toolbarType){
      case MULTIPLECHOICE:
        toolbar.add(newCheckboxOption);
        toolbar.add(deleteCheckbox);
        break;

      case FILLINTHEBLANK:
        toolbar.add(newText);
        toolbar.add(newBlank);
        toolbar.add(deleteFillInTheBlank);
        break;

      case CATEGORY:
        toolbar.add(newItem);
        toolbar.add(newCategory);
        toolbar.add(modifyCategory);
        toolbar.add(deleteCategory);
        break;

      case MATCHING:
        toolbar.add(newMatchingPair);
        toolbar.add(deleteMatch);
        break;

      case SELECTION:
        toolbar.add(newRadioOption);
        toolbar.add(deleteRadio);
        break;
    }

    // Adding or removing components on a displayed container does not re-lay it out by itself.
    // revalidate recomputes the layout and repaint clears any stale button images.
    toolbar.revalidate();
    toolbar.repaint();
  }
}
