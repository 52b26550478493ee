/*
 * Hides or shows the soft keyboard for the window identified by the token, through the system
 * InputMethodManager.
 */
package cn.brimetix.mobile.aulink.util.sys;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
	
	public static void hide(Context context, IBinder token){
		 //隐藏软键盘    
	    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);    
	    // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
	    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);    
	}
	
	public static void show(Context context, IBinder token){
		//显示软键盘    
	    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);    
	    // This toggles the keyboard, so calling it while the keyboard is already up hides it.
	    imm.toggleSoftInputFromWindow(token, InputMethodManager.SHOW_FORCED, 0);    
	}
}
