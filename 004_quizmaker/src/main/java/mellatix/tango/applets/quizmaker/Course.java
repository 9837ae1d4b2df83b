package mellatix.tango.applets.quizmaker;

import java.util.Hashtable;

/**
 * A course shown in the Explore tree; "name" holds its name.
 */
public class Course extends Hashtable {

  /**
   * A nameless placeholder: it only makes its tree node expandable.
   */
  public Course() {
  }

  public Course(String _name) {
    put("name", _name);
  }
}
