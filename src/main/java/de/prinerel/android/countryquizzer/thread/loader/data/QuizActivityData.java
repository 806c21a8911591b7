/*
 * Declares an empty public class with no fields or methods of its own.
 */
package de.prinerel.android.countryquizzer.thread.loader.data;

public class QuizActivityData {

}
