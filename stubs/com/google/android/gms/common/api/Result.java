/*
 * Stand-in for Google Play services' Result, working in memory: the common base of the results
 * the in-memory game service hands back.
 */
package com.google.android.gms.common.api;

public interface Result {
}
