package vrts.common.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;

import sun.util.calendar.ZoneInfo;

import vrts.LocalizedConstants;

/**
 * This is really a data holding class to hold the current setting from
 * scheduler's TZ file *or* the default offset on the client machine
 * see SimpleTimeZone for details
 * @see java.util.SimpleTimeZone
*/

public class AdjustTimeZone implements LocalizedConstants {
    // explicilty init these to 0
    public int rawOffset = 0;  /* offset from GMT ms */
    public boolean useDST = false;

    /**
     * Compared against TZ_GE and TZ_LE in getTimeZone; 0 until a parse sets it.
     */
    public int startMethod = 0;
    public int startMonth = 0;
    public int startDay = 0;
    public int startDayOfWeek = 0;
    public int startTime = 0;

    public int endMethod = 0;
    public int endMonth = 0;
    public int endDay = 0;
    public int endDayOfWeek = 0;
    public int endTime = 0;

    public String ID = "GMT";
    /**
     * 3,600,000 ms.
     */
    public final static int millisPerHour = 60*60*1000;

    // used for display
    public final static int millisPerMinute = 60*1000;

    /**
     * Values for startMethod and endMethod. Only TZ_GE and TZ_LE change the day fields in
     * getTimeZone; the others pass them unchanged.
     */
    public final static int TZ_ABSOLUTE = 1;
    public final static int TZ_DOW = 2; // Day Of Week
    public final static int TZ_GE = 3;  // Greater than equal
    public final static int TZ_LE = 4; // Less than equal

    private PersistenceFile tzFile = null;

    /**
     * tzFile is null until loadTZFromFile or saveTimeZone has built it, so call this only after
     * one of them.
     */
    public String getPath() {
	return tzFile.getPath();
    }

    /**
     * Reads only the first line. Any failure, including an empty file, returns false; fields
     * assigned before a parse error keep their new values.
     */
    public boolean loadTZFromFile() {
	boolean loadOk = true;
	try {
	    tzFile = new PersistenceFile (this);
	    BufferedReader tzPipeInputStream = new BufferedReader(new 
		InputStreamReader( tzFile.getInputStream()));
	    // Read the single line of zone data from the file.
	    String oneLine = tzPipeInputStream.readLine();
	    // Closed before parsing, so a parse error does not keep the stream open.
	    tzPipeInputStream.close();

	    parseTZInfo(oneLine);
	} catch (Exception exc) {
	    loadOk = false;
	}
	return loadOk;
    }

    /**
     * Parse errors are dropped, which can leave the fields partly overwritten.
     */
    public void loadZone (String zone) {
	TimeZone tz = TimeZone.getTimeZone(zone);
	if (tz != null) {
	    String tzs = tz.toString();
	    // Zoneinfo.toString() returns "ZoneInfo[id="GMT", offset=...": its form is not parsed, take its rule
	    if (tz instanceof ZoneInfo) {
		// A zone without a DST rule has no last rule, so only its raw offset and ID go through the
		// shorter SimpleTimeZone form.
		tzs = ((((ZoneInfo) tz).getLastRuleInstance() != null) ? ((ZoneInfo) tz).getLastRuleInstance()
		    : new SimpleTimeZone(tz.getRawOffset(), tz.getID())).toString();
	    }
	    // SimpleTimeZone only... SimpleTimeZone.toString() returns :
	    /** SimpleTimeZone[id,offset,useDaylight[,startMonth,startDay,
	      * startDayOfWeek,startTime,endMonth,endDay,endDayOfWeek,
              * endTime]]  e.g.
	      * getTimeZone("PST").toString()
	      * SimpleTimeZone[PST,-28800000,true,0,4,0,3600000,9,-1,0,3600000]
	      */
	    try {
		parseTZInfo(tzs);
	    } catch (Exception e) {
		// ignore
	    }
	}
    }

    // get info from JDK
    public boolean loadCurrent() {
	boolean res = true;
	String tzs;
	TimeZone tz = TimeZone.getDefault();
	if (tz instanceof ZoneInfo) // its form is not parsed: take its rule
	    tz = (((ZoneInfo) tz).getLastRuleInstance() != null) ? ((ZoneInfo) tz).getLastRuleInstance()
		: new SimpleTimeZone(tz.getRawOffset(), tz.getID());
	tzs = tz.toString();
	try {
	    parseTZInfo(tzs);
	} catch (Exception exc) {
	    res = false;
	}
	return res;
    }

    /**
     * Changes the fields themselves. Only positive values are negated, so calling this twice gives
     * the same result. SimpleTimeZone reads the rule kind from the signs. For example, a TZ_LE
     * rule with day 21 and day-of-week 1 becomes -21, -1: the last Sunday on or before the 21st.
     */
    public SimpleTimeZone getTimeZone() {
	// to handle the -last day of month
	if (startMethod == TZ_GE) {
	    if (startDayOfWeek > 0)
		startDayOfWeek = - startDayOfWeek;
	} else if (startMethod == TZ_LE) {
	    if (startDayOfWeek > 0)
		startDayOfWeek = - startDayOfWeek;
	    if (startDay > 0)
		startDay = - startDay;
	}
	if (endMethod == TZ_GE) {
	    if (endDayOfWeek > 0)
		endDayOfWeek = - endDayOfWeek;
	} else if (endMethod == TZ_LE) {
	    if (endDayOfWeek > 0)
		endDayOfWeek = - endDayOfWeek;
	    if (endDay > 0)
		endDay = - endDay;
	}

	return new SimpleTimeZone(rawOffset, ID,
	    startMonth, startDay, startDayOfWeek, startTime,
	    endMonth, endDay, endDayOfWeek, endTime);
    }

    /**
     * Writes one line with no line break, which loadTZFromFile reads back with readLine.
     */
    public boolean saveTimeZone (SimpleTimeZone stz) {
	boolean success = true;
	PrintWriter out = null;
	try{
	    tzFile = new PersistenceFile (this);
	    out = new PrintWriter(tzFile.getOutputStream());
	    out.write(stz.toString());
	    out.close();
	    // PrintWriter keeps write errors to itself, and close flushes first, so checkError after
	    // close is the only way to see a failed write.
	    success = !out.checkError();
	} catch (IOException e) {
	    success = false;
	}
	return success;
    }

    public boolean isDOW (int method) {
	return (TZ_DOW == method);
    }

    // parse format produced by SimpleTimeZone.toString()
    private void parseTZInfo(String tzs) throws Exception {
	// The closing ']' would otherwise stick to the last value. It becomes a space, which is why
	// the final field is trimmed.
	String parsed = tzs.replace(']', ' ');
	StringTokenizer tokens = new StringTokenizer(parsed,",");
	StringTokenizer tempTokens;
	int i = 0;
	// Zoneinfo has less fields
	if (tokens.countTokens() > 15) {
	    while (tokens.hasMoreTokens())
	    {
		// sometimes the format is as above but other times it is:
		// ZoneInfo[id="GMT",offset=36000000,dstSavings=3600000,
		//  useDaylight=true,transitions=1,lastRule=DaylightRule[
		//  dstSavings=3600000,start=DOWLInRule[
		//  month=MARCH,day=-1,dayOfWeek=SUNDAY,time=3600000,
		//  timeMode=WALL],end=DOWLInRule[month=OCTOBER
		//  ,dayOfWeek=SUNDAY,time=3600000,timeMode=WALL]]]
		//  which needs a different parsing set
		tempTokens = new StringTokenizer(tokens.nextToken(),"=");
		// Drops the name before '='. A token with no '=' throws here and ends the parse part way.
		tempTokens.nextToken();
		String value = tempTokens.nextToken();
		switch (i) {
		    // i == 0 is "id"
		    case 0: ID = value;
			break;
		    // i == 1 is "offset"
		    case 1: rawOffset = Integer.parseInt(value);
			break;
		    // i == 2 is "dstSavings"
		    case 3: useDST = Boolean.valueOf(value).booleanValue();
			break;
		    // 4 == "transitions"
                    case 5: startMethod = Integer.parseInt(value);
			break;
                    case 6: startMonth = Integer.parseInt(value);
			break;
                    case 7: startDay = Integer.parseInt(value);
			break;
                    case 8: startDayOfWeek = Integer.parseInt(value);
			break;
                    case 9: startTime = Integer.parseInt(value);
			break; 
                    case 11: endMethod = Integer.parseInt(value);
			break;
                    case 12: endMonth = Integer.parseInt(value);
			break;
                    case 13: endDay = Integer.parseInt(value);
			break;
                    case 14: endDayOfWeek = Integer.parseInt(value);
			break;
                    case 15: endTime = Integer.parseInt(value.trim());
			break;
		    default: break;
		}
		++i;
	    }
	} else {
	    while (tokens.hasMoreTokens())
	    {
		tempTokens = new StringTokenizer(tokens.nextToken(),"=");
		tempTokens.nextToken();
		String value = tempTokens.nextToken();
		switch (i) {
		    // i == 0 is "SimpleTimeZone[id"
		    case 0: ID = value;
			break;
		    // i == 1 is the offset
		    case 1: rawOffset = Integer.parseInt(value);
			break;
		    // i == 2 is useDaylight
		    case 3: useDST = Boolean.valueOf(value).booleanValue();
			break;
                    case 5: startMethod = Integer.parseInt(value);
			break;
                    case 6: startMonth = Integer.parseInt(value);
			break;
                    case 7: startDay = Integer.parseInt(value);
			break;
                    case 8: startDayOfWeek = Integer.parseInt(value);
			break;
                    case 9: startTime = Integer.parseInt(value);
			break; 
                    case 10: endMethod = Integer.parseInt(value);
			break;
                    case 11: endMonth = Integer.parseInt(value);
			break;
                    case 12: endDay = Integer.parseInt(value);
			break;
                    case 13: endDayOfWeek = Integer.parseInt(value);
			break;
                    case 14: endTime = Integer.parseInt(value.trim());
			break;
		    default: break;
		}
		++i;
	    }
	}
    }

}
