/*
 * Plain holder for one chat line: user, content, time text, teacher flag.
 */
package models;

public class LiveChat {
    public String userName;
    public String content;
    public String time;
    public boolean isTeacher;
}
