/*
 * Robolectric tests for ActividadAudio, the grid of book posters in the audio Bible. The adapter
 * mixes 66 book rows with one native ad row, and the GridLayoutManager's span lookup gives that
 * row the full width. Tapping a poster opens ListadeCapitulos for that book. The close button only
 * finishes the activity, while back finishes it and also opens MenuInicio.
 */
package com.dortaria.biblia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.selrolor.MenuInicio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.menu.ViewIds;

/** The audio Bible's book posters. */
@RunWith(RobolectricTestRunner.class)
public class ActividadAudioTest {

    /**
     * Creates and binds a holder through the adapter, so any position can be checked without
     * scrolling. The holder is never attached to the grid.
     */
    private static RecyclerView.ViewHolder bound(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void postersListTheShippedBooksAndOpenTheirChapters() {
        ActividadAudio a = Robolectric.buildActivity(ActividadAudio.class).setup().get();
        RecyclerView grid = a.findViewById(ViewIds.recyclerView);
        // 66 books and the ad row
        assertEquals(67, grid.getAdapter().getItemCount());

        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Génesis", ((TextView) first.itemView.findViewById(ViewIds.posterLabel)).getText().toString());
        // The click listener sits on the posterItem view, not on the row's root.
        first.itemView.findViewById(ViewIds.posterItem).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ListadeCapitulos.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("idBook", 0));
        assertEquals("Génesis", open.getStringExtra("nameBook"));
    }

    @Test
    public void adRowTakesPositionFourAcrossBothColumns() {
        ActividadAudio a = Robolectric.buildActivity(ActividadAudio.class).setup().get();
        RecyclerView grid = a.findViewById(ViewIds.recyclerView);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // Book rows take one column each, and the ad row at position 4 takes both.
        assertEquals(1, spans.getSpanSize(3));
        assertEquals(2, spans.getSpanSize(4));
        assertEquals(1, spans.getSpanSize(5));

        // the ad row loads through the ad stand-in, which does not fill, and shifts no book away
        assertTrue(bound(grid, 4).itemView instanceof NativeAdView);
        // Positions 0 to 3 are books 1 to 4 and position 4 is the ad. Each later position is one
        // ahead of the book it shows: position 5 is book 5 and position 66 is book 66.
        assertEquals("Números", ((TextView) bound(grid, 3).itemView.findViewById(ViewIds.posterLabel)).getText().toString());
        assertEquals("Deuteronomio", ((TextView) bound(grid, 5).itemView.findViewById(ViewIds.posterLabel)).getText().toString());
        assertEquals("Apocalipsis", ((TextView) bound(grid, 66).itemView.findViewById(ViewIds.posterLabel)).getText().toString());
    }

    @Test
    public void closeFinishesAndBackOpensTheMainMenu() {
        ActividadAudio a = Robolectric.buildActivity(ActividadAudio.class).setup().get();
        // Close finishes the activity without starting anything.
        a.findViewById(ViewIds.closeButton).performClick();
        assertTrue(a.isFinishing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        ActividadAudio b = Robolectric.buildActivity(ActividadAudio.class).setup().get();
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertEquals(MenuInicio.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
