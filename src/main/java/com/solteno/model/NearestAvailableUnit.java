/*
 * Holds the data for one nearby unit, with a getter and setter for each field and no logic of its
 * own. It matches the list type of Markers in GetNearestAvailableUnitsWithTimeOfArrivalResult. The
 * fields have capitalised names and are read only through the accessors.
 */
package com.solteno.model;

public class NearestAvailableUnit {
    /**
     * Id is a double while IdAlternateHost is an int, so code that compares or copies ids must
     * keep each type.
     */
    private double Id;
    private int IdAlternateHost;
    private double Lat;
    private double Lon;
    private String Title;
    private String Imsi;
    private String RegistrationNumber;
    private String Info;
    private int Type;
    private int Status;
    /**
     * Position is a boolean flag, read through isPosition rather than a get method.
     */
    private boolean Position;
    private int Heading;

    public int getIdAlternateHost() {
        return IdAlternateHost;
    }

    public void setIdAlternateHost(int idAlternateHost) {
        IdAlternateHost = idAlternateHost;
    }

    public double getId() {
        return Id;
    }

    public void setId(double id) {
        Id = id;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        Lon = lon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImsi() {
        return Imsi;
    }

    public void setImsi(String imsi) {
        Imsi = imsi;
    }

    public String getRegistrationNumber() {
        return RegistrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        RegistrationNumber = registrationNumber;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public boolean isPosition() {
        return Position;
    }

    public void setPosition(boolean position) {
        Position = position;
    }

    public int getHeading() {
        return Heading;
    }

    public void setHeading(int heading) {
        Heading = heading;
    }
}
