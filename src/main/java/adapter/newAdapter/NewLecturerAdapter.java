/*
 * Declares an empty class in this adapter package.
 */
package adapter.newAdapter;

public class NewLecturerAdapter {
}
