/*
 * Plain holder of six strings for one profile row. They are set once by the constructor and then
 * read or changed through public fields, with nothing checked or parsed.
 */
package torraren.jalnasamparkapp.model;

/**
 * One row of the profile list.
 */
public class PersonDataListview {
    public String cmp_id;
    public String cmp_name;
    public String cmp_Mobile;
    public String cmp_ProfilePic;
    public String cmp_address;
    public String cmp_post;

    public PersonDataListview(String cmp_id, String cmp_name, String cmp_Mobile, String cmp_ProfilePic, String cmp_address, String cmp_post) {
        this.cmp_id = cmp_id;
        this.cmp_name = cmp_name;
        this.cmp_Mobile = cmp_Mobile;
        this.cmp_ProfilePic = cmp_ProfilePic;
        this.cmp_address = cmp_address;
        this.cmp_post = cmp_post;
    }
}
