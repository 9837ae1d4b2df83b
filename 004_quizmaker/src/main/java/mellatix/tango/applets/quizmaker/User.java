package mellatix.tango.applets.quizmaker;

import java.util.Hashtable;

/**
 * An author shown in the Explore tree; "username" holds the author's name.
 */
public class User extends Hashtable {

  public User(String _username) {
    put("username", _username);
  }
}
