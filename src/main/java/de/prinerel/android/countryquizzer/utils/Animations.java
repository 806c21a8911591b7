/*
 * Builds view animations from a small builder hierarchy. The abstract Builder holds the duration,
 * fill-after, start offset, interpolator and the start and end callbacks. create asks a subclass
 * for the concrete animation, applies those settings and attaches a listener that runs the
 * callbacks. The fade builders vary alpha between 0 and 1, and the move builders slide
 * horizontally by a fraction of the parent's width, with the side chosen by Direction.
 */
package de.prinerel.android.countryquizzer.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import de.prinerel.android.countryquizzer.ICallback;

public class Animations {

	public enum Direction {
		LEFT, RIGHT
	}

	/**
	 * Holds the settings shared by all animations; the setters return the builder so calls can be
	 * chained.
	 */
	public static abstract class Builder {

		private ICallback animationEndCallback;
		private ICallback animationStartCallback;
		/**
		 * Milliseconds; 500 unless setDuration is called.
		 */
		private long duration = 500;
		private boolean fillAfter;
		private Interpolator interpolator;
		/**
		 * Delay in milliseconds before the animation starts.
		 */
		private long startOffset;

		protected abstract Animation createAnimation();

		public Animation create() {
			Animation animation = createAnimation();
			animation.setDuration(duration);
			animation.setFillAfter(fillAfter);
			animation.setStartOffset(startOffset);
			// Without an interpolator, the animation keeps its own default.
			if (interpolator != null) {
				animation.setInterpolator(interpolator);
			}
			// The listener reads the builder's fields when each event fires, so changing a
			// callback on the builder later also changes it for animations already created.
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					if (animationEndCallback != null) {
						animationEndCallback.callback();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
					if (animationStartCallback != null) {
						animationStartCallback.callback();
					}
				}
			});
			return animation;
		}

		public Builder setAnimationEndCallback(ICallback animationEndCallback) {
			this.animationEndCallback = animationEndCallback;
			return this;
		}

		public Builder setAnimationStartCallback(ICallback animationStartCallback) {
			this.animationStartCallback = animationStartCallback;
			return this;
		}

		public Builder setDuration(long duration) {
			this.duration = duration;
			return this;
		}

		public Builder setFillAfter(boolean fillAfter) {
			this.fillAfter = fillAfter;
			return this;
		}

		public Builder setInterpolator(Interpolator interpolator) {
			this.interpolator = interpolator;
			return this;
		}

		public Builder setStartOffset(long startOffset) {
			this.startOffset = startOffset;
			return this;
		}
	}

	public static class FadeInBuilder extends Builder {

		@Override
		protected Animation createAnimation() {
			return new AlphaAnimation(0, 1);
		}
	}

	public static class FadeOutBuilder extends Builder {

		@Override
		protected Animation createAnimation() {
			return new AlphaAnimation(1, 0);
		}
	}

	public static abstract class MoveBuilder extends Builder {

		private Direction direction = Direction.LEFT;

		/**
		 * Moves horizontally by the parent's width between the given offset and the view's place.
		 */
		protected Animation createAnimation(float fromX, float toX) {
			// The Y values are 0 relative to the view itself, so there is no vertical movement.
			return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		}

		/**
		 * -1 for the left side, 1 for the right side.
		 */
		protected float getSide() {
			// Example: with RIGHT this gives 1, so MoveInBuilder starts one parent width to the
			// right and ends at 0.
			return direction == Direction.LEFT ? -1 : 1;
		}

		/**
		 * The other setters return the base Builder type, so in a chain setDirection must be
		 * called first.
		 */
		public Builder setDirection(Direction direction) {
			this.direction = direction;
			return this;
		}
	}

	/**
	 * Slides the view in from the side given by the direction.
	 */
	public static class MoveInBuilder extends MoveBuilder {

		@Override
		protected Animation createAnimation() {
			return createAnimation(getSide(), 0);
		}
	}

	/**
	 * Slides the view out to the side given by the direction.
	 */
	public static class MoveOutBuilder extends MoveBuilder {

		@Override
		protected Animation createAnimation() {
			return createAnimation(0, getSide());
		}
	}

	/**
	 * Only holds the nested builders and is never instantiated.
	 */
	private Animations() {
	}
}
