/*
 * Backs a ViewPager with a fixed list of framework fragments. instantiateItem and destroyItem
 * queue attach, add or detach steps on one shared transaction, and finishUpdate commits that
 * transaction and runs it at once. Pages are detached rather than removed, so each fragment stays
 * in the manager and is only reattached later. pageTitles is indexed by the same positions as the
 * list, so it needs at least as many entries.
 */
package de.prinerel.android.countryquizzer.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over framework fragments, one per position, with the page titles the indicator shows.
 */
public class HighscoreFragmentPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private final List<Fragment> fragments;
	private final String[] pageTitles;
	/**
	 * Open only between the first instantiate or destroy of an update pass and finishUpdate.
	 */
	private FragmentTransaction transaction;

	public HighscoreFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] pageTitles) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.pageTitles = pageTitles;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageTitles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		// A page added before is only detached, so it is attached again instead of added twice.
		if (fragment.isAdded()) {
			transaction.attach(fragment);
		} else {
			transaction.add(container.getId(), fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		// Detaching drops the fragment's view but keeps the fragment added, which is what the
		// isAdded check in instantiateItem relies on.
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// Allowing state loss lets the pager commit even after the activity has saved its
			// state.
			transaction.commitAllowingStateLoss();
			transaction = null;
			// Running the commit now creates the fragment views before the pager matches them in
			// isViewFromObject.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches by view identity, so a fragment whose view has not been created yet
		// matches nothing.
		return ((Fragment) object).getView() == view;
	}
}
