package io.awesome.gagtube.models.request.subscriptions;

/**
 * Body of the guide request: only the context, which the REST client adds.
 */
public class SubscriptionsRequest {
}
