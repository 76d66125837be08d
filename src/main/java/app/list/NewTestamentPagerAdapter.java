/*
 * Pager adapter whose getItem maps position 0 to SecondRangeFragment and position 1 to
 * FirstRangeFragment, with a title for each, while getCount reports a single page.
 */
package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.FirstRangeFragment;
import app.ui.SecondRangeFragment;

public class NewTestamentPagerAdapter extends FragmentStatePagerAdapter {

   public NewTestamentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0: return new SecondRangeFragment();
            case 1: return new FirstRangeFragment();
        }
        // Positions other than 0 and 1 get null.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "\uD83D\uDCDC Nuevo Testamento";
            case 1: return "\uD83D\uDCC3 Nuevo Testamento";
        }
        return null;
    }

    @Override
    public int getCount() {
        // With a count of 1, the pager requests only position 0, the SecondRangeFragment page.
        return 1;
    }
}
