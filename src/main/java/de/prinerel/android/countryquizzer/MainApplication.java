/*
 * Application subclass that prepares shared game state when the process starts. onCreate builds a
 * list of thirteen achievement objects, hands each one to the AchievementChecker singleton and
 * then sets up the singleplayer data. Activities that start the achievement checker loader work
 * against this registered set, so registration has to be finished in Application.onCreate, before
 * any activity runs.
 */
package de.prinerel.android.countryquizzer;

import android.app.Application;

import de.prinerel.android.countryquizzer.achievements.AchievementChecker;
import de.prinerel.android.countryquizzer.achievements.AfricaMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.AsiaMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.BaseAchievement;
import de.prinerel.android.countryquizzer.achievements.BigTenMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.CapitalMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.CharacterMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.CountryPerContinentAchievement;
import de.prinerel.android.countryquizzer.achievements.EuropeMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.GamesPlayedAchievement;
import de.prinerel.android.countryquizzer.achievements.LandmarkMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.NatoFoundationMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.NorthAmericaMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.SouthAmericaMasterAchievement;
import de.prinerel.android.countryquizzer.achievements.TheFlashAchievement;
import de.prinerel.android.countryquizzer.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {

    /**
     * Filled only in onCreate and kept for as long as the application object lives.
     */
    private List<BaseAchievement> achievements;

    /**
     * Creates and registers the achievements and sets up the singleplayer data once at
     * application start.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Replaced by a fresh list each time onCreate runs.
        this.achievements = new ArrayList<>();

        // Each achievement gets the application context, which lives as long as the process rather
        // than one activity.
        this.achievements.add(new AsiaMasterAchievement(getApplicationContext()));
        this.achievements.add(new AfricaMasterAchievement(getApplicationContext()));
        this.achievements.add(new EuropeMasterAchievement(getApplicationContext()));
        this.achievements.add(new NorthAmericaMasterAchievement(getApplicationContext()));
        this.achievements.add(new SouthAmericaMasterAchievement(getApplicationContext()));

        this.achievements.add(new CapitalMasterAchievement(getApplicationContext()));
        this.achievements.add(new CharacterMasterAchievement(getApplicationContext()));
        this.achievements.add(new LandmarkMasterAchievement(getApplicationContext()));

        this.achievements.add(new BigTenMasterAchievement(getApplicationContext()));

        this.achievements.add(new GamesPlayedAchievement(getApplicationContext()));

        this.achievements.add(new NatoFoundationMasterAchievement(getApplicationContext()));
        this.achievements.add(new CountryPerContinentAchievement(getApplicationContext()));
        this.achievements.add(new TheFlashAchievement(getApplicationContext()));

        // Runs only after the list is complete, so every achievement gets registered, in list
        // order.
        registerAchievements();

        // Data setup comes after achievement registration.
        DataUtils.setupDataSingleplayer(this);
    }

    private void registerAchievements() {
        // The checker is fetched with the application context, the same one the achievements hold.
        AchievementChecker achievementChecker = AchievementChecker.getInstance(getApplicationContext());
        for (BaseAchievement achievement : this.achievements) {
            // The checker keeps these for later checks; this list is not used again in this class.
            achievementChecker.registerAchievement(achievement);
        }
    }

}
