/*
 * Builds a merged data-binding mapper. Its constructor hands one module mapper object to b, then
 * passes a fixed sequence of package name strings to c, one call per name, in the order listed.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        // Only the user module is supplied as a mapper instance; every module after it is given
        // solely by its package name string.
        b(new com.evbeno.user.DataBinderMapperImpl());
        c("com.evbeno.contacts");
        c("com.evbeno.map");
        c("com.evbeno.login");
        c("com.evbeno.home");
        c("com.evbeno.splash");
        c("com.evbeno.notification");
        c("com.evbeno.settings");
        c("com.evbeno.recoverypassword");
        c("com.evbeno.geofencing");
        c("com.evbeno.statistics");
        c("com.evbeno.scoring");
        c("com.evbeno.routes");
        c("com.evbeno.calendar");
        c("com.evbeno.videos");
        c("com.evbeno.videoplayer");
        c("com.evbeno.workshop");
        c("com.evbeno.velmetix");
        c("com.evbeno.insurancepolicy");
        c("com.evbeno.selflink");
        c("com.evbeno.info");
        c("com.evbeno.camera");
        c("com.evbeno.paymentmethods");
        c("com.evbeno.documentation");
    }
}
