/*
 * Plain holder of one post's five strings, filled in constructor order and exposed as public
 * fields without checks.
 */
package torraren.jalnasamparkapp.model;

/**
 * One row of the post list.
 */
public class PostDataListview {
    public String postTitle;
    public String mobile;
    public String post;
    public String postDescription;
    public String postPic;

    public PostDataListview(String postTitle, String mobile, String post, String postDescription, String postPic) {
        this.postTitle = postTitle;
        this.mobile = mobile;
        this.post = post;
        this.postDescription = postDescription;
        this.postPic = postPic;
    }
}
