/*
 * Three weather text fields plus one formatter that joins them for display.
 */
package com.dorsalio.ddb.data.pojo;

public class WeatherInfo {

    public String wind;
    public String temperature;
    public String weather;

    /**
     * Produces "weather / temperature  wind" with two spaces before wind, so "Sunny", "25" and
     * "N3" give "Sunny / 25  N3".
     */
    public String getInfo(){
        return weather + " / " + temperature + "  " + wind;
    }
}
