/*
 * Declares a single callback with no arguments and no result.
 */
package de.prinerel.android.countryquizzer;

public interface ICallback {

    void callback();

}
