/*
 * Float and int helpers for absolute value, sign, and two-value minimum and maximum, built from
 * plain comparisons.
 */
package com.fendeto.games.general;

public class MathUtils
{
    public static float abs(float n)
    {
        // -0.0f passes the >= 0 test, so it comes back unchanged as -0.0f.
        return n >= 0 ? n : -n;
    }

    public static float sgn(float n)
    {
        // Zero and NaN fail both tests below, so both give 0.
        float rt = 0;
        if (n > 0) rt = 1;
        else if (n < 0) rt = -1;

        return rt;
    }

    public static float min(float a, float b)
    {
        return a < b ? a : b;
    }

    public static float max(float a, float b)
    {
        return a > b ? a : b;
    }

    public static int min(int a, int b)
    {
        return a < b ? a : b;
    }

    public static int max(int a, int b)
    {
        return a > b ? a : b;
    }
}
