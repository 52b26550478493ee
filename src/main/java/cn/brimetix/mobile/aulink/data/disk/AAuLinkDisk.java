/*
 * Names each cached file per user. The effective name is the MD5 of the base name plus a string
 * built by reflection from every non-null @Key field: the username here and any Key fields a
 * subclass adds. Changing one of those values points reads and saves at a different file.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.Username;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.util.sys.MD5;

import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AAuLinkDisk extends AABaseDisk implements AADiskable, Username {

    /**
     * 用户名
     */
    @Key(value = "username")
    private String username;
    
    /**
     * 原始的文件名称
     */
    private String srcFilename;
    
    /**
     * 文件名是否见过MD5操作
     */
    private boolean isMD5;
    
    public AAuLinkDisk() {
    	super();
    }
    
    public AAuLinkDisk(Context context, String filename) {
    	super(context, filename);
    }
    
    public AAuLinkDisk(String diskFilePath, String filename) {
    	super(diskFilePath, filename);
    }

    @Override
    public String getUsername() {
        return username;
    }

    /**
     * Returns this for chaining; subclasses override it with their own return type.
     */
    @SuppressWarnings("unchecked")
	@Override
    public AAuLinkDisk setUsername(String username) {
        this.username = username;
        
        return this;
    }
    
    /**
     * The name is the MD5 of the base name joined with the Key-field string. Set the username and
     * any other Key fields before each read or save.
     */
    @Override
    public String getFilename() {
    	String mFilename = super.getFilename();
    	
    	if (mFilename == null) {
    		isMD5 = false;
    		return mFilename;
    	} else {
    		// isMD5 is never set true in this class, so every call hashes again with the current
    		// Key values.
    		if (!isMD5) {
    			mFilename = MD5.getMD5(mFilename + getFileName(this));
    		}
    		
    		return mFilename;
    	}
    	
    }
    
    /**
     * Builds a name from all {@link Key} annotated fields of the object and its superclasses.
     */
	public static String getFileName(Object o) {
		
		// For username u1, type 2 and time 0, the result joins {username=u1}, {type=2} and
		// {time=0} in HashMap iteration order, not declaration order.
		if (o == null) {

			return null;

		} else {

			Map<String, Object> params = new HashMap<String, Object>();
			Class<?> c = o.getClass();

			// Subclass fields are put first, so a Key value repeated in a superclass overwrites
			// them. Object itself is not scanned.
			while (true) {

				putParams(c, o, params);

				c = c.getSuperclass();

				Log.i(TAG, "class: " + c.getName());

				if (c == Object.class) {
					break;
				}
			}

			StringBuffer sb = new StringBuffer();

			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				sb.append("{" + key + "=" + params.get(key) + "}");
			}

			Log.d(TAG, sb.toString() + "<-- FileName");

			return sb.toString();
		}
	}
    
	private static void putParams(Class<?> c, Object o, Map<String, Object> params) {

		Field[] fs = c.getDeclaredFields();

		for (int i = 0; i < fs.length; i++) {

			// Lets private fields be read. A field whose read fails or whose value is null is left
			// out of the name.
			fs[i].setAccessible(true);

			Key key = fs[i].getAnnotation(Key.class);

			if (key != null) {

				Object val = null;

				try {
					val = fs[i].get(o);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (val != null) {

					params.put(key.value(), val.toString());
					Log.i(TAG, "  put(" + key.value() + ", " + val.toString() + ");");

				} else {
					Log.i(TAG, "  " + fs[i].getName() + " value is null");
				}

			} else {
				Log.i(TAG, "  " + fs[i].getName() + " is not key");
			}

		}
	}
}
