/*
 * Component factory that fetches Config from the container, calls zzss.zzb with "common", and then
 * returns a new ByteStreamConverter that uses neither.
 */
package app.di;

import com.google.android.gms.internal.mlkit_common.zzss;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.config.Config;
import app.io.stream.ByteStreamConverter;

public final class CommonProvider implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer container) {
        Config config = (Config) container.get(Config.class);
        zzss.zzb("common");
        return new ByteStreamConverter();
    }
}
