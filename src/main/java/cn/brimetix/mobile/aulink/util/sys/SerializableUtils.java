package cn.brimetix.mobile.aulink.util.sys;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializableUtils {

	private static final String TAG = Log.makeTag(SerializableUtils.class);

	/**
	 * 对象序列化并写入流
	 * @param out 输出流
	 * @param obj 序列化对象
	 */
	public static void writeSerializableObject(OutputStream out, Object obj) {
		ObjectOutputStream oos = null;
		try {
			// Closing oos also closes out, so callers must not reuse the stream afterwards.
			oos = new ObjectOutputStream(out);
			oos.writeObject(obj);
		} catch (IOException e) {
			// Write failures are only logged; callers cannot tell that the write failed.
			Log.w(TAG, "", e);
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					// 故意不处理
				}
			}
		}
	}
	
	/**
	 * 读取流反序列化成对象
	 * @param in 输入流
	 * @return 反序列化对象
	 */
	public static <T> T readSerializableObject(InputStream in) {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(in);
			// The cast is unchecked; a type mismatch shows up as ClassCastException where the
			// caller assigns the result.
			return (T) ois.readObject();
		} catch (Exception ex) {
			Log.w(TAG, "", ex);
		}finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					// 故意不处理
				}
			}
		}
		// Any read failure, including a corrupt or incompatible stream, gives null.
		return null;
	}


	/**
	 * 将对象序列化写入上下文中指定的文件
	 * @param c the context
	 * @param mode the file access mode
	 * @param filename the name of the file
	 * @param obj serializable object
	 */
	public static void writeSerializableObject(Context c, int mode, String filename, Object obj) {
		FileOutputStream fos = null;
		try {
			// mode is a Context file mode; MODE_PRIVATE replaces any existing content.
			fos = c.openFileOutput(filename, mode) ;
			writeSerializableObject(fos, obj);
		} catch (FileNotFoundException e) {
			Log.w(TAG, "file not found : " + filename, e);
		}
	}
	
	/**
	 * 从上下文中指定的文件中反序列化对象
	 * @param c the context
	 * @param filename the name of the file
	 */
	public static <T> T readSerializableObject(Context c, String filename) {
		FileInputStream fis = null;
		try {
			fis = c.openFileInput(filename);
		} catch (FileNotFoundException e) {
			Log.w(TAG, "file not found : " + filename, e);
		}
		// A missing file leaves fis null; the stream method then catches the failure and returns
		// null.
		return readSerializableObject(fis);
	}
	
	/**
	 * 从上下文中删除指定的文件
	 * @param c the context
	 * @param filename the name of the file
	 */
	public static void deleteSerializableObject(Context c, String filename) {
		// The boolean result is dropped, so deleting a missing file is silent.
		c.deleteFile(filename);
	}
	
}
