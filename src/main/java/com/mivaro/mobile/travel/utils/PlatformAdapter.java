/*
 * create picks HighApiAdapter above API level 10 and LegacyAdapter otherwise. The chosen subclass
 * implements queryItems for a string argument.
 */
package com.mivaro.mobile.travel.utils;

import android.os.Build;

import java.util.ArrayList;

public abstract class PlatformAdapter
{

    public PlatformAdapter()
    {
    }

    public static PlatformAdapter create()
    {
        if(Build.VERSION.SDK_INT > 10)
            return HighApiAdapter.create();
        else
            return LegacyAdapter.create();
    }

    public abstract ArrayList queryItems(String s);
}
