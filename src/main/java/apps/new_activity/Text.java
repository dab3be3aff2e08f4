/*
 * Declares an empty public class with no fields or methods.
 */
package apps.new_activity;

public class Text {}
