/*
 * Turns one comma separated rule string from the remote configuration into three limits, an id,
 * three further numbers, a key and a value. aston and sachin compare these with scientist counters
 * before passing the key and value to scientist. The constructor does all the work, and callers
 * read the fields directly afterwards.
 */
package com.Fenvonix.wallpaper.image.background.wallpaper;

/**
 * Parses a comma separated rule line of at least eight fields:
 * three numeric limits and ids, three further numbers, a lower-cased key and a value.
 * Any missing or invalid field resets everything to zero or empty.
 */
public class abhinav
{
    long limitA;
    long idB;
    long limitB;
    long param4;
    long minimum;
    long param6;
    String key, value;

    public abhinav(String instructions)
    {
        // String.split drops trailing empty fields, so "1,2,3,4,5,6,k," yields seven parts and
        // takes the reset branch, while "1,2,3,4,5,6,k,v" yields eight and is parsed.
        String parts[] = instructions.split(",");
        if (parts.length > 7)
        {
            // Spaces are removed first, so a field of only spaces counts as blank; only fields 0
            // to 4 are checked here, so an empty key or value in the middle still passes.
            if (parts[0].replace(" ", "")
                    .replace(" ", "").equals("") || parts[1].replace(" ", "").equals("") || parts[2].replace(" ", "").equals("") || parts[3].replace(" ", "").equals("") || parts[4].replace(" ", "").equals(""))
            {
                limitA = 0;
                idB = 0;
                limitB = 0;
                param4 = 0;
                minimum = 0;
                param6 = 0;
                key = "";
                value = "";
            }
            else
            {
                if (isNumeric(parts[0].replace(" ", ""))
                        && isNumeric(parts[1].replace(" ", "")) && isNumeric(parts[2].replace(" ", ""))
                        && isNumeric(parts[3].replace(" ", "")) && isNumeric(parts[4].replace(" ", "")) && isNumeric(parts[5].replace(" ", "")))
                {
                    limitA = Long.parseLong(parts[0].replace(" ", ""));
                    idB = Long.parseLong(parts[1].replace(" ", ""));
                    limitB = Long.parseLong(parts[2].replace(" ", ""));
                    param4 = Long.parseLong(parts[3].replace(" ", ""));
                    minimum = Long.parseLong(parts[4].replace(" ", ""));

                    // Only the parsed branch clamps minimum to at least 1, so "0" or "-3" becomes
                    // 1, while every reset branch leaves it at 0.
                    if (minimum < 1)
                    {
                        minimum = 1;
                    }

                    param6 = Long.parseLong(parts[5].replace(" ", ""));
                    key = parts[6].replace(" ", "").toLowerCase();
                    value = parts[7].replace(" ", "");
                }
                else
                {
                    limitA = 0;
                    idB = 0;
                    limitB = 0;
                    param4 = 0;
                    minimum = 0;
                    param6 = 0;
                    key = "";
                    value = "";
                }
            }
        }
        else
        {
            limitA = 0;
            idB = 0;
            limitB = 0;
            param4 = 0;
            minimum = 0;
            param6 = 0;
            key = "";
            value = "";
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
