/*
 * Turns verses from one Bible chapter into a shareable picture: the user ticks verses in a list,
 * picks one of 25 backgrounds, and sees a rendered preview. The intent supplies the book, the
 * chapter and an optional starting verse, and saved state restores the background number and the
 * verse flags. Verses come from BibleArtAdapter into a ChapterSelectAdapter. Background clicks and
 * refreshPreview call buildPreview, which joins the ticked verses through buildVerseText, lays out
 * an off-screen 960×720 card, and draws it into the preview image. The share button renders the
 * latest card to a JPEG and sends it through a chooser.
 */
package com.ZenroTec.Hoy.actividades;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.list.ChapterSelectAdapter;
import app.menu.BoolRes;
import app.menu.ColorRes;
import app.menu.DrawableIds;
import app.menu.FontIds;
import app.menu.LayoutIds;
import app.menu.StringIds;
import app.menu.ViewIds;

import banner.AdViewHelper;
import database.BibleArtAdapter;
import model.Book;
import settings.VerseSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ActividadTextoAimagen extends AppCompatActivity {
    /**
     * Created in loadVerses only when the chapter has verses; buildVerseText reads verse text
     * through it, so no preview can be built before it exists.
     */
    private ChapterSelectAdapter adapter;
    private int bookNumber;
    private FrameLayout captureLayout;
    /**
     * One shared handler for all 25 background options, created at field initialisation before
     * onCreate runs; it only stores the activity reference.
     */
    private View.OnClickListener clickListener = new BackgroundOptionClickListener(this);
    private int chapterNumber;
    private FloatingActionButton shareButton;
    private FrameLayout adContainer;
    /**
     * Number 1 to 25 of the chosen background, or -1 after a click on an unknown view; a value of
     * 0 becomes 1 in setupVerseButtons, and the value is saved under the key selected.
     */
    private int selected;
    private ImageView previewImage;
    /**
     * Holds the last built "Book chapter:verses" string; buildVerseText leaves it unchanged when
     * no verse is ticked.
     */
    private String reference = "";
    /**
     * Empty means no verse text is chosen, which buildPreview turns into the prompt card.
     */
    private String selectedText = "";
    private Toolbar toolbar;
    private TextView referenceTextView;
    private TextView verseTextView;
    private int verseNumber;
    private ListView verseList;
    private ArrayList verses;
    /**
     * One flag per verse of the chapter, index 0 for verse 1; it is restored from saved state or
     * sized to the verse count in loadVerses.
     */
    private boolean[] selectedVerses;
    /**
     * Drawable drawn behind the card; it starts at background1, which matches the default selected
     * value of 1.
     */
    private int backgroundId = DrawableIds.background1;

    /**
     * Maps each background option's view id to its drawable and a 1-based option number, then
     * rebuilds the preview and notifies the adapter; e.g. a click on backgroundOption7 sets
     * backgroundId to background7 and selected to 7.
     */
    class BackgroundOptionClickListener implements View.OnClickListener {
        final ActividadTextoAimagen activity;

        BackgroundOptionClickListener(ActividadTextoAimagen activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            int tempSelected;
            ActividadTextoAimagen activity = this.activity;
            if (v.getId() == ViewIds.backgroundOption1) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background1;
                tempSelected = 1;
            } else if (v.getId() == ViewIds.backgroundOption2) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background2;
                tempSelected = 2;
            } else if (v.getId() == ViewIds.backgroundOption3) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background3;
                tempSelected = 3;
            } else if (v.getId() == ViewIds.backgroundOption4) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background4;
                tempSelected = 4;
            } else if (v.getId() == ViewIds.backgroundOption5) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background5;
                tempSelected = 5;
            } else if (v.getId() == ViewIds.backgroundOption6) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background6;
                tempSelected = 6;
            } else if (v.getId() == ViewIds.backgroundOption7) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background7;
                tempSelected = 7;
            } else if (v.getId() == ViewIds.backgroundOption8) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background8;
                tempSelected = 8;
            } else if (v.getId() == ViewIds.backgroundOption9) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background9;
                tempSelected = 9;
            } else if (v.getId() == ViewIds.backgroundOption10) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background10;
                tempSelected = 10;
            } else if (v.getId() == ViewIds.backgroundOption11) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background11;
                tempSelected = 11;
            } else if (v.getId() == ViewIds.backgroundOption12) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background12;
                tempSelected = 12;
            } else if (v.getId() == ViewIds.backgroundOption13) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background13;
                tempSelected = 13;
            } else if (v.getId() == ViewIds.backgroundOption14) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background14;
                tempSelected = 14;
            } else if (v.getId() == ViewIds.backgroundOption15) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background15;
                tempSelected = 15;
            } else if (v.getId() == ViewIds.backgroundOption16) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background16;
                tempSelected = 16;
            } else if (v.getId() == ViewIds.backgroundOption17) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background17;
                tempSelected = 17;
            } else if (v.getId() == ViewIds.backgroundOption18) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background18;
                tempSelected = 18;
            } else if (v.getId() == ViewIds.backgroundOption19) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background19;
                tempSelected = 19;
            } else if (v.getId() == ViewIds.backgroundOption20) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background20;
                tempSelected = 20;
            } else if (v.getId() == ViewIds.backgroundOption21) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background21;
                tempSelected = 21;
            } else if (v.getId() == ViewIds.backgroundOption22) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background22;
                tempSelected = 22;
            } else if (v.getId() == ViewIds.backgroundOption23) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background23;
                tempSelected = 23;
            } else if (v.getId() == ViewIds.backgroundOption24) {
                ActividadTextoAimagen.this.backgroundId = DrawableIds.background24;
                tempSelected = 24;
            } else {
                if (v.getId() == ViewIds.backgroundOption25) {
                    ActividadTextoAimagen.this.backgroundId = DrawableIds.background25;
                    tempSelected = 25;
                } else {
                    // Any other view keeps the current background and records -1.
                    tempSelected = -1;
                }
                ActividadTextoAimagen.this.buildPreview(ActividadTextoAimagen.this.backgroundId);
                ActividadTextoAimagen.this.adapter.notifyDataSetChanged();
            }
            // activity was passed in as the enclosing instance, so this writes the same object
            // that the other lines reach through ActividadTextoAimagen.this.
            activity.selected = tempSelected;
            ActividadTextoAimagen.this.buildPreview(ActividadTextoAimagen.this.backgroundId);

            ActividadTextoAimagen.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the book by number for its name, so for book name Ruth and chapter 2 the header
     * reads "Ruth 2"; the database is opened and closed around that single query.
     */
    private void addHeader() {
        BibleArtAdapter db = new BibleArtAdapter(this);
        db.open();
        Book book = db.getBook(this.bookNumber);
        db.close();
        View v = LayoutInflater.from(this).inflate(LayoutIds.chapterHeader, this.verseList, false);
        ((TextView) v.findViewById(ViewIds.headerTitle)).setText(book.getName() + " " + this.chapterNumber);
        this.verseList.addHeaderView(v);
    }

    private boolean hasStoragePermission() {
        return true;
    }

    /**
     * Reads the chapter's verses, sizes the flag array on first use and ticks the verse from the
     * intent; e.g. verseNumber 5 sets selectedVerses[4], while 0 ticks nothing. A restored array
     * keeps its own length and also gets the intent verse ticked. The adapter, the first preview
     * and the share listener are set only when the chapter has at least one verse.
     */
    private void loadVerses() {
        BibleArtAdapter db = new BibleArtAdapter(this);
        db.open();
        this.verses = db.getVerses(this.bookNumber, this.chapterNumber);
        db.close();
        if (this.selectedVerses == null) {
            this.selectedVerses = new boolean[this.verses.size()];
        }
        if (this.verseNumber != 0) {
            int i = 0;
            while (i < this.selectedVerses.length) {
                if (this.verseNumber == i + 1) {
                    this.selectedVerses[i] = true;
                }
                i++;
            }
        }
        if (this.verses.size() > 0) {
            this.adapter = new ChapterSelectAdapter(this, this.verses);
            this.verseList.setAdapter(this.adapter);
            // setSelection runs for each ticked verse in turn, so the list ends positioned at the
            // last ticked one.
            for (int i2 = 0; i2 < this.selectedVerses.length; i2++) {
                if (this.selectedVerses[i2]) this.verseList.setSelection(i2);
            }
            buildPreview(backgroundId);
            // The listener reads captureLayout when it is clicked, and each buildPreview replaces
            // that field, so a share always uses the newest card.
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ActividadTextoAimagen.this.hasStoragePermission()) {
                        ActividadTextoAimagen.this.shareBitmap(ActividadTextoAimagen.this.viewToBitmap(ActividadTextoAimagen.this.captureLayout));
                    } else if (ContextCompat.checkSelfPermission(ActividadTextoAimagen.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        ActividadTextoAimagen.this.saveAndShareBitmap(ActividadTextoAimagen.this.viewToBitmap(ActividadTextoAimagen.this.captureLayout), "share_image.jpg");
                    } else {
                        ActivityCompat.requestPermissions(ActividadTextoAimagen.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    }
                }
            });
        }
    }

    /**
     * getInt returns 0 for a missing key, so a missing verseNumber means no verse is preselected;
     * the extras bundle itself must be present for these reads to work.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        this.bookNumber = extras.getInt("verseBook");
        this.chapterNumber = extras.getInt("verseChapter");
        this.verseNumber = extras.getInt("verseNumber");
    }

    /**
     * Attaches the shared handler to all 25 options, then restores the background number and the
     * verse flags. It must run before loadVerses, so that a restored flag array is kept instead of
     * being replaced by a fresh one. A selected value of 0, as on a fresh start, becomes 1.
     */
    private void setupVerseButtons(Bundle savedInstanceState) {
        findViewById(ViewIds.backgroundOption1).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption2).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption3).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption4).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption5).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption6).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption7).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption8).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption9).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption10).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption11).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption12).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption13).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption14).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption15).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption16).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption17).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption18).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption19).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption20).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption21).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption22).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption23).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption24).setOnClickListener(this.clickListener);
        findViewById(ViewIds.backgroundOption25).setOnClickListener(this.clickListener);
        if (savedInstanceState != null) {
            this.selected = savedInstanceState.getInt("selected");
            this.selectedVerses = savedInstanceState.getBooleanArray("currentVerses");
        }
        if (this.selected == 0) {
            this.selected = 1;
        }
    }

    /**
     * Only a move from GONE to shown leads to VISIBLE, and only a request to hide a VISIBLE
     * button sets it GONE.
     */
    private void setShareButtonVisible(boolean shareButtonVisible) {
        if (shareButtonVisible) {
            if (this.shareButton.getVisibility() != View.GONE) {
                return;
            }
        } else if (this.shareButton.getVisibility() != View.VISIBLE) {
            return;
        }
        this.shareButton.setVisibility(shareButtonVisible ? View.VISIBLE : View.GONE);
    }

    // Lays out the verse card off-screen and renders it into the preview image.
    private void buildPreview(int backgroundImage) {
        String imageText;
        // The text and the reference are rebuilt first, because the branch below depends on
        // whether selectedText is empty.
        buildVerseText();
        // Each call creates fresh views and replaces captureLayout and both text view fields, so
        // fitTextSize and the share listener always work on the newest card.
        captureLayout = new FrameLayout(this);
        ImageView imageView = new ImageView(this);
        LinearLayout verseLayout = new LinearLayout(this);
        LinearLayout bottomLayout = new LinearLayout(this);
        verseTextView = new TextView(this);
        referenceTextView = new TextView(this);
        TextView versionTextView = new TextView(this);
        // Every layer uses the same fixed 960×720 params, and these also fix the size of the
        // bitmap that viewToBitmap produces.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(960, 720);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Typeface font = ResourcesCompat.getFont(this, FontIds.appFont);
        ResourcesCompat.getFont(this, FontIds.appFont);
        this.referenceTextView.setTypeface(font);
        versionTextView.setTypeface(font);
        versionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 14);

        versionTextView.setText(StringIds.versionLabel);
        versionTextView.setTextColor(getResources().getColor(ColorRes.textColor));
        versionTextView.setPadding(4, 4, 4, 4);
        // The version label sits at the bottom of the card.
        bottomLayout.setGravity(Gravity.BOTTOM);
        bottomLayout.addView(versionTextView);
        this.captureLayout.setLayoutParams(frameParams);
        this.captureLayout.addView(imageView, frameParams);
        this.captureLayout.addView(verseLayout, frameParams);
        this.captureLayout.addView(bottomLayout, frameParams);
        verseLayout.setOrientation(LinearLayout.VERTICAL);
        verseLayout.addView(this.verseTextView, linearParams);
        verseLayout.addView(this.referenceTextView, linearParams);
        // Centers the verse block on the card.
        verseLayout.setGravity(Gravity.CENTER_VERTICAL);
        verseLayout.setPadding(48, 0, 48, 0);
        this.referenceTextView.setPadding(24, 0, 24, 24);
        // The verse is centered; END pushes the reference to the end edge.
        this.verseTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.referenceTextView.setGravity(Gravity.END);
        this.verseTextView.setTextColor(getResources().getColor(ColorRes.textColor));
        this.referenceTextView.setTextColor(getResources().getColor(ColorRes.textColor));
        this.verseTextView.setBackgroundColor(getResources().getColor(ColorRes.textBackground));
        this.referenceTextView.setBackgroundColor(getResources().getColor(ColorRes.textBackground));
        // An alpha of 150 out of 255 leaves the text backgrounds about 59% opaque, so the picture
        // shows through behind the text.
        this.referenceTextView.getBackground().setAlpha(150);
        this.verseTextView.getBackground().setAlpha(150);
        this.referenceTextView.setText(this.reference);
        if (VerseSettings.isFooterVisible(this)) {
            versionTextView.setVisibility(View.VISIBLE);
        } else {
            versionTextView.setVisibility(View.GONE);
        }
        // With nothing selected, the card shows a prompt and hides the reference and the share
        // button.
        if (this.selectedText.length() == 0) {
            this.verseTextView.setText(StringIds.selectVersePrompt);
            this.verseTextView.setVisibility(View.VISIBLE);
            this.referenceTextView.setVisibility(View.GONE);
            this.verseTextView.setPadding(24, 24, 24, 32);
            setShareButtonVisible(false);
            // The prompt starts at 48 px and selected verses start at 40 px; fitTextSize can only
            // shrink from these values.
            fitTextSize(48);
        } else {
            // With the quoted-text setting on, the verses are wrapped in double quotes, e.g. A C
            // becomes "A C".
            if (VerseSettings.isQuotedText(this)) {
                imageText = "\"" + this.selectedText + "\"";
            } else {
                imageText = this.selectedText;
            }
            this.verseTextView.setText(imageText);
            this.verseTextView.setVisibility(View.VISIBLE);

            // With the reference shown, the verse loses its bottom padding so the two blocks sit
            // together; without it, the verse gets an even 24 px on all sides.
            if (VerseSettings.isReferenceVisible(this)) {
                referenceTextView.setVisibility(View.VISIBLE);
                verseTextView.setPadding(24, 24, 24, 0);
            } else {
                verseTextView.setPadding(24, 24, 24, 24);
                referenceTextView.setVisibility(View.GONE);
            }
            setShareButtonVisible(true);
            VerseSettings.markPreviewUsed(this);

            fitTextSize(40);
        }
        imageView.setImageDrawable(getResources().getDrawable(backgroundImage));
        // The card is never attached to a window; viewToBitmap measures, lays out and draws it
        // directly, and the result becomes the preview.
        this.previewImage.setImageBitmap(viewToBitmap(this.captureLayout));
    }

    // Shrinks the text one pixel at a time until the verse fits the card height.
    private void fitTextSize(int textSize) {
        // The reference text is 85% of the verse size, e.g. 40
        // gives 34.
        this.verseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        this.referenceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((double) textSize) * 0.85d));
        // Measures with AT_MOST 888 px wide and an UNSPECIFIED height.
        this.verseTextView.measure(View.MeasureSpec.makeMeasureSpec(888, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Each call sets both sizes, so the last call leaves the reference at 85% of the size that
        // fits. e.g. if 40 px measures 450 px high, the next calls try 39, then 38, and so on
        // until the height is at most 432.
        if (this.verseTextView.getMeasuredHeight() > 432) {
            fitTextSize(textSize - 1);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to images/share_image.jpg under the app's internal
     * files directory, overwriting any earlier share, then sends a FileProvider content URI and a
     * text message through a chooser.
     */
    private void shareBitmap(Bitmap bitmap) {
        File imagePath = new File(getFilesDir(), "images");
        File newFile = new File(imagePath, "share_image.jpg");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        try {
            OutputStream fOut = new FileOutputStream(newFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Needs a FileProvider declared with the authority package name plus ".provider" whose
            // paths cover the images folder; otherwise getUriForFile throws
            // IllegalArgumentException, which neither catch below handles.
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", newFile);
            // The app the user picks can read the shared file.
            grantUriPermission(getPackageName(), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT",
                    "Una imag\u00e9n con versos bibl\u00edcos de Bendici\u00f3n \u2764\ufe0f: https://play.google.com/store/apps/details?id="
                    + getPackageName());
            intent.putExtra("android.intent.extra.STREAM", contentUri);
            // These flags go with the intent to whichever app receives it, so that app can open
            // the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getString(StringIds.shareChooserTitle)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Saves the bitmap under the public Pictures directory, in a subfolder named by the
     * picturesFolder string and with the given file name, then shares a file URI for it with a
     * fixed text.
     */
    private void saveAndShareBitmap(Bitmap bitmap, String imgName) {
        String extr = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        String str = getString(StringIds.picturesFolder);
        File myDir = new File(extr + "/" + str);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File file = new File(myDir, imgName);
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            Uri path = Uri.fromFile(file);
            Intent imageShare = new Intent();
            imageShare.setAction("android.intent.action.SEND");
            imageShare.setType("image/*");
            imageShare.putExtra("android.intent.extra.SUBJECT", "");
            imageShare.putExtra("android.intent.extra.TEXT", "Biblia de la Mujer: https://share-link.example/app");
            imageShare.putExtra("android.intent.extra.STREAM", path);
            startActivity(Intent.createChooser(imageShare, getString(StringIds.shareChooserTitle)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED for both sides, so the view takes the size it asks for; for
     * the card, the children's fixed 960×720 params give a 960×720 ARGB_8888 bitmap of 2,764,800
     * bytes. layout must follow measure, so that draw sees real bounds.
     */
    public Bitmap viewToBitmap(View v) {
        v.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes alter the selection
     * directly.
     */
    public boolean[] getSelectedVerses() {
        return this.selectedVerses;
    }

    /**
     * Public entry point that rebuilds the card with the current background.
     */
    public void refreshPreview() {
        buildPreview(backgroundId);
    }

    // Joins the selected verses into the card text and builds the "Book chapter:verses" reference.
    public void buildVerseText() {
        int i;
        this.selectedText = "";
        // The count decides below whether compact mode applies, which needs at least two ticked
        // verses.
        int numberOfSelectedVerses = 0;
        ArrayList selectedNumbers = new ArrayList();
        boolean[] verseFlags = this.selectedVerses;
        int length = verseFlags.length;
        for (int index = 0; index < length; index++) {
            if (verseFlags[index]) {
                numberOfSelectedVerses++;
            }
        }
        // Each flag index reads the adapter's verse at the same position, so the adapter must
        // exist and hold at least as many verses as there are flags.
        for (int i2 = 0; i2 < this.selectedVerses.length; i2++) {
            String separator = " ";
            this.adapter.getVerses().get(i2);
            // Both compact mode with two or more verses and the regular path end with the verses
            // joined by single spaces: the first verse gets no separator and each later one gets
            // one space. e.g. verses 1 and 3 with texts A and C give "A C".
            if (this.selectedVerses[i2]) {
                StringBuilder builder = new StringBuilder();
                if (this.selectedText.length() == 0) {
                    if (VerseSettings.isCompactMode(this) && numberOfSelectedVerses >= 2) {
                        builder = new StringBuilder();
                    } else {
                        this.selectedText = this.adapter.getVerses().get(i2).getText();
                        selectedNumbers.add(Integer.valueOf(i2 + 1));
                    }
                    separator = "";
                } else if (VerseSettings.isCompactMode(this) && numberOfSelectedVerses >= 2) {
                    builder = new StringBuilder();
                    builder.append(this.selectedText);
                } else {
                    builder = new StringBuilder();
                    builder.append(this.selectedText);
                    builder.append(" ");
                    this.selectedText = builder.toString();
                    selectedNumbers.add(Integer.valueOf(i2 + 1));
                    separator = "";
                }
                this.selectedText = builder.append(separator).append("").append(this.adapter.getVerses().get(i2).getText()).toString();
                selectedNumbers.add(Integer.valueOf(i2 + 1));
            }
        }
        new ArrayList();
        // selectedNumbers may hold a verse number twice; only whether it is empty matters here.
        if (selectedNumbers.size() != 0) {
            BibleArtAdapter db = new BibleArtAdapter(this);
            db.open();
            Book book = db.getBook(this.bookNumber);
            db.close();
            // Each ticked verse number is followed by a comma, and the substring then cuts off the
            // last comma; e.g. book name Ruth, chapter 2 and verses 1 and 3 give "Ruth 2:1,3".
            this.reference = book.getName() + " " + this.chapterNumber + ":";
            for (i = 0; i < this.selectedVerses.length; i++) {
                if (this.selectedVerses[i]) {
                    this.reference += (i + 1) + ",";
                }
            }
            this.reference = this.reference.substring(0, this.reference.length() - 1);
        }
    }

    /**
     * The order matters: views are looked up first, then readIntentExtras runs, setupVerseButtons
     * restores state before loadVerses builds the adapter and the first preview, and addHeader
     * runs last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityTextToImage);
        final AdView mAdView = findViewById(ViewIds.adView);
        new AdViewHelper(mAdView);
        // The ad container view is fetched only when the boolean resource enables it; otherwise
        // adContainer stays null.
        if (getResources().getBoolean(BoolRes.adContainerEnabled)) {
            adContainer = findViewById(ViewIds.adContainer);

        }
        this.toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon goes through onBackPressed, the same path as the back key.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActividadTextoAimagen.this.onBackPressed();
            }
        });
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(ColorRes.statusBar));
        this.verseList = findViewById(ViewIds.verseList);
        this.previewImage = findViewById(ViewIds.previewImage);
        this.shareButton = findViewById(ViewIds.shareButton);
        readIntentExtras();
        setupVerseButtons(savedInstanceState);
        loadVerses();
        addHeader();
    }

    /**
     * Saves the background number and the verse flags under the keys that setupVerseButtons reads
     * back.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected", this.selected);
        outState.putBooleanArray("currentVerses", this.selectedVerses);
    }
}
