/*
 * Declares one call that takes a session number and returns an int.
 */
package com.fendeto.games.general;

public interface IActionResolver
{
    public int requestIabPurchase(int session);
}
