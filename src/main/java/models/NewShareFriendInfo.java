/*
 * Holds the share-referral summary: how many people were referred and the orders they placed. Each
 * order carries a course name, time, paid amount, referral reward and buyer nickname. All fields
 * are read-only through getters.
 */
package models;

import java.util.List;

/**
 * 分享好友详情：推荐人数与订单
 */
public class NewShareFriendInfo {
    /**
     * success : true
     * entity : {"num":2,"orderList":[{"name":"课程名","createTime":"","amountPaid":"99.00","recommendAmount":12.5,"nickname":""}]}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int num;
        private List<OrderListBean> orderList;

        public int getNum() {
            return num;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {
            private String name;
            private String createTime;
            /**
             * A String, while recommendAmount below is a double. Combining the two means parsing
             * this value first, and parsing text such as "" throws NumberFormatException.
             */
            private String amountPaid;
            private double recommendAmount;
            private String nickname;

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAmountPaid() {
                return amountPaid;
            }

            public double getRecommendAmount() {
                return recommendAmount;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
