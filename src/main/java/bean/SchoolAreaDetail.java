/*
 * The outer class has no fields; only its nested EntityBean holds a campus's address, phone and
 * image URL strings.
 */
package bean;

/**
 * 校区详情，列表中每个校区的地址、电话和图片
 */
public class SchoolAreaDetail {

    public static class EntityBean {

        private String address;
        private String tel;
        private String imageUrl;

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
