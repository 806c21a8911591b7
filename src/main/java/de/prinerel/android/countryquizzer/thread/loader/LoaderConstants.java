/*
 * Fixed integer IDs that tell the score submission loader and the achievement check loader apart.
 */
package de.prinerel.android.countryquizzer.thread.loader;

public class LoaderConstants {

    public static final int SCORE_VALUE_SUBMITTED_LOADER_ID = -889275713;

    public static final int ACHIEVEMENT_CHECKER_LOADER_ID = -889275714;

}
