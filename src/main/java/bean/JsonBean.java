/*
 * Models one province: its name, returned by getPickerViewText without change, and its cities,
 * each with a name and a flat list of district names.
 */
package bean;

import java.util.List;

/**
 * 省市区数据（assets/province.json 的一个省）：[{"name":"省","city":[{"name":"市","area":["区"]}]}]
 */
public class JsonBean {

    private String name;
    private List<CityBean> city;

    /**
     * 选择器显示的省名
     */
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
