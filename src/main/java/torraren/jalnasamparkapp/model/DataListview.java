package torraren.jalnasamparkapp.model;

/**
 * One row of a category, district, taluka or village list.
 */
public class DataListview {
    public String cmp_id;
    public String cmp_name;

    public DataListview(String cmp_id, String cmp_name) {
        this.cmp_id = cmp_id;
        this.cmp_name = cmp_name;
    }
}
