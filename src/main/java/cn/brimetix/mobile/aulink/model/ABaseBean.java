/*
 * Marker type for the response beans that makes each implementor Serializable.
 */
package cn.brimetix.mobile.aulink.model;

import java.io.Serializable;

public interface ABaseBean extends Serializable {

}
