/*
 * Holds a response with a message, a success flag and an EntityBean. The EntityBean carries a
 * question count, a flag and three statistics blocks named for section exercises, whole-chapter
 * tests and simulations. The three block types have the same shape (doNumber, totalNumber,
 * qstCount and correctNum, with plain accessors) but are separate classes, so a value of one
 * cannot be passed where another is expected. Nothing here computes from these numbers; every
 * getter returns what was set.
 */
package models;

/**
 * 章节考试， 题库中，整章，模拟的数据统计
 */

public class StatisticalModel {

    private String message;
    private boolean success;
    private EntityBean entity;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Any of the three blocks stays null until set, so a call such as
     * getSimulation().getDoNumber() needs a null check on the block first.
     */
    public static class EntityBean {

        private int qstNum;
        /**
         * The field and its accessors are spelled sectionExercises, while the type is spelled
         * SectionExrecises and must be written that way.
         */
        private SectionExrecises sectionExercises;
        private WholeChapterTest wholeChapterTest;
        private Simulation simulation;
        /**
         * Starts at -1 rather than 0, so an EntityBean whose flag was never set reports -1 and can
         * be told apart from one set to 0.
         */
        private int flag = -1;

        public SectionExrecises getSectionExercises() {
            return sectionExercises;
        }

        public void setSectionExercises(SectionExrecises sectionExercises) {
            this.sectionExercises = sectionExercises;
        }

        public WholeChapterTest getWholeChapterTest() {
            return wholeChapterTest;
        }

        public void setWholeChapterTest(WholeChapterTest wholeChapterTest) {
            this.wholeChapterTest = wholeChapterTest;
        }

        public Simulation getSimulation() {
            return simulation;
        }

        public void setSimulation(Simulation simulation) {
            this.simulation = simulation;
        }

        public int getQstNum() {
            return qstNum;
        }

        public void setQstNum(int qstNum) {
            this.qstNum = qstNum;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * Keeps four independent ints, and no method derives one from another; for example,
         * correctNum is never checked against doNumber or qstCount.
         */
        public static class Simulation {

            private int doNumber;
            private int totalNumber;
            private int qstCount;
            private int correctNum;

            public int getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(int correctNum) {
                this.correctNum = correctNum;
            }

            public int getDoNumber() {
                return doNumber;
            }

            public void setDoNumber(int doNumber) {
                this.doNumber = doNumber;
            }

            public int getQstCount() {
                return qstCount;
            }

            public void setQstCount(int qstCount) {
                this.qstCount = qstCount;
            }

            public int getTotalNumber() {
                return totalNumber;
            }

            public void setTotalNumber(int totalNumber) {
                this.totalNumber = totalNumber;
            }
        }

        /**
         * Same four fields and accessors as Simulation; a change to one block's shape is not
         * carried over to the others.
         */
        public static class WholeChapterTest {

            private int doNumber;
            private int totalNumber;
            private int qstCount;
            private int correctNum;

            public int getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(int correctNum) {
                this.correctNum = correctNum;
            }

            public int getDoNumber() {
                return doNumber;
            }

            public void setDoNumber(int doNumber) {
                this.doNumber = doNumber;
            }

            public int getQstCount() {
                return qstCount;
            }

            public void setQstCount(int qstCount) {
                this.qstCount = qstCount;
            }

            public int getTotalNumber() {
                return totalNumber;
            }

            public void setTotalNumber(int totalNumber) {
                this.totalNumber = totalNumber;
            }
        }

        /**
         * Same shape again as Simulation and WholeChapterTest, under its own spelling of the type
         * name.
         */
        public static class SectionExrecises {

            private int doNumber;
            private int totalNumber;
            private int qstCount;
            private int correctNum;

            public int getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(int correctNum) {
                this.correctNum = correctNum;
            }

            public int getDoNumber() {
                return doNumber;
            }

            public void setDoNumber(int doNumber) {
                this.doNumber = doNumber;
            }

            public int getQstCount() {
                return qstCount;
            }

            public void setQstCount(int qstCount) {
                this.qstCount = qstCount;
            }

            public int getTotalNumber() {
                return totalNumber;
            }

            public void setTotalNumber(int totalNumber) {
                this.totalNumber = totalNumber;
            }
        }
    }
}
