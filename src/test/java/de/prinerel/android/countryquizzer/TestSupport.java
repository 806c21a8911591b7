package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.prinerel.android.countryquizzer.achievements.AchievementChecker;
import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.googlebilling.BaseBillingActivity;

/** Test-only helpers: resets of the process-wide singletons, waiting, signing in, a paid billing service, reflection. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Clears what outlives one Robolectric test: call it in @After. */
    public static void reset() {
        setStatic(DataProvider.class, "dataProvider", null);
        setStatic(AchievementChecker.class, "instance", null);
        setStatic(GoogleApiClient.class, "signedIn", false);
        ((Collection<?>) get(Games.class, "unlockedAchievements")).clear();
        ((Map<?, ?>) get(Games.class, "bestScores")).clear();
    }

    /** The player has signed in before, as the stand-in's sign-in screen would leave it. */
    public static void signIn() {
        setStatic(GoogleApiClient.class, "signedIn", true);
    }

    /** Signs the player in and gives a client of the Play Games stand-in, connected. */
    public static GoogleApiClient connectedClient() {
        signIn();
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication(), hint -> { },
                result -> { }).build();
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    /** Starts the evaluation of a finished game of ten questions as the quiz does: one intent, no wait between its steps. */
    public static EvaluationActivity startEvaluation(int correctAnswers, int score, int max, long time) {
        GameInfos infos = new GameInfos();
        infos.setCompleteAnswers(10);
        infos.setCorrectAnswers(correctAnswers);
        infos.setGameOver(true);
        infos.setTimeNeeded(time);
        // the quiz has stored its answers before, so the database exists
        DataProvider.getInstance(RuntimeEnvironment.getApplication()).getAllScoreValues();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class)
                .putExtras(EvaluationActivity.getExtras(infos, score, max, time));
        return Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
    }

    /** Idles the main looper, letting background threads run, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Hands in, through Robolectric's bind mapping, a billing service that reports the premium upgrade as owned. */
    public static void payPremium() {
        IInAppBillingService paid = new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                return new Bundle();
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle result = new Bundle();
                ArrayList<String> data = new ArrayList<>();
                data.add("{\"productId\":\"premium_version\",\"developerPayload\":\"\"}");
                result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                return result;
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), paid.asBinder());
    }

    /** A field of the object's own class, or a static field when target is a Class. */
    public static Object get(Object target, String name) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** BaseBillingActivity's protected premium state. */
    public static boolean isPremium(Activity activity) {
        try {
            Method method = BaseBillingActivity.class.getDeclaredMethod("isPremium");
            method.setAccessible(true);
            return (Boolean) method.invoke(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
