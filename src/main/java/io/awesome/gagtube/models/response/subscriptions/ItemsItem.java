/*
 * Gson model of one element of a guide items list. The same class serves both the top-level
 * sections and the entries inside a section, so a reader checks which getter returns non-null.
 */
package io.awesome.gagtube.models.response.subscriptions;

import com.google.gson.annotations.SerializedName;

/**
 * A guide section or entry; each renderer is null unless the JSON holds it.
 */
public class ItemsItem {
    @SerializedName("guideSubscriptionsSectionRenderer")
    private GuideSubscriptionsSectionRenderer guideSubscriptionsSectionRenderer;
    @SerializedName("guideEntryRenderer")
    private GuideEntryRenderer guideEntryRenderer;
    @SerializedName("guideCollapsibleEntryRenderer")
    private GuideCollapsibleEntryRenderer guideCollapsibleEntryRenderer;

    /**
     * Non-null only on a section element, whose own items list nests further ItemsItem objects.
     */
    public GuideSubscriptionsSectionRenderer getGuideSubscriptionsSectionRenderer() {
        return guideSubscriptionsSectionRenderer;
    }

    public GuideEntryRenderer getGuideEntryRenderer() {
        return guideEntryRenderer;
    }

    public GuideCollapsibleEntryRenderer getGuideCollapsibleEntryRenderer() {
        return guideCollapsibleEntryRenderer;
    }
}
