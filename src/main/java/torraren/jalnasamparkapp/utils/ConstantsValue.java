/*
 * Holds app-wide mutable state in static fields shared by every screen: the selected person and
 * category path, the database name, the response key and session values such as logindate, which
 * SQLOperation.GetAppInfo sets. Person and main-category fields start null, while the sub-category
 * fields start as empty strings.
 */
package torraren.jalnasamparkapp.utils;

public class ConstantsValue {
    public static String Person_ID;
    public static String Person_Name;
    public static String Person_Address;
    public static String Person_Mobile;
    public static String Person_Post;
    public static String Person_Pic;
    public static String Main_CatID;
    public static String Main_Name;
    public static String Sub_CatID = "";
    public static String Sub_Name = "";
    public static String Sub_Sub_CatID = "";
    public static String Sub_Sub_Name = "";
    public static String Sub_Sub_Sub_CatID = "";
    public static String Sub_Sub_Sub_Name = "";
    public static String DBName = "JalnaPatrkar";
    public static String TAG_SUCCESS = "success";
    public static String Ads_Pic = "0";
    public static String Condition = "0";
    public static String versionNo = "";
    public static String Web_Url = "";
    public static String TodayDate;
    public static String logindate;

}
