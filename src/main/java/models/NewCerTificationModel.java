/*
 * Holds the certification-status reply: entity.type gives the role, and entity.user carries one
 * status code for each of two documents, using the code table below. All three are primitive ints,
 * so an absent key reads as 0, which means not certified for the statuses and matches no listed
 * role for type.
 */
package models;

/**
 * 老师认证状态
 */
public class NewCerTificationModel {
    /**
     * success : true
     * entity : {"type":1,"user":{"authStatus":0,"ideStatus":0}}
     * type : 1学生 2老师
     * authStatus（身份证）/ideStatus（资格证） : 0未认证 1已认证 2未通过 3审核中
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int type;
        private UserBean user;

        public int getType() {
            return type;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int authStatus;
            private int ideStatus;

            public int getAuthStatus() {
                return authStatus;
            }

            public int getIdeStatus() {
                return ideStatus;
            }
        }
    }
}
