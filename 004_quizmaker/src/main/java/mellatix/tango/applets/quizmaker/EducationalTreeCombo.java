/*
 * Combo box whose entries are a tree model flattened depth-first, each parent before its children,
 * into a cached list of entries that carry their depth and whether they have children.
 * TreeToListModel listens to the tree but only marks its cache stale; the cache is rebuilt on the
 * next getSize, which also resets the selection to the first entry. ListEntryRenderer indents each
 * row by its depth and picks its icon from it. The public lookups unwrap entries back to the
 * tree's own objects and find ancestors by scanning upward through the flat list.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.Component;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

public class EducationalTreeCombo extends JComboBox {
  /**
   * Left indent in pixels per depth level: a level-3 entry is inset 51 pixels.
   */
  private static final int OFFSET = 17;
  private TreeToListModel listModel;

  public EducationalTreeCombo(TreeModel treeModel) {
    listModel = new TreeToListModel(treeModel);
    setModel(listModel);
    setRenderer(new ListEntryRenderer());
  }

  /**
   * Returns the tree object two levels above the entry at index, found by the model's backward
   * scan.
   */
  public Object getGrandParentOf(int index) {
    return ((ListEntry)listModel.getGrandParentOf(index)).object();
  }

  /**
   * Overridden so callers get the tree object rather than its wrapping entry.
   */
  public Object getItemAt(int index) {
    return ((ListEntry)super.getItemAt(index)).object();
  }

  public Object getParentOf(int index) {
    return ((ListEntry)listModel.getParentOf(index)).object();
  }

  public boolean isItemAtALeaf(int index) {
    return listModel.isItemAtALeaf(index);
  }

  // class ListEntry for storing elements in the TreeModel
  class ListEntry {
    private Object object;
    private int level;
    private boolean isNode;
    /**
     * level is the depth below the root, which is 0; isNode is true when the tree reported the
     * object as not a leaf.
     */
    public ListEntry(Object _object, int _level, boolean _isNode) {
      object = _object;
      level = _level;
      isNode = _isNode;
    }
    public int getLevel() {
      return level;
    }
    public boolean isNode() {
      return isNode;
    }
    public Object object() {
      return object;
    }
  }
  class ListEntryRenderer extends JLabel implements ListCellRenderer {
    private ImageIcon allUsersIcon, userIcon, courseIcon, lectureIcon;

    public ListEntryRenderer() {
      allUsersIcon = QuizMaker.getImage("images/15x17/allUsers.gif");
      userIcon = QuizMaker.getImage("images/15x17/user.gif");
      courseIcon = QuizMaker.getImage("images/15x17/course.gif");
      lectureIcon = QuizMaker.getImage("images/15x17/lecture.gif");
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList listbox,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      ListEntry listEntry = (ListEntry)value;
      Border border;

      if( listEntry != null ) {
        // Names longer than 20 characters are cut to 19 plus an ellipsis: a 25-character name
        // shows as 22 characters.
        setText((listEntry.object().toString().length()>20)?listEntry.object().toString().substring(0,19)+"...":listEntry.object().toString());

        // The icon follows depth only: 0 is all users, 1 user, 2 course, 3 and deeper lecture.
        switch( listEntry.getLevel() ) {
          case 0:
            setIcon(allUsersIcon);
            break;
          case 1:
            setIcon(userIcon);
            break;
          case 2:
            setIcon(courseIcon);
            break;
          default:
            setIcon(lectureIcon);
            break;
        }

        // Index -1 is the closed box's current value, drawn without indentation; rows in the open
        // list are indented by depth.
        if( index != -1 ) {
          border = new EmptyBorder(0, OFFSET*listEntry.getLevel(), 0, 0);
        } else {
          border = new EmptyBorder(0, 0, 0, 0);
        }

        // Under Motif the closed box's value is drawn transparent; every other case stays opaque.
        if( UIManager.getLookAndFeel().getName().equals("CDE/Motif") ) {
          if( index == -1 ) {
            setOpaque(false);
          } else {
            setOpaque(true);
          }
        } else{
          setOpaque(true);
        }

        setBorder( border );

        if( isSelected ) {
          setBackground(UIManager.getColor("ComboBox.selectionBackground"));
          setForeground(UIManager.getColor("ComboBox.selectionForeground"));
        } else {
          setBackground(UIManager.getColor("ComboBox.background"));
          setForeground(UIManager.getColor("ComboBox.foreground"));
        }
      } else {
        // A null value, as from an empty model, renders as blank text.
        setText("");
      }

      return this;
    }
  }

  /* Inner class managing a model for the TreeModel (will be flattened to an AbstractListModel) */
  class TreeToListModel extends AbstractListModel implements ComboBoxModel, TreeModelListener {
    private TreeModel source;
    private boolean invalid;
    private Object currentValue;
    private Vector cache; // vector of complex ListEntry objects

    public TreeToListModel(TreeModel treeModel) {
      invalid = true;
      cache = new Vector();

      source = treeModel;
      treeModel.addTreeModelListener(this);
      // Sets the renderer of the enclosing combo box, not of this model.
      setRenderer(new ListEntryRenderer());
    }

    void addListEntry(Object object, int level, boolean isNode) {
      cache.addElement(new ListEntry(object, level, isNode));
    }

    /**
     * Pre-order walk: a root with child A, whose only child is leaf B, yields root(0,node),
     * A(1,node), B(2,leaf).
     */
    void cacheTree(Object object, int level) {
      int childCount;
      Object child;

      if( !source.isLeaf(object) ) {
        addListEntry(object, level, true);
        level++;
        childCount = source.getChildCount(object);
        for( int i=0; i<childCount; i++ ) {
          child = source.getChild(object, i);
          cacheTree(child, level);
        }
        level--;
      } else {
        addListEntry(object, level, false);
      }
    }

    public Object getElementAt(int index) {
      return cache.elementAt(index);
    }

    /**
     * Same backward scan as getParentOf, but for an entry two levels shallower; entries at depth 0
     * or 1 give null.
     */
    public Object getGrandParentOf(int index) {
      int childLevel = ((ListEntry)cache.elementAt(index)).getLevel();

      ListEntry entry = null;
      boolean found = false;
      while( index > 0 && !found ) {
        entry = (ListEntry)cache.elementAt(--index);
        if( entry.getLevel() == childLevel-2 ) {
          found = true;
        }
      }

      return found ? entry : null;
    }

    /**
     * Scans backward for the nearest earlier entry exactly one level shallower, which in pre-order
     * is the parent: with levels [0,1,2,2], index 3 skips index 2 and stops at index 1. Index 0
     * and root entries find none and return null.
     */
    public Object getParentOf(int index) {
      int childLevel = ((ListEntry)cache.elementAt(index)).getLevel();

      ListEntry entry = null;
      boolean found = false;
      while( index > 0 && !found ) {
        entry = (ListEntry)cache.elementAt(--index);
        if( entry.getLevel() == childLevel-1) {
          found = true;
        }
      }

      return found ? entry : null;
    }

    public Object getSelectedItem() {
      return currentValue;
    }

    /**
     * Validating here makes the first size query after a tree change rebuild the cache.
     */
    public int getSize() {
      validate();

      return cache.size();
    }

    public boolean isItemAtALeaf(int index) {
      return !((ListEntry)getElementAt(index)).isNode();
    }

    /**
     * The range -1,-1 tells list listeners that only the selection changed.
     */
    public void setSelectedItem(Object object) {
      currentValue = object;
      fireContentsChanged(this,-1,-1);
    }

    /**
     * Every tree event only marks the cache stale; the rebuild waits for getSize.
     */
    public void treeNodesChanged(TreeModelEvent e) {
      invalid = true;
    }

    public void treeNodesInserted(TreeModelEvent e) {
      invalid = true;
    }

    public void treeNodesRemoved(TreeModelEvent e) {
      invalid = true;
    }

    public void treeStructureChanged(TreeModelEvent e) {
      invalid = true;
    }

    /**
     * Rebuilds from the root at level 0, selects the first entry when there is one, then notifies
     * listeners.
     */
    void validate() {
      if( invalid ) {
        cache = new Vector();
        cacheTree(source.getRoot(),0);
        if( cache.size() > 0 ) {
          currentValue = cache.elementAt(0);
        }
        invalid = false;
        fireContentsChanged(this,0,0);
      }
    }
  }
}
