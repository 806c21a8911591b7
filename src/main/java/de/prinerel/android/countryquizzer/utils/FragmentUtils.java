/*
 * Shows dialogs and swaps fragments through the platform FragmentManager, either through static
 * helpers or a fluent Builder. The Builder only collects settings. create() hands it to the
 * private constructor, which shows or replaces at once and keeps no object around. When no tag is
 * given, the simple class name of the dialog or fragment becomes the tag, so callers can look it
 * up by that name later.
 */
package de.prinerel.android.countryquizzer.utils;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import de.prinerel.android.countryquizzer.ui.fragment.AppChangesFragmentDialog;
import de.prinerel.android.countryquizzer.ui.fragment.MapDataFragment;
import de.prinerel.android.countryquizzer.ui.fragment.UsedLibsDialogFragment;

public class FragmentUtils {

	/**
	 * Tags the dialog with its own simple class name.
	 */
	private static void showDialog(FragmentManager fragmentManager, DialogFragment dialogFragment) {
		showDialog(fragmentManager, dialogFragment, dialogFragment.getClass().getSimpleName());
	}

	private static void showDialog(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
		dialogFragment.show(fragmentManager, tag);
	}

	private static void showFragment(FragmentManager fragmentManager, Fragment fragment, int container) {
		showFragment(fragmentManager, fragment, container, fragment.getClass().getSimpleName());
	}

	/**
	 * Replaces whatever sits in the container, using a fade transition; the transaction is not
	 * added to the back stack, so Back does not bring the previous fragment back.
	 */
	private static void showFragment(FragmentManager fragmentManager, Fragment fragment, int container, String tag) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(container, fragment, tag);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	public static void showAppChangesFragmentDialog(FragmentManager fragmentManager) {
		DialogFragment dialogFragment = AppChangesFragmentDialog.newInstance();
		showDialog(fragmentManager, dialogFragment, AppChangesFragmentDialog.class.getSimpleName());
	}

	public static class Builder {

		private String tag;
		private boolean isDialog;
		private boolean isFragment;
		private int animEnter;
		private int animExit;
		private int animPopEnter;
		private int animPopExit;
		/**
		 * Stays -1 until set; replacing a fragment needs a real container view id.
		 */
		private int containerId = -1;
		private boolean addToBackStack;
		private FragmentManager fragmentManager;
		private DialogFragment dialog;
		private Fragment fragment;

		public Builder setAddToBackStack(boolean addToBackStack) {
			this.addToBackStack = addToBackStack;
			return this;
		}

		public Builder setAnimEnter(int animEnter) {
			this.animEnter = animEnter;
			return this;
		}

		public Builder setAnimExit(int animExit) {
			this.animExit = animExit;
			return this;
		}

		public Builder setAnimPopEnter(int animPopEnter) {
			this.animPopEnter = animPopEnter;
			return this;
		}

		public Builder setAnimPopExit(int animPopExit) {
			this.animPopExit = animPopExit;
			return this;
		}

		public Builder setContainerId(int containerId) {
			this.containerId = containerId;
			return this;
		}

		/**
		 * Setting a dialog makes create() show it even if a fragment was set too, because the
		 * constructor checks the dialog branch first.
		 */
		public Builder setDialog(DialogFragment dialog) {
			this.dialog = dialog;
			isDialog = true;
			return this;
		}

		public Builder setFragment(Fragment fragment) {
			this.fragment = fragment;
			isFragment = true;
			return this;
		}

		public Builder setFragmentManager(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		/**
		 * Acts immediately, because the constructor shows or commits, so every setting must be
		 * made before this call.
		 */
		public void create() {
			new FragmentUtils(this);
		}
	}

	private FragmentUtils(Builder builder) {
		String tag;
		if(builder.tag == null) {
			// default tag is the class name of the shown fragment or dialog
			tag = (builder.isDialog ? builder.dialog : builder.fragment).getClass().getSimpleName();
		} else {
			tag = builder.tag;
		}
		// A dialog takes precedence over a fragment; when a tag is given but neither is set, a
		// RuntimeException follows.
		if (builder.isDialog) {
			builder.dialog.show(builder.fragmentManager, tag);
		} else if (builder.isFragment) {
			FragmentTransaction transaction = builder.fragmentManager.beginTransaction();
			transaction.replace(builder.containerId, builder.fragment, tag);
			// Animation ids left unset stay 0, which means no animation for that step.
			transaction.setCustomAnimations(builder.animEnter, builder.animExit, builder.animPopEnter, builder.animPopExit);
			if (builder.addToBackStack) {
				// Added without a name, so Back reverses this replace.
				transaction.addToBackStack(null);
			}
			transaction.commit();
		} else {
			throw new RuntimeException("Fragment Type not supported");
		}
	}

	public static void showMapDataFragment(FragmentManager fragmentManager) {
		DialogFragment dialogFragment = MapDataFragment.newInstance();
		showDialog(fragmentManager, dialogFragment, MapDataFragment.class.getSimpleName());
	}

	public static void showInfoFragmentDialog(FragmentManager fragmentManager) {
		DialogFragment infoDialog = UsedLibsDialogFragment.newInstance();
		showDialog(fragmentManager, infoDialog, UsedLibsDialogFragment.class.getSimpleName());
	}
}
