package vrts.common.utilities.framework;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * This is the base class for the info abstractions, with helpers
 * for parsing the values sent by the server.
 *
 */
public abstract class BaseInfo implements FrameworkConstants, Cloneable{

    /**
     * The default debugging level.
     *
     */
    protected static final int DEFAULT_DEBUG_LEVEL = 8;

    /**
     * A String to identify the sub-class.
     */
    protected String debugHeader_ = "";

    /**
     * Tokenize a str and return the various tokens into an array of String.
     * Tokens are separated by whitespace.
     * @param str An input String to tokenize.
     * @return An array of String with each token from the original.
     */
    public static String[] tokenize(String str){
        // -1 never matches, since token indexes start at 1, so every token splits on whitespace.
        return tokenize(str, -1);
    }

    /**
     * specialTokenIndex is 1-based. Example: "a b  my share" with index 3 gives {"a", "b", "my
     * share"}. nextToken("\n") also makes newline the only delimiter for all later tokens.
     */
    public static String[] tokenize(String str, int specialTokenIndex){
        Vector v = new Vector(10);
        // A null str throws here, outside the try. An exception inside the loop is swallowed and
        // the tokens read so far are returned.
        StringTokenizer st = new StringTokenizer(str);
        int tokenIndex = 1;

        try {
            String token = null;
            while (st.hasMoreElements()) {


                // Since we're sending back the result as an array,
                // then we can't properly display "name of share"
                // with any spaces in it. Hence if you call with
                // specialTokenIndex=the index of your token, then
                // we give you back the remainder of the line,
                // with spaces on either side trimmed.

                if (tokenIndex == specialTokenIndex) {
                    token = st.nextToken("\n").trim();

                } else {
                    token = st.nextToken();
                }
                v.addElement(token);
                tokenIndex += 1;
            }
        }catch(Exception e) {
        }

        String[] ary = new String[v.size()];
        v.copyInto(ary);
        return ary;
    }

    /**
     * The server sends "-" instead of blanks.  We need to analyze this and
     * return a empty string. All the string values need to be filtered.
     * @param orig String to be converted
     */

    public static String dashToEmptyString( String orig ){
        // Null passes through, and only an exact "-" is replaced, so " - " is kept.
        if (orig == null) {
            return orig;
        }
        if( orig.equals("-") ){
            return "";
        }
        else{
            return orig;
        }
    }

    /**
     * Returns an empty string for "NONE".
     */
    protected String noneToEmptyString( String orig ){
        // orig must not be null.
        if( orig.equals("NONE") ){
            return "";
        }
        else{
            return orig;
        }
    }

    /**
     * Returns an empty string for "-1".
     */
    protected String negativeOneToEmptyString( String orig ){
        if( orig.equals("-1") ){
            return "";
        }
        else{
            return orig;
        }
    }


    protected String nullToNull( String orig ){
        // Maps the "*NULL*" marker to a real null.
        if( orig.equals("*NULL*") ){
            return null;
        }
        else{
            return orig;
        }
    }

    /**
     * Replaces each "~" in the string with a space.
     * Returns an empty string for blank input.
     */

    public static String stripTilde( String str ){
        if (Util.isBlank(str))
            return "";

        return str.replace('~',' ');
    }



    protected String parseString( String str ){
        // The dash is tested before tilde replacement, so "-" becomes "" and "a~b" becomes "a b".
        String ret  = dashToEmptyString( str );
        return stripTilde( ret );
    }

    // Every subclass of BaseInfo needs to implement a method called equals
    // this method is used to compare object where as normally we use getKey
    // to compare the objects.
    public boolean equals( BaseInfo objInfo ) {
        // diffArray calls this overload, not Object.equals, so its result depends on subclasses
        // overriding this method. With this body every element of b2 counts as different.
        return false; // for now dont care
    }

    protected int parseInt(String str, int defVal) {
        if (Util.isBlank(str))
            return defVal;
        int val = defVal;
        try {
            // Blank or unparseable text, including values outside int range, yields defVal.
            val = Integer.parseInt(str);
        } catch (NumberFormatException ne) {
        }
        return val;
    }

    protected String parseDate(String str) {

        if (Util.isBlank(str))
            return "";

        Date time = null;

        try {
            // Convert the date from seconds to milliseconds and then
            // create a Date object with the parameterized date (in
            // milliseconds)

            long millisecs = Long.parseLong(str) * 1000;

            // Example: "90" becomes 90000 ms. Zero means no date and gives "".
            if (millisecs == 0) {
                return "";
            }
            time = new Date(millisecs);

        } catch (NumberFormatException ne) {
            debugPrint("parseDate("+str+"): ERROR - unable to extract " +
                                    "date/time from unix cleaning date.");
            return "";
        }
        return ResourceTranslator.formatDateTime( time );
    }


    /**
    * Returns the elements of the second array that are not in the first.
    * If one array is null, all elements of the other are returned.
    *@param b1 first BaseInfo Array
    *@param b2 second BaseInfo Array
    */
    public static Vector diffArray(BaseInfo[]b1, BaseInfo[]b2) {
    // Both null gives null, not an empty Vector. With one null the other array is returned whole,
    // which for a null b2 means the elements of b1.
    if(b1==null && b2==null) return null;
    Vector vDiff = new Vector();
    if(b1==null){
        for(int i=0;i<b2.length;i++) vDiff.addElement(b2[i]);
        return vDiff;
    }
    if(b2==null){
        for(int i=0;i<b1.length;i++) vDiff.addElement(b1[i]);
        return vDiff;
    }
    for(int i=0;i<b2.length;i++){
        boolean equal=false;
        for(int j=0;j<b1.length;j++){
            if(b1[j].equals(b2[i])){
                equal = true;
            break;
            }
        }
        if(equal == false){
            vDiff.addElement(b2[i]);
        }
        }
    return vDiff;
    }

    /**
     * Returns a String that uniquely identifies this object.
     */
    public abstract String getKey();

    public Object clone() {

        try {
                // BaseInfo implements Cloneable, so this is a shallow copy and
                // CloneNotSupportedException cannot reach the catch.
                return super.clone();

        } catch (Exception clEx) {
                debugPrint("Could not clone object");
        }

        return null;
    }

    protected void errorPrint( String msg ){
        // Uses DEBUG_LEVEL_LOW instead of the default level.
        Debug.println(DEBUG_LEVEL_LOW, debugHeader_+msg, true);

    }

    protected void debugPrint( String msg ){
        Debug.println(DEFAULT_DEBUG_LEVEL, debugHeader_+msg, true);
    }

    protected static void staticDebugPrint( String msg ){
        Debug.println( DEFAULT_DEBUG_LEVEL, msg, true );
    }

}
