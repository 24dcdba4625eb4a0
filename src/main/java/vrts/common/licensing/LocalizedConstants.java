/*
 * Supplies the text and image locations for the license key screens as constants that are set
 * once, when the interface is first initialized. Each String value comes from
 * ResourceTranslator.translateDefaultBundle, which is given a lookup key and an English text. Each
 * image path that has a URL partner is then turned into a URL by Util.getURL. Classes that
 * implement or reference the interface read these fields directly. Interface fields initialize in
 * textual order, so every URL field must stay below the path it reads.
 */
package vrts.common.licensing;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Also inherits the constants of vrts.nbu.LocalizedConstants, so implementers see both sets by
 * simple name. A field declared here with the same name as an inherited one hides it.
 */
public interface LocalizedConstants extends vrts.nbu.LocalizedConstants {

     /**
      * The suffix after the vertical bar is part of the default text passed in. The same
      * bar-suffixed form appears in ST_Summary_Of_Active_Licensed_Features and
      * ST_All_Registered_License_Keys_Details, while the plain labels have no suffix.
      */
     public static final String BTe_Export =  ResourceTranslator.translateDefaultBundle("JjJBTlkey001","Export...|x");

     /**
      * Column header texts. Each constant passes its own key, numbered within the CH group, so a
      * new header should get a new key rather than reuse one.
      */
     public static final String CH_License_Key =  ResourceTranslator.translateDefaultBundle("JjJCHlkey001","License Key");
     public static final String CH_Server =  ResourceTranslator.translateDefaultBundle("JjJCHlkey002","Server");
     public static final String CH_Date =  ResourceTranslator.translateDefaultBundle("JjJCHlkey003","Date");
     public static final String CH_Features =  ResourceTranslator.translateDefaultBundle("JjJCHlkey004","Features");
     public static final String CH_Description =  ResourceTranslator.translateDefaultBundle("JjJCHlkey005","Description");
     public static final String CH_Count =  ResourceTranslator.translateDefaultBundle("JjJCHlkey006","Count");

     /**
      * Dialog titles and headings. Implementers refer to these fields by simple name, so renaming
      * one, even the upper-case DG_APPLICATION_TITLE, breaks every user of it.
      */
     public static final String  DG_APPLICATION_TITLE =  ResourceTranslator.translateDefaultBundle("JjJDGlkey001","NetBackup License Keys");
     public static final String  DG_Properties =  ResourceTranslator.translateDefaultBundle("JjJDGlkey002","Properties");
     public static final String  DG_Add_License_Key =  ResourceTranslator.translateDefaultBundle("JjJDGlkey003","Add a new License Key");
     public static final String  DG_Delete_License_Key =  ResourceTranslator.translateDefaultBundle("JjJDGlkey004","Delete License Key");
     public static final String  DG_Warning =  ResourceTranslator.translateDefaultBundle("JjJDGlkey005","Warning");
     public static final String  DG_Keys =  ResourceTranslator.translateDefaultBundle("JjJDGlkey006","Keys");
     public static final String  DG_Problemaccessinghosts =  ResourceTranslator.translateDefaultBundle("JjJDGlkey007","Problem accessing host(s)");
     /**
      * Has the same subject as LBc_ExportFileName and ERROR_Invalid_Export_Filename further down.
      */
     public static final String  DG_Export_File_Name  =  ResourceTranslator.translateDefaultBundle("JjJDGlkey008","Export File Name");

     /*************** Tool-Tips Strings ***************/
     public static final String TT_New =  ResourceTranslator.translateDefaultBundle("JjJTTlkey001","New");
     /**
      * The tool-tip texts line up with the toolbar images below: new, delete, properties and
      * export.
      */
     public static final String TT_Delete =  ResourceTranslator.translateDefaultBundle("JjJTTlkey002","Delete");
     public static final String TT_Properties =  ResourceTranslator.translateDefaultBundle("JjJTTlkey003","Properties");
     public static final String TT_Export =  ResourceTranslator.translateDefaultBundle("JjJTTlkey004","Export");

     /*************** images  Strings ***************/
    public static final String GF_key = ResourceTranslator.translateDefaultBundle("JjJGFlkey000","vrts/common/licensing/images/LicenseKeyShadow32.gif");
    /**
     * Util.getURL runs during interface initialization with the translated path, so GF_key must be
     * declared first. A simple-name forward reference here would not compile.
     */
    public static final URL    URL_GF_key = Util.getURL(GF_key);
    public static final String GF_new =  ResourceTranslator.translateDefaultBundle("JjJGFlkey001","vrts/common/licensing/images/new.gif");
    public static final URL    URL_GF_new =  Util.getURL(GF_new);
    public static final String GF_del =  ResourceTranslator.translateDefaultBundle("JjJGFlkey002","vrts/common/licensing/images/del.gif");
    public static final URL    URL_GF_del =  Util.getURL(GF_del);
    /**
     * The properties and export icons point into the vrts/nbu/images folder rather than the
     * licensing one.
     */
    public static final String  GF_properties =  ResourceTranslator.translateDefaultBundle("JjJGFlkey003","vrts/nbu/images/TBProperties_16.gif");
    public static final URL URL_GF_properties =  Util.getURL(GF_properties);

      /**
       * These two paths have no URL field in this interface, so code that needs them as URLs has
       * to convert them itself.
       */
      public static final String GF_LicenseKeyActive = ResourceTranslator.translateDefaultBundle("JjJGFlkey004","vrts/common/licensing/images/LicenseKeyActive.gif");
      public static final String GF_LicenseKeyInactive = ResourceTranslator.translateDefaultBundle("JjJGFlkey005","vrts/common/licensing/images/LicenseKeyInactive.gif");

      public static final String GF_Export = ResourceTranslator.translateDefaultBundle("JjJGFlkey006","vrts/nbu/images/TB16Export.gif");
      public static final URL    URL_GF_Export = Util.getURL(GF_Export);

     /*************** Lables  Strings ***************/
     public static final String  LBc_License_Key = ResourceTranslator.translateDefaultBundle("JjJLBclkey01","License Key :");
     /**
      * These label texts end in a space and a colon, so they can sit in front of a value. The LB_
      * constants below carry no colon.
      */
     public static final String  LBc_Host = ResourceTranslator.translateDefaultBundle("JjJLBclkey02","Host :");
     public static final String  LBc_Date_Added = ResourceTranslator.translateDefaultBundle("JjJLBclkey03","Date Added :");
     public static final String  LBc_Product = ResourceTranslator.translateDefaultBundle("JjJLBclkey04","Product :");
     public static final String  LBc_Count =ResourceTranslator.translateDefaultBundle("JjJLBclkey05","Count :");
     public static final String  LBc_Feature = ResourceTranslator.translateDefaultBundle("JjJLBclkey06","Feature :");
     public static final String  LBc_Valid =ResourceTranslator.translateDefaultBundle("JjJLBclkey07","Valid :");
     public static final String  LBc_Expiration = ResourceTranslator.translateDefaultBundle("JjJLBclkey08","Expiration :");
     public static final String  LBc_New_License_Key =ResourceTranslator.translateDefaultBundle("JjJLBclkey09","New License Key :");
     /**
      * Unlike the other LBc_ labels, this one is a full prompt, and it ends in a colon followed by
      * a trailing space.
      */
     public static final String LBc_ExportFileName =ResourceTranslator.translateDefaultBundle("JjJLBclkey10","Enter the file name where to export the key properties : ");
     public static final String LB_Yes = ResourceTranslator.translateDefaultBundle("JjJLBlkey001","Yes");
     public static final String LB_No = ResourceTranslator.translateDefaultBundle("JjJLBlkey002","No");
     public static final String LB_DELETE_KEY = ResourceTranslator.translateDefaultBundle("JjJLBlkey003","Do you want to delete the following license key ? ");

     /**
      * Ends with a newline character, so anything appended to it starts on a new line.
      */
     public static final String LB_Restart_Application = ResourceTranslator.translateDefaultBundle("JjJLBlkey004","To ensure that licensing changes take effect all NetBackup utilities including NetBackup-Java Administration Console should be restarted. \n");


         /*************** status  Strings ***************/
     public static final String ST_Summary_Of_Active_Licensed_Features = ResourceTranslator.translateDefaultBundle("JjJSTlkey001","Summary of active licensed features|S");
     /**
      * Carries the same bar-suffixed form as BTe_Export.
      */
     public static final String ST_All_Registered_License_Keys_Details = ResourceTranslator.translateDefaultBundle("JjJSTlkey002","All registered license keys details|A");
     public static final String ST_Current_Licenses = ResourceTranslator.translateDefaultBundle("JjJSTlkey003","Current Licenses");
     public static final String ST_See_License_Certificate = ResourceTranslator.translateDefaultBundle("JjJSTlkey004","See License Certificate");
     /**
      * The ST_Active and ST_Inactive texts below mirror the GF_LicenseKeyActive and
      * GF_LicenseKeyInactive image paths.
      */
     public static final String ST_No_Expiration_Date = ResourceTranslator.translateDefaultBundle("JjJSTlkey005","No Expiration Date");
     public static final String ST_Active = ResourceTranslator.translateDefaultBundle("JjJSTlkey006","Active");
     public static final String ST_Inactive = ResourceTranslator.translateDefaultBundle("JjJSTlkey007","Inactive");

     /********************* ERRORS ************************/
     public static String ERROR_Invalid_Input  =  ResourceTranslator.translateDefaultBundle("JjJERlkey001","Failed to add the key. Invalid Key");
     /**
      * These are written without final, but every field of an interface is implicitly public,
      * static and final, so these error texts cannot be reassigned at run time.
      */
     public static String ERROR_Invalid_Key =   ResourceTranslator.translateDefaultBundle("JjJERlkey002","an invalid entry was encountered");
     /**
      * This text and ERROR_Invalid_Key start in lower case and have no full stop, unlike
      * ERROR_Invalid_Input.
      */
     public static String ERROR_Duplicate_Key =   ResourceTranslator.translateDefaultBundle("JjJERlkey003","the entity already exists");
     public static String ERROR_Noneoftheselectedhostscouldbecontacted =  ResourceTranslator.translateDefaultBundle("JjJERlkey004","None of the selected hosts could be contacted");
     public static String ERROR_Problemobtaininginfoforhosts =   ResourceTranslator.translateDefaultBundle("JjJERlkey005","There was a problem obtaining information about following hosts");
     public static String ERROR_Export_Failed = ResourceTranslator.translateDefaultBundle("JjJERlkey006","Export failed");
     /**
      * Ends with a full stop, as ERROR_Invalid_Input does, while the other error texts in this
      * group do not.
      */
     public static String ERROR_Invalid_Export_Filename =   ResourceTranslator.translateDefaultBundle("JjJERlkey007","File name must be specified to export key properties.");

}
