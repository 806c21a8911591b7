/*
 * Loader typed for QuizActivityData whose background work builds nothing and always returns null,
 * so a caller receives null as the loaded result.
 */
package de.prinerel.android.countryquizzer.thread.loader;

import android.content.Context;

import de.prinerel.android.countryquizzer.thread.loader.data.QuizActivityData;

public class QuizActivityLoader extends BaseLoader<QuizActivityData>{

    public QuizActivityLoader(final Context context) {
        super(context);
    }

    @Override
    public QuizActivityData loadInBackground() {
        QuizActivityData quizActivityData = null;

        return quizActivityData;

    }

}
