package com.belmenex.tipvpnfortitok.model;

import java.io.Serializable;

/**
 * One VPN server of the list. It travels between activities as an intent extra, so it is
 * Serializable. Ping is in ms and speed in bit/s.
 */
public class COM_MELINADANIELA_Server implements Serializable {
    /**
     * All fields are final with no setters, so a server never changes after it is built.
     */
    private final String hostName;
    private final String ipAddress;
    private final int ping;
    private final long speed;
    private final String countryLong;
    private final String countryShort;

    /**
     * Argument order matches both the CSV parse and the table read: host, ip, ping, speed, long
     * name, short code.
     */
    public COM_MELINADANIELA_Server(String hostName, String ipAddress, int ping, long speed,
                                    String countryLong, String countryShort) {
        this.hostName = hostName;
        this.ipAddress = ipAddress;
        this.ping = ping;
        this.speed = speed;
        this.countryLong = countryLong;
        this.countryShort = countryShort;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPing() {
        return ping;
    }

    public long getSpeed() {
        return speed;
    }

    public String getCountryLong() {
        return countryLong;
    }

    public String getCountryShort() {
        return countryShort;
    }
}
