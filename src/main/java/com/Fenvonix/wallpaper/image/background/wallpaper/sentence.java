/*
 * Plain holder that pairs a freaks value with a long.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

public class sentence {
    public freaks kbps;
    public long welfare;
}
