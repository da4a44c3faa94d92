/*
 * Search screen that fetches suggestions for typed text and paged results through the base list
 * fragment. The query lives in searchString, which getInstance, instance-state restore and
 * search() set. startLoading, loadResult and loadMoreItemsLogic all read it, so a load runs only
 * once it is non-empty. Typing starts a suggestion request on an I/O thread, and its Disposable is
 * kept so the next keystroke, a submit or view destruction can cancel it. The checked filter
 * button picks the content filter for the first page and for later pages, and changing it reloads
 * from the start.
 */
package io.awesome.gagtube.fragments.list.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.radiobutton.MaterialRadioButton;

import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.databinding.ShimmerSearchFragmentBinding;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.local.history.HistoryRecordManager;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.search.SearchInfo;

/**
 * Search: typing shows suggestions, submitting lists the results of the checked filter. An empty
 * query (the screen opened from a search button) searches nothing and waits for typing.
 */
public class SearchFragment extends BaseListInfoFragment<SearchInfo> {
    /**
     * Number of placeholder shimmer rows inflated into the loading skeleton.
     */
    private static final int SHIMMER_ROWS = 8;

    @BindView(R.id.filter) RadioGroup filter;
    @BindView(R.id.playlist) MaterialRadioButton playlist;
    @BindView(R.id.channel) MaterialRadioButton channel;
    @BindView(R.id.videos) MaterialRadioButton videos;
    @BindView(R.id.all) MaterialRadioButton all;

    /**
     * Never null: getInstance and restore map a missing value to "", and search() stores only
     * non-empty trimmed text.
     */
    private String searchString = "";
    private EditText searchEditText;
    private ListView suggestionsList;
    private ArrayAdapter<String> suggestionsAdapter;
    /**
     * The pending suggestion request, replaced on each keystroke; null until the first one starts.
     */
    private Disposable suggestionWorker;

    public static SearchFragment getInstance(final int serviceId, final String searchString) {
        final SearchFragment fragment = new SearchFragment();
        // The name passed to the base is the raw argument, while the field below gets "" in place
        // of null.
        fragment.setInitialData(serviceId, "", searchString);
        fragment.searchString = searchString == null ? "" : searchString;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a recreated screen reloads the same results; a missing key restores "", which
        // leaves the screen waiting for typing.
        outState.putString(Constants.KEY_SEARCH_STRING, searchString);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        searchString = savedInstanceState.getString(Constants.KEY_SEARCH_STRING, "");
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        final ViewGroup shimmerRows = rootView.findViewById(R.id.shimmer_rows);
        for (int i = 0; i < SHIMMER_ROWS; i++) {
            // Each call attaches one more placeholder row to shimmerRows (attachToParent is true),
            // giving eight rows in all.
            ShimmerSearchFragmentBinding.inflate(getLayoutInflater(), shimmerRows, true);
        }
        ((TextView) rootView.findViewById(R.id.empty_message)).setText(R.string.no_results);
        searchEditText = rootView.findViewById(R.id.search_edit_text);
        // Prefills the passed or restored query so the field shows what the results are for.
        searchEditText.setText(searchString);
        suggestionsList = rootView.findViewById(R.id.suggestions_list);
        suggestionsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        suggestionsList.setAdapter(suggestionsAdapter);
        // Only an empty screen gets focus and the keyboard; SHOW_IMPLICIT is a request the system
        // may decline.
        if (searchString.isEmpty()) {
            searchEditText.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        requireView().findViewById(R.id.search_back)
                .setOnClickListener(v -> activity.onBackPressed());
        searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            // The event is null for IME actions, hence the null check. Matching only ACTION_DOWN
            // keeps one Enter press from searching twice, once on down and once on up. Returning
            // true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search(view.getText().toString());
                return true;
            }
            return false;
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text changes made while the field has focus ask for suggestions; search()
                // clears the focus, so later text changes made in code stay quiet.
                if (searchEditText.hasFocus()) {
                    showSuggestions(s.toString().trim());
                }
            }
        });
        suggestionsList.setOnItemClickListener((parent, view, position, id) -> {
            final String suggestion = suggestionsAdapter.getItem(position);
            // setText fires afterTextChanged synchronously while the field still has focus, which
            // starts a suggestion request; search() then disposes it and hides the list.
            searchEditText.setText(suggestion);
            search(suggestion);
        });
        // Any filter change reloads from the first page with the new filter; before a query
        // exists, the startLoading override makes this do nothing.
        filter.setOnCheckedChangeListener((group, checkedId) -> startLoading(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The instanceof check leaves other host activities untouched. onResume hides the main
        // toolbar and bottom bar, and onStop restores them when the screen leaves.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) activity).bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) activity).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go away, because its callbacks write to suggestionsAdapter
        // and suggestionsList.
        if (suggestionWorker != null) {
            suggestionWorker.dispose();
        }
        super.onDestroyView();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Search
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Searches the trimmed query; an empty one is ignored.
     */
    private void search(final String query) {
        final String trimmed = query.trim();
        // Whitespace-only input such as "   " trims to "" and returns here, leaving the current
        // results in place.
        if (trimmed.isEmpty()) {
            return;
        }
        searchString = trimmed;
        // History is recorded unless the preference is false. onErrorComplete turns a failed write
        // into completion, so the subscribe with no error handler never receives an error.
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(getString(R.string.enable_search_history_key), true)) {
            new HistoryRecordManager(activity).onSearched(serviceId, trimmed).onErrorComplete().subscribe();
        }
        // A suggestion request still in flight would otherwise make the list visible again over
        // the results.
        if (suggestionWorker != null) {
            suggestionWorker.dispose();
        }
        suggestionsList.setVisibility(View.GONE);
        searchEditText.clearFocus();
        AppUtils.hideSoftKeyboard(activity);
        // Forced, so a new query or the same query always fetches page one again.
        startLoading(true);
    }

    /**
     * Suggestions for the text typed, unless the setting turns them off.
     */
    private void showSuggestions(final String query) {
        // Disposing the older request means only suggestions for the latest text reach the list;
        // typing "ca" then "cat" shows only the results for "cat".
        if (suggestionWorker != null) {
            suggestionWorker.dispose();
        }
        // Suggestions are on unless the preference is set to false.
        if (query.isEmpty() || !PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(getString(R.string.show_search_suggestions_key), true)) {
            suggestionsList.setVisibility(View.GONE);
            return;
        }
        // Fetched on an I/O thread and delivered on the main thread, where the adapter contents
        // are replaced wholesale. An empty result or a failure hides the list rather than leaving
        // stale entries.
        suggestionWorker = ExtractorHelper.suggestionsFor(serviceId, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestions -> {
                    suggestionsAdapter.clear();
                    suggestionsAdapter.addAll(suggestions);
                    suggestionsList.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
                }, throwable -> suggestionsList.setVisibility(View.GONE));
    }

    /**
     * Nothing is loaded while the query is empty.
     */
    @Override
    protected void startLoading(final boolean forceLoad) {
        if (!searchString.isEmpty()) {
            super.startLoading(forceLoad);
        }
    }

    private List<String> getContentFilter() {
        // The first checked button wins, in the order videos, channel, playlist; with "all"
        // checked or no button checked the filter is ALL.
        final String contentFilter = videos.isChecked() ? SearchQueryHandlerFactory.VIDEOS
                : channel.isChecked() ? SearchQueryHandlerFactory.CHANNELS
                : playlist.isChecked() ? SearchQueryHandlerFactory.PLAYLISTS
                : SearchQueryHandlerFactory.ALL;
        return Collections.singletonList(contentFilter);
    }

    @Override
    protected Single<SearchInfo> loadResult(final boolean forceLoad) {
        // The trailing "" is passed as the sort filter.
        return ExtractorHelper.searchFor(serviceId, searchString, getContentFilter(), "");
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // Uses the same query and filter as loadResult, so a filter change goes through a full
        // reload, as the filter listener does, before paging continues from currentNextPage.
        return ExtractorHelper.getMoreSearchItems(serviceId, searchString, getContentFilter(), "",
                currentNextPage);
    }
}
