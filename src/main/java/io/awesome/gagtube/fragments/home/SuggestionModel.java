package io.awesome.gagtube.fragments.home;

/**
 * A filter chip: its title, the continuation token that loads its list and the click tracking
 * params sent with that request.
 */
public class SuggestionModel {

    private final String title;
    private final String token;
    private final String clickParams;

    public SuggestionModel(final String title, final String token, final String clickParams) {
        this.title = title;
        this.token = token;
        this.clickParams = clickParams;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getClickParams() {
        return clickParams;
    }
}
