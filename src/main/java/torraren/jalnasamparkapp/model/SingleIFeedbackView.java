/*
 * Plain holder for one feedback entry: six strings, with date and time kept as text. They are
 * passed to the constructor in field order and read through public fields.
 */
package torraren.jalnasamparkapp.model;

/**
 * One feedback entry of the admin feedback list.
 */
public class SingleIFeedbackView {
    public String name;
    public String mobile;
    public String subject;
    public String matter;
    public String dateval;
    public String timeval;

    public SingleIFeedbackView(String name, String mobile, String subject, String matter, String dateval, String timeval) {
        this.name = name;
        this.mobile = mobile;
        this.subject = subject;
        this.matter = matter;
        this.dateval = dateval;
        this.timeval = timeval;
    }
}
