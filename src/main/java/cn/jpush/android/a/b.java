/*
 * Gathers serving and neighbouring cell-tower data from TelephonyManager into fields and turns it
 * into JSON arrays. j() resets and then fills the GSM and CDMA fields. Each public getter calls
 * j() first unless the flag o is set, and h() and b() set o once the phone type is CDMA, so from
 * then on the getters return stored values. d() builds pairs of cell id and signal, c() turns them
 * into JSON objects and swaps in one CDMA object from h() when e() reports CDMA data. Everything
 * depends on n, which stays null when the constructor's check fails.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b
{
	/**
	 * Filled once by the static block; the rest of the class reads entries by index only.
	 */
	private static final String[] z;

	static
	{
		// Encoded strings, each char XORed with a five-step key
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++)
			{
				int key;
				switch (pos % 5)
				{
				case 0:
					key = 85;
					break;
				case 1:
					key = 44;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 33;
					break;
				}
				chars[pos] = (char) (key ^ chars[pos]);
			}
			// Each result is interned and kept at its own index, so z[n] always comes from
			// encoded[n].
			decoded[index] = new String(chars).intern();
		}
		z = decoded;
	}

	/**
	 * Null when the constructor's check fails. h() and b() then return null, and j() leaves every
	 * field at zero.
	 */
	private TelephonyManager n;

	private PhoneStateListener h;

	// set once CDMA info has been read, skips the refresh in the getters
	boolean o;

	// cell id
	private int c;

	// location area code
	private int f;

	// mobile network code
	private int k;

	// mobile country code
	private int j;

	// GSM phone
	private boolean e;

	// signal strength of the serving cell
	int a_4;

	// CDMA location available
	private boolean d;

	// base station latitude
	private double g;

	// base station longitude
	private double i;

	// base station id
	private int b;

	// network id
	private int l;

	// system id
	private int m;

	/**
	 * Receives one record for each successful CDMA read in h(), j() or b(); nothing in this class
	 * removes entries.
	 */
	private ArrayList<a> q = new ArrayList<a>();

	// last collected CDMA record as text
	private String p;

	/**
	 * The listen mask 18 is the cell-location flag (16) plus the signal-strength flag (2), so the
	 * listener h receives both kinds of update.
	 */
	public b(Context context)
	{
		if (cn.jpush.android.util.a.c(context, z[0]))
		{
			this.h = new c(this);
			this.n = ((TelephonyManager) context.getSystemService(z[1]));
			this.n.listen(this.h, 18);
		}
	}

	/**
	 * Reads CDMA data and returns the new record as text. It returns null when n is missing, when
	 * the phone type is not 2 (CDMA), when the location is of another class, or on any exception.
	 */
	private String h()
	{
		if (n == null)
			return null;
		CellLocation cellLocation = n.getCellLocation();
		try
		{
			String operator = n.getNetworkOperator();
			// Only five-character operator strings are split: "46000" gives a country code of 460
			// and a network code of 0. Strings of any other length leave j and k unchanged.
			if (operator.length() == 5)
			{
				j = Integer.parseInt(operator.substring(0, 3));
				k = Integer.parseInt(operator.substring(3, operator.length()));
			}
			if (n.getPhoneType() != 2)
				return null;

			// Set before the location check, so even a null result stops the later getters from
			// calling j().
			o = true;
			if ((!(cellLocation instanceof CdmaCellLocation)) || (cellLocation == null))
			{
				return null;
			}
			CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
			// CDMA coordinates arrive in quarter seconds, 14400 to a degree, so 576000 becomes
			// 40.0.
			g = (cdmaLocation.getBaseStationLatitude() / 14400.0D);
			i = (cdmaLocation.getBaseStationLongitude() / 14400.0D);
			m = cdmaLocation.getSystemId();
			b = cdmaLocation.getBaseStationId();
			l = cdmaLocation.getNetworkId();
			String[] logArgs = new String[3];
			logArgs[0] = ("" + m);
			x.d();
			logArgs[1] = ("" + b);
			x.d();
			logArgs[2] = ("" + l);
			x.d();
			a record = new a();
			record.a(b);
			record.d(l);
			record.c(m);
			// An operator shorter than three characters throws here, and the catch turns that into
			// a null result.
			String countryCode = operator.substring(0, 3);
			record.b(Integer.parseInt(countryCode));
			record.a(z[9]);
			q.add(record);
			String[] recordLogArgs = new String[1];
			recordLogArgs[0] = ("" + record.a());
			x.c();
			p = record.toString();

			return p;
		} catch (Exception exception)
		{
		}
		return null;
	}

	private int i()
	{
		if (!o)
			j();
		return c;
	}

	/**
	 * Resets all cell fields before reading, so values from an earlier call never survive a failed
	 * or partial read. It never sets o, so each getter keeps refreshing until h() or b() sets it.
	 */
	private void j()
	{
		e = false;
		d = false;
		c = 0;
		f = 0;
		j = 0;
		k = 0;
		// no telephony manager without the permission: no cell
		CellLocation cellLocation = n == null ? null : n.getCellLocation();
		if (cellLocation != null)
		{
			GsmCellLocation gsmLocation;
			if ((n.getPhoneType() == 1) && ((cellLocation instanceof GsmCellLocation)))
			{
				e = true;
				gsmLocation = (GsmCellLocation) cellLocation;
				int cellId = gsmLocation.getCid();
				// Non-positive ids and 65535 are dropped, which leaves c and f at zero.
				if ((cellId > 0) && (cellId != 65535))
				{
					c = cellId;
					f = gsmLocation.getLac();
				}
			}

			try
			{
				String operator = n.getNetworkOperator();
				if (operator.length() == 5)
				{
					j = Integer.parseInt(operator.substring(0, 3));
					k = Integer.parseInt(operator.substring(3, operator.length()));
				}
				if (n.getPhoneType() == 2)
				{
					// For a CDMA phone whose location is not a CdmaCellLocation, a missing getter
					// throws and lands in the catch, and only the fields assigned so far keep
					// their new values.
					if (!(cellLocation instanceof CdmaCellLocation))
					{
						// read the CDMA values through reflection
						Class[] parameterTypes = new Class[0];
						Method baseStationIdMethod = cellLocation.getClass()
								.getMethod(z[11], parameterTypes);
						Method systemIdMethod = cellLocation.getClass()
								.getMethod(z[13], parameterTypes);
						Method networkIdMethod = cellLocation.getClass()
								.getMethod(z[12], parameterTypes);
						Object[] arguments = new Object[0];
						b = ((Integer) baseStationIdMethod.invoke(cellLocation,
								arguments)).intValue();
						m = ((Integer) systemIdMethod.invoke(cellLocation, arguments))
								.intValue();
						l = ((Integer) networkIdMethod.invoke(cellLocation, arguments))
								.intValue();
						Method latitudeMethod = cellLocation.getClass().getMethod(
								z[8], parameterTypes);
						Method longitudeMethod = cellLocation.getClass()
								.getMethod(z[10], parameterTypes);
						g = ((Integer) latitudeMethod
								.invoke(cellLocation, arguments)).intValue();
						i = ((Integer) longitudeMethod.invoke(cellLocation, arguments))
								.intValue();
						d = true;
					}
					else if (cellLocation != null)
					{
						CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
						g = (cdmaLocation.getBaseStationLatitude() / 14400.0D);
						i = (cdmaLocation.getBaseStationLongitude() / 14400.0D);
						m = cdmaLocation.getSystemId();
						b = cdmaLocation.getBaseStationId();
						l = cdmaLocation.getNetworkId();
						String[] logArgs = new String[3];
						logArgs[0] = ("" + m);
						x.d();
						logArgs[1] = ("" + b);
						x.d();
						logArgs[2] = ("" + l);
						x.d();
						a record = new a();
						record.a(b);
						record.d(l);
						record.c(m);
						// Unlike h() and b(), this branch checks the operator length before taking
						// the country code.
						if ((operator != null) && (operator.length() >= 3))
						{
							String countryCode = operator.substring(0, 3);
							record.b(Integer.parseInt(countryCode));
						}
						record.a(z[9]);
						q.add(record);
						String[] recordLogArgs = new String[1];
						recordLogArgs[0] = ("" + record.a());
						x.c();
						p = record.toString();
						d = true;
					}
				}

			} catch (Exception exception)
			{
				x.j();
			}
		}

	}

	/**
	 * Returns the base station id b, refreshing first unless o is set.
	 */
	public final int a()
	{
		if (!o)
			j();
		return b;
	}

	/**
	 * Does the same read as h(), but returns the record's own JSON array and leaves p untouched.
	 */
	public final JSONArray b()
	{
		if (n == null)
			return null;
		CellLocation cellLocation = n.getCellLocation();
		try
		{
			String operator = n.getNetworkOperator();
			if (operator.length() == 5)
			{
				j = Integer.parseInt(operator.substring(0, 3));
				k = Integer.parseInt(operator.substring(3, operator.length()));
			}
			if (n.getPhoneType() != 2)
				return null;

			o = true;
			if ((!(cellLocation instanceof CdmaCellLocation)) || (cellLocation == null))
			{
				return null;
			}
			CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
			g = (cdmaLocation.getBaseStationLatitude() / 14400.0D);
			i = (cdmaLocation.getBaseStationLongitude() / 14400.0D);
			m = cdmaLocation.getSystemId();
			b = cdmaLocation.getBaseStationId();
			l = cdmaLocation.getNetworkId();
			String[] logArgs = new String[3];
			logArgs[0] = ("" + m);
			x.d();
			logArgs[1] = ("" + b);
			x.d();
			logArgs[2] = ("" + l);
			x.d();
			a record = new a();
			record.a(b);
			record.d(l);
			record.c(m);
			String countryCode = operator.substring(0, 3);
			record.b(Integer.parseInt(countryCode));
			record.a(z[9]);
			q.add(record);
			return record.b();
		} catch (Exception exception)
		{
		}
		return null;
	}

	/**
	 * Builds one JSON object for each pair of id and signal from d(), all sharing the area,
	 * country and network codes. At most three pairs are used, because index stops after 4.
	 */
	public final JSONArray c()
	{
		JSONArray cells = new JSONArray();

		int[] cellData = d();
		if (!o)
			j();
		double d = f;
		if (!o)
			j();
		int countryCode = j;
		if (!o)
			j();
		int networkCode = k;
		// d() returns zero elements when no serving cell is known and one element when there are
		// no neighbours. Both cases fall back to the pair {c, -60}.
		if ((cellData == null) || (cellData.length < 2))
			cellData = new int[] { c, -60 };
		for (int index = 0; (index < cellData.length) && (index <= 4); index += 2)
		{
			int level = cellData[1 + index];
			int strength;
			// Levels 0 to 31 map through 2 * level - 113, so level 20 gives -73. Any other value,
			// such as the fallback -60, gives 0.
			if ((level >= 0) && (level <= 31))
			{
				strength = level * 2 - 113;
			} else
				strength = 0;
			try
			{
				JSONObject cell = new JSONObject();
				cell.put(z[4], cellData[index]);
				cell.put(z[7], d);
				cell.put(z[3], countryCode);
				cell.put(z[6], networkCode);
				cell.put(z[2], strength);
				cell.put(z[5], 0);
				cells.put(cell);
			} catch (Exception exception)
			{
				exception.getMessage();
				x.f();
			}
		}
		// When CDMA data is present and h() returns text that parses, the whole array is replaced
		// by that single object. On null or bad JSON the pair-based array stays.
		if (e())
		{
			JSONObject cell = null;
			String info = h();
			try
			{
				if (info != null)
				{
					cell = new JSONObject(info);
					cells = new JSONArray().put(cell);
				}
			} catch (JSONException jsonException)
			{
			}
		}
		return cells;
	}

	/**
	 * Returns an empty array when no serving cell id is known and one element when there are no
	 * neighbours. Otherwise it returns the serving pair followed by a pair for each neighbour with
	 * a valid id.
	 */
	public final int[] d()
	{
		int[] result;
		if (i() == 0)
		{
			result = new int[0];
		} else
		{
			List<NeighboringCellInfo> neighbours = n.getNeighboringCellInfo();
			if ((neighbours == null) || (neighbours.size() == 0))
			{
				result = new int[1];
				result[0] = i();
			} else
			{
				// pairs of cell id and signal strength, serving cell first
				int[] buffer = new int[2 + 2 * neighbours.size()];
				buffer[0] = i();
				buffer[1] = a_4;
				int count = 2;
				for (NeighboringCellInfo neighbour : neighbours)
				{
					int cellId = neighbour.getCid();
					// Invalid neighbours take no slots, so count can stop short of the buffer: 3
					// neighbours with one invalid give a buffer of 8, a count of 6, and a copy of
					// 6.
					if ((cellId <= 0) || (cellId == 65535))
						continue;
					buffer[count] = cellId;
					count++;
					buffer[count] = neighbour.getRssi();
					count++;
				}

				result = new int[count];
				System.arraycopy(buffer, 0, result, 0, count);
			}
		}

		return result;
	}

	/**
	 * d is written only by j(), so once h() or b() sets o this keeps returning the last value j()
	 * produced.
	 */
	public final boolean e()
	{
		if (!o)
			j();
		return d;
	}

	/**
	 * Reports whether the last j() saw a GSM phone (type 1) with a GsmCellLocation.
	 */
	public final boolean f()
	{
		if (!o)
			j();
		return e;
	}

	/**
	 * The d() call only triggers refreshes. Its array is discarded, and the same constant is
	 * returned in every case.
	 */
	public final float g()
	{
		if ((!e()) && (f()))
			d();
		return 1.0653532E09F;
	}
}
