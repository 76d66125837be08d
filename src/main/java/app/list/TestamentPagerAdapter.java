/*
 * Two-page pager adapter: position 0 is a FirstRangeFragment titled for the Antiguo Testamento,
 * and position 1 is a SecondRangeFragment titled for the Nuevo Testamento. Any other position gets
 * null for both the page and its title.
 */
package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.FirstRangeFragment;
import app.ui.SecondRangeFragment;

public class TestamentPagerAdapter extends FragmentStatePagerAdapter {

   public TestamentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            // A fresh fragment is created for each call; FragmentStatePagerAdapter calls getItem
            // only for pages it does not currently hold.
            case 0: return new FirstRangeFragment();
            case 1: return new SecondRangeFragment();
        }
        // Not reached while the pager asks only for positions below getCount.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "\uD83D\uDCDC Antiguo Testamento";
            case 1: return "\uD83D\uDCC3 Nuevo Testamento";
        }
        // Titles follow the same position mapping as getItem.
        return null;
    }

    /**
     * One page per testament.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
