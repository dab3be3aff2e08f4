/*
 * A standalone program: update overwrites every element of the static strs array in place with
 * cs[1] and then prints each element, so the same value appears three times on one line.
 */
package apps.new_activity.my;

public class Text {

    private static String[] strs ={"课程1","课程2","课程3"};
    private static String[] cs={"课堂1","课堂12","课堂13"};

    public static void main(String[] args) {
        update(strs);
    }

    private static void update(String[] ss) {
        for (int i = 0; i < ss.length; i++) {
            ss[i]=cs[1];
        }
        for (int i = 0; i < ss.length; i++) {
            System.out.print("ss======="+"=========="+ss[i]);
        }

    }
}
