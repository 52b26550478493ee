/*
 * Caches two storage locations in static fields: the primary external storage directory and an
 * extra directory named by the EXTERNAL_ADD_STORAGE environment variable. reCheckUp fills these
 * fields when the class loads. The is and get methods only read the cache, so reCheckUp must be
 * called again to pick up later mount changes.
 */
package cn.brimetix.mobile.aulink.util.sys;

import android.os.Environment;

import com.google.api.client.util.Strings;

import java.io.File;

public final class ExternalStorageUtils {
	private static File external_storage_file;
	private static File external_add_storage_file;
	
	private static String external_storage_dir;
	private static String external_add_storage_dir;
	
	static {
		// Runs once, on first use of the class.
		reCheckUp();
    }
	
	public static void reCheckUp(){
		// The primary directory is recorded only when the storage state is MEDIA_MOUNTED.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			external_storage_file = Environment
					.getExternalStorageDirectory();
			external_storage_dir = external_storage_file.getAbsolutePath();
		} else {
			external_storage_dir = null;
		}

		String easaLoc = System.getenv("EXTERNAL_ADD_STORAGE");
		if (Strings.isNullOrEmpty(easaLoc)) {
			external_add_storage_dir = null;
		} else {
			File esa = new File(easaLoc);
			// The extra directory is accepted only if the process can both read and write it.
			if (esa.canRead() && esa.canWrite()) {
				external_add_storage_file = esa;
				external_add_storage_dir = external_add_storage_file.getAbsolutePath();
			}
		}
	}
	
	public static boolean isESA(){
		return external_storage_dir != null;
	}
	
	public static boolean isEASA(){
		return external_add_storage_dir != null;
	}
	
	public static File getESAFile(){
		return 	external_storage_file;
	}
	
	public static File getEASAFile(){
		return 	external_add_storage_file;
	}
}
