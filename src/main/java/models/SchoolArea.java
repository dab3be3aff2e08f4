/*
 * A province name with an array of City entries, each holding only a city name.
 */
package models;

/**
 * 学校地址
 */

public class SchoolArea {

    public String province;
    public City[] citys;

    public static class City {

        public String city;
    }
}
