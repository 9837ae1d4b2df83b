/* Stand-in for Netscape's PrivilegeManager: there is no browser sandbox here, so nothing is to enable. */
package netscape.security;

public class PrivilegeManager {

    public static void enablePrivilege(String privilege) {
    }
}
