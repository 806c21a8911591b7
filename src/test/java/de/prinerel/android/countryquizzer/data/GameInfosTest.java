/*
 * Writes GameInfos and LeaderboardItem into an Android Parcel and reads them back, checking that
 * every field keeps its value.
 */
package de.prinerel.android.countryquizzer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.prinerel.android.countryquizzer.TestSupport;

/** Rules the quiz-to-evaluation hand-over rests on: a game's result, like a leaderboard row, survives a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class GameInfosTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void gameInfosSurviveAParcel() {
        GameInfos over = new GameInfos();
        over.setGameOver(true);
        over.setCorrectAnswers(7);
        over.setCompleteAnswers(10);
        // Five billion is past the int range, so the time needed has to travel as a long.
        over.setTimeNeeded(5000000000L);
        // Game over is never set on this one, so the false default must survive as well.
        GameInfos running = new GameInfos();
        running.setCorrectAnswers(2);
        running.setCompleteAnswers(3);
        running.setTimeNeeded(1234);

        // Both objects share one Parcel, and after rewinding they must read back in write order.
        // Each must take exactly the bytes it wrote, or the second would come out shifted.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(over, 0);
        parcel.writeParcelable(running, 0);
        parcel.setDataPosition(0);
        GameInfos first = parcel.readParcelable(GameInfos.class.getClassLoader(), GameInfos.class);
        GameInfos second = parcel.readParcelable(GameInfos.class.getClassLoader(), GameInfos.class);
        parcel.recycle();

        assertTrue(first.isGameOver());
        assertEquals(7, first.getCorrectAnswers());
        assertEquals(10, first.getCompleteAnswers());
        assertEquals(5000000000L, first.getTimeNeeded());
        assertFalse(second.isGameOver());
        assertEquals(2, second.getCorrectAnswers());
        assertEquals(3, second.getCompleteAnswers());
        assertEquals(1234, second.getTimeNeeded());
    }

    @Test
    public void leaderboardItemSurvivesAParcel() {
        LeaderboardItem item = new LeaderboardItem();
        item.setDisplayName("Anna");
        item.setRank("3");
        item.setScore("1200");
        item.setUserImageUri(Uri.parse("content://images/anna"));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        parcel.setDataPosition(0);
        LeaderboardItem read = parcel.readParcelable(LeaderboardItem.class.getClassLoader(), LeaderboardItem.class);
        parcel.recycle();

        // toString shows the rank in brackets, then the name, then the score, and the image Uri
        // must come back equal too.
        assertEquals("[3] Anna 1200", read.toString());
        assertEquals(item.getUserImageUri(), read.getUserImageUri());
    }
}
