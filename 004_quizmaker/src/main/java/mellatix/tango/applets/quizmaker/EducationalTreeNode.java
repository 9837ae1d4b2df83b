package mellatix.tango.applets.quizmaker;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class represents a TreeNode which displays Users,
 * Courses and Lectures within a JTree.
 * The dynamic information retrieval (loading
 * of new information by just clicking on the Tree) is
 * implemented here.
 */
public class EducationalTreeNode extends DefaultMutableTreeNode {

  public EducationalTreeNode() {
    super();
  }
  public EducationalTreeNode(Object userObject) {
    super(userObject);
  }

  /**
   * Loads children from DBAccess on demand, one level per type: the IconedLabelAction root gets
   * users, a User gets courses, a Course gets lectures, a Lecture gets quizzes. Returns true only
   * if children were added. Only then is populated set, so an empty result is queried again on the
   * next call.
   */
  public boolean populateNode(boolean descend) {
    boolean addedNodes = false;

    // check if node is already populated
    if( !populated ) {
       // Check, if there is a fake child included, replace it by the right object
      if( fakeChild ) {
        // The placeholder child only existed to make the node show as expandable. It is dropped
        // before the real children are added.
        removeAllChildren();
        fakeChild = false;
      }

      // Check, if root is displayed. If so, show all Users inside of root
      if( getUserObject() instanceof IconedLabelAction ) {
        Vector users = dbaccess.getAuthorList();

        for(int i=0;i<users.size();i++) {
          User user = new User( (String)users.elementAt(i) );
          EducationalTreeNode child = new EducationalTreeNode(user);
          add(child);
          // check if there are any courses for this User
          if( dbaccess.getCourseList((String)users.elementAt(i)).size()>0 ) {
            // Placeholder with an empty Course, added only when the user has courses, so the node
            // can be expanded later.
            child.add( new EducationalTreeNode(new Course()) );
            child.fakeChild = true;
          }
        }
        if (users.size()>0) addedNodes=true;
        // show courses for this username
      } else if( getUserObject() instanceof User ) {
        Vector coursesPerUser = dbaccess.getCourseList( (String)((User)getUserObject()).get("username") );

        for(int i=0;i<coursesPerUser.size();i++) {
          Course course = new Course( (String)coursesPerUser.elementAt(i)  );
          EducationalTreeNode child = new EducationalTreeNode(course);
          add(child);
          // check, if there are any lectures for this coursename
          if( dbaccess.getLectureList( (String)((User)getUserObject()).get("username"),(String)coursesPerUser.elementAt(i)).size()>0 ) {
            child.add( new EducationalTreeNode(new Lecture()) );
            child.fakeChild = true;
          }
        }
        if (coursesPerUser.size()>0) addedNodes=true;
        // show lectures for this coursename
      } else if( getUserObject() instanceof Course ) {
        // Assumes the parent node holds a User. Any other parent object throws a
        // ClassCastException.
        Vector lecturesPerCourse = dbaccess.getLectureList( (String)((User)((EducationalTreeNode)getParent()).getUserObject()).get("username"), (String)((Course)getUserObject()).get("name") );

        for(int i=0;i<lecturesPerCourse.size();i++) {
          Lecture lecture = new Lecture((String)lecturesPerCourse.elementAt(i));
          EducationalTreeNode child = new EducationalTreeNode(lecture);
          add(child);
          //check, if there are any quizzes for this Lecture
          if( dbaccess.getQuizList( (String)((User)((EducationalTreeNode)getParent()).getUserObject()).get("username"), (String)((Course)getUserObject()).get("name"), (String)lecturesPerCourse.elementAt(i)).size()>0 ) {
            child.add( new EducationalTreeNode(new Quiz()) );
            child.fakeChild = true;
          }
        }
        if (lecturesPerCourse.size()>0) addedNodes=true;
      } else if( getUserObject() instanceof Lecture ) {
        System.out.println("Expanding lecture: "+((Lecture)getUserObject()).get("name")+" populated: "+populated+" added nodes: "+addedNodes);
        // Assumes the grandparent holds a User and the parent holds a Course.
        Vector quizzesPerLecture = dbaccess.getQuizList( (String)((User)((EducationalTreeNode)getParent().getParent()).getUserObject()).get("username"), (String)((Course)((EducationalTreeNode)getParent()).getUserObject()).get("name"), (String)((Lecture)getUserObject()).get("name"));

        for(int i=0;i<quizzesPerLecture.size();i++) {
          Quiz quiz = new Quiz( (String)quizzesPerLecture.elementAt(i) );
          EducationalTreeNode child = new EducationalTreeNode(quiz);
          add(child);
        }
        // addedNodes is never set in this branch, so a lecture is never marked populated. Because
        // fakeChild is true, each later call removes the quizzes and loads them again.
        fakeChild = true;
      }

      if( addedNodes ) {
        populated = true;
      }
    }

    return addedNodes;

  }

  /**
   * Set only after a call that actually added children.
   */
  protected boolean populated = false;
  protected boolean fakeChild = false;

  protected DBAccess dbaccess = DBAccess.getInstance();

}
