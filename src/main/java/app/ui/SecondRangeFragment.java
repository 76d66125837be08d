/*
 * Lists a later part of the book collection. onCreateView reads every book through BibleArtAdapter
 * and sorts those from index 39 on into two groups, split at index 66. It then gives one group,
 * the database lists and the saved theme to a BookAdapter.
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

public class SecondRangeFragment extends Fragment{
    /**
     * Private and left at its default 0 in this class; the adapter gets firstGroup when it is 0
     * and secondGroup otherwise.
     */
    private int groupIndex;
    private String firstParam;
    private String secondParam;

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
        View view = inflater.inflate(LayoutIds.fragmentSecondRange, container, false);

        ListView listView = view.findViewById(ViewIds.itemsList);
        BibleArtAdapter bible = new BibleArtAdapter(getActivity());
        ArrayList<Book> books = bible.getBooks();

        // Libros desde la posición 39: antes de la 66 van al primer grupo, el resto al segundo
        ArrayList<Book> firstGroup = new ArrayList<>();
        ArrayList<Book> secondGroup = new ArrayList<>();
        // The loop starts at 39, so earlier books are skipped. With 70 books, indices 39 to 65 (27
        // books) fill firstGroup and 66 to 69 (4 books) fill secondGroup; with 39 or fewer books
        // both groups stay empty.
        for(int i = 39; i < books.size(); i++){
            if(i < 66){
                firstGroup.add(books.get(i));
            }else{
                secondGroup.add(books.get(i));
            }
        }

        SharedPreferences settings = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        // Theme index from the private "app" preferences, 0 when none was saved.
        int theme = settings.getInt("theme", 0);

        BookAdapter bookAdapter = new BookAdapter(getActivity(), groupIndex == 0 ? firstGroup: secondGroup,  bible.getLists(), theme);
        // Closed only after both getBooks and getLists have run, since the adapter's arguments are
        // read from this handle.
        bible.close();
        listView.setAdapter(bookAdapter);

        return view;
    }
}
