/*
 * Plain mutable bean used as the parameter set for a user-profile update. Each of the eight fields
 * is a nullable String with a getter and a setter. A field stays null until its setter is called.
 */
package models;

/**
 * 修改用户信息的请求参数，空的字段不提交
 */
public class NewUserInfoModel {
    /**
     * All fields start null, including sex, which is also a String, so its encoding is left to
     * whoever calls setSex.
     */
    private String name;
    private String sex;
    private String province;
    private String city;
    private String address;
    private String signature;
    private String introduce;
    private String alipay;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
