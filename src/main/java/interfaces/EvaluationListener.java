/*
 * Callback taking an evaluation text and a float assess value.
 */
package interfaces;

public interface EvaluationListener {
    void submitCourseEvaluation(String evaluation, float assess);
}
