package cn.jpush.android.util;

/**
 * Stand-in for a class of the JPush Android SDK (not served by any registry) that
 * cn/jpush/android/a/b.java needs: its logger. b's log calls carry no arguments (they were
 * stripped from it), so there is nothing to write and each level does nothing.
 */
public final class x {
	public static void c() {
	}

	public static void d() {
	}

	public static void f() {
	}

	public static void j() {
	}
}
