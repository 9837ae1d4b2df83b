/* Stand-in for Microsoft's PermissionID. */
package com.ms.security;

public class PermissionID {

    public static final PermissionID SYSTEM = new PermissionID();
}
