package com.telvitro.noseenfacebookmessages.common;

/**
 * Holder for one chat row; the field defaults are always overwritten by the constructor, even with
 * null.
 */
public class Word {
    String name = "";
    String text = "";
    String time = "";
    boolean isSame = false;
    String ids = "";

    public Word(String strName,String strText,String strTime,boolean same,String strid)
    {
        name = strName;
        text = strText;
        time = strTime;
        isSame = same;
        ids = strid;
    }

    public String getids()
    {
        return ids;
    }

    public String getname()
    {
        return name;
    }

    public boolean getSame()
    {
        return isSame;
    }

    public String gettext()
    {
        return text;
    }

    public String gettime()
    {
        return time;
    }
}
