/*
 * Navigation action from the QR scan screen to the main fragment, carrying ssid, password, imei
 * and iccid as String arguments. getArguments turns the values map into a Bundle that
 * MainFragmentArgs.fromBundle reads back under the same four keys. equals, hashCode and toString
 * cover the four values, and hashCode and toString also include the action id.
 */
package app.fragment.callbacks;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import com.evbeno.selflink.R;

public class ScanQrToMainFragmentAction implements NavDirections {
    public final HashMap values = new HashMap();

    /**
     * The int argument is not used. Both constructors start with an empty values map, and there is
     * no setter here, so the map is filled only by writing to the public field.
     */
    public ScanQrToMainFragmentAction(int i) {
        this();
    }

    private ScanQrToMainFragmentAction() {
    }

    @Override 
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each of the four keys is written whether or not it is in values, with null when absent,
        // so fromBundle on the other side finds all four keys and reads null for unset ones.
        if (values.containsKey("ssid")) {
            bundle.putString("ssid", (String) values.get("ssid"));
        } else {
            bundle.putString("ssid", null);
        }
        if (values.containsKey("password")) {
            bundle.putString("password", (String) values.get("password"));
        } else {
            bundle.putString("password", null);
        }
        if (values.containsKey("imei")) {
            bundle.putString("imei", (String) values.get("imei"));
        } else {
            bundle.putString("imei", null);
        }
        if (values.containsKey("iccid")) {
            bundle.putString("iccid", (String) values.get("iccid"));
        } else {
            bundle.putString("iccid", null);
        }
        return bundle;
    }

    @Override 
    public final int getActionId() {
        return R.id.action_scanQrFragment_to_mainFragment;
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
        // Uses the same fold as MainFragmentArgs.hashCode, then multiplies by 31 and adds the
        // action id. With all four values null this is 923521 * 31 + the action id.
        return ((((((((getSsid() != null ? getSsid().hashCode() : 0) + 31) * 31) + (getPassword() != null ? getPassword().hashCode() : 0)) * 31) + (getImei() != null ? getImei().hashCode() : 0)) * 31) + (getIccid() != null ? getIccid().hashCode() : 0)) * 31 + R.id.action_scanQrFragment_to_mainFragment;
    }

    @Override
    public final String toString() {
        return "ActionScanQrFragmentToMainFragment(actionId=" + R.id.action_scanQrFragment_to_mainFragment + "){" + "ssid=" + getSsid() + ", " + "password=" + getPassword() + ", " + "imei=" + getImei() + ", " + "iccid=" + getIccid() + "}";
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ScanQrToMainFragmentAction scanQrToMainFragmentAction = (ScanQrToMainFragmentAction) obj;
        // An absent key and a key mapped to null read the same through the getter, so these
        // containsKey checks are what tell them apart; the value check after each one treats two
        // nulls as equal.
        if (values.containsKey("ssid") != scanQrToMainFragmentAction.values.containsKey("ssid")) {
            return false;
        }
        if (getSsid() == null ? scanQrToMainFragmentAction.getSsid() != null : !getSsid().equals(scanQrToMainFragmentAction.getSsid())) {
            return false;
        }
        if (values.containsKey("password") != scanQrToMainFragmentAction.values.containsKey("password")) {
            return false;
        }
        if (getPassword() == null ? scanQrToMainFragmentAction.getPassword() != null : !getPassword().equals(scanQrToMainFragmentAction.getPassword())) {
            return false;
        }
        if (values.containsKey("imei") != scanQrToMainFragmentAction.values.containsKey("imei")) {
            return false;
        }
        if (getImei() == null ? scanQrToMainFragmentAction.getImei() != null : !getImei().equals(scanQrToMainFragmentAction.getImei())) {
            return false;
        }
        if (values.containsKey("iccid") != scanQrToMainFragmentAction.values.containsKey("iccid")) {
            return false;
        }
        if (getIccid() == null ? scanQrToMainFragmentAction.getIccid() != null : !getIccid().equals(scanQrToMainFragmentAction.getIccid())) {
            return false;
        }
        return true;
    }
}
