/*
 * Builds the full HTTP addresses of the server's PHP scripts by appending script names to two base
 * URLs. District, taluka, village, category, profile, post and advertised lists use the public
 * BASE_URL1, while feedback fetch, feedback submission and app validation use the private
 * BASE_URL2.
 */
package torraren.jalnasamparkapp.utils;

public class EndPoints {
    public static final String BASE_URL1 = "http://api-host.example/api/listen/";
    private static final String BASE_URL2 = "http://api-host.example/webservice/";

    public static final String Get_District_url = BASE_URL1 + "districtnew.php";
    public static final String Get_Taluka_url = BASE_URL1 + "talukanew.php";
    public static final String Get_Village_url = BASE_URL1 + "villagenew.php";
    public static final String Get_Main_Cat_url = BASE_URL1 + "category.php";
    public static final String Get_profile_url = BASE_URL1 + "profile.php";
    public static final String Get_feedback_url = BASE_URL2 + "get_feedback.php";
    public static final String Get_post_url = BASE_URL1 + "post.php";
    public static final String Get_advertised_url = BASE_URL1 + "advertised.php";
    public static final String postfeedback_url = BASE_URL2 + "addfeedback.php";
    public static final String validateapp_url = BASE_URL2 + "validate_app.php";
}
