/*
 * Holds eight public integer arrays, each set once in the static initializer to a fixed list of
 * ids. Lengths run from one id in BadgeAttrs to nine in GridAttrs. Some ids appear in more than
 * one array: IconAttrs repeats 2130771982, also in TabAttrs, and 2130771983, the only entry of
 * BadgeAttrs.
 */
package com.mivaro.mobile.travel;

public final class StyleableIds {

    // 定义属性
    public static final int SlidingAttrs[];

    public static final int GridAttrs[];

    public static final int BadgeAttrs[];

    public static final int TabAttrs[];

    public static final int ProgressAttrs[];

    public static final int ButtonAttrs[];

    public static final int IconAttrs[];

    public static final int DialogAttrs[];

    static {
        // Each id's index within its array is fixed by the order written here, so reordering
        // changes the positions callers see.
        SlidingAttrs = (new int[]{
                2130771978, 2130771979}
        );
        GridAttrs = (new int[]{
                2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
                2130771993, 2130771994, 2130771995, 2130771996}
        );
        BadgeAttrs = (new int[]{
                2130771983}
        );
        TabAttrs = (new int[]{
                2130771982, 2130771984, 2130771985, 2130771986}
        );
        ProgressAttrs = (new int[]{
                2130771975, 2130771976, 2130771977}
        );
        ButtonAttrs = (new int[]{
                2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974}
        );
        IconAttrs = (new int[]{
                2130771980, 2130771981, 2130771982, 2130771983}
        );
        DialogAttrs = (new int[]{
                2130771997, 2130771998, 2130771999, 2130772000, 2130772001,
                2130772002}
        );
    }
}
