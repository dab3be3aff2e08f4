/*
 * Answer callbacks: toggle answers by position, show one answer, plus nested updateAnswer.
 */
package interfaces;

public interface QuestionsListener {
    interface UpdateAnswer {
        void updateAnswer(int position);
    }

    void moreAnswers(int position, boolean open, String evaluationId);

    void singleAnswers(String content);
}
