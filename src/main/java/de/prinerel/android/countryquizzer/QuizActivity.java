/*
 * Runs one quiz round. updateUi loads and shuffles the questions and shows the first one with
 * staggered move-in animations. Each question then waits for an answer click or a 15.4-second
 * timeout, and both paths lock the buttons and end in checkAnswer. checkAnswer highlights the
 * buttons, adds to the score, saves the country's progress, and then either waits for the
 * next-question button or moves on by itself, depending on the game mode. showNextQuestion either
 * ends the round, writing statistics and opening the evaluation screen, or runs the move-out
 * animation whose last callback loads the next question. The lockButtons flag, the Timer and
 * questionNumber are the shared state that keeps these steps in order.
 */
package de.prinerel.android.countryquizzer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import de.prinerel.android.countryquizzer.achievements.AchievementChecker;
import de.prinerel.android.countryquizzer.achievements.AchievementUtils;
import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.data.Question;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.ui.DrawingView;
import de.prinerel.android.countryquizzer.utils.Animations;
import de.prinerel.android.countryquizzer.utils.AppConstants;
import de.prinerel.android.countryquizzer.utils.AppUtils;
import de.prinerel.android.countryquizzer.utils.DataUtils;
import de.prinerel.android.countryquizzer.utils.IntentUtils;
import de.prinerel.android.countryquizzer.utils.Log;
import de.prinerel.android.countryquizzer.utils.ScoreUtils;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QuizActivity extends BaseActivity {

	private static final String LOG_TAG = QuizActivity.class.getSimpleName();
	/**
	 * Value of indexOfSelectedAnswer when the timer fires before any click; checkAnswer then
	 * highlights only the correct button.
	 */
	private static final int ANSWER_NOT_GIVEN = -1;

	// views
	private Button btnAnswerA;
	private Button btnAnswerB;
	private Button btnAnswerC;
	private Button btnAnswerD;
	private Button btnNextQuestion;
	private DrawingView viDrawingArea;
	private TextView tvPosition, tvScore, tvTopic;
	private View tvTimer;
	private AnimationDrawable timerDrawable;
	private View flTimerQuestionContainer;
	private View rlQuestionContainer;
	private View btnMoreInformation;

	// other vars
	private Button[] btnAnswers;
	/**
	 * Remembered so animateQuestionDispose can clear the activated and selected highlights before
	 * the next question.
	 */
	private Button btnCorrectAnswer;
	private Button btnSelectedAnswer;
	private List<Question> questions;
	private Question currentQuestion;
	private int indexOfSelectedAnswer;
	/**
	 * Starts true so clicks are ignored until the first question's move-in finishes and
	 * animateQuestionShow's last callback clears it.
	 */
	private boolean lockButtons = true;
	/**
	 * Replaced in restartTimer for every question, because a cancelled java.util.Timer cannot
	 * schedule new tasks.
	 */
	private Timer timer = new Timer();
	/**
	 * Created with the activity, so posted work runs on the UI thread rather than on the Timer's
	 * own thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Grows by 10 times the difficulty multiplier for each answered question; a round is perfect
	 * when fullScore equals it.
	 */
	private int maxScore;
	private int fullScore;
	/**
	 * Wall-clock milliseconds when the current question became answerable; completeTime sums the
	 * answer times of all questions.
	 */
	private long startTimeForQuestion;
	private long completeTime;
	private int correctAnswers = 0;
	private int questionNumber = 0; // first question = 0

	// animations
	private void animateFadeIn(final View view, final long delay,
			final ICallback callback) {

		Animations.FadeInBuilder builder = new Animations.FadeInBuilder();

		// The start offset delays the fade, and the overshoot interpolator makes the view bounce
		// slightly past full size.
		builder.setAnimationEndCallback(callback).setStartOffset(delay)
				.setInterpolator(new OvershootInterpolator(3));

		Animation anim = builder.create();
		view.startAnimation(anim);
	}

	private void animateFadeOut(final View view, final ICallback callback) {

		Animations.FadeOutBuilder builder = new Animations.FadeOutBuilder();
		builder.setAnimationEndCallback(callback);

		Animation anim = builder.create();
		view.startAnimation(anim);
	}

	private void animateMoveIn(final View view, final long delay,
			ICallback callback) {

		Animations.MoveInBuilder builder = new Animations.MoveInBuilder();

		builder.setDirection(Animations.Direction.LEFT).setStartOffset(delay)
				.setDuration(500).setInterpolator(new OvershootInterpolator(1))
				.setAnimationEndCallback(callback);

		view.startAnimation(builder.create());
	}

	private void animateMoveOut(final View view, long delay,
			final ICallback callback) {

		Animations.MoveOutBuilder builder = new Animations.MoveOutBuilder();

		// setFillAfter keeps the view at its moved-out position, so it stays hidden until a
		// move-in animation replaces this one.
		builder.setDirection(Animations.Direction.LEFT).setStartOffset(delay)
				.setDuration(500).setFillAfter(true)
				.setAnimationEndCallback(callback);

		Animation createAnimation = builder.create();
		view.startAnimation(createAnimation);
	}

	private void animateQuestionDispose() {

		// Every move-out lasts 500 ms, and the answer buttons start 100 ms apart, so button D ends
		// last, at 900 ms. Its callback is therefore the one that loads the next question.
		animateMoveOut(btnMoreInformation, 0, new ICallback() {
			@Override
			public void callback() {
				btnMoreInformation.setVisibility(View.GONE);
			}
		});
		animateMoveOut(rlQuestionContainer, 0, new ICallback() {
			@Override
			public void callback() {
				// The drawing area is hidden and reset to the empty SVG so the old country does
				// not appear while the container slides back in.
				viDrawingArea.setVisibility(View.INVISIBLE);

				viDrawingArea.setSvgResource(R.raw.empty);
				viDrawingArea.redraw();
			}
		});
		animateMoveOut(tvScore, 0, null);
		animateMoveOut(flTimerQuestionContainer, 0, null);

		animateMoveOut(btnAnswerA, 100, null);
		animateMoveOut(btnAnswerB, 200, null);
		animateMoveOut(btnAnswerC, 300, null);
		animateMoveOut(btnAnswerD, 400, new ICallback() {
			@Override
			public void callback() {

				// set next question
				questionNumber++;
				// Keeps the index in range: with N questions, index N wraps to 0 instead of
				// reading past the end of the list.
				if (questionNumber >= questions.size()) {
					questionNumber = 0;
				}
				currentQuestion = questions.get(questionNumber);
				// On a stopped AnimationDrawable, start goes back to the first frame and stop
				// halts it there, so the pair rewinds the timer graphic.
				timerDrawable.start();
				timerDrawable.stop();
				btnCorrectAnswer.setActivated(false);
				btnSelectedAnswer.setSelected(false);

				setQuestionValues();
				animateQuestionShow();
			}
		});
	}

	private void animateQuestionShow() {
		// Shows the timer and hides the next button before anything moves in.
		showTimerView();

		animateMoveIn(rlQuestionContainer, 0, null);
		animateMoveIn(tvScore, 0, null);
		animateMoveIn(flTimerQuestionContainer, 0, null);

		animateMoveIn(btnAnswerA, 100, null);
		animateMoveIn(btnAnswerB, 200, null);
		animateMoveIn(btnAnswerC, 300, null);
		animateMoveIn(btnAnswerD, 400, new ICallback() {
			@Override
			public void callback() {
				viDrawingArea.setVisibility(View.VISIBLE);
				// Clicks are allowed and timing starts only after the last button has arrived, so
				// the animation time is never counted as answer time.
				lockButtons = false;
				timerDrawable.start();
				startTimeForQuestion = System.currentTimeMillis(); // start
																	// question
																	// timing
				restartTimer();
			}
		});
	}

	private void animateScoreAddition(TextView tv, int scoreAddition) {
		// A zero addition leaves the score text unchanged and plays no animation.
		if (scoreAddition != 0) {

			fullScore += scoreAddition;
			tv.setText(String.valueOf(fullScore));

			Animations.FadeInBuilder builder = new Animations.FadeInBuilder();
			builder.setDuration(250).setInterpolator(
					new OvershootInterpolator(3));
			builder.setAnimationStartCallback(new ICallback() {
				@Override
				public void callback() {
				}
			});
			Animation anim = builder.create();
			tv.startAnimation(anim);
		}
	}

	/**
	 * The time for this question is now minus startTimeForQuestion. Each call also adds to the
	 * round totals: for a question type with multiplier 2, maxScore grows by 20 whatever the
	 * answer.
	 */
	private int calculateScore(boolean answeredCorrectly) {
		long timeOfQuestion = System.currentTimeMillis()
				- startTimeForQuestion;

		// sum up time and score
		completeTime += timeOfQuestion;
		maxScore += currentQuestion.getQuestionType()
				.getDifficultyMultiplicator() * 10;

		int scoreAddition = ScoreUtils.getScore(this,
				currentQuestion.getQuestionType(), answeredCorrectly,
				timeOfQuestion);

		Log.i(LOG_TAG, String.format("Calculate score value: %d", scoreAddition));
		return scoreAddition;
	}

	private void checkAnswer() {
		viDrawingArea.end();
		String correctAnswer = currentQuestion.getCorrectAnswer();
		// The correct answer's button is found by matching strings against the shuffled list;
		// indexOf returns the first match.
		int indexOfCorrectAnswer = currentQuestion.getPossibleAnswers()
				.indexOf(correctAnswer);
		boolean isCorrect = indexOfSelectedAnswer == indexOfCorrectAnswer;

		// highlight correct and incorrect answers
		btnCorrectAnswer = btnAnswers[indexOfCorrectAnswer];
		// The correct button is marked with the activated state. A wrongly chosen button gets the
		// selected state; a correct choice gets selected set to false, so only the activated look
		// shows.
		btnCorrectAnswer.setActivated(true);

		if (indexOfSelectedAnswer != ANSWER_NOT_GIVEN) { // answer was given
			btnSelectedAnswer = btnAnswers[indexOfSelectedAnswer];
			btnSelectedAnswer.setSelected(!isCorrect);
		} else { // no answer was given
			// With no answer, button A stands in so that animateQuestionDispose can call
			// setSelected(false) on a non-null button.
			btnSelectedAnswer = btnAnswerA;
		}

		setScore(isCorrect);

		showInfoButton();
		showNextQuestionButton();

		// save CountryProgress
		CountryProgress progress = currentQuestion.getCountryProgress();
		// A question with no saved progress gets a new record keyed by the country's map id and
		// the question type.
		if (progress == null) { // create new CountryProgress
			progress = new CountryProgress(currentQuestion.getCountry()
					.getMapId(), currentQuestion.getQuestionType());
			Log.i(LOG_TAG, String.format(
					"Erstelle neue CP vom Typ '%s' für Land %s",
					currentQuestion.getQuestionType(), currentQuestion
							.getCountry().getCorrectAnswerCountryName()));
		}

		// count up questions
		if (isCorrect) {
			progress.setQuestionCountCorrect(progress.getQuestionCountCorrect()
					+ 1);
		} else {
			progress.setQuestionCountWrong(progress.getQuestionCountWrong() + 1);
		}
		SharedPreferencesUtils.Statistics.addCurrentQuestionStreak(
				getApplicationContext(), isCorrect);

		// persist CountryProgress
		DataProvider dp = DataProvider.getInstance(this);
		// The returned instance is stored back on the question, so later updates go through the
		// persisted object.
		progress = dp.insertOrUpdateCountryProgress(progress);
		currentQuestion.setCountryProgress(progress);

		correctAnswers += isCorrect ? 1 : 0;

		// check achievements if question was answered correctly
		if (isCorrect) {
			GameInfos answeredQuestion = getGameInfos();
			initAchievementCheckerLoader(answeredQuestion);
		}

		// Outside NORMAL mode the quiz moves on without waiting for the next-question button.
		if (AppConstants.GAME_MODE != AppConstants.GameMode.NORMAL) {
			showNextQuestion();
		}
	}

	/**
	 * Runs after sign-in. On the first start it loads the player's achievements, forcing a reload,
	 * and marks every unlocked one as unlocked in local preferences.
	 */
	private void checkIfIsFirstStart() {
		if (SharedPreferencesUtils.isFirstStart(this)) {
			Log.i(LOG_TAG, "First start detected. Check for unlocked achievements");

			// check unlocked achievements and
			// set locally to 'already unlocked'
			PendingResult<Achievements.LoadAchievementsResult> pr = Games.Achievements.load(
					getApiClient(), true);
			pr.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
				@Override
				public void onResult(Achievements.LoadAchievementsResult result) {
					AchievementBuffer achievementBuffer = result.getAchievements();
					for (int i = 0; i < achievementBuffer.getCount(); i++) {

						Achievement achievement = achievementBuffer.get(i);
						if (achievement.getState() == Achievement.STATE_UNLOCKED) {
							Log.i(LOG_TAG, String.format("Unlock achievement '%s'",
									achievement.getName()));
							int achievementResourceId = getResourceIdFromAchievementId(achievement
									.getAchievementId());
							SharedPreferencesUtils.unlockAchievement(QuizActivity.this,
									achievementResourceId);
						} else {
							Log.i(LOG_TAG, String.format(
									"Achievement not unlocked '%s'", achievement.getName()));
						}
					}
					// Closes the buffer to release the loaded achievement data once the loop is
					// done.
					achievementBuffer.close();
				}
			});
		}
	}

	/**
	 * Compares the id against the string resource of each known achievement in turn, and throws a
	 * RuntimeException when none matches.
	 */
	private int getResourceIdFromAchievementId(String achievementId) {

		List<Integer> achievementResourceIds = AchievementUtils.getAchievementIds();
		for (Integer achievementResourceId : achievementResourceIds) {
			String achievementIdFromResource = getString(achievementResourceId);
			if (achievementId.equals(achievementIdFromResource)) {
				return achievementResourceId;
			}
		}
		throw new RuntimeException("AchievementId not found");
	}

	private void initButtons() {
		btnAnswerA = (Button) findViewById(R.id.btn_answer_a);
		btnAnswerB = (Button) findViewById(R.id.btn_answer_b);
		btnAnswerC = (Button) findViewById(R.id.btn_answer_c);
		btnAnswerD = (Button) findViewById(R.id.btn_answer_d);

		btnAnswers = new Button[] { btnAnswerA, btnAnswerB, btnAnswerC,
				btnAnswerD };

		btnMoreInformation = findViewById(R.id.btn_more_information);
		btnNextQuestion = (Button) findViewById(R.id.btn_next_question);
	}

	private void initTextViews() {
		tvPosition = (TextView) findViewById(R.id.tv_position);
		tvScore = (TextView) findViewById(R.id.tv_score);
		tvScore.setText("0");
		tvTimer = findViewById(R.id.tv_timer);
		tvTopic = (TextView) findViewById(R.id.tv_topic);
	}

	private void initView() {
		initButtons();
		initTextViews();
		flTimerQuestionContainer = findViewById(R.id.fl_timer_question_container);
		rlQuestionContainer = findViewById(R.id.rl_question_container);
		viDrawingArea = (DrawingView) findViewById(R.id.vi_drawing_area);
		viDrawingArea.setSvgResource(R.raw.empty);
		// The country drawing is set to take 12000 ms.
		viDrawingArea.setDuration(12000);
		viDrawingArea.init();

		// The timer graphic is the background drawable of tv_timer, started and stopped around
		// each question.
		timerDrawable = (AnimationDrawable) findViewById(R.id.tv_timer)
				.getBackground();
	}

	public void onClickAnswer(View view) {

		// The timeout is cancelled even when buttons are locked, so a late click never leaves a
		// second timeout pending.
		timer.cancel();

		if (!lockButtons) {
			lockButtons = true;
			for (int i = 0; i < btnAnswers.length; i++) {
				// The chosen answer is found by comparing the clicked view against the four
				// buttons.
				if (view == btnAnswers[i]) {
					indexOfSelectedAnswer = i;
					break;
				}
			}

			timerDrawable.stop();

			// The check is delayed 500 ms on a worker thread and then sent back to the UI thread,
			// because checkAnswer changes views.
			new Thread(new Runnable() {

				@Override
				public void run() {
					SystemClock.sleep(500);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							checkAnswer();
						}
					});
				}
			}).start();
		}
	}

	public void onClickMoreInformation(View view) {
		AppUtils.searchOnWikipedia(this, currentQuestion.getCorrectAnswer());
	}

	public void onClickNextQuestion(View view) {
		// A second tap before the next question shows is ignored, so no question is skipped and
		// the game does not end twice.
		if (btnNextQuestion.isEnabled()) {
			btnNextQuestion.setEnabled(false);
			showNextQuestion();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);
		AchievementChecker.getInstance(getApplicationContext()).updateGooglePlayStuff(getApiClient(), getGameHelper());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A question left unanswered does not time out once the quiz is gone.
		timer.cancel();
	}

	@Override
	public void onSignInSucceeded() {
		super.onSignInSucceeded();
		checkIfIsFirstStart();

	}

	/**
	 * The task runs once, 15400 ms after the question becomes answerable. It goes through the
	 * handler, so checkAnswer runs on the UI thread as if no button had been chosen.
	 */
	private void restartTimer() {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {

						// if no button was clicked yet
						Log.i(LOG_TAG,
								String.format("No answer given for '%s'",
										currentQuestion.getCountry()
												.getCorrectAnswerCountryName()));
						indexOfSelectedAnswer = ANSWER_NOT_GIVEN;
						lockButtons = true;

						checkAnswer();
					}
				});
			}
		};
		timer.schedule(task, 15400);
	}

	private void setQuestionValues() {
		// Shuffles the answer list in place, so checkAnswer's indexOf sees the same order as the
		// buttons. Four answers are expected, one per button.
		Collections.shuffle(currentQuestion.getPossibleAnswers());

		Log.i(LOG_TAG, String.format("Draw %d Country '%s' with id %d",
				questionNumber, currentQuestion.getCountry()
						.getCorrectAnswerCountryName(), currentQuestion
						.getCountry().getSvgId()));
		this.viDrawingArea.setSvgResource(currentQuestion.getCountry()
				.getSvgId());
		this.viDrawingArea.redraw();

		btnAnswerA.setText(currentQuestion.getPossibleAnswers().get(0));
		btnAnswerB.setText(currentQuestion.getPossibleAnswers().get(1));
		btnAnswerC.setText(currentQuestion.getPossibleAnswers().get(2));
		btnAnswerD.setText(currentQuestion.getPossibleAnswers().get(3));

		// The number shown is 1-based: index 0 is shown as "1.".
		tvPosition.setText(String.format("%d. %s:", getRealQuestionNumber(),
				getString(R.string.question)));
		tvTopic.setText(currentQuestion.getQuestionType().getResourceId());
	}

	private void setScore(boolean isCorrect) {
		int scoreAddition = calculateScore(isCorrect);
		animateScoreAddition(tvScore, scoreAddition);
	}

	private void showInfoButton() {
		btnMoreInformation.setVisibility(View.VISIBLE);
		animateFadeIn(btnMoreInformation, 250, null);
	}

	/**
	 * The worker thread only posts to the UI thread. With 10 questions, after index 9 is answered
	 * the 1-based number is 10, so the round ends; otherwise the next question animates in.
	 */
	private void showNextQuestion() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (getRealQuestionNumber() == questions.size()) { // -> last
																			// question

							// add experience, count of games played and time
							Context context = getApplicationContext();
							// Time played is recorded in whole seconds, so 61500 ms counts as 61.
							SharedPreferencesUtils.Statistics.addTimePlayed(
									context, (int) (completeTime / 1000));
							SharedPreferencesUtils.Statistics.addCountOfGamesPlayed(
									context, 1);
							// Counts the round as perfect only when every answer earned the
							// maximum score.
							SharedPreferencesUtils.Statistics.addCountOfPerfectGames(
									getApplicationContext(),
									fullScore == maxScore ? 1 : 0);
							SharedPreferencesUtils.addExperience(context, fullScore);

							Bundle args = EvaluationActivity.getExtras(
									getGameInfos(), fullScore, maxScore,
									completeTime);
							IntentUtils.startEvaluationActivity(QuizActivity.this, args);
							// The quiz is finished so the evaluation screen replaces it.
							finish();
						} else {
							animateQuestionDispose();
						}
					}
				});
			}
		}).start();
	}

	private void showNextQuestionButton() {
		// The timer fades out first; only after it is gone does the next-question button appear
		// and fade in.
		animateFadeOut(tvTimer, new ICallback() {
			@Override
			public void callback() {
				tvTimer.setVisibility(View.GONE);
				btnNextQuestion.setVisibility(View.VISIBLE);
				animateFadeIn(btnNextQuestion, 0, null);
			}
		});
	}

	private void showTimerView() {
		tvTimer.setVisibility(View.VISIBLE);
		btnNextQuestion.setVisibility(View.GONE);
		// Undoes the disabling done in onClickNextQuestion, so the button works again for this
		// question.
		btnNextQuestion.setEnabled(true);
	}

	@Override
	protected void updateUi() {
		super.updateUi();

		// Questions are shuffled once per round. questionNumber is still 0 here, so the first
		// shuffled question is shown.
		this.questions = DataUtils.getQuestions(this, isPremium());
		Collections.shuffle(questions);
		this.currentQuestion = questions.get(questionNumber);

		initView();
		setQuestionValues();
		animateQuestionShow();
	}

	private int getZeroBasedQuestionNumber() {
		return questionNumber;
	}

	private int getRealQuestionNumber() {
		return questionNumber + 1;
	}

	private GameInfos getGameInfos() {
		// gameOver is true only while the current question is the last one, so achievement checks
		// and the evaluation screen can tell that the round is complete.
		GameInfos gameInfos = new GameInfos();
		gameInfos.setCompleteAnswers(questions.size());
		gameInfos.setCorrectAnswers(correctAnswers);
		gameInfos
				.setGameOver(questions.size() == getRealQuestionNumber());
		gameInfos.setTimeNeeded(completeTime);
		return gameInfos;
	}
}
