/**
 * Returns the fixed version string "1.0".
 */
public class Version {
  public static String getFullVersion() {
    return "1.0";
  }
}
