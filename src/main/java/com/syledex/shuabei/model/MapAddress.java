/*
 * Carries a map marker as a Parcelable: writeToParcel flattens the four fields, and the Parcel
 * constructor, reached through CREATOR, rebuilds them on the other side.
 */
package com.syledex.shuabei.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A shop marker handed to MapActivity in an Intent: name, position and the logos drawn on it.
 */
public class MapAddress implements Parcelable {
    private String name;
    private double lat;
    private double lnt;
    private List<String> logoUrl;

    public MapAddress() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them (name, lat, lnt, logoUrl);
     * swapping two reads silently mixes up values.
     */
    protected MapAddress(Parcel in) {
        name = in.readString();
        lat = in.readDouble();
        lnt = in.readDouble();
        logoUrl = in.createStringArrayList();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<MapAddress> CREATOR = new Creator<MapAddress>() {
        @Override
        public MapAddress createFromParcel(Parcel in) {
            return new MapAddress(in);
        }

        @Override
        public MapAddress[] newArray(int size) {
            return new MapAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lnt);
        dest.writeStringList(logoUrl);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLnt() {
        return lnt;
    }

    public void setLnt(double lnt) {
        this.lnt = lnt;
    }

    public List<String> getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(List<String> logoUrl) {
        this.logoUrl = logoUrl;
    }
}
