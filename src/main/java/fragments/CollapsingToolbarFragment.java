/*
 * Builds the images screen: a horizontal strip of favourite images above a two-page pager, with
 * tabs that switch between the latest images and the categories. The pager and tabs are set up
 * once, when the view is created. The favourites strip is reloaded from FavoritesDb in every
 * onResume and hidden when it is empty. onCreateView must set the strip's field before onResume
 * uses it.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.list.BannerAdapter;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;
import app.ui.CategoriesFragment;
import app.ui.ImageListFragment;
import favorites.FavoritesDb;
import model.Banner;

/**
 * The images screen's content: an app bar with the favourite images and tabs over the latest
 * images and the categories.
 */
public class CollapsingToolbarFragment extends Fragment {
    /**
     * Assigned in onCreateView and given a new adapter in each onResume.
     */
    RecyclerView favoritesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.collapsingToolbar, container, false);
        favoritesList = view.findViewById(ViewIds.favoritesList);
        favoritesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ViewPager pager = view.findViewById(ViewIds.imagesPager);
        // The child fragment manager ties the pages to this fragment.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the latest images and any other position is the categories;
                // getCount limits the pager to two pages.
                return position == 0 ? new ImageListFragment() : new CategoriesFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles use the same mapping as getItem, so each title matches its page.
                return getString(position == 0 ? StringIds.latestImages : StringIds.imageCategories);
            }
        });
        ((TabLayout) view.findViewById(ViewIds.tabLayout)).setupWithViewPager(pager);
        return view;
    }

    /**
     * Shows the favourite images again each time the screen comes back, as the viewer may have
     * changed them.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The helper is opened only for this read and closed straight after. The adapter receives
        // a list that is already built, so it does not need the database.
        FavoritesDb db = new FavoritesDb(getActivity());
        List<Banner> favorites = db.getFavorites();
        db.close();
        favoritesList.setAdapter(new BannerAdapter(getActivity(), favorites));
        // GONE rather than INVISIBLE, so an empty strip takes up no space above the tabs.
        favoritesList.setVisibility(favorites.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
