/*
 * Settings screen that shows four question-type checkboxes and a login/logout label, and gates
 * every change behind the premium state inherited from BaseActivity. onCreate reads the checked
 * and enabled question types from SharedPreferencesUtils once and binds the views, and updateUi
 * later paints each checkbox from those two lists. A premium user's click is written straight back
 * to preferences, while a non-premium click resets the box and opens the premium dialog. On
 * finish, the premium flag travels back to the caller in the result intent.
 */
package de.prinerel.android.countryquizzer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

import java.util.List;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
  private CheckBox btnAnswerTypeCapitals;
  private CheckBox btnAnswerTypeCharacters;
  private CheckBox btnAnswerTypeCountries;
  private CheckBox btnAnswerTypeLandmarks;
  /**
   * Snapshot read in onCreate; clicks later write to preferences but never refresh this list or
   * enabledQuestionTypes.
   */
  private List<QuestionType> checkedQuestionTypes;
  private List<QuestionType> enabledQuestionTypes;
  private TextView tvLogin;

  /**
   * The checked state follows the saved checked list and clickability follows the enabled list, so
   * a type can appear checked and still be locked.
   */
  private void checkAndEnableButton(final CheckBox btnAnswerType,
      final QuestionType questionType) {
    btnAnswerType.setChecked(checkedQuestionTypes.contains(questionType));
    btnAnswerType.setEnabled(enabledQuestionTypes.contains(questionType));
  }

  /**
   * Reports RESULT_CANCELED on every exit but still attaches premiumActive, so the caller can read
   * the premium state from the intent whatever the result code.
   */
  @Override
  public void finish() {
    final Bundle bundle = new Bundle();
    bundle.putBoolean("premiumActive", isPremium());
    final Intent intent = new Intent();
    intent.putExtras(bundle);
    setResult(RESULT_CANCELED, intent);
    super.finish();
  }

  /**
   * Shown when a premium user taps the premium button; the positive button's listener is empty, so
   * tapping it only closes the dialog.
   */
  private void initDialogPremiumActive() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
    builder.setMessage(R.string.premium_unlocked_text);
    builder.setTitle(R.string.premium_unlocked_title);

    builder.setPositiveButton(R.string.go, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(final DialogInterface dialog, final int which) {
      }
    });

    final AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Must run after setContentView, otherwise findViewById returns null and the later updateUi and
   * sign-in callbacks would fail on these fields.
   */
  private void initView() {
    btnAnswerTypeCapitals = (CheckBox) findViewById(R.id.btn_answer_type_capitals);
    btnAnswerTypeCharacters = (CheckBox) findViewById(R.id.btn_answer_type_characters);
    btnAnswerTypeCountries = (CheckBox) findViewById(R.id.btn_answer_type_countries);
    btnAnswerTypeLandmarks = (CheckBox) findViewById(R.id.btn_answer_type_landmarks);
    tvLogin = (TextView) findViewById(R.id.tv_login);
  }

  @Override
  public void onClick(final View v) {
    // For non-premium users each category tap is undone by setting the box back and nothing is
    // saved: capitals, characters and landmarks return to unchecked and countries returns to
    // checked.
    switch (v.getId()) {
      case R.id.btn_answer_type_capitals:
        if (isPremium()) {
          // The box has already toggled when onClick runs, so isChecked gives the new state that
          // gets stored.
          SharedPreferencesUtils.Categories.setCheckedCapital(this, btnAnswerTypeCapitals.isChecked());
        } else {
          ((CheckBox) v).setChecked(false);
          initDialogPremium();
        }
        break;
      case R.id.btn_answer_type_characters:
        if (isPremium()) {
          SharedPreferencesUtils.Categories.setCheckedCharacter(this, btnAnswerTypeCharacters.isChecked());
        } else {
          ((CheckBox) v).setChecked(false);
          initDialogPremium();
        }
        break;
      case R.id.btn_answer_type_countries:
        if (isPremium()) {
          SharedPreferencesUtils.Categories.setCheckedCountry(this, btnAnswerTypeCountries.isChecked());
        } else {
          ((CheckBox) v).setChecked(true);
          initDialogPremium();
        }
        break;
      case R.id.btn_answer_type_landmarks:
        if (isPremium()) {
          SharedPreferencesUtils.Categories.setCheckedLandmark(this, btnAnswerTypeLandmarks.isChecked());
        } else {
          ((CheckBox) v).setChecked(false);
          initDialogPremium();
        }
        break;
      case R.id.btn_go_premium:
        if (isPremium()) {
          initDialogPremiumActive();
        } else {
          initDialogPremium();
        }
        break;
      // Both the button and the label end up here; the label text is switched before logout or
      // login starts, and onSignInFailed sets it back to login if signing in does not succeed.
      case R.id.btn_login:
      case R.id.tv_login:
        if (!isPremium()) {
          initDialogPremium();
        } else if (isSignedIn()) {
          tvLogin.setText(R.string.login);
          logout();
        } else {
          tvLogin.setText(R.string.logout);
          login();
        }
        break;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    // Loaded once; because the lists are not re-read, updateUi keeps painting from this snapshot
    // until the activity is created again.
    checkedQuestionTypes = SharedPreferencesUtils.Categories.getCheckedQuestionTypes(this);
    enabledQuestionTypes = SharedPreferencesUtils.Categories.getEnabledQuestionTypes(this);

    initView();
  }

  @Override
  public void onSignInFailed() {
    tvLogin.setText(R.string.login);
  }

  @Override
  public void onSignInSucceeded() {
    tvLogin.setText(R.string.logout);
  }

  /**
   * Calls the superclass first, then repaints all four boxes from the lists loaded in onCreate.
   */
  @Override
  protected void updateUi() {
    super.updateUi();

    checkAndEnableButton(btnAnswerTypeCapitals, QuestionType.CAPITAL_NAME);
    checkAndEnableButton(btnAnswerTypeCharacters, QuestionType.CHARACTER);
    checkAndEnableButton(btnAnswerTypeCountries, QuestionType.COUNTRY_NAME);
    checkAndEnableButton(btnAnswerTypeLandmarks, QuestionType.LANDMARK);
  }
}
