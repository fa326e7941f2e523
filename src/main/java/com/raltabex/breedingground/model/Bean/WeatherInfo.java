/*
 * Holds one weather report as a tree of plain Serializable beans. The top level carries status and
 * msg strings and a Result; Result carries the current conditions for one city plus an Aqi block;
 * Aqi carries an Aqiinfo. Every value is stored exactly as set, with no parsing, range checks or
 * defaults, so an unset field reads back as null and numeric text must be converted by the caller.
 * Result, Aqi and Aqiinfo are non-static inner classes, so each instance is tied to an enclosing
 * WeatherInfo.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object writes the whole nested tree. Every object reachable from
 * result, including the elements of the untyped lists, must itself be Serializable, or writeObject
 * throws NotSerializableException.
 */
public class WeatherInfo implements Serializable{

    /**
     * status and msg are kept as separate raw strings. Nothing here links them or checks result
     * against them, so result may be null whatever status holds.
     */
    private String msg;
    private Result result;
    private String status;

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the reference as given. A Result created through a different WeatherInfo is still
     * accepted, because the field type does not bind the inner instance to this outer one.
     */
    public void setResult(Result result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * As an inner class, a Result needs an existing WeatherInfo to be created with new (outer.new
     * Result()), and serializing it also writes that enclosing WeatherInfo.
     */
    public class Result implements Serializable {

        /**
         * Location and time fields are free text; date, week and updatetime are not parsed or
         * checked against each other.
         */
        private String city;
        private String cityid;
        private String citycode;
        private String date;
        private String week;
        private String weather;
        /**
         * Temperatures, humidity, pressure and wind values are Strings, so comparing or sorting
         * them as stored is lexical: "9" sorts after "10". Convert them to numbers first.
         */
        private String temp;
        private String temphigh;
        private String templow;
        private String img;
        private String humidity;
        private String pressure;
        private String windspeed;
        private String winddirect;
        private String windpower;
        private String updatetime;
        /**
         * Nested air-quality block, null until setAqi is called. On Result, getAqi returns this
         * object, while Aqi's own getAqi returns a String.
         */
        private Aqi aqi;
        /**
         * The element type is Object, so the list contents carry no structure at compile time;
         * callers must check and cast each element before reading it.
         */
        private List<Object> index;
        private List<Object> daily;
        private List<Object> hourly;

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemp() {
            return temp;
        }

        public String getTemphigh() {
            return temphigh;
        }

        public String getTemplow() {
            return templow;
        }

        public String getImg() {
            return img;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPressure() {
            return pressure;
        }

        public String getWindspeed() {
            return windspeed;
        }

        public String getWinddirect() {
            return winddirect;
        }

        public String getWindpower() {
            return windpower;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public Aqi getAqi() {
            return aqi;
        }

        public List<Object> getIndex() {
            return index;
        }

        public List<Object> getDaily() {
            return daily;
        }

        public List<Object> getHourly() {
            return hourly;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setTemphigh(String temphigh) {
            this.temphigh = temphigh;
        }

        public void setTemplow(String templow) {
            this.templow = templow;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setWindspeed(String windspeed) {
            this.windspeed = windspeed;
        }

        public void setWinddirect(String winddirect) {
            this.winddirect = winddirect;
        }

        public void setWindpower(String windpower) {
            this.windpower = windpower;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setAqi(Aqi aqi) {
            this.aqi = aqi;
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to that list show up
         * through getIndex; setDaily and setHourly behave the same way.
         */
        public void setIndex(List<Object> index) {
            this.index = index;
        }

        public void setDaily(List<Object> daily) {
            this.daily = daily;
        }

        public void setHourly(List<Object> hourly) {
            this.hourly = hourly;
        }

    }

    /**
     * Air-quality values, all kept as unparsed Strings. The class adds no checks that link the
     * individual readings to aqi, quality or primarypollutant.
     */
    public class Aqi implements Serializable {

        private String so2;
        private String so224;
        private String no2;
        private String no224;
        private String co;
        private String co24;
        private String o3;
        private String o324;
        private String o38;
        private String pm10;
        private String pm1024;
        private String pm2_5;
        private String pm2_524;
        private String iso2;
        private String ico;
        private String ino2;
        private String io3;
        private String io38;
        private String ipm10;
        private String ipm2_5;
        /**
         * Shares the name aqi with the Aqi-typed field on Result but holds a String, so starting
         * from a Result, getAqi().getAqi() is the text value.
         */
        private String aqi;
        private String primarypollutant;
        private String quality;
        private String timepoint;
        /**
         * Further nested block, null until setAqiinfo is called, so reading its fields through
         * getAqiinfo() needs a null check.
         */
        private Aqiinfo aqiinfo;

        public String getSo2() {
            return so2;
        }

        public String getSo224() {
            return so224;
        }

        public String getNo2() {
            return no2;
        }

        public String getNo224() {
            return no224;
        }

        public String getCo() {
            return co;
        }

        public String getCo24() {
            return co24;
        }

        public String getO3() {
            return o3;
        }

        public String getO324() {
            return o324;
        }

        public String getO38() {
            return o38;
        }

        public String getPm10() {
            return pm10;
        }

        public String getPm1024() {
            return pm1024;
        }

        public String getPm2_5() {
            return pm2_5;
        }

        public String getPm2_524() {
            return pm2_524;
        }

        public String getIso2() {
            return iso2;
        }

        public String getIco() {
            return ico;
        }

        public String getIno2() {
            return ino2;
        }

        public String getIo3() {
            return io3;
        }

        public String getIo38() {
            return io38;
        }

        public String getIpm10() {
            return ipm10;
        }

        public String getIpm2_5() {
            return ipm2_5;
        }

        public String getAqi() {
            return aqi;
        }

        public String getPrimarypollutant() {
            return primarypollutant;
        }

        public String getQuality() {
            return quality;
        }

        public String getTimepoint() {
            return timepoint;
        }

        public Aqiinfo getAqiinfo() {
            return aqiinfo;
        }

        /**
         * Each setter overwrites its one field and returns nothing, so these calls cannot be
         * chained, unlike the fluent setters in the other beans of this package.
         */
        public void setSo2(String so2) {
            this.so2 = so2;
        }

        public void setSo224(String so224) {
            this.so224 = so224;
        }

        public void setNo2(String no2) {
            this.no2 = no2;
        }

        public void setNo224(String no224) {
            this.no224 = no224;
        }

        public void setCo(String co) {
            this.co = co;
        }

        public void setCo24(String co24) {
            this.co24 = co24;
        }

        public void setO3(String o3) {
            this.o3 = o3;
        }

        public void setO324(String o324) {
            this.o324 = o324;
        }

        public void setO38(String o38) {
            this.o38 = o38;
        }

        public void setPm10(String pm10) {
            this.pm10 = pm10;
        }

        public void setPm1024(String pm1024) {
            this.pm1024 = pm1024;
        }

        public void setPm2_5(String pm2_5) {
            this.pm2_5 = pm2_5;
        }

        public void setPm2_524(String pm2_524) {
            this.pm2_524 = pm2_524;
        }

        public void setIso2(String iso2) {
            this.iso2 = iso2;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public void setIno2(String ino2) {
            this.ino2 = ino2;
        }

        public void setIo3(String io3) {
            this.io3 = io3;
        }

        public void setIo38(String io38) {
            this.io38 = io38;
        }

        public void setIpm10(String ipm10) {
            this.ipm10 = ipm10;
        }

        public void setIpm2_5(String ipm2_5) {
            this.ipm2_5 = ipm2_5;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public void setPrimarypollutant(String primarypollutant) {
            this.primarypollutant = primarypollutant;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setTimepoint(String timepoint) {
            this.timepoint = timepoint;
        }

        public void setAqiinfo(Aqiinfo aqiinfo) {
            this.aqiinfo = aqiinfo;
        }


    }

    /**
     * Four text fields with no checks or defaults. Like Result and Aqi, it is a non-static inner
     * class, so an instance needs an enclosing WeatherInfo to be created.
     */
    public class Aqiinfo implements Serializable {

        private String level;
        private String color;
        private String affect;
        private String measure;

        public String getLevel() {
            return level;
        }

        public String getColor() {
            return color;
        }

        public String getAffect() {
            return affect;
        }

        public String getMeasure() {
            return measure;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setAffect(String affect) {
            this.affect = affect;
        }

        public void setMeasure(String measure) {
            this.measure = measure;
        }
    }
}
