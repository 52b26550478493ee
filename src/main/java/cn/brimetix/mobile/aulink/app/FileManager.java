/*
 * Opens streams to app-private files through a Context; the disk-cache methods use the context
 * given at construction, the others take one per call, and an image cache directory object is
 * built once in the constructor.
 */
package cn.brimetix.mobile.aulink.app;

import android.content.Context;

import cn.brimetix.mobile.aulink.util.sys.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class FileManager {
	private Context mContext;
	private static final String TAG = Log.makeTag(FileManager.class);
	public static final String DEFAULT_IMAGE_CACHE_DIR = "";
	/**
	 * Files in this mode are readable only by this app; callers pass it to the output methods
	 * themselves.
	 */
	public static final int DEFAULT_MODE = Context.MODE_PRIVATE;
	private File imgCacheDir;
	public FileManager(Context context){
		this.mContext = context;
		init();
	}
	
	private void init(){
		imgCacheDir = new File(DEFAULT_IMAGE_CACHE_DIR);
	}
	
	public FileOutputStream getContextFos(Context context,String filename,int mode) throws FileNotFoundException{
		// Throws FileNotFoundException when the file can't be opened; the caller owns and must
		// close the returned stream.
		return context.openFileOutput(filename, mode);
	}
	
	public FileInputStream getContextFis(Context context,String filename) throws FileNotFoundException{
		return context.openFileInput(filename);
	}
	
	public FileOutputStream getDiskCacheFos(String filename,int mode) throws FileNotFoundException{
		return getContextFos(mContext, filename, mode);
	}
	
	public FileInputStream getDiskCacheFis(String filename) throws FileNotFoundException{
		return getContextFis(mContext, filename);
	}
	
	public File getImageCacheDir(){
		return imgCacheDir;
	}
}
