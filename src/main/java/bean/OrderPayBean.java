/*
 * Reads a payment response: a success flag and, under entity, resultStr, the order string;
 * getEntity returns null whenever no entity was filled in.
 */
package bean;

/**
 * 订单支付信息，resultStr 是交给支付宝的订单串
 */
public class OrderPayBean {

    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String resultStr;

        public String getResultStr() {
            return resultStr;
        }
    }
}
