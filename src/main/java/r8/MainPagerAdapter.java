/*
 * A two-page fragment pager whose getItem() creates a new fragment on each call: a RomListFragment
 * for position 1 and an empty Fragment for any other position.
 */
package r8;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per tab of activity_main: page 0 is the ad market, which nothing fills, and page 1 the
 * ROM list.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fragmentManager) {
        // Only the current page's fragment is moved to resumed.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 1 ? new RomListFragment() : new Fragment();
    }
}
