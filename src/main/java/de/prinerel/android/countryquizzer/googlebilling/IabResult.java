package de.prinerel.android.countryquizzer.googlebilling;

/** Outcome of a billing operation: a billing response code and a message. */
public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(final int response, final String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
