/*
 * Drives ActividadTextoAimagen opened for book 43, chapter 3, verse 16, and checks verse picking,
 * the preview, background choice, sharing and quoting. pick clicks rows built by the
 * ChapterSelectAdapter wrapped inside the list's HeaderViewListAdapter, and reflection reads
 * private fields to see the built reference, background and text view. getSelectedVerses is
 * zero-based, so verse 16 sits at index 15.
 */
package com.ZenroTec.Hoy.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import app.list.ChapterSelectAdapter;
import app.menu.DrawableIds;
import app.menu.StringIds;
import app.menu.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ActividadTextoAimagenTest {

    /** Juan 3:16, as the reader's "to image" action opens it. */
    private static ActividadTextoAimagen open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActividadTextoAimagen.class)
                .putExtra("verseBook", 43).putExtra("verseChapter", 3).putExtra("verseNumber", 16);
        return Robolectric.buildActivity(ActividadTextoAimagen.class, intent).setup().get();
    }

    private static Object field(Object target, String name) throws Exception {
        // Reads a private field by name; if the field is renamed, the lookup throws
        // NoSuchFieldException.
        Field f = ActividadTextoAimagen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static void pick(ActividadTextoAimagen activity, int verse) {
        ListView list = activity.findViewById(ViewIds.verseList);
        // The list wraps its adapter to add headers, so rows are built from the wrapped adapter,
        // where verse n is row n - 1.
        ChapterSelectAdapter adapter = (ChapterSelectAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A freshly built row is clicked; its click listener is expected to toggle that verse in
        // the activity's selection.
        adapter.getView(verse - 1, null, list).performClick();
    }

    private static int countPicked(ActividadTextoAimagen activity) {
        int n = 0;
        for (boolean b : activity.getSelectedVerses()) if (b) n++;
        return n;
    }

    @Test
    public void verseToImageDrawsPicksAndShares() throws Exception {
        com.dortaria.biblia.activities.ListadeCapitulosTest.resetFileProvider();
        ActividadTextoAimagen activity = open();
        // Opening preselects the verse from the intent, 16 at index 15.
        assertTrue(activity.getSelectedVerses()[15]);
        assertEquals("Juan 3:16", field(activity, "reference"));
        assertNotNull(((android.widget.ImageView) activity.findViewById(ViewIds.previewImage)).getDrawable());
        View share = activity.findViewById(ViewIds.shareButton);
        assertEquals(View.VISIBLE, share.getVisibility());

        // Picking 17 and 18 extends the reference, with later verses joined by commas after the
        // first.
        pick(activity, 17);
        pick(activity, 18);
        assertEquals("Juan 3:16,17,18", field(activity, "reference"));

        activity.findViewById(ViewIds.backgroundOption7).performClick();
        assertEquals(DrawableIds.background7, field(activity, "backgroundId"));

        // Sharing writes images/share_image.jpg under the files directory and sends it through a
        // chooser with a content URI from the app's file provider.
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dortaria.biblia.provider", stream.getAuthority());
        File written = new File(new File(activity.getFilesDir(), "images"), "share_image.jpg");
        assertTrue(written.length() > 0);
    }

    @Test
    public void atMostSixVersesAndUnpickingHidesShare() {
        ActividadTextoAimagen activity = open();
        // Verse 16 is already picked, so five more picks make six, the limit; picking verse 20 is
        // refused, index 19 stays false, and the selection_limit toast is shown.
        for (int verse = 1; verse <= 5; verse++) pick(activity, verse);
        assertEquals(6, countPicked(activity));
        pick(activity, 20);
        assertEquals(6, countPicked(activity));
        assertFalse(activity.getSelectedVerses()[19]);
        assertEquals(activity.getString(StringIds.selection_limit), ShadowToast.getTextOfLatestToast());

        // Unpicking all six, including the preselected 16, leaves none and hides the share button.
        for (int verse : new int[] {1, 2, 3, 4, 5, 16}) pick(activity, verse);
        assertEquals(0, countPicked(activity));
        assertEquals(View.GONE, activity.findViewById(ViewIds.shareButton).getVisibility());
    }

    @Test
    public void textIsQuotedUnlessTheSettingSaysNo() throws Exception {
        ActividadTextoAimagen quoted = open();
        String text = ((TextView) field(quoted, "verseTextView")).getText().toString();
        // By default the text is wrapped in double quotes; setting imageQuoted to false in the app
        // preferences gives it without quotes.
        assertTrue(text.startsWith("\"Porque de tal manera") && text.endsWith("\""));

        // commit stores the setting before the next activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).edit()
                .putBoolean("imageQuoted", false).commit();
        ActividadTextoAimagen plain = open();
        assertTrue(((TextView) field(plain, "verseTextView")).getText().toString().startsWith("Porque de tal manera"));
    }
}
