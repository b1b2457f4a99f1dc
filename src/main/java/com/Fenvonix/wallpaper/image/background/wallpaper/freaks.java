/*
 * Holds the "shifting" configuration JSON, which Gson maps field by field. The giorgio strings are
 * abhinav rule lines. saatvik and fallen are compared with stored keys in sachin, and editorial is
 * compared with the plays total.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

/**
 * Remote configuration, filled by Gson; field names match the JSON keys.
 */
public class freaks
{
    public String suspend;
    public long namespace;
    public String tour;
    public long intel;
    public long dues;
    public long editorial;
    public long handled;
    public String giorgio11;
    public String giorgio12;
    public String giorgio21;
    public String giorgio22;
    public String giorgio31;
    public String giorgio32;
    public String giorgio41;
    public String giorgio42;
    public String saatvik;
    public String fallen;
}
