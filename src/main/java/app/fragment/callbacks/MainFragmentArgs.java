/*
 * Holds the four navigation arguments ssid, password, imei and iccid, each a possibly null String,
 * in one map. fromBundle is the only way to build an instance, and it stores every key, using null
 * for any the Bundle lacks. equals and hashCode compare all four values, so two instances read
 * from Bundles with the same strings are equal.
 */
package app.fragment.callbacks;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class MainFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    private MainFragmentArgs() {
    }

    public static MainFragmentArgs fromBundle(Bundle bundle) {
        MainFragmentArgs mainFragmentArgs = new MainFragmentArgs();
        // Setting the class loader before reading lets the Bundle unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(MainFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ssid")) {
            mainFragmentArgs.values.put("ssid", bundle.getString("ssid"));
        } else {
            // Storing null for a missing key keeps the key present, so the getter returns null and
            // the containsKey checks in equals still match.
            mainFragmentArgs.values.put("ssid", null);
        }
        if (bundle.containsKey("password")) {
            mainFragmentArgs.values.put("password", bundle.getString("password"));
        } else {
            mainFragmentArgs.values.put("password", null);
        }
        if (bundle.containsKey("imei")) {
            mainFragmentArgs.values.put("imei", bundle.getString("imei"));
        } else {
            mainFragmentArgs.values.put("imei", null);
        }
        if (bundle.containsKey("iccid")) {
            mainFragmentArgs.values.put("iccid", bundle.getString("iccid"));
        } else {
            mainFragmentArgs.values.put("iccid", null);
        }
        return mainFragmentArgs;
    }

    /** The code the dealer knows the device by: its imei. */
    public final String displayText() {
        return getImei();
    }

    public final String getIccid() {
        return (String) values.get("iccid");
    }

    public final String getImei() {
        return (String) values.get("imei");
    }

    public final String getPassword() {
        return (String) values.get("password");
    }

    public final String getSsid() {
        return (String) values.get("ssid");
    }

    @Override 
    public final int hashCode() {
        // Each value contributes its String hashCode, or 0 when null, folded with 31; with all
        // four null this is ((0 + 31) * 31) * 31 * 31 = 923521. Equal instances agree because
        // equals compares the same four values.
        return (((((((getSsid() != null ? getSsid().hashCode() : 0) + 31) * 31) + (getPassword() != null ? getPassword().hashCode() : 0)) * 31) + (getImei() != null ? getImei().hashCode() : 0)) * 31) + (getIccid() != null ? getIccid().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "MainFragmentArgs{ssid=" + getSsid() + ", password=" + getPassword() + ", imei=" + getImei() + ", iccid=" + getIccid() + "}";
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MainFragmentArgs mainFragmentArgs = (MainFragmentArgs) obj;
        // For instances from fromBundle every key is present, so these containsKey checks only
        // differ if values was changed directly; the value check after each one treats two nulls
        // as equal.
        if (values.containsKey("ssid") != mainFragmentArgs.values.containsKey("ssid")) {
            return false;
        }
        if (getSsid() == null ? mainFragmentArgs.getSsid() != null : !getSsid().equals(mainFragmentArgs.getSsid())) {
            return false;
        }
        if (values.containsKey("password") != mainFragmentArgs.values.containsKey("password")) {
            return false;
        }
        if (getPassword() == null ? mainFragmentArgs.getPassword() != null : !getPassword().equals(mainFragmentArgs.getPassword())) {
            return false;
        }
        if (values.containsKey("imei") != mainFragmentArgs.values.containsKey("imei")) {
            return false;
        }
        if (getImei() == null ? mainFragmentArgs.getImei() != null : !getImei().equals(mainFragmentArgs.getImei())) {
            return false;
        }
        if (values.containsKey("iccid") != mainFragmentArgs.values.containsKey("iccid")) {
            return false;
        }
        return getIccid() == null ? mainFragmentArgs.getIccid() == null : getIccid().equals(mainFragmentArgs.getIccid());
    }
}
