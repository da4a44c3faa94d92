// Stands in for the NewPipe Extractor library's InfoItemsCollector (not served by any registry).
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import org.schabi.newpipe.extractor.exceptions.FoundAdException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

/**
 * Turns item extractors into items. A failing item is recorded as an error and skipped; a
 * failing optional field is recorded and left unset.
 */
public abstract class InfoItemsCollector<I extends InfoItem, E extends InfoItemExtractor> {
    private final List<I> items = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private final int serviceId;
    private final Comparator<I> comparator;

    public InfoItemsCollector(final int serviceId) {
        this(serviceId, null);
    }

    /** The comparator, if not null, orders the items getItems returns. */
    public InfoItemsCollector(final int serviceId, final Comparator<I> comparator) {
        this.serviceId = serviceId;
        this.comparator = comparator;
    }

    public abstract I extract(E extractor) throws ParsingException;

    public void commit(final E extractor) {
        try {
            addItem(extract(extractor));
        } catch (final FoundAdException ignored) {
            // ads are not items
        } catch (final Exception e) {
            addError(e);
        }
    }

    /** A copy, so a later reset does not empty pages built from it. */
    public List<I> getItems() {
        final List<I> copy = new ArrayList<>(items);
        if (comparator != null) {
            copy.sort(comparator);
        }
        return copy;
    }

    public List<Throwable> getErrors() {
        return new ArrayList<>(errors);
    }

    public int getServiceId() {
        return serviceId;
    }

    public void reset() {
        items.clear();
        errors.clear();
    }

    public void addError(final Throwable error) {
        errors.add(error);
    }

    protected void addItem(final I item) {
        items.add(item);
    }

    /** Hands the getter's value to the setter; a failing getter only records an error. */
    protected <T> void setOptional(final Getter<T> getter, final Consumer<T> setter) {
        try {
            setter.accept(getter.get());
        } catch (final Exception e) {
            addError(e);
        }
    }

    protected interface Getter<T> {
        T get() throws Exception;
    }
}
