/*
 * Subclass of GenericUrl that only passes an already encoded URL string to its parent.
 */
package cn.brimetix.api.client.http;

import com.google.api.client.http.GenericUrl;

/**
 * 重写GenericUrl
 * 
 */
public class BrimetixGenericUrl extends GenericUrl {

	public BrimetixGenericUrl(String encodedUrl) {
		super(encodedUrl);
	}

}
