// Stands in for the NewPipe Extractor library's Info (not served by any registry).
package org.schabi.newpipe.extractor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

/** What was extracted about one thing (stream, channel, list); non-fatal errors are kept. */
public abstract class Info implements Serializable {
    private final int serviceId;
    private final String id;
    private final String url;
    private final String name;
    private final List<Throwable> errors = new ArrayList<>();

    protected Info(final int serviceId, final String id, final String url, final String name) {
        this.serviceId = serviceId;
        this.id = id;
        this.url = url;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public StreamingService getService() {
        try {
            return NewPipe.getService(serviceId);
        } catch (final ExtractionException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void addError(final Throwable error) {
        errors.add(error);
    }

    public List<Throwable> getErrors() {
        return errors;
    }
}
