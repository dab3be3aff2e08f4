/*
 * Holds the earnings reply: three totals as doubles, plus orderList with one OrderListBean per
 * order giving a nickname, course name, time and recommendAmount. Primitive doubles read 0.0 when
 * nothing fills them, so a missing total looks the same as a real zero.
 */
package models;

import java.util.List;

/**
 * 我的收益
 */
public class MyEarningsModel {
    /**
     * success : true
     * entity : {"income":12.5,"balance":3.0,"noBouns":1.5,"orderList":[{"nickname":"","name":"课程名","createTime":"","recommendAmount":12.5}]}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * income : 总收益
         * balance : 可提现余额
         * noBouns : 未到账收益
         */
        private double income;
        private double balance;
        private double noBouns;
        /**
         * Stays null unless filled, so check it before iterating.
         */
        private List<OrderListBean> orderList;

        public double getIncome() {
            return income;
        }

        public double getBalance() {
            return balance;
        }

        public double getNoBouns() {
            return noBouns;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {
            private String nickname;
            private String name;
            private String createTime;
            /**
             * Like the totals above, a primitive double that reads 0.0 when absent; the sample's
             * 12.5 stays a number, not a formatted string.
             */
            private double recommendAmount;

            public String getNickname() {
                return nickname;
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getRecommendAmount() {
                return recommendAmount;
            }
        }
    }
}
