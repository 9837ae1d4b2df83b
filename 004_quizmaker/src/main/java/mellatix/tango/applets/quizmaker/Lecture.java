package mellatix.tango.applets.quizmaker;

import java.util.Hashtable;

/**
 * A lecture shown in the Explore tree; "name" holds its name.
 */
public class Lecture extends Hashtable {

  /**
   * A nameless placeholder: it only makes its tree node expandable.
   */
  public Lecture() {
  }

  public Lecture(String _name) {
    put("name", _name);
  }
}
