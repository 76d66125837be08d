package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b0_2;

import app.ui.FirstRangeFragment;
import app.ui.SecondRangeFragment;

/**
 * Two testament pages: position 0 FirstRangeFragment, position 1 SecondRangeFragment.
 */
public class TestamentPagerAdapter extends b0_2 {

   public TestamentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment s(int position) {
        switch(position) {
            case 0: return new FirstRangeFragment();
            case 1: return new SecondRangeFragment();
        }
        return null;
    }

    @Override
    public CharSequence f(int position) {
        switch (position) {
            case 0: return "\uD83D\uDCDC Antiguo Testamento";
            case 1: return "\uD83D\uDCC3 Nuevo Testamento";
        }
        return null;
    }

    /**
     * With a count of 1 only the first page is created; titles for position 1 are not reached.
     */
    @Override
    public int d() {
        return 1;
    }
}
