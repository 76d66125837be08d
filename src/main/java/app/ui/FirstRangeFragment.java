/*
 * Lists the first part of the book collection. onCreateView reads every book through
 * BibleArtAdapter and splits them by index into two groups. It then hands one group, the database
 * lists and the saved theme to a BookAdapter on the list view.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import database.BibleArtAdapter;
import app.list.BookAdapter;
import app.menu.LayoutIds;
import app.menu.ViewIds;
import model.Book;

import java.util.ArrayList;

/**
 * La clase Fragment.
 */
public class FirstRangeFragment extends Fragment {
    /**
     * Package-visible and left at its default 0 within this class; it decides which group the
     * adapter gets.
     */
    int groupIndex;
    private String firstParam;
    private String secondParam;

    public FirstRangeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentFirstRange, container, false);

        ListView listView = view.findViewById(ViewIds.itemsList);
        BibleArtAdapter bible = new BibleArtAdapter(getActivity());
        ArrayList<Book> books = bible.getBooks();

        // Los primeros 39 libros van al primer grupo, el resto al segundo
        ArrayList<Book> firstGroup = new ArrayList<>();
        ArrayList<Book> secondGroup = new ArrayList<>();
        // Indices 0 to 38 go to firstGroup and the rest to secondGroup. With 66 books that gives
        // 39 and 27; with 39 or fewer books secondGroup stays empty.
        for(int i = 0; i < books.size(); i++){
            if(i < 39){
                firstGroup.add(books.get(i));
            }else{
                secondGroup.add(books.get(i));
            }
        }

        // Theme index from the private "app" preferences, 0 when none was saved, passed on
        // unchanged to BookAdapter.
        SharedPreferences settings = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        int theme = settings.getInt("theme", 0);

        // groupIndex stays 0 unless set from outside the class; a non-zero value shows the second
        // group.
        BookAdapter bookAdapter = new BookAdapter(getActivity(), groupIndex == 0 ? firstGroup: secondGroup,  bible.getLists(), theme);
        // Closed only after getLists has run as a constructor argument, so both database reads
        // finish before the handle is released.
        bible.close();
        listView.setAdapter(bookAdapter);

        return view;
    }
}
