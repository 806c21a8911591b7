/*
 * Quiz screen: it draws a country's outline while its possible answer names cycle one by one
 * through a text view. onCreate loads data through DataUtils with counts 10 and 7, shuffles the
 * list and takes the first country. showNextAnswer and animateNextAnswer form a loop in which each
 * two-second zoom-and-fade ends by showing the next answer, wrapping after the seventh. A click
 * checks the currently shown answer against the country name and colours the text green or red
 * accordingly.
 */
package de.prinerel.android.countryquizzer;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import de.prinerel.android.countryquizzer.data.CountryOld;
import de.prinerel.android.countryquizzer.ui.DrawingView;
import de.prinerel.android.countryquizzer.utils.DataUtils;

import java.util.Collections;
import java.util.List;

public class MultiplayerQuizActivity extends BaseActivity {

    private static final int ANSWER_ANIMATION_TIME = 2000;
    private static final int ANSWER_COUNT = 7;
    private static final int QUESTION_COUNT = 10;
    /**
     * 7 × 2000 + 2000 = 16000 ms, so the outline is drawn over one full pass through the answers
     * plus two seconds.
     */
    private static final int DRAWING_TIME = ANSWER_COUNT * ANSWER_ANIMATION_TIME + 2000;

    /**
     * Colour values resolved from resources in onCreate, used for right, neutral and wrong
     * answers.
     */
    private int answerCorrect;
    private int answerNormal;
    private int answerWrong;
    /**
     * Index of the next answer to show; it is one past the answer currently on screen.
     */
    private int currentAnswerIndex;
    private int currentAnswerId;
    private List<CountryOld> countries;
    private CountryOld currentCountry;
    private TextView tvAnswer;
    private DrawingView viDrawingArea;

    private void animateNextAnswer() {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(ANSWER_ANIMATION_TIME);
        // Grows the text from zero to five times its size around its own centre while the fade
        // runs alongside it.
        ScaleAnimation scaleTextAnimation = new ScaleAnimation(0, 5, 0, 5, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleTextAnimation.setDuration(ANSWER_ANIMATION_TIME);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleTextAnimation);
        animationSet.addAnimation(fadeOut);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chaining here keeps the answers cycling indefinitely, one per animation.
                showNextAnswer();
            }
        });
        // Fill-before is enabled so that the animation's starting transform is applied before the
        // animation begins.
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        tvAnswer.startAnimation(animationSet);
    }

    private void initView() {
        tvAnswer = (TextView) findViewById(R.id.tv_answer);
        viDrawingArea = (DrawingView) findViewById(R.id.vi_drawing_area);

        // Starts with the empty drawing; onCreate later swaps in the country's outline and
        // redraws.
        viDrawingArea.setSvgResource(R.raw.empty);
        viDrawingArea.setDuration(DRAWING_TIME);
        viDrawingArea.init();
    }

    public void onClick(View v) {
        Animation animation = tvAnswer.getAnimation();
        // The index minus one is the answer on screen, e.g. after answer 0 is shown the index is
        // 1, so get(0) is compared.
        String givenAnswer = currentCountry.getPossibleAnswers().get(currentAnswerIndex - 1);
        boolean correct = currentCountry.getName().equals(givenAnswer);
        tvAnswer.setTextColor(correct ? answerCorrect : answerWrong);
        float scaleX = tvAnswer.getScaleX();
        float scaleY = tvAnswer.getScaleY();
        float alpha = tvAnswer.getAlpha();

        switch (v.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer_quiz);

        // The list is shuffled so that the first entry, used as the question, varies between runs.
        countries = DataUtils.getData(this, QUESTION_COUNT, ANSWER_COUNT);
        Collections.shuffle(countries);
        this.currentCountry = countries.get(0);

        answerCorrect = getResources().getColor(R.color.answer_correct);
        answerNormal = getResources().getColor(R.color.answer_normal);
        answerWrong = getResources().getColor(R.color.answer_wrong);

        initView();
        viDrawingArea.setSvgResource(currentCountry.getSvgId());
        viDrawingArea.redraw();

        showNextAnswer();
    }

    private void showNextAnswer() {
        // After the seventh answer (index 7) the cycle restarts at 0.
        if (currentAnswerIndex == ANSWER_COUNT) {
            currentAnswerIndex = 0;
        }
        // The animation is started before the text changes, so the new answer appears within the
        // fresh zoom.
        animateNextAnswer();
        tvAnswer.setText(currentCountry.getPossibleAnswers().get(currentAnswerIndex++));
        tvAnswer.setTextColor(answerNormal);
    }
}
