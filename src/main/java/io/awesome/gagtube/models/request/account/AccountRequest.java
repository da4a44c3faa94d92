package io.awesome.gagtube.models.request.account;

/**
 * Body of the account menu request: only the context, which the REST client adds.
 */
public class AccountRequest {
}
