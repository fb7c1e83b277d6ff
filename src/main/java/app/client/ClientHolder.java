/*
 * Holds one MetricRepository, created along with each holder, in a public final field.
 */
package app.client;

import app.repository.MetricRepository;

public final class ClientHolder {

    public final MetricRepository client = new MetricRepository();

}
