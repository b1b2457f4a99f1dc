/*
 * Turns one comma separated rule string from the remote configuration into two limits, a wait time,
 * three event numbers, a network and an ad unit. aston and sachin compare these with scientist counters
 * before passing the network and ad unit to scientist. The constructor does all the work, and callers
 * read the fields directly afterwards.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

/**
 * Parses a comma separated rule line of at least eight fields:
 * a show limit, a wait time, a click limit, three event numbers, a lower-cased network and an ad unit.
 * Any missing or invalid field resets everything to zero or empty.
 */
public class abhinav
{
    long maxShows;
    long waitTime;
    long maxClicks;
    long afterEvents;
    long everyEvents;
    long maxAds;
    String network, adUnit;

    public abhinav(String instructions)
    {
        // String.split drops trailing empty fields, so "1,2,3,4,5,6,k," yields seven parts and
        // takes the reset branch, while "1,2,3,4,5,6,k,v" yields eight and is parsed.
        String parts[] = instructions.split(",");
        if (parts.length > 7)
        {
            // Spaces are removed first, so a field of only spaces counts as blank; only fields 0
            // to 4 are checked here, so an empty network or ad unit in the middle still passes.
            if (parts[0].replace(" ", "")
                    .replace(" ", "").equals("") || parts[1].replace(" ", "").equals("") || parts[2].replace(" ", "").equals("") || parts[3].replace(" ", "").equals("") || parts[4].replace(" ", "").equals(""))
            {
                maxShows = 0;
                waitTime = 0;
                maxClicks = 0;
                afterEvents = 0;
                everyEvents = 0;
                maxAds = 0;
                network = "";
                adUnit = "";
            }
            else
            {
                if (isNumeric(parts[0].replace(" ", ""))
                        && isNumeric(parts[1].replace(" ", "")) && isNumeric(parts[2].replace(" ", ""))
                        && isNumeric(parts[3].replace(" ", "")) && isNumeric(parts[4].replace(" ", "")) && isNumeric(parts[5].replace(" ", "")))
                {
                    maxShows = Long.parseLong(parts[0].replace(" ", ""));
                    waitTime = Long.parseLong(parts[1].replace(" ", ""));
                    maxClicks = Long.parseLong(parts[2].replace(" ", ""));
                    afterEvents = Long.parseLong(parts[3].replace(" ", ""));
                    everyEvents = Long.parseLong(parts[4].replace(" ", ""));

                    // Only the parsed branch clamps everyEvents to at least 1, so "0" or "-3" becomes
                    // 1, while every reset branch leaves it at 0.
                    if (everyEvents < 1)
                    {
                        everyEvents = 1;
                    }

                    maxAds = Long.parseLong(parts[5].replace(" ", ""));
                    network = parts[6].replace(" ", "").toLowerCase();
                    adUnit = parts[7].replace(" ", "");
                }
                else
                {
                    maxShows = 0;
                    waitTime = 0;
                    maxClicks = 0;
                    afterEvents = 0;
                    everyEvents = 0;
                    maxAds = 0;
                    network = "";
                    adUnit = "";
                }
            }
        }
        else
        {
            maxShows = 0;
            waitTime = 0;
            maxClicks = 0;
            afterEvents = 0;
            everyEvents = 0;
            maxAds = 0;
            network = "";
            adUnit = "";
        }
    }


    /**
     * True exactly when Long.parseLong accepts the text, so a signed value such as "-7" passes and
     * a value beyond the long range fails.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            Long.parseLong(str);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
