package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The Explore tree: authors, their courses, lectures and quizzes, loaded from the database
 * one level at a time when a node is expanded. A selected node shows its contents in the
 * navigator panel.
 */
public class QuizTreePanel extends JPanel {

  protected QuizMakerProfessor parent;
  protected BrowserPanel browserPanel;

  protected EducationalTreeNode root = new EducationalTreeNode(new IconedLabelAction("Authors", null));
  protected DefaultTreeModel model = new DefaultTreeModel(root);
  protected JTree tree = new JTree(model);

  public QuizTreePanel(QuizMakerProfessor _p, BrowserPanel _b) {
    parent = _p;
    browserPanel = _b;

    root.populateNode(false);

    tree.addTreeWillExpandListener(new TreeWillExpandListener() {
      public void treeWillExpand(TreeExpansionEvent e) {
        EducationalTreeNode node = (EducationalTreeNode)e.getPath().getLastPathComponent();
        // populateNode does not tell the model, so the tree is told here
        node.populateNode(false);
        model.nodeStructureChanged(node);
      }
      public void treeWillCollapse(TreeExpansionEvent e) { }
    });

    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        TreePath path = e.getNewLeadSelectionPath();
        if (path == null) return;
        Object[] o = path.getPath();
        // the path runs root, user, course, lecture, quiz
        switch (o.length) {
          case 2: browserPanel.changeToCourses(name(o[1])); break;
          case 3: browserPanel.changeToLectures(name(o[1]), name(o[2])); break;
          case 4: browserPanel.changeToQuizzes(name(o[1]), name(o[2]), name(o[3])); break;
          case 5: browserPanel.displayQuiz(name(o[1]), name(o[2]), name(o[3]), name(o[4])); break;
        }
      }
    });

    tree.setCellRenderer(new DefaultTreeCellRenderer() {
      public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel,
          boolean expanded, boolean leaf, int row, boolean hasFocus) {
        return super.getTreeCellRendererComponent(t, name(value), sel, expanded, leaf, row, hasFocus);
      }
    });

    tree.expandRow(0);
    setLayout(new BorderLayout());
    add(new JScrollPane(tree), BorderLayout.CENTER);
    setPreferredSize(new Dimension(220, 0));
  }

  /**
   * The name a node shows: the root's label, an author's username, or the name of a course,
   * lecture or quiz; empty for the nameless placeholders.
   */
  protected static String name(Object node) {
    Object o = ((EducationalTreeNode)node).getUserObject();
    if (o instanceof IconedLabelAction) return (String)((IconedLabelAction)o).getValue(Action.NAME);
    Object n = (o instanceof User) ? ((User)o).get("username") : ((java.util.Hashtable)o).get("name");
    return n == null ? "" : (String)n;
  }

  public JTree getTree() {
    return tree;
  }
}
