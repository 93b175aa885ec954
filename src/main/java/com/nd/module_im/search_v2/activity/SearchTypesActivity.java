/*
 * Shows a search page that expands with a reveal from the point the user tapped and feeds the
 * typed query to a SearchSuggestionFragment. start() stores the tapped view's center in the
 * intent. On first creation setupRevealBackground reads that point and starts the reveal through a
 * pre-draw listener, once layout sizes are known. A restored instance jumps straight to the
 * finished frame instead. When the reveal reports state 2, onStateChange animates the app bar to
 * translationY 0 and swaps the window background. The typed keyword is saved across recreation and
 * passed back through a runnable posted on the toolbar.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.fragment.SearchSuggestionFragment;
import com.nd.sdp.android.common.res.widget.RevealBackgroundView;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

/**
 * Search page that opens with a circular reveal from the tapped point and feeds the query text to
 * SearchSuggestionFragment through queryChanges().
 */
public class SearchTypesActivity extends BaseIMCompatActivity implements SearchSuggestionFragment.QueryProvider,
        RevealBackgroundView.OnStateChangeListener {

    private Toolbar toolbar;
    View appBarView;
    SearchView searchView;
    View closeButton;
    RevealBackgroundView revealView;
    private SearchSuggestionFragment searchFragment;

    public SearchTypesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the search page, revealing it from the center of the given view.
     */
    public static void start(Activity context, View view) {
        Intent i = new Intent(context, SearchTypesActivity.class);
        int[] startingLocation = new int[2];
        view.getLocationInWindow(startingLocation);
        // Moves the window position to the view's center: a view at (100, 400) sized 200x80 yields
        // (200, 440).
        startingLocation[0] += view.getWidth() / 2;
        startingLocation[1] += view.getHeight() / 2;
        i.putExtra("click_location", startingLocation);
        context.startActivity(i);
        // Passing 0, 0 turns off the default window transition, so only the reveal animation is
        // seen.
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_chat_activity_search_types);

        initViews();
        setupRevealBackground(savedInstanceState);
        findViewById(R.id.rl_content).setOnClickListener(new SearchTypesClickListener(this));

        // On recreation, first tries to reuse a fragment registered under the "search" tag.
        if (savedInstanceState != null) {
            searchFragment =
                    (SearchSuggestionFragment) getSupportFragmentManager().findFragmentByTag("search");
        }

        // A new fragment is created and attached only when no existing one was found.
        if (searchFragment == null) {
            searchFragment = SearchSuggestionFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, searchFragment).commit();
        }

        if (savedInstanceState != null) {
            String q = savedInstanceState.getString("keyword");
            // Posting to the toolbar runs the keyword handling on the UI thread after the view is
            // attached, rather than during onCreate.
            toolbar.post(new SearchTypesQueryRunnable(this, q));
        }
    }

    private void initViews() {
        revealView = (RevealBackgroundView) findViewById(R.id.rb_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        appBarView = findViewById(R.id.appbar);
        appBarView.post(new SearchTypesSlideRunnable(this));

        searchView = (SearchView) findViewById(R.id.search_view);
        // setIconified(false) expands the field at once, and clearFocus keeps the keyboard from
        // opening on entry.
        searchView.setIconified(false);
        searchView.clearFocus();
        closeButton = searchView.findViewById(R.id.search_close_btn);
        // A zero width keeps the clear button in the layout but takes its space away.
        closeButton.getLayoutParams().width = 0;

        searchView.setOnCloseListener(new SearchTypesCloseListener(this));
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.im_chat_IMModuleTheme_Transparent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupRevealBackground(Bundle savedInstanceState) {
        revealView.setOnStateChangeListener(this);
        // Only a fresh launch plays the reveal from the stored tap point; a restored activity
        // skips to the end.
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra
                    ("click_location");
            revealView.getViewTreeObserver().addOnPreDrawListener(new RevealOnPreDrawListener(this, startingLocation));
        } else {
            revealView.setToFinishedFrame();
        }
    }

    @Override
    public void onStateChange(int state) {
        // Only state 2 triggers the app-bar animation and the background swap; every other state
        // is ignored.
        if (state == 2) {
            appBarView.animate().setInterpolator(new DecelerateInterpolator()).translationY(0)
                    .setDuration(300L).setListener(new SearchTypesAnimationListener(this));
            getWindow().setBackgroundDrawableResource(R.drawable.im_chat_activity_bg_2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current query so onCreate can hand it to SearchTypesQueryRunnable after
        // recreation.
        outState.putString("keyword", searchView.getQuery().toString());
    }

    @Override
    public void clear() {
        // searchView is assigned in initViews, so this check covers calls made before it exists.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public Observable<String> queryChanges() {

        // Each subscription gets its own SearchTypesQueryObservable, and bindView ends the stream
        // when the search view detaches from its window.
        return Observable.create(new SearchTypesQueryObservable(this))
                .compose(RxLifecycle.bindView(searchView));
    }
}
