/* Stand-in for Microsoft's PolicyEngine: there is no browser sandbox here, so nothing is to assert. */
package com.ms.security;

public class PolicyEngine {

    public static void assertPermission(PermissionID permission) {
    }
}
