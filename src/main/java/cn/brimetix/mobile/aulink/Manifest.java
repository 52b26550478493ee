/*
 * Custom permission name for push messages, kept as a string constant.
 */
package cn.brimetix.mobile.aulink;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.brimetix.mobile.aulink.permission.JPUSH_MESSAGE";
    }
}
