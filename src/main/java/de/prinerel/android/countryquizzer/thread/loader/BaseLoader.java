package de.prinerel.android.countryquizzer.thread.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Loader that runs loadInBackground each time it is started.
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {

    public BaseLoader(final Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
