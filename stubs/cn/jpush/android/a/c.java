package cn.jpush.android.a;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

/**
 * Stand-in for a class of the JPush Android SDK (not served by any registry) that
 * cn/jpush/android/a/b.java needs: the phone-state listener b registers for cell location and
 * signal strength. It keeps b's signal value current and makes b read the cell again after a move.
 */
final class c extends PhoneStateListener {
	private final b owner;

	c(b owner) {
		this.owner = owner;
	}

	@Override
	public void onSignalStrengthChanged(int asu) {
		owner.a_4 = asu;
	}

	@Override
	public void onCellLocationChanged(CellLocation location) {
		owner.o = false;
	}
}
