/*
 * Pager adapter with one VersesFragment page per chapter of a single book. Each page gets the book
 * id, its 1-based chapter number and the same verse, color, page and verseIndex values passed to
 * the constructor.
 */
package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.VersesFragment;

import java.util.ArrayList;

public class ChapterPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Grows with every fragment that getItem creates, including pages recreated after the state
     * adapter dropped them, so it can hold more entries than there are pages.
     */
    ArrayList fragments;

    private int bookId;
    private int chapterCount;
    private int verse;
    private int verseIndex;
    private int color;
    private int page;

    public ChapterPagerAdapter(FragmentManager fm, int bookId, int chapterCount, int verse, int color, int page, int verseIndex) {
        super(fm);
        fragments = new ArrayList();

       this.bookId = bookId;
       this.chapterCount = chapterCount;
       this.verse = verse;
       this.color = color;
       this.page = page;
       this.verseIndex = verseIndex;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 maps to chapter 1.
        VersesFragment fragment = VersesFragment.newInstance(bookId, position + 1, verse, color, page, verseIndex);
        fragments.add(fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        // The page count equals the book's chapter count given to the constructor.
        return chapterCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf("Capítulo " + (position + 1));
    }
}
