/*
 * Holds CREATE TABLE IF NOT EXISTS statements for the local SQLite cache, so running them on every
 * start leaves existing tables and data untouched. None of the tables declares a key or unique
 * constraint, so inserting the same row twice stores two copies.
 */
package torraren.jalnasamparkapp.utils;

public class Tablecreation {
    /**
     * The tables ending in 1 repeat the PostDetail, ProfileDetail and AdsDetail schemas exactly;
     * each row is filed under a main category and up to three levels of sub-category.
     */
    public static String PostDetail = "CREATE TABLE IF NOT EXISTS PostDetail(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,postTitle VARCHAR,mobile VARCHAR,post VARCHAR,postDescription VARCHAR,postPic VARCHAR);";
    public static String ProfileDetail = "CREATE TABLE IF NOT EXISTS ProfileDetail(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,name VARCHAR,mobile VARCHAR,profilePic VARCHAR,profileId VARCHAR,address VARCHAR,post VARCHAR);";
    public static String AdsDetail = "CREATE TABLE IF NOT EXISTS AdsDetail(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,adsTitle VARCHAR,adsPic VARCHAR);";
    public static String PostDetail1 = "CREATE TABLE IF NOT EXISTS PostDetail1(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,postTitle VARCHAR,mobile VARCHAR,post VARCHAR,postDescription VARCHAR,postPic VARCHAR);";
    public static String ProfileDetail1 = "CREATE TABLE IF NOT EXISTS ProfileDetail1(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,name VARCHAR,mobile VARCHAR,profilePic VARCHAR,profileId VARCHAR,address VARCHAR,post VARCHAR);";
    public static String AdsDetail1 = "CREATE TABLE IF NOT EXISTS AdsDetail1(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,adsTitle VARCHAR,adsPic VARCHAR);";
    public static String MainCategory = "CREATE TABLE IF NOT EXISTS MainCategory(cat_id VARCHAR,cat_name VARCHAR);";
    /**
     * SubCategory, SubCategory2 and SubCategory3 form a district, taluka and village hierarchy,
     * each row carrying its parents' IDs and main_catId so a level can be filtered by its parent.
     */
    public static String SubCategory = "CREATE TABLE IF NOT EXISTS SubCategory(districtId VARCHAR,districtName VARCHAR,main_catId VARCHAR);";
    public static String SubCategory2 = "CREATE TABLE IF NOT EXISTS SubCategory2(talukaId VARCHAR,talukaName VARCHAR,districtId VARCHAR,main_catId VARCHAR);";
    public static String SubCategory3 = "CREATE TABLE IF NOT EXISTS SubCategory3(villageId VARCHAR,villageName VARCHAR,talukaId VARCHAR,districtId VARCHAR,main_catId VARCHAR);";
    public static String CustFeedBack = "CREATE TABLE IF NOT EXISTS CustFeedBack(id integer,name VARCHAR,mobile VARCHAR,subject VARCHAR,matter VARCHAR,dateval VARCHAR,timeval VARCHAR);";
    /**
     * SQLOperation.GetAppInfo reads column index 1, so logindate must stay the second column.
     */
    public static String AppInfo = "CREATE TABLE IF NOT EXISTS AppInfo(status VARCHAR,logindate VARCHAR);";

}
